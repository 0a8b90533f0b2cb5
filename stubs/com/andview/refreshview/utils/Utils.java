// Stand-in for the XRefreshView library's Utils (com.andview.refreshview.utils): fills a number
// into a string resource's format.
package com.andview.refreshview.utils;

public class Utils {

    public static String format(String format, int value) {
        return String.format(format, value);
    }
}
