/*
 * Accepts a password only if it has at least one digit and one letter and holds nothing but ASCII
 * letters and digits.
 */
package com.rennotec.utils;

import android.util.Log;

public class PwdCheckUtil {

    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        boolean isB = false;
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Non-ASCII letters count in the loop but then fail the regex. "abc123" passes, while
        // "abc_12", "abc" and "" fail.
        if (isDigit && isLetter) {
            String regex = "^[a-zA-Z0-9]+$";
            isB = str.matches(regex);
        }

        Log.e("dddddd",""+isB);



        return isB;
    }
}
