/*
 * Name/value pair subclass that adds no state; both constructors pass only the name and the value
 * to the parent.
 */
package com.ixraren.thridapp;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数；值按原样保存，拼接url时由URLEncodedUtils按charset编码
 */
public class SuningNameValuePair extends BasicNameValuePair {

	public SuningNameValuePair(String name, String value) {
		super(name, value);
	}

	public SuningNameValuePair(String name, String value, String charset) {
		super(name, value);
	}
}
