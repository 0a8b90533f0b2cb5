/*
 * Reads the tunnel from BipHelper and returns an empty string in place of null.
 */
package com.zalnera.videoplayer;

import com.zalnera.sdk.BipHelper;

/**
 * 发布渠道：初始化配置里的tunnel
 */
public class DataService {

	public static String getReleaseChannel() {
		return BipHelper.s_tunnel == null ? "" : BipHelper.s_tunnel;
	}
}
