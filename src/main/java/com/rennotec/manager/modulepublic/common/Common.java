/*
 * Holds app-wide settings as static members: compile-time constants for keys, limits and result
 * codes, a nested set of activity request codes, and many non-final String fields that start empty
 * until some code assigns them. Base service addresses are chosen once, during class
 * initialization, from the static pre flag. getH5Host and getBoolean instead compare
 * BuildConfig.ENV case-insensitively on every call. Fields initialize in textual order, so a field
 * derived from another one keeps that field's value at load time and does not follow later
 * changes.
 */
package com.rennotec.manager.modulepublic.common;

import com.mivaro.sports.modulepublic.BuildConfig;

/**
 * Has no instance members, so an assignment to any non-final field here is seen by every reader in
 * the process.
 */
public class Common {

    /**
     * Static final String and int literals like this are compile-time constants copied into
     * calling classes, so a changed value reaches a caller only when that caller is recompiled.
     */
    public static final String SHARED_FILE_NAME = "FOOTBALL";


    // 返回登录重要键值
    public static final int DO_LOGIN = 0x2ce;

    /** 用于获取证书信息 **/
    public static final String SDK_SIT_SERVER_IP = "192.168.65.206";
    public static final String SDK_PRE_SERVER_IP = "10.19.220.181";
    public static final String SDK_PRD_SERVER_IP = "sdk.shop.example";

    public static String URL_VIP_PAYMENT_HTML = "http://member-sit.corp.example/vip/openMainLive.html";

    public static final int POSTS_PUBLISH_CONTENT_LIMIT = 2000;// 帖子发布内容输入限制

    public static final boolean SWITCH_CIRCLE = true;// 主页圈子开关

    // 域名地址
    public static String HOST_URL = "";
    /**
     * This field and most String fields below start as empty strings, not null, and are not final;
     * appending "/x" to one before it is assigned gives just "/x".
     */
    public static String ATTENTION_HOST_URL = "";
    public static String HOST_LIVE_URL = "";
    public static String HOST_ENJOY_URL = "";
    public static String HOST_TEST = "http://community-dev.corp.example:8080/slsp-web/";
    public static String INFO_SHARE_URL = "";//赛事资讯h5分享详情
    public static String SHORT_VIDEO_SHARE_URL = "";//短视频视频分享
    public static String LIVE_CATEGORY_HOT_LIST2 = "";//竞猜
    public static String LIVE_CATEGORY_LIST2 = "";//今日赛程
    public static String LIVE_CATEGORY_REAL_SCORE ="";
    public static String LIVE_HOT_LIST = "";
    public static String LIVE_FAVOR_LIST ="";
    public static String LIVE_CATEGORY_LIST = "";
    public static String LIVE_ALL_COMPETITION_LIST = "";
    public static String LIVE_ALL_COMPETITION_MATCH_NUMBER = "";
    public static String LIVE_CALENDAR_MATCH_NUMBER = "";
    public static String LIVE_CALENDAR_ONE_DAY_LIST = "";

    public static String LIVE_LIST_REAL_SCORE = "";

    public static String VIP_INFO_URL = "";
    /**
     * Mutable field that starts with the same literal as SDK_SIT_SERVER_IP; reassigning it leaves
     * the three final constants above unchanged.
     */
    public static String sdkServerIp = "192.168.65.206";

    public static String VERIFY_CODE_URL = "";
    public static String REGISTE_URL = "";
    public static String RETAKE_PASSWORD = "";
    public static String RECOMMEND_TO_FRIEND="";//推荐给朋友
    public static String BROADCAST_TO_SHARE="";//边看边分享
    public static String RETAKE_PASSWORD_SUCC = "";
    public static String MY_VIP = "";
    public static String MY_ORDER = "";
    public static String JIANGSU_SUNING_URL = "";
    public static String MILAN_URL = "";
    public static String NVZU_URL = "";
    public static String STORE_URL = "";
    public static String LIVE_BROADCAST_URL = "";

    public static String SAFE_CENTER = "";
    public static String PERSONAL_CENTER = "";
    public static String SIGN_STATE = "";
    public static String GOLD_TASK = "";
    public static String PERSONAL_WEB_REFER = "";

    public static String MEMEBER_PHOTO_URL = "";

