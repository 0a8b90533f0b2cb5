/*
 * Appends a format query parameter to image URLs. Known size tokens are enlarged on high-density
 * screens, and webp output is requested unless the source is a gif.
 */
package com.rennotec.common;

import android.content.Context;
import android.text.TextUtils;

public class FormatUtil {
    /**
     * Only the listed tokens change, each scaled about 1.5 times when density is 3 or more. For
     * example, 200w_1l becomes 300w_1l and 345w_1l becomes 518w_1l. Any other token, or a lower
     * density, passes through unchanged.
     */
    private static String dealParams(Context context, String icon, String format) {
        double density = DimenUtils.getDensity(context);
        if (density >= 3) {
            if (format.equals("200w_1l")) {
                format = "300w_1l";
            } else if (format.equals("750w_1l")) {
                format = "1125w_1l";
            } else if (format.equals("190w_142h_1e_1c")) {
                format = "285w_213h_1e_1c";
            } else if (format.equals("702w_360h_1e_1c")) {
                format = "1053w_480h_1e_1c";
            } else if (format.equals("226w_170h_1e_1c")) {
                format = "339w_255h_1e_1c";
            } else if (format.equals("265w_180h_1e_1c")) {
                format = "398w_270h_1e_1c";
            } else if (format.equals("130w_1l")) {
                format = "195w_1l";
            } else if (format.equals("702w_394h_1e_1c")) {
                format = "1053w_591h_1e_1c";
            } else if (format.equals("345w_290h_1e_1c")) {
                format = "518w_435h_1e_1c";
            } else if (format.equals("226w_1l")) {
                format = "339w_1l";
            } else if (format.equals("694w_1l")) {
                format = "1041w_1l";
            } else if (format.equals("265w_1l")) {
                format = "398w_1l";
            } else if (format.equals("345w_1l")) {
                format = "518w_1l";
            }
        }
        // Any icon containing .gif anywhere, even in its query, gets its token without the .webp
        // suffix.
        if (icon.contains(".gif")) {
            return format;
        }
        return format + ".webp";
    }

    public static String formatImgUrl(Context context, String icon, String format) {
        // A null or empty icon is returned as is, so null stays null.
        if (TextUtils.isEmpty(icon)) {
            return icon;
        }
        // At density 3, a.jpg with 200w_1l gives a.jpg?format=300w_1l.webp, and a.jpg?x=1 gives
        // a.jpg?x=1&format=300w_1l.webp. A URL already containing the text format anywhere is
        // returned unchanged.
        if (!icon.contains("?")) {
            return icon + "?format=" + dealParams(context, icon, format);
        } else if (!icon.contains("format")) {
            return icon + "&format=" + dealParams(context, icon, format);
        } else {
            return icon;
        }
    }
}
