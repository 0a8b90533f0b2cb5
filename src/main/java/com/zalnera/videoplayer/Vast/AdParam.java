/*
 * Holds the identifiers and timing values that describe one ad request for a program video. It is
 * a plain holder: every setter stores its argument without validation, so null ids and negative or
 * zero lengths pass through unchanged.
 */
package com.zalnera.videoplayer.Vast;

/**
 * ad parameter
 *
 */
public class AdParam {
    private String adId;
    private String vvid;
    private String chid;
    private String clid;
    private long videoLength;
    /**
     * Neither constructor assigns sid, so getSid returns null until setSid is called.
     */
    private String sid;
    /**
     * Public and written directly, with no accessor; it starts false whichever constructor is
     * used.
     */
    public boolean localPlay = false;
    /**
     * Left at 0 when the five-argument constructor is used; only the six-argument constructor or
     * setWatchTimeSinceLastAd sets it.
     */
    private long durationSinceLastAd;

    public AdParam(String adId, String vvid, String chid, String clid, long videoLength){
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
    }

    public AdParam(String adId, String vvid, String chid, String clid, long videoLength, long durationSinceLastAd){
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
        this.durationSinceLastAd = durationSinceLastAd;
    }

    public String getAdId() {
        return adId;
    }

    public String getChid() {
        return chid;
    }

    public String getClid() {
        return clid;
    }

    /**
     * Returns the videoLength field passed to the constructors; the getter and setter use a
     * different name from the field.
     */
    public long getProgramVideoLength() {
        return videoLength;
    }

    public String getSid() {
        return sid;
    }

    public String getVvid() {
        return vvid;
    }

    /**
     * Returns durationSinceLastAd under a different name; the value is 0 unless it was set through
     * the six-argument constructor or the setter.
     */
    public long getWatchTimeSinceLastAd() {
        return durationSinceLastAd;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public void setProgramVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setWatchTimeSinceLastAd(long watchTimeSinceLastAd) {
        this.durationSinceLastAd = watchTimeSinceLastAd;
    }
}
