/*
 * Holds the parsed wap-url JSON, filled by UnicomConfig.parseWapUrlResponse. backInfo and data
 * stay null when their JSON key is absent, and free also stays null when its block is incomplete.
 */
package com.zalnera.videoplayer.utils;

import android.os.Bundle;

public class UnicomWapUrlResult {

    public BackInfo backInfo;

    public Data data;
    public Free free;

    public int netmob;

    public String jsonString;

    public int version;

    public int step;

    public int from = UnicomConstants.FROM_UNKNOWN;

    public int result = -1;

    /**
     * The parser sets this to 1 when the key is missing, so the initial 0 holds only before
     * parsing.
     */
    public int subcribe;

    public String userhost;

    @Override
    public String toString() {

        return "ChinaUnicomGetNumberResult [result=" + result + ", version=" + version + ", step=" + step + ", from=" + from + ", userhost=" + userhost + ", data=" + data + ", backInfo=" + (backInfo == null ? null : backInfo.url) + "]";
    }

    public static class BackInfo {

        public String cancelurl;

        public String submiturl;

        public String url;
    }

    public static class Data {

        public Bundle getparameter = new Bundle();

        public Bundle postparameter = new Bundle();

        public String parseurl;

        public String url;
    }

    public static class Free {
        public int open;
        public String ip;
    }
}
