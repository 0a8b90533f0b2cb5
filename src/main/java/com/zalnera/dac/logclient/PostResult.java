package com.zalnera.dac.logclient;

/**
 * POST方式上行：地址和编码后的内容("key=来源&data=...")
 */
public class PostResult {

	public final String url;
	public final String data;

	public PostResult(String url, String data) {
		this.url = url;
		this.data = data;
	}
}
