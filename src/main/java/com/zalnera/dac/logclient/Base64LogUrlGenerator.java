/*
 * Turns log key/value pairs into an encoded payload, either appended to the log source's base URL
 * or posted as a form body. Both public methods build the same name=value query string, with base
 * values first and pending values after, and then drop the trailing '&'. They pass that string to
 * encodeUrlParams, which takes its UTF-8 bytes, optionally gzips them, adds the source's key bytes
 * cyclically and Base64-encodes the result.
 */
package com.zalnera.dac.logclient;

import dac3rdparty.org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

class Base64LogUrlGenerator extends LogUrlGenerator {
	public Base64LogUrlGenerator(DataLogSource logSource) {
		super(logSource);
		try {
			_charsetUtf8 = Charset.forName("UTF-8");
		} catch (IllegalCharsetNameException ex) {
			assert (false);
		} catch (IllegalArgumentException ex) {
			assert (false);
		}
	}

	/**
	 * 编码参数
	 * 
	 * @param values
	 * @param enableGzip
	 * @return
	 */
	protected String encodeUrlParams(String values, boolean enableGzip) {
		byte[] rawBytes;
		try {
			rawBytes = values.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			assert (false);
			rawBytes = values.getBytes();
		}

		if (enableGzip) {
			try {
				rawBytes = gzip(rawBytes);
			} catch (IOException e) {
				assert (false);
			}
		}

		// Add the key bytes to every byte, wrapping around to the start of
		// the key when its end is reached
		byte[] key = getLogSource().getKeyBytes();
		int keyLength = key.length;
		for (int i = 0; i < rawBytes.length; i++) {
			rawBytes[i] = (byte) (rawBytes[i] + key[(i % keyLength)]);
		}

		String ret = Base64.encodeBase64String(rawBytes);
		return ret;
	}

	/**
	 * 生成上行日志URL
	 * 
	 * @param baseValues 日志基本信息值
	 * @param waitingSubmitValues 待上传的日志详细内容
 	 * @param urlParams Url中的通配符减位替换参数
	 * @return 上行日志URL
	 */
	@Override
	public String getLogUrl(Map.Entry<String, String>[] baseValues, Map.Entry<String, String>[] waitingSubmitValues, Object... urlParams)
	{
		StringBuilder sb = new StringBuilder();
		if (baseValues != null) {
			appendUrlParam(sb, baseValues);
		}
		if (waitingSubmitValues != null) {
			appendUrlParam(sb, waitingSubmitValues);
		}
		// appendUrlParam ends every pair with '&', so only the last one has to be trimmed here.
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}

		String url = getLogSource().getBaseUrl();

		// With urlParams, the base URL is a String.format pattern, so "/%s/log?" with "a" gives
		// "/a/log?". The encoded data is then concatenated directly, so the base URL must end
		// where the data should begin. GET data is never gzipped.
		return urlParams != null && urlParams.length > 0 ? String.format(url, urlParams) + encodeUrlParams(sb.toString(), false) : url + encodeUrlParams(sb.toString(), false);
	}
	
	/**
	 * 生成POST上行的结果
	 * 
	 * @param baseValues
	 *            公共参数
	 * @param waitingSubmitValues
	 *            待上传参数
	 * @param urlParams
	 *            url挂载参数替换
	 * @return 返回POST的URL和以及参数
	 */
	@Override
	public PostResult getPostResult(Map.Entry<String, String>[] baseValues, Map.Entry<String, String>[] waitingSubmitValues, boolean enableGzip, Object... urlParams) 
	{
		StringBuilder sb = new StringBuilder();
		if (baseValues != null) 
		{
			appendUrlParam(sb, baseValues);
		}
		if (waitingSubmitValues != null) 
		{
			appendUrlParam(sb, waitingSubmitValues);
		}
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') 
		{
			sb.deleteCharAt(sb.length() - 1);
		}

		String url = getLogSource().getBaseUrl();
		StringBuilder postSb = new StringBuilder();
		// The body is "key=<source name()>&data=..." and gains "&c=gzip" before data when
		// compressed, e.g. "key=X&c=gzip&data=...".
		postSb.append("key=" + getLogSource().name());
		if (!enableGzip) {
			postSb.append("&data=" + encodeUrlParams(sb.toString(), false));
		}
		else 
		{
			postSb.append("&c=gzip").append("&data=" + encodeUrlParams(sb.toString(), true));
		}

		// One trailing '?' is removed, because the data travels in the body rather than after the
		// URL's query separator.
		if (url.length() > 0 && url.charAt(url.length() - 1) == '?') {
			url = url.substring(0, url.length() - 1);
		}

		// Formatting happens after the '?' is stripped, so a pattern ending in "%s?" becomes "%s"
		// before substitution.
		return urlParams != null && urlParams.length > 0 ? new PostResult(String.format(url, urlParams), postSb.toString()) : new PostResult(url, postSb.toString());
	}
	
	private Charset _charsetUtf8;
}
