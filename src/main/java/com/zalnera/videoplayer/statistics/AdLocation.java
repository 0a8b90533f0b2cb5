/*
 * Lazily created process-wide singleton whose four location strings are read through getters.
 * Nothing in the class writes them, so they stay empty strings.
 */
package com.zalnera.videoplayer.statistics;

/**
 * 广告请求带的位置信息，未定位时为空串
 */
public class AdLocation {

	private static AdLocation instance;

	private String cityCode = "";
	private String latitude = "";
	private String longitude = "";
	private String accuracy = "";

	public static synchronized AdLocation getinstance() {
		if (instance == null) {
			instance = new AdLocation();
		}
		return instance;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getAccuracy() {
		return accuracy;
	}
}
