/*
 * Plain data holder for one rule; both fields are public and unvalidated.
 */
package com.galvizo.sdk.data;

/**
 * 一个监测参数的处理规则：key为参数名(如"MAC")，encode表示是否URL编码
 */
public class EncryptionRule {
	public String key;
	public boolean encode;
}
