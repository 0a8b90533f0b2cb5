/*
 * Mutable holder for one speed reading: speed, progress and duration as floats, with getters and
 * setters. reset zeroes all three, and toString formats them for logging.
 */
package com.ixraren.measure.model;

public class MeasureSpeedInfo {
    private float speed;
    private float progress;
    private float duration;

    public float getDuration() {
        return duration;
    }

    public float getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Zeroes all three fields, which gives the same state as a freshly constructed instance.
     */
    public void reset() {
        this.speed = 0;
        this.duration = 0;
        this.progress = 0;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "MeasureSpeedInfo{" +
                "speed=" + speed +
                ", progress=" + progress +
                ", duration=" + duration +
                '}';
    }
}
