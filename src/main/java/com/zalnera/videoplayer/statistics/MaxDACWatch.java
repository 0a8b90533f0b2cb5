/*
 * Times intervals between start() and stop() on the SystemClock.elapsedRealtime clock. It keeps
 * two results: the longest interval above 500 ms, and the longest run of stops that each end
 * within 3 s of the previous stop. A stop() with no pending start() does nothing. reset() clears
 * the counts and the pending start, but keeps the time of the last stop.
 */
package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * 黑屏次数计数器
 */
public class MaxDACWatch {

    public int getContinuousCardonCount() {
		return continuousCardonCount;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	public void reset() {
        cardonCount = 0;
        mStartTime = 0;
        resetMaxDuration();
    }

    public void resetMaxDuration() {
        maxDuration = 0;
        continuousCardonCount = 0;
    }

    public void setContinuousCardonCount(int continuousCardonCount) {
		this.continuousCardonCount = continuousCardonCount;
	}

	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void start() {
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (0 == mStartTime) {
            // 先调用start，必须要! //
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The first stop has no previous end, so it neither starts nor breaks a run. For example,
        // stops ending at 10000, 12000 and 14500 ms give runs of 1 and then 2, and a next stop at
        // 18000 ms sets the run back to 0.
        if(0 != mEndTime){
            LogUtils.error("MaxDACWatch elapsedRealtime =" + elapsedRealtime +",mEndTime =" + mEndTime);
            if(elapsedRealtime - mEndTime >= 3000){
                cardonCount = 0;
                LogUtils.error("MaxDACWatch cardonCount =" + cardonCount);
            }else{
                cardonCount++;
                if(continuousCardonCount < cardonCount){
                    continuousCardonCount = cardonCount;
                }
                LogUtils.error("MaxDACWatch cardonCount =" + cardonCount);
            }
        }
        mEndTime = elapsedRealtime;
        long duration = mEndTime - mStartTime;
        LogUtils.error("MaxDACWatch duration =" + duration +",mEndTime =" + mEndTime);
        mStartTime = 0;
        // The run count above is updated before this filter, so short intervals still count toward
        // it. An interval of 500 ms is dropped, while 501 ms can become the maximum.
        if (DURATION_THRESHOLD >= duration) {
            return;
        }
        if (maxDuration < duration){
            maxDuration = duration;
        }
        
    }

    // 单次最长黑屏时间
    private long maxDuration;
    private int continuousCardonCount;
    private int cardonCount;
    long mStartTime;
    private long mEndTime;

    private static final long DURATION_THRESHOLD = 500; // 0.5秒
}
