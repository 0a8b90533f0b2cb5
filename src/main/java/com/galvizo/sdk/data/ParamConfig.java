/*
 * Config holder whose nested map starts empty, not null, so lookups on a fresh instance need no
 * null check.
 */
package com.galvizo.sdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 监测参数配置；encryption.hashTypes给出参数名到摘要算法名(如"md5")的映射
 */
public class ParamConfig {

	public Encryption encryption = new Encryption();

	public static class Encryption {
		public Map<String, String> hashTypes = new HashMap<String, String>();
	}
}