    public static String UPDATE_URL = "";
    public static String UPLOAD_URL = "";

    // 获取登录二维码地址
    public static String UPDATE_LOGIN_URL = "";
    public static String VERIFY_LOGIN_CODE_URL = "";

    public static String PROFILE_CHANGE_PHONE_NUM  = "";
    public static String PROFILE_CHANGE_PASSWORD_NUM = "";

    public static String DEVICE_FINGERPRINT_MAIDIAN = "";
    public static String EBUY_LOGIN_UPFATA_URL = "";
    public static String THIRD_LOGIN_UPFATA_URL = "";

    public static String EBUY_RISK_ACCOUNT_URL = "";
    public static String VIP_CENTER = "";
    public static String OPEN_VIP_INFO = "";
    public static String MY_VIP_INFO = "";
    public static String OPEN_VIP_ALONE = "";


    public static String DATA_CHANNEL  = "";


    public static String RSA_PUBLIC_KEY  = "";
    public static String SIGN_H5_PAGER = "";
    public static String SIGN_H5_PAGER_NEW = "";
    public static String MY_GOLD_PAGER = "";
    public static String SIGN_IN = "";
    public static String MY_GOLD_H5_PAGER = "";
    public static String MY_GOLD_PAGE = "";
    public static String CASH_COUPON = "";
    public static String CASH_COUPON_TAG = "vipv/vouchers";
    public static String CASH_COUPON_DES = "";
    public static String LIVE_START_PLAYR_URL = "";
    public static String WATCHING_STAMPS = "";
    public static String ACTIVATE_CARD = "";
    public static String MATCH_DETAIL = "";
    public static String H5_GAME = "";
    public static String H5_GAME_HEAD = "";
    public static String POST_DETAIL_SHARE_PAGE = "";
    public static String URL_XY_VIP_PAYMENT_HTML = "";
    public static String URL_VOD_PAYMENT_HTML = "";
    public static String URL_GROUP_PAYMENT_HTML = "";

    public static String CASH_RED_PACKET = "";

    public static String MATCH_VIDEO_CATEGORY = "";
    public static String MATCH_VIDEO_PLAY_LIST = "";

    public static String URL_SMALL_VIDEO = "";
    public static String URL_SMALL_VIDEO_CATEGORY = "";

    public static String LIVE_DETAIL_SHARE = "";


    /**
     * The flag is kept as the String "1", so a check has to compare against that string; equals
     * with an Integer of 1 is false.
     */
    public static final String VALUE_VOTE_TIP = "1";//添加投票要显示的tip值为1
    public static final String KEY_VOTE_TIP = "KEY_VOTE_TIP";
    public static final String KEY_COMPLETE_VOTE_TIP = "KEY_COMPLETE_VOTE_TIP";
    public static final String VOTEENTITY = "VOTEENTITY";
    public static final String GIF_TAG = "_gif";
    public static final String RED_TIMESTAMP = "RED_TIMESTAMP";

    public static final String NO_SENT_COMMENT = "NO_SENT_COMMENT";

    /**
     * 4 and 5 are also IntentReqCode.POSTS_PUBLISH and POSTS_DETAIL, so a value has to be checked
     * against the set it came from, or a result code could be read as a request code.
     */
    public static final int PUBLISH_SUCCESS = 4;
    public static final int PUBLISH_FAILD = 5;

    /**
     * intentForResult requestCode
     */
    public static class IntentReqCode {
        /**
         * Request codes here are all distinct (4 to 9, then 16), which lets one result handler
         * tell the launched screens apart; a new code must avoid these values.
         */
        public static final int POSTS_PUBLISH = 4;// 去发布
        public static final int POSTS_DETAIL = 5;// 去帖子详情
        public static final int CIRCLE_DETAIL = 6;// 去圈子详情
        public static final int REMARK_PUBLISH = 7;// 去回复操作页
        public static final int CIRCLE_LIST = 8;// 去添加圈子
        public static final int ADD_VOTE = 9;//进入添加投票界面的请求码
        public static final int CHOOSE_CIRCLE = 16;// 去选择圈子
    }

