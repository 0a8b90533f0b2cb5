/*
 * Pausable stopwatch on SystemClock.elapsedRealtime milliseconds. mStartTime marks the start of
 * the current running segment and is 0 when nothing is being timed; mBaseDuration holds time from
 * earlier paused segments. stop folds both into mDuration and resets them to 0.
 */
package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

import com.zalnera.videoplayer.utils.LogUtils;

public class DACWatch {
	long mBaseDuration = 0;
	long mStartTime = 0;
	long mDuration = 0;
	boolean succeed = false;
	boolean running = false;
	public int num=0;
	
	public DACWatch() {
	}

	/**
	 * startTime must be on the elapsedRealtime clock, or later differences are meaningless.
	 */
	public DACWatch(long startTime) {
		running = true;
		mStartTime = startTime;
	}

	public long getBase() {
		return mBaseDuration;
	}

	public long getDuration() {
		if(running)
			stop(false);
		LogUtils.error("mDuration ="+mDuration);
		return mDuration;
	}

	/**
	 * Reads without changing state: a stopped result comes first, then the running time, then the
	 * paused base.
	 */
	public long getDurationNoStop() {
		long d = 0;
		LogUtils.error("getDurationNoStop mDuration = " +mDuration+" ,mStartTime ="+mStartTime+" ,mBaseDuration ="+mBaseDuration);
		if (mDuration > 0)
		{
			d = mDuration;
			LogUtils.error("getDurationNoStop1 d = " +d);
		}
		else if (mStartTime > 0)
		{
			d = SystemClock.elapsedRealtime() - mStartTime + mBaseDuration;
			LogUtils.error("getDurationNoStop: d=" + d + ", mBaseDuration=" + mBaseDuration + ", mStartTime=" + mStartTime);
		}
		else
		{
			d = mBaseDuration;
			LogUtils.error("getDurationNoStop2 d = " +d);
		}
			
		return d;
	}

	public boolean isSucceed() {
		return succeed;
	}

	/**
	 * Adds the current segment to the base; a second pause adds nothing. running stays true.
	 */
	public void pause() {
		if (mStartTime > 0) {
			mBaseDuration += SystemClock.elapsedRealtime() - mStartTime;
			LogUtils.error("mStartTime =" + mStartTime +", mBaseDuration=" + mBaseDuration);
		}
		mStartTime = 0;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}
	
	/**
	 * Does nothing when already counting, so num counts only real starts.
	 */
	public void start() {
		running = true;
		if (mStartTime > 0)
			return;
		mStartTime = SystemClock.elapsedRealtime();
		mDuration = 0;
		LogUtils.error("start() : mStartTime =" + mStartTime);
		num++;
	}

	/**
	 * With a base of 300 and a segment started 200 ms ago, mDuration becomes 500. With nothing
	 * measured, the method returns early and leaves succeed and mDuration unchanged.
	 */
	public void stop(boolean succeed) {
		running = false;
		if (mStartTime <= 0 && mBaseDuration <= 0)
			return;
		this.succeed = succeed;
		if (mStartTime <= 0) {
			mDuration = mBaseDuration;
		} else {
			mDuration = SystemClock.elapsedRealtime() - mStartTime + mBaseDuration;
		}
		mStartTime = 0;
		mBaseDuration = 0;
	}
}
