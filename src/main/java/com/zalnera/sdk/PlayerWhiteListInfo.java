/*
 * Plain data holder whose fields all start at -1 until filled in.
 */
package com.zalnera.sdk;

/**
 * 服务器下发的播放器设置；expired_time单位为小时，未设置为-1
 */
public class PlayerWhiteListInfo {

	public float expired_time = -1;
	public int decode_mode = -1;
	public int play_protocol = -1;
}
