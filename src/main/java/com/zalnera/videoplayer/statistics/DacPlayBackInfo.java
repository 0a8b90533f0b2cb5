/*
 * Holds the statistics of one playback session in fields that callers set directly or through
 * setters, and fill() turns them into a report string. fill() starts from the base class's fill()
 * result and appends keyed entries to a StringBuffer through the inherited fill(key, value,
 * buffer) overloads, in a fixed order. Most entries are written only when their field is
 * non-empty. Timing, count and type entries are always written, so every field must be set before
 * fill() is called. Three values are derived rather than copied: the start-up result S, the CDN
 * entry PH and the location entry G2.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;

public class DacPlayBackInfo extends DacBaseInfo {
    public static final String F1_REAL = "1";
    public static final String F1_QSP = "2";
    public static final String F1_VIRTUAL = "0";
    public static final String F3_360 = "1";
    public static final String F3_QVOD = "2";
    public static final String F3_UC = "3";
    public static final String FAIL = "0";
    public static final String LH_CDN = "1";
    public static final String LH_LOCAL = "2";
    public static final String LH_CDN_LOCAL = "3";
    
    public static final String NETWORK_DATATYPE_WIFI = "0";
    public static final String NETWORK_DATATYPE_3G = "1";
    public static final String NETWORK_DATATYPE_UNKNOWN = "unknown";
    public static final String PM_CDN = "-1";
    /**
     * The PP_ and PT_ codes are the value sets of pp and pt, which default to PP_M3U8 and
     * PT_SOFTWARE below; fill() writes whichever value is assigned, without checking it.
     */
    public static final String PP_HTTP = "0";
    public static final String PP_RTSP = "1";
    public static final String PP_M3U8 = "2";
    public static final String PP_CAPI = "3";
    public static final String PP_FILE = "4";
    public static final String PP_OTHER = "5";
    public static final String PT_OUR = "1";
    public static final String PT_QVOD_PLUGIN = "4";
    public static final String PT_QVOD_PLAYER = "5";
    public static final String PT_SOFTWARE = "2";
    public static final String PT_SYSTEM = "0";
    public static final String PT_WEBVIEW = "3";
    public static final String R1_ERROR = "0";
    public static final String R1_NET = "1";
    public static final String R1_WEB = "2";
    /**
     * These match the codes of playStopReason, which fill() writes as W on every call with no
     * range check.
     */
    public static final int REASON_COMPLETE = 0;
    public static final int REASON_ERROR = 2;
    public static final int REASON_HUMAN = 1;
    public static final String SUCCESS = "1";
    /**
     * The entry-point codes run from -3 to 26 with gaps, so compare against the constants rather
     * than testing a range.
     */
    public static final int VIEW_FROM_COVER = 0;
    public static final int VIEW_FROM_CATEGORY = 2;
    public static final int VIEW_FROM_DOWNLOAD = 9;
    public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;
    public static final int VIEW_FROM_FAVORITE = 6;
    public static final int VIEW_FROM_HISTORY = 5;
    public static final int VIEW_FROM_LOCAL = -1;
    public static final int VIEW_FROM_RANK = 3;
    public static final int VIEW_FROM_RECOMMEND = 1;
    public static final int VIEW_FROM_SEARCH = 4;
    public static final int VIEW_FROM_PUSH = 10;
    public static final int VIEW_FROM_SUBJECT = 11;
    public static final int VIEW_FROM_THIRD_PARTY = 26;
    public static final int VIEW_FROM_UNKNOWN = -3;
    public static final int VIEW_FROM_WIDGET = 8; // 桌面widget来源
    /**
     * Unlike the int VIEW_FROM_ codes these two are Strings, because videoType is a String and
     * fill() compares it with VIEW_FROM_DMC to decide whether S1 is written.
     */
    public static final String VIEW_FROM_DMC_PPTV = "21";//同网播放,独播库的来源
    public static final String VIEW_FROM_DMC = "22";//同网播放,投屏的来源
    
    public static final int VIEW_FROM_HTC = 24;
    
    public static final int VIEW_FROM_SINGLE = 25;
    public String ks;              //Keystone
    public int bufferNum;          //缓冲次数
    public int seekBufferTime;     //拖动后的缓冲时长
    public int q;                  //清晰度
    public String dataType;        //码流带宽
    public String bitrate;
    public String succeedJumpVideoUrl;      //成功的跳转视频地址
    public String s_cdnip;
    public String s_realcdnip;      //sdk返回的真实CDN
    public int s_play_success;		// 起播结果0x 成功或失败，1x不播原因，2x 起播过程中终端下线 3x播放中止
    /**
     * The only value checked is PlayType.LIVE: together with s_play_success equal to 1, it adds
     * the ctnbufcnt and maxbuftm entries.
     */
    public PlayType s_playType;
    public long streamSdkCost;       //调用sdk起播流的耗时
    public long requestAdCost; //请求广告的耗时
    public long requestDetailDuration; //获取详细播放地址API耗时
    public long uiInitDuration;
    public int averageDownloadSpeed; //平均下载速度
    /**
     * PM2 is written on every call, so 0 is reported when this is never set.
     */
    public int playMode2 = 0; //是否小窗播放
    public String pt = PT_SOFTWARE;             //影片所来源的应用自身的播放器类型
    public String pp = PP_M3U8; //服务协议类型
    public boolean succeedVideoPlay;         //视频播放是否成功

    public String cataId;          // 分类id
    public String cataName;
    public long downloadAdMaterialDuration; // 下载广告素材的耗时
    public long displayAdDuration; // 显示广告前贴的片时长
        
    public int playStopReason; //playStopReason 0 自然停止播放 1 人为停止播放  2 播放错误停止
    public String f1; //用于区分该影片的来源（区分同步实时直播还是真实直播源）
    public String f2;
    public String f3;
    public String g1; //video resolution
    public String lh; //视频流地址
    public String pm; //播放模式
    public long stopTime;
    public String videoSecond;      //影片的总时长
    public String ft;               //文件类型 .mp4
    public String errorcode;        //错误码
    public String errorSubtype;
    public String pw;               //屏幕宽度
    public String pk;
    public String pd;               //播放器类型
    public String pv;               //客户端版本
    public String r1;               //服务端返回的码流带宽
    public String r2;               //服务端返回VV码
    public String r3;               //服务端返回平台标识
    public String r4;               //服务端返回的uuid
    public String userAddrass;      //用户地点
    public String serverAddrass;    //服务端返回地点
    public String accuracy;         //经纬度准确度
    public String longitude;        //经度
    public String latitude;         //纬度
    public String y7;
    public String y8;
    public String zt;
    public String ru;           //ru 用于统计原 url

    public String videoType; // 视频类型专用于DMC播放类型分类
    public String channelId; //频道id专用于DMC
    public String channelName; // 频道名称专用于DMC
    public String channelcatid; // catid
    public String videoId; // videoid专用于DMC
    public String fileName; // 影片的名称专用于DMC

    public long timeBetweenPlayAndStart; //起播时间，playSDK到onPlay之间用时
    public String d1;
    public String d2;
    /**
     * -1 marks the field as unset. fill() leaves D3 out only for this value, so 0 is still
     * reported.
     */
    public int d3 = -1;
    /**
     * Starts as an empty string rather than null, and AC is written on every call.
     */
    public String ac = ""; //accessid
    public String isHardwareSuccess;          //硬解是否成功，1成功，0失败，用于硬解软解统计，空为不统计
    
    /**
     * These private fields change only through the setters below. Only LB and videoviewTime have
     * getters.
     */
    private int videoviewTime;// 从点击到onStart回调的时间
    private long startuptimeVideoplay; // 从点击到起播的时间
    private int bufferTime;// 缓冲时间
    private int seekNum;// 按下seek的次数
    private String vvid;// sdk的唯一标识
    private String imsi;
    /**
     * When this is null or empty, fill() writes LB as "0" instead of omitting it.
     */
    private String LB; // 播放使用的视频流位移专用于DMC

    /**
     * These two reach the report only for a live stream whose s_play_success is 1. In every other
     * case their setters do not change the output.
     */
    private long maxBufferTime = 0;
    private int maxBufferNum = 0;

    public DacPlayBackInfo() {
        super();
    }
    
    public DacPlayBackInfo(DacBaseInfo baseInfo) {
        super(baseInfo);
    }

    /**
     * Returns the base string followed by this class's entries. Each call rebuilds the extension
     * from the current field values, so calling it again after a field changes gives an updated
     * report.
     */
    @Override
    public String fill() {
        String basicString = super.fill();
        StringBuffer ext = new StringBuffer();
        if (!TextUtils.isEmpty(channelcatid)) {
            fill("F", channelcatid, ext); // 频道catid专用于DMC
        }
        // S1 needs both a channel id and videoType equal to VIEW_FROM_DMC ("22"). For
        // VIEW_FROM_DMC_PPTV or any other type, the channel id is not reported even when it is
        // set.
        if (!TextUtils.isEmpty(channelId) && VIEW_FROM_DMC.equals(videoType)) {
            fill("S1", channelId, ext); // 频道id专用于DMC
        }
        if (!TextUtils.isEmpty(videoId)) {
            fill("G", videoId, ext); // 视频唯一标示专用于DMC
        }
        if (!TextUtils.isEmpty(channelName)) {
            fill("H", channelName, ext); // 频道名称专用于DMC
        }
        fill("I", Integer.toString(videoviewTime), ext); // 从点击到onStart回调的时间
        if (!TextUtils.isEmpty(fileName)) {
            fill("J", fileName, ext); // 影片的名称专用于DMC
        }
        if (TextUtils.isEmpty(LB)) {
            fill("LB", "0", ext); 
        } else {
            fill("LB", LB, ext); // 播放使用的视频流位移专用于DMC
        }
        if (!TextUtils.isEmpty(ks)) {
            fill("KS", ks, ext); // Keystone（唯一标示视频）
        }
        // Integer division turns the stored value into whole seconds. For example, 15999 gives
        // L=15, while UL further down carries the undivided 15999.
        fill("L", startuptimeVideoplay / 1000, ext); // video start up time 起播时间
        fill("M", Integer.toString(bufferTime), ext);// buffer time 缓冲时间
        fill("N", bufferNum + "", ext); // buff count 缓冲次数
        fill("O", Integer.toString(seekNum), ext);// 按下seek的次数
        fill("P", seekBufferTime + "", ext); // 拖动后的缓冲时长
        fill("Q", q + "", ext); // 清晰度
        fill("R", dataType, ext); // 码流带宽高清 超清等
        // S is 1 on success; otherwise 0 when succeedJumpVideoUrl equals FAIL, else 3 when
        // startuptimeVideoplay is at most 15 s and 2 above that. A null jump URL is not equal to
        // FAIL, so it yields 2 or 3.
        int succeedValue = 0;
        if (succeedVideoPlay) {
            succeedValue = 1;
        } else if (!FAIL.equals(succeedJumpVideoUrl)) {
            // The 15 is compared against the seconds value written to L.
            succeedValue = startuptimeVideoplay / 1000 <= 15 ? 3 : 2;
        }
        fill("S", succeedValue, ext); // 起播结果
        // With a jump URL, L1 and L2 are written here with the URL and the stream cost. L1 and L2
        // are written again further down with s_play_success and the stream cost, so both keys
        // then appear twice in ext.
        if (!TextUtils.isEmpty(succeedJumpVideoUrl)) {
            fill("T", succeedJumpVideoUrl, ext);
            fill("U", streamSdkCost+"", ext);
            fill("L1", succeedJumpVideoUrl , ext);
            fill("L2", streamSdkCost+"", ext);
        }
        fill("V", Integer.toString(averageDownloadSpeed), ext); // average speed
        fill("W", playStopReason + "", ext);
        fill("Y1", getDistributionId(), ext);
        fill("Y2", getDevice(), ext);
        if (!TextUtils.isEmpty(sdkVer)) {
            fill("Y3", sdkVer, ext);
        }
        if (!TextUtils.isEmpty(vvid)) {
            fill("VVID", vvid, ext);
        }
        // D1 has no emptiness check, unlike D2 and D3, so the entry is always appended with
        // whatever d1 holds.
        fill("D1", d1, ext);
        if (!TextUtils.isEmpty(d2)) {
            // Like the other fields, this call writes into ext.
            fill("D2", d2, ext);
        }
        if (-1 != d3) {
            fill("D3", d3 + "", ext);
        }
        if (!TextUtils.isEmpty(ft)) {
            fill("FT", ft, ext);
        }

        if (!TextUtils.isEmpty(bitrate)) {
            fill("FN", bitrate, ext);
        }
        if (!TextUtils.isEmpty(videoSecond)) {
            fill("FM", videoSecond, ext);
        }
        if (!TextUtils.isEmpty(pm)) {
            fill("PM", pm, ext);
        }
        fill("PT", pt, ext);
        fill("PP", pp, ext);
        fill("AC", ac, ext);
        
        if (!TextUtils.isEmpty(lh)) {
            fill("LH", lh, ext);
        }
        if (!TextUtils.isEmpty(f1)) {
            fill("F1", f1, ext);
        }
        if (!TextUtils.isEmpty(f2)) {
            fill("F2", f2, ext);
        }
        if (!TextUtils.isEmpty(f3)) {
            fill("F3", f3, ext);
        }
        if (!TextUtils.isEmpty(g1)) {
            fill("G1", g1, ext);
        }
        // Java string concatenation turns a null part into "null". For example, longitude "116.3"
        // with latitude and accuracy unset gives "116.3:null:null".
        fill("G2", longitude + ":" + latitude + ":" + accuracy, ext);
        if (!TextUtils.isEmpty(mac)) {
            fill("Y5", mac, ext);
        }
        if (!TextUtils.isEmpty(y7)) {
            fill("Y7", y7, ext);
        }
        if (!TextUtils.isEmpty(y8)) {
            fill("Y8", y8, ext);
        }
        if (!TextUtils.isEmpty(pw)) {
            fill("PW", pw, ext);
        }
        if (!TextUtils.isEmpty(pk)) {
            fill("PK", pk, ext);
        }
        if (!TextUtils.isEmpty(pd)) {
            fill("PD", pd, ext);
        }
        if (!TextUtils.isEmpty(pv)) {
            fill("PV", pv, ext);
        }
        if (!TextUtils.isEmpty(r1)) {
            fill("R1", r1, ext);
        }
        if (!TextUtils.isEmpty(r2)) {
            fill("R2", r2, ext);
        }
        if (!TextUtils.isEmpty(r3)) {
            fill("R3", r3, ext);
        }
        if (!TextUtils.isEmpty(r4)) {
            fill("R4", r4, ext);
        }
        fill("W1", stopTime, ext);
        if (!TextUtils.isEmpty(errorcode)) {
            fill("W2", errorcode, ext);
        }
        if (!TextUtils.isEmpty(userControlMode)) {
            fill("C2", userControlMode, ext);
        }
        if (!TextUtils.isEmpty(s_cdnip) || !TextUtils.isEmpty(s_realcdnip)) {
            if (!TextUtils.isEmpty(s_realcdnip)) {
                if (!TextUtils.isEmpty(s_cdnip)) {
                    if (!s_cdnip.contains(s_realcdnip)) {
                        fill("PH", s_cdnip +  "|"+s_realcdnip, ext);
                    } else {
                        fill("PH", s_cdnip, ext);
                    }
                } else {
                    fill("PH", s_realcdnip, ext);
                }
            } else {
                fill("PH", s_cdnip, ext);
            }
        }
        
        if (!TextUtils.isEmpty(userAddrass)) {
            fill("PU", userAddrass, ext);
        }

        if (!TextUtils.isEmpty(ru)) {
            fill("RU", ru, ext);
        }

        if (!TextUtils.isEmpty(zt)) {
            fill("ZT", zt, ext);
        }
        
        fill("PM2", playMode2, ext);
        
        fill("UI", uiInitDuration, ext);
        fill("L1", s_play_success, ext);
        fill("L2", streamSdkCost + "", ext);
        fill("L4", requestDetailDuration, ext);
        fill("AR", requestAdCost + "", ext);
        fill("AD1", downloadAdMaterialDuration, ext);
        fill("AD2", displayAdDuration, ext);
        // UL carries startuptimeVideoplay as stored, which is the same value L reports divided by
        // 1000.
        fill("UL", startuptimeVideoplay, ext);
        if (!TextUtils.isEmpty(errorSubtype)) {
            fill("W4", errorSubtype, ext);
        }
        
        if (!TextUtils.isEmpty(imsi)) {
            fill("BE", imsi, ext);
        }
        
        if (!TextUtils.isEmpty(cataId)) {
            fill("CI", cataId, ext);
        }
        
        // Both conditions must hold: a failed or non-live play leaves these keys out entirely,
        // whatever the setters stored.
        if (PlayType.LIVE == s_playType && 1 == s_play_success) {
            // 直播成功播放完整的上报最大缓冲次数和次数，失败则不需要上报
            fill("ctnbufcnt", maxBufferNum, ext);
            fill("maxbuftm", maxBufferTime, ext);
        }
        
        if (!TextUtils.isEmpty(isHardwareSuccess)) {
            fill("HardwareSuc", isHardwareSuccess, ext);
        }
        // The base entries always come first. The order of ext is the order of the calls above.
        return basicString + ext.toString();
    }

    public String getLB() {
        return LB;
    }

    public int getVideoviewTime() {
        return videoviewTime;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    /**
     * Stores the number in its decimal text form, so 1024 becomes "1024" and is compared and
     * written like the String overload's value.
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId + "";
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setLB(String lB) {
        LB = lB;
    }

    public void setMaxBufferNum(int maxBufferNum) {
        this.maxBufferNum = maxBufferNum;
    }

    public void setMaxBufferTime(long maxBufferTime) {
        this.maxBufferTime = maxBufferTime;
    }

    public void setSeekNum(int seekNum) {
        this.seekNum = seekNum;
    }

    public void setStartuptimeVideoplay(long startuptimeVideoplay) {
        this.startuptimeVideoplay = startuptimeVideoplay;
    }

    public void setSucceedJumpVideoUrl(String succeedJumpVideoUrl) {
        this.succeedJumpVideoUrl = succeedJumpVideoUrl;
    }

    public void setSucceedVideoPlay(boolean succeedVideoPlay) {
        this.succeedVideoPlay = succeedVideoPlay;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoviewTime(int videoviewTime) {
        this.videoviewTime = videoviewTime;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }
    
    
    
}
