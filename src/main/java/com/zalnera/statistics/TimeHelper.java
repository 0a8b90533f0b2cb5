/*
 * Adds up elapsed time across start/stop intervals, using SystemClock.elapsedRealtime. Intervals
 * no longer than the threshold are dropped, and mCount counts the start calls.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

public class TimeHelper {

    private long mThreshold = 0;
    private long mCount     = 0;
    private long mStartTime = 0;
    private long mDuration  = 0;
    
    public TimeHelper(long threshold) {
       
        mThreshold = threshold;
    }
    
    public long getCount() {
        
        return mCount;
    }
    
    public long getDuration() {
        
        return mDuration;
    }
    
    public void reset() {
        
        mCount = 0;
        mStartTime = 0;
        mDuration = 0;
    }
    
    public void start() {
        
        mStartTime = SystemClock.elapsedRealtime();
        mCount += 1;
    }
    
    public void stop() {
        
        // A stop with no matching start adds nothing, because mStartTime is 0 then.
        if(mStartTime == 0) {
            return;
        }
        
        long deltaTime = SystemClock.elapsedRealtime() - mStartTime;
        
        mStartTime = 0;
        
        // For example, with a threshold of 500 an interval of 300 ms is dropped, and one of 800 ms
        // adds 800.
        boolean ignore = deltaTime <= mThreshold;
        if(!ignore) {
            mDuration += deltaTime;
        }
    }
}
