/*
 * String and network helpers: regex URL parsing, per-parameter hashing and URL-encoding driven by
 * EncryptionRule and ParamConfig, removal of key/value segments from URLs, MD5 hex digests and
 * connectivity checks. Null or "null" inputs are mostly turned into "" rather than passed on.
 */
package com.galvizo.sdk.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galvizo.sdk.data.EncryptionRule;
import com.galvizo.sdk.data.ParamConfig;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils {

	public static String extractDomain(String url){
		try{
			Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
			Matcher m = p.matcher(url);
			if (m.find()) {
				return m.group();
			}   
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Hashes first, then encodes. When cfg.encryption.hashTypes maps rule.key to "md5", the value
	 * is MD5-hashed, after colons are removed if the key is "MAC". The result is then URL-encoded
	 * as UTF-8 only if rule.encode is set. A null value ends as "". Only
	 * UnsupportedEncodingException is caught, so a null rule or cfg throws to the caller.
	 */
	public static String encodeValue(String value, EncryptionRule rule, ParamConfig cfg) {
		try {
			if (cfg.encryption.hashTypes.containsKey(rule.key)) {
				if ("md5".equals(cfg.encryption.hashTypes.get(rule.key))) {
					if ("MAC".equals(rule.key)) {
						value = value != null ? value.replaceAll(":", "") : "";
					}
					value = value != null ? md5(value) : "";
				}
			}
			if (rule.encode) {
				return value != null ? URLEncoder.encode(value, "utf-8") : "";
			} else {
				return value == null ? "" : value ;
			}
		} catch (UnsupportedEncodingException e) {}
		return "";
	}

	/**
	 * Segments are tried longest first. Each match deletes pairSeparator+seg+keyValueSeparator and everything up to the next
	 * pairSeparator: url ",u=1,v=2", pairSeparator ",", seg "u", keyValueSeparator "=" gives ",v=2".
	 */
	public static String stripSegments(String url, List<String> segments, String pairSeparator, String keyValueSeparator) {
		try {
			// The sort reorders the caller's segments list in place.
			for (String seg : sortByLengthDesc(segments)) {
				if (url.contains(pairSeparator+seg) ) {
					// seg, pairSeparator and keyValueSeparator are used as regex text, so metacharacters in them are not
					// matched literally.
					url = url.replaceAll(pairSeparator+seg+keyValueSeparator+"[^" +pairSeparator+"]" +"*", "");
				}
			}
		} catch (Exception e) {

		}
		// A null url is caught and returned as null.
		return url;
	}

	/**
	 * Sorts in place and returns the same list. A sort failure leaves the list in whatever order
	 * it had reached.
	 */
	private static List<String> sortByLengthDesc(List dataList) {
		try {
			Collections.sort(dataList, new LengthComparator());
		} catch (Exception e) {
		}
		return dataList;
	}

	/**
	 * Reports true when the check itself throws, e.g. for a null context. It returns false only
	 * when there is no active network or that network is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			return mNetworkInfo != null && mNetworkInfo.isConnected();
		} catch (Throwable err) {
			err.printStackTrace();
		}
		return true;
	}

	
	/**
	 * type is a ConnectivityManager network type. An unknown type, a missing manager or any error
	 * gives false.
	 */
	public static boolean isNetworkTypeAvailable(Context pContext,int type) {
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) pContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager == null){
				return false;
			}
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getNetworkInfo(type);
			if (mNetworkInfo == null) return false;
			return mNetworkInfo.isAvailable();
		} catch (Throwable err) {}
		return false;
	}
	
	public static String extractUrlSchemeHost(String url) {
		try {
			Pattern p = Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");
			Matcher m = p.matcher(url);
			if (m.find()) {
				return m.group(0);
			}   
		} catch(Exception e) {
			return "";
		}
		return "";
	}
	
	/**
	 * Null or empty input is returned as is. The digest covers the platform-default bytes of s and
	 * is printed in hex. BigInteger drops leading zeros, so the loop pads back to 32 characters; a
	 * digest starting 0x0f yields "0f...". If MD5 is unavailable, the input comes back unchanged.
	 */
	public static String md5(String s) {
		try {
			if (TextUtils.isEmpty(s)) {
                return s;
            } else {
                String str = s;
                try {
                    MessageDigest digest = MessageDigest
                            .getInstance("MD5");
                    digest.update(s.getBytes());
                    str = new BigInteger(1, digest.digest())
                            .toString(16);
                    while (str.length() < 32) {
                        str = "0" + str;
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return str;
            }
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Null, empty or "null" in any case gives "". Anything else is UTF-8 URL-encoded, with spaces
	 * becoming "+".
	 */
	public static String urlEncode(String url){
		try{
			return TextUtils.isEmpty(url) || url.equalsIgnoreCase("null") ? "" : URLEncoder.encode(url, "utf-8");
		}catch(UnsupportedEncodingException e){
			return url;
		}
	}

	/**
	 * Null, empty and the text "null" in any case all become "", which is why DeviceInfoCollector
	 * wraps most values with it.
	 */
	public static String emptyIfNull(String val){
		return TextUtils.isEmpty(val) || val.equalsIgnoreCase("null") ? "" : val;
	}
}