    // 当前环境固定为SIT（SIT、DEV、PRE 均视为测试环境）
    public static boolean getBoolean() {
        // BuildConfig.ENV is "SIT", so this always returns true. A build that needs a different
        // answer has to change ENV.
        return "SIT".equalsIgnoreCase(BuildConfig.ENV)
                || "DEV".equalsIgnoreCase(BuildConfig.ENV)
                || "PRE".equalsIgnoreCase(BuildConfig.ENV);
    }


    /**
     * Read while Common initializes: the finals from URL_EPG to URL_RECOMMEND_ are computed once
     * from pre's value at that moment, which is false because this initializer runs first. Setting
     * pre later changes none of them, and since pre is not final those fields are not compile-time
     * constants.
     */
    public static boolean pre = false;

    // EPG
    public static final String URL_EPG = pre ? "http://10.200.218.131:8080" : "http://epg.api.video.example";
    /**
     * IAction.PPTV_HOST_URL is initialized from this field, so it follows the same load-time pre
     * choice.
     */
    public static final String URL_THIRD_RETURN = pre ? "http://10.200.20.21:8090/passport"   : "https://api.passport.video.example";
    public static final String URL_PASSPORT = pre ? "http://10.200.20.21:8090/passport/v3"   : "http://api.passport.video.example/v3";
    /**
     * Both branches end with a slash, unlike the other addresses in this group, so a path starting
     * with "/" appended here gives a double slash.
     */
    public static final String URL_PASSPORTDP = pre ? "http://10.200.20.21:8090/passportdp/" :"http://api.passportdp.video.example/";//获取用户状态接口
    //资源
    public static final String URL_DIP_ = pre ? "http://porder-pre.corp.example/ddpos-web" : "https://porder.shop.example/ddpos-web";
    public static final String URL_DIP = pre ? "http://10.200.20.138:8080/dipapi" :"http://api.ddp.vip.video.example";

    //推荐
    public static final String URL_RECOMMEND_ = pre ? "http://10.200.20.185:8080":"http://recommend.video.example";

    public static boolean UNIFIED_HTTP_REQUEST = false;


    /**
     * H5_HOST_SIT copies this once at class initialization, while getH5Host reads it on every
     * call, so a later reassignment changes getH5Host's result but not H5_HOST_SIT.
     */
    public static String PPSPORT_SMEMBER_SIT = "http://member-sit.corp.example/";
    public static String H5_HOST = "";
    public static String H5_HOST_SIT = "" + PPSPORT_SMEMBER_SIT;
    /**
     * getH5Host uses its own literals for PRE and PRD rather than reading H5_HOST_PRE or
     * H5_HOST_PRD, so reassigning these fields does not change what it returns.
     */
    public static String H5_HOST_PRE = "http://member-pre.corp.example/";
    public static String H5_HOST_PRD = "https://sports.shop.example/";


    public static final String URL_SPORTS_H5_BASE = "http://m.sports.example/app/v1/page/show/";
    /**
     * Built from two literals, so it is itself a compile-time constant; it ends with "=", so text
     * appended directly becomes the last query parameter's value.
     */
    public static final String URL_IMAGE_TEXT = URL_SPORTS_H5_BASE + "?html=news&aid=";

    public static String URL_DETECT_SDK = "";//每次app姿态检测返回的link


    /**
     * Checks BuildConfig.ENV against SIT, PRE and PRD in that order, so "sit" also takes the first
     * branch. equalsIgnoreCase returns false for null, so a null or unlisted ENV yields an empty
     * string instead of throwing.
     */
    public static String getH5Host() {
        String host = "";
        // BuildConfig.ENV is "SIT", so the first branch always matches and the host is always the
        // value PPSPORT_SMEMBER_SIT holds when this is called.
        if ("SIT".equalsIgnoreCase(BuildConfig.ENV)) {
            // Concatenating with "" turns a null PPSPORT_SMEMBER_SIT into the text "null" rather
            // than a null result; H5_HOST_SIT behaves the same way.
            host = "" + PPSPORT_SMEMBER_SIT;
        } else if ("PRE".equalsIgnoreCase(BuildConfig.ENV)) {
            host = "http://member-pre.corp.example/";
        } else if ("PRD".equalsIgnoreCase(BuildConfig.ENV)) {
            host = "https://sports.shop.example/";
        } else {
            host = "";
        }
        return host;
    }

}
