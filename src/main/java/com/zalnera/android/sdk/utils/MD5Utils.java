package com.zalnera.android.sdk.utils;

import com.zalnera.videoplayer.utils.MD5;

/**
 * 32位MD5，与播放器的MD5工具相同
 */
public class MD5Utils {

    public static String MD5_32(byte[] data) {
        return MD5.MD5_32(data);
    }

    public static String MD5_32(String str) {
        return MD5.MD5_32(str);
    }
}
