/*
 * Holds ad slot id constants; the nested Vast class groups the ids for VAST pre-roll and pause
 * ads.
 */
package com.zalnera.videoplayer.Vast;

/**
 * 各广告来源的广告位id
 */
public class VendorAdUtil {

    public static class Vast {
        /** 前贴片 */
        public static final String VAST_PREROLL_AD = "300001";
        /** 暂停 */
        public static final String VAST_PAUSE_AD = "300003";
    }
}
