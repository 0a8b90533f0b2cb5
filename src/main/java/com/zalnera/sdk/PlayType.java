/*
 * Playback kinds, each tied to a fixed integer code from 1 to 10 that getValue returns.
 */
package com.zalnera.sdk;

public enum PlayType {
	VOD(1),
	LIVE(2),
	DLNA_VOD(3),
	
	// dlna投屏播放时的直播类型
	DLNA_LIVE(4),
	
	// dlna投屏播放时的dmp类型
	DLNA_DMP(5),
	
	// http类型VOD
	HTTP_VOD(6),		
	
	// 推送本地视频类型
	PPYUN(7),
	
	/**播放URL**/
	URL(8),
	// 播放VID
	VID(9),
	
	LOCALVIDEO(10);
	
	private int value;
	
	PlayType(int value){
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
}
