package com.zalnera.videoplayer.utils;

/**
 * Holds start and end timestamps for several timed stages and derives each stage's duration from
 * its pair; callers set the public fields directly and call reset to reuse the instance.
 */
public class PlayCostHelper {
    /**
     * A zero in any start or end field marks it unrecorded, and the matching cost getter then
     * returns 0.
     */
    public long streamSdkStartTime = 0;
    public long streamSdkEndTime = 0;
    public long requestAdStartTime = 0;
    public long requestAdEndTime = 0;

    public long getFristKeyStartTime = 0;
    public long getFristKeyEndTime = 0;
    public long downloadFristAdTime = 0;


    public PlayCostHelper() {
        this.streamSdkStartTime = 0L;
        this.streamSdkEndTime = 0L;
        this.requestAdStartTime = 0L;
        this.requestAdEndTime = 0L;
    }

    /**
     * Clears the six start and end fields; downloadFristAdTime keeps its value.
     */
    public void reset() {
        this.streamSdkStartTime = 0L;
        this.streamSdkEndTime = 0L;
        this.requestAdStartTime = 0L;
        this.requestAdEndTime = 0L;

        this.getFristKeyStartTime = 0L;
        this.getFristKeyEndTime = 0L;
    }


    public long getFristKeyCost() {
        long costFristKeyTime = 0L;
        if ((this.getFristKeyStartTime == 0L) || (this.getFristKeyEndTime == 0L))
            return costFristKeyTime;
        // For start 1000 and end 1250 this gives 250; an end of 900 would give -100, which the
        // next line turns into 0.
        costFristKeyTime = this.getFristKeyEndTime - this.getFristKeyStartTime;
        if (costFristKeyTime <= 0L) return 0L;
        return costFristKeyTime;
    }

    public long getRequestAdCost() {
        long costRequestAdTime = 0L;
        if ((this.requestAdStartTime == 0L) || (this.requestAdEndTime == 0L))
            return costRequestAdTime;
        costRequestAdTime = this.requestAdEndTime - this.requestAdStartTime;
        if (costRequestAdTime <= 0L) return 0L;
        return costRequestAdTime;
    }

    public long getStreamSdkCost() {
        long costStreamSdkTime = 0L;
        if ((this.streamSdkStartTime == 0L) || (this.streamSdkEndTime == 0L))
            return costStreamSdkTime;
        costStreamSdkTime = this.streamSdkEndTime - this.streamSdkStartTime;
        if (costStreamSdkTime <= 0L) return 0L;
        return costStreamSdkTime;
    }
}
