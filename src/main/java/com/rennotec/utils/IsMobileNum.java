/*
 * Static checks for phone numbers and passwords; each shows a short toast and returns false on the
 * first rule that fails.
 */
package com.rennotec.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 手机号和密码格式检查，不通过时自己提示
 */
public class IsMobileNum {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     *
     * @param name 提示里用的名称，如"手机号"
     */
    public static boolean isMobileNO(Context context, String mobiles, String name) {
        // Null and empty both land here, so the format message is shown only for non-empty input.
        if (TextUtils.isEmpty(mobiles)) {
            ToastU.showShort(context, "请输入" + name);
            return false;
        }
        // The whole string must match: "13812345678" passes, "12812345678" fails on the second
        // digit, and a 10-digit number fails on length.
        if (!mobiles.matches("^1[3-9]\\d{9}$")) {
            ToastU.showShort(context, "请输入正确的" + name);
            return false;
        }
        return true;
    }

    /**
     * 密码长度 6-16 位（字母加数字由 PwdCheckUtil 检查）
     */
    public static boolean isPassWordNO(Context context, String password) {
        // Length counts chars, so 6 and 16 pass while 5 or 17 fail; null also fails.
        if (password == null || password.length() < 6 || password.length() > 16) {
            ToastU.showShort(context, "密码长度为6-16位");
            return false;
        }
        return true;
    }
}
