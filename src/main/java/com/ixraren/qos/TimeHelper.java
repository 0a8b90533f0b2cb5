/*
 * Subclass that fixes the parent timing helper's constructor argument to 0.
 */
package com.ixraren.qos;

/**
 * QoS计时：与播放统计的TimeHelper相同，不忽略任何时长
 */
public class TimeHelper extends com.zalnera.statistics.TimeHelper {

	public TimeHelper() {
		super(0);
	}
}
