package com.zalnera.videoplayer.bean;

/**
 * 当前播放的媒体信息(PPTVView.getPPTVMediaInfo)
 */
public class PPTVMediaInfo {
	/** 直播回看块id(秒，5秒对齐) */
	public long bid;
	/** 当前服务器时间(秒) */
	public long currentServerTime;
	/** 缓冲时长 */
	public int buftm;
	/** 缓冲大小 */
	public int bufsz;
	/** 播放状态 */
	public int ps;
	/** 播放位置(毫秒) */
	public long pos;
	/**
	 * rid and vvid default to null, while the numeric fields default to 0.
	 */
	public String rid;
	public String vvid;
}
