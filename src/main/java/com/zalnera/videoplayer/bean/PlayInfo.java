/*
 * Data holder whose nested Download groups speed, area, and overall and head percentages.
 */
package com.zalnera.videoplayer.bean;

/**
 * P2P引擎本地接口返回的播放信息
 */
public class PlayInfo {
	public Download download;

	public static class Download {
		public int speed;
		public int area;
		public int percent;
		public int headpercent;
	}
}
