/*
 * Constants only. Aliasing the Vast values keeps both names on identical strings.
 */
package com.zalnera.videoplayer.Vast;

/**
 * 上报与策略用的广告位id，与VendorAdUtil.Vast相同
 */
public class AdPosition {
    public static final String VAST_PREROLL_AD = VendorAdUtil.Vast.VAST_PREROLL_AD;
    public static final String VAST_PAUSE_AD = VendorAdUtil.Vast.VAST_PAUSE_AD;
}
