package com.rennotec.manager.modulepublic.utils;

import android.text.TextUtils;

import com.rennotec.manager.modulepublic.bean.PostsEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers only. The private constructor throws, so even reflection cannot create an
 * instance.
 */
public class StringUtils {

	private StringUtils() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * Determines equality of two CharSequences.
	 * 
	 * @param cs1
	 *            the first character sequence
	 * @param cs2
	 *            the second character sequence
	 * @return whether the CharSequences are equal
	 */
	public static boolean equals(CharSequence cs1, CharSequence cs2) {
		// The same reference, including both null, counts as equal.
		if (cs1 == cs2) {
			return true;
		}
		if (cs1 == null || cs2 == null) {
			return false;
		}
		int length1 = cs1.length();
		int length2 = cs2.length();
		if (length1 != length2) {
			return false;
		}
		// Two Strings use String.equals, while other CharSequence types are compared char by char.
		if (cs1 instanceof String && cs2 instanceof String) {
			return cs1.equals(cs2);
		}
		for (int i = 0; i < length1; i++) {
			if (cs1.charAt(i) != cs2.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares two Strings for equality, ignoring case differences.
	 * 
	 * @param s1
	 *            a string to compare
	 * @param s2
	 *            another string to compare
	 * @return {@code true} if equal ignoring case or both null, {@code
	 * false} otherwise
	 */
	public static boolean equalsIgnoreCase(String s1, String s2) {
		if (s1 == s2) {
			return true;
		}

		if ((s1 == null) || (s2 == null) || (s1.length() != s2.length())) {
			return false;
		}
		// The lengths already match, so a case-insensitive match over the whole of s2 decides
		// equality.
		return s1.regionMatches(true, 0, s2, 0, s2.length());
	}

	/**
	 * Removes each uuid listed in postsEntity.uuids (comma separated) from content. Example:
	 * content "a{u1}b{u2}c" with uuids "{u1},{u2}" gives "abc". Without uuids the content is
	 * returned as is, and a null postsEntity gives "".
	 */
	public static String getPostContent(PostsEntity postsEntity) {
		String resutl = "";
		if (postsEntity != null) {
			if (!TextUtils.isEmpty(postsEntity.uuids)) {

				//先根据uuids分割内容
				String[] uuids = postsEntity.uuids.split(",");
				String surplusStr = postsEntity.content;
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < uuids.length; i++) {
					//根据uuid作为分割
					String uuidStr = uuids[i];
					if (!TextUtils.isEmpty(uuidStr) && surplusStr != null) {
						//这里需要进行转义，空的uuid不会被处理
						uuidStr = uuidStr.replace("{", "\\{").replace("}", "\\}");
						// Only the text before the first match is kept, and the text up to the
						// second match carries on. A uuid with no match appends the whole
						// remainder and leaves "" for the next uuid.
						String[] splits = surplusStr.split(uuidStr);
						if (splits.length > 0) {
							builder.append(splits[0]);
						}
						if (splits.length > 1) {
							surplusStr = splits[1];
						} else {
							surplusStr = "";
						}
					}
				}
				if (!TextUtils.isEmpty(surplusStr)) {
					builder.append(surplusStr);
				}
				resutl = builder.toString();
			} else {
				resutl = postsEntity.content;
			}
		}
		return resutl;
	}

	public static String getStartTime(String oldTime) {
		// Takes the text between the first space and the last colon, so "x 12:30:00" gives
		// "12:30". oldTime must be non-null and contain a colon after its first space.
		String startTime = oldTime.substring(oldTime.indexOf(" ") + 1, oldTime.lastIndexOf(":"));
		return startTime;
	}

	/**
	 * Returns {@code true} if the CharSequence is null or 0-length.
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return {@code true} if the CharSequence is null or 0-length, {@code
	 * false} otherwise
	 */
	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	/**
	 * Returns {@code true} if string is null or contains only whitespace.
	 * 
	 * @param str
	 *            the string to be examined
	 * @return {@code true} if str is null or blank
	 */
	public static boolean isSpace(String str) {
		return (str == null) || (str.trim().length() == 0);
	}

	/**
	 *
	 * 一个或者多个空格的时候，只显示一个空格。 控制中字符串中的空格个数，不允许过多空格； str.replaceAll("\\s{2,}", " ");
	 * 去除所有的空格，false为只保留一个空格
	 */
	public static String keepOnlyOneBlank(String str) {
		// Null or whitespace-only input returns "".
		if (isSpace(str))
			return "";
		// 判断是否有连续空格的正则
		Matcher matcher = Pattern.compile("\\s\\s\\s*").matcher(str);
		// The string is only rewritten when two whitespace characters occur in a row. Otherwise it
		// is returned unchanged, tabs included.
		if (matcher.find()) {
			str = str.replaceAll("\t", " ");// 用一个空格替换tab
			StringBuilder sb = new StringBuilder();
			// Example: " a  b" splits into "", "a", "", "b" and becomes " a b". Trailing spaces
			// vanish because split drops trailing empty strings.
			String[] s = str.split(" ");
			for (int i = 0; i < s.length; i++) {
				if (i == 0) {
					if (s[i].length() == 0) {
						sb.append(" ");
					} else {
						sb.append(s[i]).append(" ");
					}
				} else if (i != s.length - 1) {
					if (s[i].length() != 0) {
						sb.append(s[i]).append(" ");
					}
				} else {
					sb.append(s[i]);
				}
			}
			return sb.toString();
		} else {
			return str;
		}
	}

	/**
	 * Returns the length of a given {@code CharSequence}, or {@code
	 * 0} if it is null.
	 * 
	 * @param cs
	 *            a {@code CharSequence} or {@code null}
	 * @return the length of the sequence or {@code 0} if it is null
	 */
	public static int length(CharSequence cs) {
		return cs == null ? 0 : cs.length();
	}

	/**
	 * Converts the first character of the given String to lower case.
	 * 
	 * @param s
	 *            the string to convert
	 * @return the string with first character as lower case
	 */
	public static String lowerFirstLetter(String s) {
		if (isEmpty(s) || !Character.isUpperCase(s.charAt(0))) {
			return s;
		}
		// Adding 32 maps an ASCII capital to lower case, e.g. 'A' (65) to 'a' (97).
		return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
	}

	/**
	 * Returns the given string if it is non-null; the empty string otherwise.
	 * 
	 * @param string
	 *            the string to test and possibly return
	 * @return {@code string} itself if it is non-null; {@code "" if it is null
	 * }
	 */
	public static String null2Length0(String string) {
		return string == null ? "" : string;
	}

	//字符串中所有空格全部去掉
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Every whitespace character is removed, inner ones included, so "a b\n" gives "ab".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Returns the string after reversing the order of its elements. If the
	 * string is null, null is returned.
	 * 
	 * @param string
	 *            the string to reverse, may be null
	 * @return the reversed string, {@code null if null String input}
	 */
	public static String reverse(String string) {
		int strLen = length(string);
		if (strLen > 1) {
			// Half the length, rounded down: length 5 swaps 2 pairs and leaves the middle char in
			// place.
			int hasLen = strLen >> 1;
			char[] chars = string.toCharArray();

			for (int i = 0; i < hasLen; i++) {
				char temp = chars[i];
				chars[i] = chars[strLen - i - 1];
				chars[strLen - i - 1] = temp;
			}

			return new String(chars);
		} else {
			return string;
		}
	}

	/**
	 * Returns the given string in DBC case, If the string is null, null is
	 * returned.
	 * 
	 * @param string
	 *            string to convert, may be null
	 * @return the DBC case string
	 */
	public static String toDBC(String string) {
		if (isEmpty(string)) {
			return string;
		}
		char[] chars = string.toCharArray();
		int size = chars.length;
		for (int i = 0; i < size; i++) {
			// The ideographic space U+3000 becomes an ASCII space.
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if ('\uFF01' <= chars[i] && chars[i] <= '\uFF5E') {
				// Full-width forms U+FF01..U+FF5E sit 65248 (0xFEE0) above ASCII '!'..'~', so
				// U+FF01 minus 65248 is U+0021 '!'.
				chars[i] = (char) (chars[i] - 65248);
			} else {
				chars[i] = chars[i];
			}
		}
		return new String(chars);
	}

	/**
	 * Returns the given string in SBC case, If the string is null, null is
	 * returned.
	 * 
	 * @param string
	 *            string to convert, may be null
	 * @return the SBC case string
	 */
	public static String toSBC(String string) {
		if (isEmpty(string)) {
			return string;
		}
		char[] chars = string.toCharArray();
		int size = chars.length;
		for (int i = 0; i < size; i++) {
			if (chars[i] == ' ') {
				// The ASCII space maps to U+3000, not into the full-width block.
				chars[i] = '\u3000';
			} else if ('!' <= chars[i] && chars[i] <= '~') {
				// The reverse of toDBC: '!' (33) plus 65248 is U+FF01.
				chars[i] = (char) (chars[i] + 65248);
			} else {
				chars[i] = chars[i];
			}
		}
		return new String(chars);
	}

	/**
	 * Converts the first character of the given String to upper case.
	 * 
	 * @param s
	 *            the string to convert
	 * @return the string with first character as upper case
	 */
	public static String upperFirstLetter(String s) {
		if (isEmpty(s) || !Character.isLowerCase(s.charAt(0))) {
			return s;
		}
		// Subtracting 32 maps an ASCII lower-case letter to upper case, e.g. 'a' (97) to 'A' (65).
		return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
	}
}
