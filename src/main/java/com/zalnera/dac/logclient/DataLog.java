package com.zalnera.dac.logclient;

import java.util.Map;

/**
 * 一条上行日志，内容按来源的key加扰后Base64编码
 */
public class DataLog {

	private final LogUrlGenerator generator;

	public DataLog(DataLogSource logSource) {
		generator = new Base64LogUrlGenerator(logSource);
	}

	public String getLogUrl(Map.Entry<String, String>[] baseValues, Map.Entry<String, String>[] waitingSubmitValues,
			Object... urlParams) {
		return generator.getLogUrl(baseValues, waitingSubmitValues, urlParams);
	}

	public PostResult getPostResult(Map.Entry<String, String>[] baseValues,
			Map.Entry<String, String>[] waitingSubmitValues, boolean enableGzip, Object... urlParams) {
		return generator.getPostResult(baseValues, waitingSubmitValues, enableGzip, urlParams);
	}
}
