/*
 * Holds the parsed parse-content JSON, filled field by field by UnicomConfig.parseContentResponse
 * and read through UnicomConfig's getters. The nested Data, OrderInfo and CancelInfo objects are
 * null when their JSON key is absent.
 */
package com.zalnera.videoplayer.utils;

import android.os.Bundle;

public class UnicomParseContentResult {

    public static final int ACTION_CONTINUE = 1;

    public static final int ACTION_ERROR = 0;

    public static final int ACTION_OK = 2;

    public CancelInfo cancelInfo;

    public Data data;

    public String desSimple;

    public String description;

    public String jsonString;

    public OrderInfo orderInfo;

    public int originType;

    /**
     * When the parser builds the object, a missing result becomes 0 rather than -1, because
     * getIntFromJson defaults to FROM_UNKNOWN.
     */
    public int result = -1;

    public int action = ACTION_ERROR;

    public int step;

    public int from = UnicomConstants.FROM_UNKNOWN;

    @Override
    public String toString() {

        return "UnicomParseContentResult [result=" + result + ", action=" + action + ", step=" + step + ", from=" + from + ",description=" + description + ",desSimple=" + desSimple + ", data=" + data + "]";
    }

    public static class CancelInfo {

        public String cancelurl;

        public String submiturl;

        public String successurl;

        public String url;
    }

    public static class Data {

        public String mobile;

        public int order = -1;

        /**
         * Both Bundles are created with the object, so they are never null even when the
         * getparameter or postparameter keys are absent.
         */
        public Bundle getparameter = new Bundle();

        public Bundle postparameter = new Bundle();

        public String parseurl;

        public String pid;

        public String portalid;

        public String spid;

        public String spkey;

        public String unicomlb;

        public String url;

        public String userhost;
    }

    public static class OrderInfo {

        public String cancelurl;

        public String submiturl;

        public String successurl;

        public String url;
    }
}
