/*
 * Static checks for user-entered account fields: phone and email format, password strength,
 * whether a username equals a password, and whether text contains Chinese characters. The logon-id
 * checks reject empty input first and then return the result of isTelphoneNumber or isEmail.
 */
package com.ixraren.thridapp.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckUtils {

	public static final String PASSWORD_INPUT_TYPE = "0123456789abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-.!@#$%^&*()+?";
    protected static final int IMG_SELECT_HEIGHT = 8;
    protected static final int IMG_UNSELECT_HEIGHT = 4;

	/**
	 * 验证手机号是否合法
	 */
	public static boolean checkLogonIdCellphone(Context context, String logonId) {
		// An empty or null id fails here, so null never reaches the format helper; otherwise the
		// result is exactly that of isTelphoneNumber.
		if (!TextUtils.isEmpty(logonId)) {
            if (!isTelphoneNumber(logonId)) {
                return false;
            }

			return true;
		}

		return false;
	}

	/**
	 * 验证邮箱是否合法
	 */
	public static boolean checkLogonIdMailbox(Context context, String logonId) {
		if (!TextUtils.isEmpty(logonId)) {
            if (!isEmail(logonId)) {
                return false;
            }

			return true;
		}

		return false;
	}

    /**
     * 密码校验规则 :
     * 1：必须6-20位，不能包含空格 2：至少包含数字、字母、英文符号中的一种；
     * @param pwd
     * @return
     */
    public static boolean checkPassword(String pwd) {
    	if(!TextUtils.isEmpty(pwd)) {
    		int length = pwd.length();
    		//1,包含空格校验不通过
    		if( pwd.contains(" ")){
    			return false;
    		}
    		//2,长度介于6-20之间
    		if (length < 6 || length > 20) {
    			return false;
    		}
    		// count is the number of the three classes (digit, letter, listed symbol) that appear.
    		// "abc123" scores 2 and passes, while six characters outside all three classes, such
    		// as "______", score 0 and fail.
    		int count = 0;
    		//包含数字  
    		Pattern p_number = Pattern.compile("\\d");
    		Matcher m_number = p_number.matcher(pwd);
    		if(m_number.find()){
    			count++;
    		}
    		//包含字母 
    		Pattern p_letter = Pattern.compile("[a-zA-Z]");
    		Matcher m_letter = p_letter.matcher(pwd);
    		if(m_letter.find()){
    			count++;
    		}
    		//包含英文符号
    		Pattern p_symbol = Pattern.compile("[-.!@#$%^&*()+?]");
    		Matcher m_symbol = p_symbol.matcher(pwd);
    		if(m_symbol.find()){
    			count++;
    		}
    		//3 . 至少包含一种 输入内容合法
    		if (count >= 1) {
    			return true;
    		}
    	}
    	return false;
    }

    public static boolean isEmail(String email) {
    	return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
    public static boolean isSameUnameAndPwd(String uName, String pwd){
    	// The comparison is exact and case-sensitive; an empty name or an empty password always
    	// yields false, even if both are empty.
    	if(!TextUtils.isEmpty(uName) && !TextUtils.isEmpty(pwd)){
    		if(uName.equals(pwd)){
    			return true;
    		}
    	}
    	return false;
    }

	public static boolean isTelphoneNumber(String number) {
		if (!TextUtils.isEmpty(number)) {
			// Accepts exactly eleven digits whose first digit is 1; matches() requires the whole
			// string to fit, so spaces or a leading plus sign fail.
			String regEx = "^1\\d{10}$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(number);
			if (m.matches()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isContainsChinese(String input) {
        // The range covers the basic CJK Unified Ideographs block; find() returns true if any
        // single character of the input falls in it.
        Pattern regex = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = regex.matcher(input);
        return mat.find();
    }

	public static boolean isChinese(char a) {
		String str = a + "";
		if (isContainsChinese(str))
			return true;
		return false;
	}

    public static final int NAME_SUCCESS = 0;
    public static final int NAME_EMAIL_ERR = 1;
    public static final int NAME_PHONE_ERR = 2;
    public static final int NAME_OTHER_ERR = 3;
}
