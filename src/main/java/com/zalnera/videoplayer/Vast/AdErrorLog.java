/*
 * Carries the values for one ad error report and gives it its own fixed base address through
 * getBaseLogUrl. Each field carries a BipLogField annotation naming a short key, and each field
 * has a setter. No field is read back inside this class, so the values are only consumed through
 * BaseBipLog and its annotation handling.
 */
package com.zalnera.videoplayer.Vast;

/**
 * Report log structure class
 *
 */
public class AdErrorLog extends BaseBipLog {

    /**
     * Returned unchanged by getBaseLogUrl; it ends with '?' so that query parameters can be
     * appended directly after it.
     */
    private final static String AD_ERROR_BASE_URL = "http://ads.data.adreport.example/err/1.html?";

    private static final long serialVersionUID = 5034214521909979L;
    @BipLogField("aid")
    private String throwCode;

    /** returns data statuscode*/
    @BipLogField("rqcd")
    private String rspCode;

    /** returns data msg*/
    @BipLogField("rsn")
    private String playErrorMsg;

    /** returns data other format errormsg*/
    @BipLogField("errmsg")
    private String otherErrorMsg;

    /** mtr reportfield type monitor Url*/
    @BipLogField("mul")
    private String mtrUrl;

    /** mtr reportfield type convert*/
    @BipLogField("mtp")
    private String mtrType;

    /** 报错的count*/
    @BipLogField("cnt")
    private int cnt;

    /** error type*/
    @BipLogField("et")
    private int errorType;
    @BipLogField("rqul")
    private String reqUrl;
    /**
     * Kept as an int rather than a boolean, while AdParam holds its localPlay flag as a boolean,
     * so whoever fills this field has to convert the flag.
     */
    @BipLogField("lc")
    private int isLocalPlay;

    @Override
    public String getBaseLogUrl() {
        return AD_ERROR_BASE_URL;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    /**
     * Takes a plain int rather than an AdErrorEnum, so any integer is accepted; AdErrorEnum.val()
     * yields the defined codes.
     */
    public void setErrorType(int errorType) { this.errorType = errorType;  }

    public void setIsLocalPlay(int value) { this.isLocalPlay = value;  }

    public void setMtrType(String mtrType) {
        this.mtrType = mtrType;
    }

    public void setMtrUrl(String mtrUrl) {
        this.mtrUrl = mtrUrl;
    }

    public void setOtherErrorMsg(String otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }

    public void setPlayErrorMsg(String playErrorMsg) {
        this.playErrorMsg = playErrorMsg;
    }

    public void setReqUrl(String url) {
        this.reqUrl = url;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setThrowCode(String throwCode) {
        this.throwCode = throwCode;
    }

}
