/*
 * Mutable result holder that a request helper fills and its caller reads. Every field has a plain
 * getter and setter, and the header array is stored by reference as given.
 */
package com.zalnera.videoplayer.model;

import org.apache.http.Header;

/**
 * 一次http请求的结果：返回内容、状态码、响应头、缓存过期时间和异常类型
 */
public class BaseLocalModel {

	private String data;
	private int errorCode;
	private String message;
	private Header[] headers;
	private long expire;
	/** 0 连接超时, 1 IO异常, 2 其他, 3 协议异常, 4 读取超时 */
	private int expType = -1;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public int getExpType() {
		return expType;
	}

	public void setExpType(int expType) {
		this.expType = expType;
	}
}
