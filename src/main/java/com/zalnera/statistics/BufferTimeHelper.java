package com.zalnera.statistics;

import android.os.SystemClock;

/**
 * Tracks buffering stalls: count, total and longest duration, and the longest run of closely
 * spaced stalls.
 */
public class BufferTimeHelper {

	private static final long THRESHOLD = 500; /* ms */
	private Statistics statistics;
	/* buffer max time duration */
	private long maxDuration = 0;
	private int continuousCardonCount=0;
	private int cardonCount=0;

	/* buffer total count */
	private long mCount = 0;
	/* buffer total duration */
	private long mDuration = 0;
	/* buffer start time */
	private long mStartTime = 0;
	/* buffer end time */
	private long mEndTime = 0;
	
	public BufferTimeHelper(Statistics statistics){
		this.statistics=statistics;
	}
	
	/**
	 * @return the longest run of buffer ends less than 3 s apart
	 */
	public int getContinuousCardonCount() {
		return continuousCardonCount;
	}

	public long getCount() {
		return mCount;
	}
	
	public long getDuration() {
		return mDuration;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	
	/**
	 * mEndTime is kept, so the first stop after a reset can still join a run with the previous
	 * stall.
	 */
	public void reset(){
		cardonCount=0;
		mCount=0;
		mStartTime=0;
		mDuration=0;
		resetMaxDuration();
	}
	
    public void resetMaxDuration() {
        maxDuration=0;
        continuousCardonCount=0;
        // Also clears the counters reported for live playback, so this needs a non-null
        // Statistics.
        statistics.getPptvVideoViewManager().s_max_buffer_count=0;
        statistics.getPptvVideoViewManager().s_max_buffer_time=0;
	}

	public void setContinuousCardonCount(int continuousCardonCount) {
		this.continuousCardonCount = continuousCardonCount;
	}

	/**
	 * @param totalDuration the max duration to set
	 */
	public void setMaxDuration(long totalDuration) {
		this.maxDuration = totalDuration;
	}


	/**
	 * call when enter buffer
	 */
	public void start() {
		mStartTime = SystemClock.elapsedRealtime();
	}

	/**
	 * call when buffer done
	 */
	public void stop() {
		// Ignores stop without a matching start, and a repeated stop.
		if (mStartTime == 0)
			return;

		long now = SystemClock.elapsedRealtime();
		if (mEndTime != 0){
			// a buffer ending within 3 s of the previous one continues the run
			boolean new_buffer = (now - mEndTime) >= 3000;
			if(!new_buffer){
				cardonCount++;
				if(continuousCardonCount < cardonCount){
					continuousCardonCount=cardonCount;
				}
			} else {
				cardonCount=0;
			}
		}
		
		mEndTime = now;

		long duration=mEndTime - mStartTime;
		mStartTime = 0;
		// Stalls of 500 ms or less still affect the run above but not count, total or maximum.
		if(duration<=THRESHOLD)
			return;
		
		if (maxDuration < duration) {
        	maxDuration = duration;
        }
        
        mCount++;
        mDuration += duration;
    }
}
