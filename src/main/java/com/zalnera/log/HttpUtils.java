/*
 * Sends one HTTP request on a connection from the player's HttpUtils. It gathers the result into a
 * BaseLocalModel instead of throwing: the status code, every response header and the body as UTF-8
 * text. An exception is logged and its message stored in the model.
 */
package com.zalnera.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * 日志与反馈的http请求；结果放在BaseLocalModel里：状态码、全部响应头和响应内容
 */
public class HttpUtils {

	private static final int DEFAULT_TIMEOUT = 30000;

	/**
	 * Appends the Bundle as a query string, joined with & when the url already has one. It then
	 * sends a GET that follows redirects over a keep-alive connection.
	 */
	public static BaseLocalModel httpGets(String url, Bundle params) {
		String query = com.zalnera.videoplayer.utils.HttpUtils.generateQuery(params);
		if (!TextUtils.isEmpty(query)) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		return httpPost(url, null, DEFAULT_TIMEOUT, null, true, null, null, true);
	}

	/**
	 * entity为null时发GET。followRedirects为false时3xx应答原样返回(Location在headers里)。
	 */
	public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, Map<String, String> header,
			boolean followRedirects, String cookie, Proxy proxy, boolean keepAlive) {
		BaseLocalModel model = new BaseLocalModel();
		HttpURLConnection conn = null;
		try {
			conn = com.zalnera.videoplayer.utils.HttpUtils.openConnection(new URL(url), false, header, timeout, proxy);
			conn.setInstanceFollowRedirects(followRedirects);
			conn.setRequestProperty("Connection", keepAlive ? "Keep-Alive" : "close");
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			// The method and doOutput are set before getOutputStream. The stream is closed even if
			// writeTo throws.
			if (entity != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream os = conn.getOutputStream();
				try {
					entity.writeTo(os);
				} finally {
					os.close();
				}
			}
			int code = conn.getResponseCode();
			model.setErrorCode(code);
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key. Skipping it keeps only
				// named headers, one Header per value.
				if (entry.getKey() == null) {
					continue;
				}
				for (String value : entry.getValue()) {
					headers.add(new BasicHeader(entry.getKey(), value));
				}
			}
			model.setHeaders(headers.toArray(new Header[headers.size()]));
			// Statuses of 400 and above carry their body on the error stream, which can be null;
			// in that case the model gets no data.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				model.setData(out.toString("UTF-8"));
			}
		} catch (Exception e) {
			LogUtils.error(url, e);
			model.setMessage(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return model;
	}
}
