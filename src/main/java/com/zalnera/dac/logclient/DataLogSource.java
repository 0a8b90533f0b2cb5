package com.zalnera.dac.logclient;

import java.io.UnsupportedEncodingException;

/**
 * 日志来源：每个来源有自己的上报地址和加密用的key
 */
public enum DataLogSource {

	AndroidApp("http://dac.player.example/1.html?"),
	UserAction("http://dac.player.example/useraction/1.html?");

	private static final String KEY = "zalnera";

	private final String baseUrl;

	DataLogSource(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public byte[] getKeyBytes() {
		try {
			return KEY.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return KEY.getBytes();
		}
	}
}
