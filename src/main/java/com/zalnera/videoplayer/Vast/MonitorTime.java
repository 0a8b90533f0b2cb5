/*
 * Tracks which VAST progress points of one ad have been reported. Each check compares elapsed time
 * (total minus left) against its threshold. On the first passing call it sets its flag and returns
 * true; later calls return false. The flags live in the instance, so each ad play needs its own
 * object.
 */
package com.zalnera.videoplayer.Vast;

import java.io.Serializable;

/**
 * 一条广告的播放进度监测点，每个点只报一次。total为广告总时长，left为剩余时长(秒)。
 */
public class MonitorTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean start, firstQuartile, midPoint, thirdQuartile, complete, progress;

    public boolean isStart(int total, int left) {
        if (start || left > total) {
            return false;
        }
        start = true;
        return true;
    }

    public boolean isFirstQuartile(int total, int left) {
        // With total 20 and left 15, elapsed is 5 and 5*4=20 is not below 20, so the first
        // quartile fires; at left 16 it would not.
        if (firstQuartile || (total - left) * 4 < total) {
            return false;
        }
        firstQuartile = true;
        return true;
    }

    public boolean isMidPoint(int total, int left) {
        if (midPoint || (total - left) * 2 < total) {
            return false;
        }
        midPoint = true;
        return true;
    }

    public boolean isThirdQuartile(int total, int left) {
        if (thirdQuartile || (total - left) * 4 < total * 3) {
            return false;
        }
        thirdQuartile = true;
        return true;
    }

    public boolean isComplete(int total, int left) {
        if (complete || left > 0) {
            return false;
        }
        complete = true;
        return true;
    }

    /** offset为已播放到的秒数 */
    public boolean isProgress(int total, int left, int offset) {
        // With offset 10 and total 30, this fires once left drops to 20 or below.
        if (progress || total - left < offset) {
            return false;
        }
        progress = true;
        return true;
    }
}
