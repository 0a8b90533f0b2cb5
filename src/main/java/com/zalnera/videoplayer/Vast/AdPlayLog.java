/*
 * Carries the counts for one ad play report, the total number of ads and the number finished,
 * under BipLogField keys. getBaseLogUrl points the report at its own fixed address.
 */
package com.zalnera.videoplayer.Vast;

/**
 * Report log structure class
 *
 */
public class AdPlayLog extends BaseBipLog {

    private static final long serialVersionUID = 4817202664462090061L;

    @BipLogField("maxc")
    private int adTotalCount;

    @BipLogField("fcnt")
    private int adFinishCount;


    private final static String AD_PLAY_BASE_URL = "http://ads.data.adreport.example/play/1.html?";


    @Override
    public String getBaseLogUrl() {
        return AD_PLAY_BASE_URL;
    }

    public void setAdFinishCount(int adFinishCount) {
        this.adFinishCount = adFinishCount;
    }

    public void setAdTotalCount(int adTotalCount) {
        this.adTotalCount = adTotalCount;
    }

}
