/*
 * Builds a signature by prefixing the input (treated as empty when null or empty) with the current
 * millisecond time and a random number, then returning SecurityHelper.encode of the joined string.
 */
package com.mivaro.newstatistics.tools;

import android.text.TextUtils;

import com.mivaro.newstatistics.security.SecurityHelper;

import java.util.Random;

/**
 * 签名
 */
public final class SignatureUtils {
	/**
	 * nextInt(899999) gives 0 to 899998, so adding 100000 keeps the random part between 100000 and
	 * 999998, always six digits.
	 */
	public static String buildSignature(String info) {
		String content = TextUtils.isEmpty(info) ? "" : info;
		// 6位随机数
		String random = String.valueOf(new Random().nextInt(899999) + 100000);

		// 时间 + 随机数 + 参数
		String prefix = String.valueOf(System.currentTimeMillis()) + random;
		SecurityHelper.getInstance();
		return SecurityHelper.encode(prefix + content);
	}
}
