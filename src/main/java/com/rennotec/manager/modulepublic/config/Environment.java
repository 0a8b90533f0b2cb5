/*
 * Holds the app's server addresses for three deployment tiers, SIT, PRE and PRD, as static
 * strings. It also holds a set of live fields that start empty, null or at a SIT default.
 * initConfig reads BuildConfig.ENV and, in one branch per tier, copies the matching constants into
 * live fields of this class and into same-named static fields of Common, so the rest of the
 * program reads those shared fields instead of choosing a tier itself. Many SIT and PRE constants
 * are concatenated from host bases declared near the top, and those concatenations run once, in
 * declaration order, when the class is initialised. initConfig must run before any live field is
 * read, and changing a host base later does not update constants already built from it.
 */
package com.rennotec.manager.modulepublic.config;

import com.mivaro.sports.modulepublic.BuildConfig;
import com.rennotec.manager.modulepublic.common.Common;

/**
 * 功能说明：各个环境的URL配置<br/>
 */
public class Environment {
    /*
     * sdk服务地址SIT
     */
    public static String sdkServerIp = "192.168.65.206";
    /**
     * One server address per tier; each branch of initConfig copies exactly one of these into
     * Common.sdkServerIp, chosen by the same test that picks every other URL.
     */
    public static final String SDK_SIT_SERVER_IP = "192.168.65.206";
    public static final String SDK_PRE_SERVER_IP = "10.19.220.181";
    public static final String SDK_PRD_SERVER_IP = "yxcs.example";
    /**
     * Package-private, so only this package can read them by name; initConfig hands one to
     * Common.URL_DETECT_SDK as the last step of each branch. The SIT and PRE strings are
     * identical, so SIT and PRE builds reach the same endpoint.
     */
    static final String URL_DETECT_SDK_SIT = "http://dtpre.example/detect/dt/mobileToken.json";
    static final String URL_DETECT_SDK_PRE = "http://dtpre.example/detect/dt/mobileToken.json";
    static final String URL_DETECT_SDK_PRD = "http://dt.example/detect/dt/mobileToken.json";

    /**
     * 服务器地址
     */
    public static String PPSPORT_LIVE_SIT = "http://sportlivesit.example/";

    /**
     * PRE bases for the live and enjoy services. PRE_LIVE_HOST_URL, PRE_ENJOY_HOST_URL,
     * CASH_REWARD_DANMU_PRE and most *_PRE endpoint constants further down are concatenated from
     * these at class initialisation, so edits here move all of them together.
     */
    public static String LIVE_SPORT_PRE = "http://sportlivexgpre.example/";

    public static String LIVE_ENJOY_PRE = "http://sportenjoyxgpre.example/";

    /**
     * Every SIT host base ends in a slash, so the constants derived from them append paths that
     * start without one; for example, PPSPORT_ENJOY_SIT + "sisp-web" yields the base followed
     * directly by sisp-web.
     */
    public static String PPSPORT_ENJOY_SIT = "http://sportenjoysit.example/";

    public static String PPSPORT_SIS_SIT = "http://snsissit.example/";

    public static String PPSPORT_SMEMBER_SIT = "http://sportsmembersit.example/";

    public static String PPSPORT_TYSQ_SIT = "http://tysqsit.example/";

    public static String PPSPORT_CHAT_SIT = "http://sportchatsit.example/";

    /**
     * Uses the WebSocket scheme instead of http because LIVE_CHAT_WS_SIT appends the
     * webpush/cometd path to it; no other constant here is built from this base.
     */
    public static String PPSPORT_PUSH_SIT = "ws://sportpushsit.example/";

    /**
     * pre
     */
    public static final String PRE_HOST_URL = "http://10.242.74.59/tysq-web";
    /**
     * PRE counterparts of the host URLs. The PRE branch copies PRE_HOST_URL,
     * PRE_ATTENTION_HOST_URL, PRE_PRO_URL and PRE_INFO_SHARE_URL into Common.HOST_URL,
     * Common.ATTENTION_HOST_URL, INFO_PRO_URL and Common.INFO_SHARE_URL.
     */
    public static final String PRE_ATTENTION_HOST_URL = "http://snsispre.example/snsis-web";
    public static final String PRE_PRO_URL = "http://icpspre.example";
    public static final String PRE_INFO_SHARE_URL = "http://mspspre.example";
    /**
     * sit
     */
    public static final String SIT_PRO_URL = "http://icpssit.example";

    /**
     * Computed once at class initialisation from LIVE_SPORT_PRE. The simple-name reference
     * compiles only because LIVE_SPORT_PRE is declared above; moving this line higher would be an
     * illegal forward reference.
     */
    public static final String PRE_LIVE_HOST_URL = LIVE_SPORT_PRE + "/slsp-web";

    /**
     * Declared final but built from the non-final PPSPORT_SIS_SIT, so it is not a compile-time
     * constant: the value is fixed at class initialisation and is not inlined into other classes
     * the way the literal-only PRD constants are.
     */
    public static final String SIT_ATTENTION_HOST_URL = PPSPORT_SIS_SIT + "snsis-web";

    /**
     * This is the value the SIT branch copies into Common.HOST_URL.
     */
    public static String SIT_HOST_URL = PPSPORT_TYSQ_SIT + "tysq-web";
    /**
     * Starts as the SIT value. initConfig writes Common.HOST_URL and never this field, so this
     * field keeps the SIT host in every build unless other code assigns it.
     */
    public static String HOST_URL = SIT_HOST_URL;

    /**
     * Same pattern as HOST_URL: initConfig sets Common.ATTENTION_HOST_URL instead, so this field
     * stays at the SIT attention host.
     */
    public static String ATTENTION_HOST_URL = SIT_ATTENTION_HOST_URL;

    public static String SIT_LIVE_HOST_URL = PPSPORT_LIVE_SIT + "slsp-web";

    /**
     * initConfig assigns Common.HOST_LIVE_URL from the SIT, PRE or PRD live host; this Environment
     * field is left at its SIT initial value.
     */
    public static String HOST_LIVE_URL = SIT_LIVE_HOST_URL;

    public static String SIT_ENJOY_HOST_URL = PPSPORT_ENJOY_SIT + "sisp-web";

    /**
     * The PRE branch copies this into Common.HOST_ENJOY_URL; the PRE enjoy base ends in a slash,
     * so the suffix is appended without one.
     */
    public static final String PRE_ENJOY_HOST_URL = LIVE_ENJOY_PRE + "sisp-web";

    /**
     * Not written by initConfig, which targets Common.HOST_ENJOY_URL; it keeps the SIT enjoy host.
     */
    public static String HOST_ENJOY_URL = SIT_ENJOY_HOST_URL;

    /**
     * PRD constants built only from literals are compile-time constants, which the Java compiler
     * inlines into any class that reads them; a changed value reaches those readers only when they
     * are recompiled.
     */
    public static final String PRD_HOST_URL = "https://tysq.example/tysq-web";

    public final static String PRD_ATTENTION_HOST_URL = "https://snsis.example/snsis-web";

    public static final String PRD_LIVE_HOST_URL = "http://sportlive.example/slsp-web";

    public static final String PRD_ENJOY_HOST_URL = "https://sportenjoy.example/sisp-web";

    public final static String PRD_PRO_URL = "http://icps.example";

    public final static String PRD_INFO_SHARE_URL = "http://m.ty.example";

    /**
     * PRD and SIT small-video bases, copied into Common.URL_SMALL_VIDEO. There is no PRE variant;
     * the PRE branch also assigns SIT_SMALL_VIDEO_URL, so SIT and PRE builds share it.
     */
    public final static String PRD_SMALL_VIDEO_URL = "http://smrs.example/";

    public final static String SIT_SMALL_VIDEO_URL = "http://smrssit.example:8080/";

    // 短视频静态页面
    public final static String PRD_SHORT_VIDEO_SHARE_URL = "http://shortvideo.example/shortvideonews/";

    /**
     * The SIT branch copies this into Common.SHORT_VIDEO_SHARE_URL and the PRD branch copies
     * PRD_SHORT_VIDEO_SHARE_URL. The PRE branch does not assign that Common field, so a PRE build
     * keeps whatever Common held before the call.
     */
    public final static String SIT_SHORT_VIDEO_SHARE_URL = "http://mspssit.example/shortvideonews/";

    // 开发测试
    public final static String SIT_INFO_SHARE_URL = "http://mspssit.example/";

    /**
     * Copied into Common.URL_SMALL_VIDEO_CATEGORY; SIT and PRE builds both receive the SIT value.
     */
    public static final String PRD_SMALL_VIDEO_CATEGORY_URL = "http://sstvmsweb.example/sstvms-web/";

    public static final String SIT_SMALL_VIDEO_CATEGORY_URL = "http://10.47.47.161:8080/sstvms-web/";

    /**
     * initConfig does not read either upload-token URL, so no tier selection applies to them; a
     * reader has to pick one by name.
     */
    public static final String VIDEO_UPLAOD_TOKEN_URL_PRD = "http://sstvmsweb.example/sstvms-web/urlToken/getUpToken";

    public static final String VIDEO_UPLAOD_TOKEN_URL_SIT = "http://sstvmswebsit.example:8080/sstvms-web/urlToken/getUpToken";

    public static String HOST_TEST = "http://tysqdev.example:8080/slsp-web/"; // 自己的地址

    /**
     * Initial SIT value. initConfig writes Common.INFO_SHARE_URL rather than this field, so the
     * method never switches this one away from SIT.
     */
    public static String INFO_SHARE_URL = SIT_INFO_SHARE_URL;
    /**
     * Unlike INFO_SHARE_URL, this field is reassigned by every branch of initConfig, to
     * SIT_PRO_URL, PRE_PRO_URL or PRD_PRO_URL.
     */
    public static String INFO_PRO_URL = SIT_PRO_URL;

    /**
     * 直播相关
     */
    public static String LIVE_CATEGORY_HOT_LIST2 = "";

    /**
     * Each live-category group has an empty local field plus SIT, PRE and PRD variants; initConfig
     * copies one variant into the Common field of the same name.
     */
    public static String LIVE_CATEGORY_LIST2_SIT = PPSPORT_LIVE_SIT + "slsp-web/live/v1/competition.do";

    public static final String LIVE_CATEGORY_LIST2_PRE = LIVE_SPORT_PRE + "slsp-web/live/v1/competition.do";

    public static final String LIVE_CATEGORY_LIST2_PRD = "https://sportlive.example/slsp-web/live/v1/competition.do";

    /**
     * Stays "" after initConfig, because the selected URL goes to Common.LIVE_CATEGORY_LIST2.
     */
    public static String LIVE_CATEGORY_LIST2 = "";

    /**
     * Each SIT endpoint is PPSPORT_LIVE_SIT plus a path that starts with slsp-web, because the
     * base already ends in a slash.
     */
    public static final String LIVE_CATEGORY_HOT_LIST2_SIT = PPSPORT_LIVE_SIT + "slsp-web/live/v1/sectionList.do";

    public static final String LIVE_CATEGORY_HOT_LIST2_PRE = LIVE_SPORT_PRE + "slsp-web/live/v1/sectionList.do";

    public static final String LIVE_CATEGORY_HOT_LIST2_PRD = "http://sportlive.example/slsp-web/live/v1/sectionList.do";

    /**
     * Only PRD and SIT variants exist for the real-score section endpoint. The PRE branch does not
     * set Common.LIVE_CATEGORY_REAL_SCORE, so a PRE build sees whatever that field held before
     * initConfig ran.
     */
    public static final String LIVE_CATEGORY_REAL_SCORE_PRD = "http://sportlive.example/slsp-web/live/v1/sectionReal.do";

    public static String LIVE_CATEGORY_REAL_SCORE = "";

    public static String LIVE_CATEGORY_REAL_SCORE_SIT = PPSPORT_LIVE_SIT + "slsp-web/live/v1/sectionReal.do";

    public static String LIVE_HOT_LIST = "";
    /**
     * The hot, favourite, match, competition, calendar and real-score groups that follow keep
     * their local live field at ""; initConfig copies into the Common field of the same name in
     * all three branches.
     */
    public static String LIVE_HOT_LIST_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/list/v1218/hot.do";

    public static final String LIVE_HOT_LIST_PRE = LIVE_SPORT_PRE + "slsp-web/lms/list/v1218/hot.do";

    public final static String LIVE_HOT_LIST_PRD = "https://sportlive.example/slsp-web/lms/list/v1218/hot.do";

    public static String LIVE_FAVOR_LIST = "";
    public static String LIVE_FAVOR_LIST_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/user/list.do";

    public static final String LIVE_FAVOR_LIST_PRE = LIVE_SPORT_PRE + "slsp-web/lms/user/list.do";

    public final static String LIVE_FAVOR_LIST_PRD = "https://sportlive.example/slsp-web/lms/user/list.do";

    public static String LIVE_CATEGORY_LIST = "";
    public static String LIVE_CATEGORY_LIST_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/all/list/matchList.do";

    public static final String LIVE_CATEGORY_LIST_PRE = LIVE_SPORT_PRE + "slsp-web/lms/all/list/matchList.do";

    public final static String LIVE_CATEGORY_LIST_PRD = "https://sportlive.example/slsp-web/lms/all/list/matchList.do";

    public static String LIVE_ALL_COMPETITION_LIST = "";
    public static String LIVE_ALL_COMPETITION_LIST_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/all/competition.do";

    public static final String LIVE_ALL_COMPETITION_LIST_PRE = LIVE_SPORT_PRE + "slsp-web/lms/all/competition.do";

    public final static String LIVE_ALL_COMPETITION_LIST_PRD = "https://sportlive.example/slsp-web/lms/all/competition.do";

    /**
     * Two relative paths that initConfig does not touch. ALL_MATCH_AD starts with a slash and
     * LIVE_AD_URL does not, so whatever base each is joined to must differ in whether it ends with
     * one, or the joined URL gets a doubled or missing slash.
     */
    public static final String ALL_MATCH_AD = "/lms/all/competition.do";

    public final static String LIVE_AD_URL = "lms/all/competition/detail.do";

    public static String LIVE_ALL_COMPETITION_MATCH_NUMBER = "";

    /**
     * Spread over two lines but still one concatenation, evaluated once at class initialisation.
     */
    public static String LIVE_ALL_COMPETITION_MATCH_NUMBER_SIT = PPSPORT_LIVE_SIT
            + "slsp-web/lms/all/nowDay/matchNum.do";

    public static final String LIVE_ALL_COMPETITION_MATCH_NUMBER_PRE = LIVE_SPORT_PRE + "slsp-web/lms/all/nowDay/matchNum.do";

    public final static String LIVE_ALL_COMPETITION_MATCH_NUMBER_PRD = "https://sportlive.example/slsp-web/lms/all/nowDay/matchNum.do";

    public static String LIVE_CALENDAR_MATCH_NUMBER = "";
    public static String LIVE_CALENDAR_MATCH_NUMBER_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/all/matchNum.do";

    public static final String LIVE_CALENDAR_MATCH_NUMBER_PRE = LIVE_SPORT_PRE + "slsp-web/lms/all/matchNum.do";

    public final static String LIVE_CALENDAR_MATCH_NUMBER_PRD = "https://sportlive.example/slsp-web/lms/all/matchNum.do";

    public static String LIVE_CALENDAR_ONE_DAY_LIST = "";
    public static String LIVE_CALENDAR_ONE_DAY_LIST_SIT = PPSPORT_LIVE_SIT + "slsp-web/lms/all/list/oneDayList.do";

    public static final String LIVE_CALENDAR_ONE_DAY_LIST_PRE = LIVE_SPORT_PRE + "slsp-web/lms/all/list/oneDayList.do";

    public final static String LIVE_CALENDAR_ONE_DAY_LIST_PRD = "https://sportlive.example/slsp-web/lms/all/list/oneDayList.do";

    public static String LIVE_LIST_REAL_SCORE = "";
    /**
     * Final even though it is built from a non-final base; its value is settled once the class has
     * been initialised.
     */
    public static final String LIVE_LIST_REAL_SCORE_SIT = PPSPORT_LIVE_SIT + "slsp-web/live/v1/matchReal.do";

    public static final String LIVE_LIST_REAL_SCORE_PRE = LIVE_SPORT_PRE + "slsp-web/live/v1/matchReal.do";

    public static final String LIVE_LIST_REAL_SCORE_PRD = "https://sportlive.example/slsp-web/live/v1/matchReal.do";

    // 直播详情分享
    public static final String LIVE_DETAIL_SHARE_SIT = "http://m.live.example/live/";
    /**
     * All three tiers share one share-page prefix, so Common.LIVE_DETAIL_SHARE ends up identical
     * whichever branch runs.
     */
    public static final String LIVE_DETAIL_SHARE_PRE = "http://m.live.example/live/";
    public static final String LIVE_DETAIL_SHARE_PRD = "http://m.live.example/live/";

    // 轮播频道
    public static String LIVE_ROTATION_CHANNEL = "";
    /**
     * Rotation channel, detail and share URLs are selected into this class's own live fields, not
     * Common, so they are read as Environment.LIVE_ROTATION_* after initConfig.
     */
    public static String LIVE_ROTATION_CHANNEL_SIT = PPSPORT_LIVE_SIT + "slsp-web/vedio/v1/list.do";

    public static String LIVE_ROTATION_CHANNEL_PRE = LIVE_SPORT_PRE + "slsp-web/vedio/v1/list.do";

    public static String LIVE_ROTATION_CHANNEL_PRD = "https://sportlive.example/slsp-web/vedio/v1/list.do";

    // 轮播视频详情
    public static String LIVE_ROTATION_DETAIL = "";

    public static String LIVE_ROTATION_DETAIL_SIT = PPSPORT_LIVE_SIT + "slsp-web/vedio/v1/detail.do";

    public static String LIVE_ROTATION_DETAIL_PRE = LIVE_SPORT_PRE + "slsp-web/vedio/v1/detail.do";

    public static String LIVE_ROTATION_DETAIL_PRD = "https://sportlive.example/slsp-web/vedio/v1/detail.do";

    // 轮播视频分享地址
    public static String LIVE_ROTATION_SHARE = "";

    /**
     * Share prefixes end in videoId=, so a video id is appended directly. Only SIT and PRD
     * variants exist; the PRE branch assigns the PRD prefix.
     */
    public static String LIVE_ROTATION_SHARE_SIT = "http://mspssit.example/?pageType=sports&videoId=";

    public static String LIVE_ROTATION_SHARE_PRD = "http://m.ty.example/?pageType=sports&videoId=";

    // 聊天室
    public static String LIVE_CHAT_WS = "";

    /**
     * Built at class initialisation from the WebSocket base, giving that base followed by
     * webpush/cometd; the PRE and PRD values are literals with the same path.
     */
    public static String LIVE_CHAT_WS_SIT = PPSPORT_PUSH_SIT + "webpush/cometd";

    public static String LIVE_CHAT_WS_PRE = "ws://sportpushpre.example/webpush/cometd";

    public static String LIVE_CHAT_WS_PRD = "ws://sportpush.example/webpush/cometd";

    // 热词
    public static String HOT_WORD = "";

    /**
     * Ends in group=, so a group value is appended. Only SIT and PRD variants exist, and the PRE
     * branch assigns this SIT constant to HOT_WORD.
     */
    public static String HOT_WORD_SIT = PPSPORT_CHAT_SIT + "sgcs-web/common/hotWordList.do?group=";

    public static String HOT_WORD_PRD = "http://sportchat.example/sgcs-web/common/hotWordList.do?group=";

    public static String LIVE_CHAT_HOST_URL = "";

    /**
     * Chat host base without a trailing slash. The PRE branch sets neither LIVE_CHAT_HOST_URL nor
     * LIVE_CHAT_SEND_MSG, so both stay "" in a PRE build.
     */
    public static String LIVE_CHAT_HOST_URL_SIT = PPSPORT_CHAT_SIT + "sgcs-web";

    public static String LIVE_CHAT_HOST_URL_PRD = "http://sportchat.example/sgcs-web";

    public static String LIVE_CHAT_SEND_MSG = "";
    public static String LIVE_CHAT_SEND_MSG_SIT = PPSPORT_CHAT_SIT + "sgcs-web/room/chat/sendMsg.do";

    public static String LIVE_CHAT_SEND_MSG_PRD = "http://sportchat.example/sgcs-web/room/chat/sendMsg.do";

    public static String LIVE_CHAT_INFO = "";

    /**
     * The room-info, history and sync endpoints end in a slash, so a path segment is appended
     * after them; the .do and .htm endpoints take none.
     */
    public static String LIVE_CHAT_INFO_SIT = PPSPORT_CHAT_SIT + "sgcs-web/room/info/";

    public static String LIVE_CHAT_INFO_PRE = "http://sportchatpre.example/sgcs-web/room/info/";

    public static String LIVE_CHAT_INFO_PRD = "http://sportchat.example/sgcs-web/room/info/";

    public static String LIVE_CHAT_MESSAGE_HISTORY = "";

    public static String LIVE_CHAT_MESSAGE_HISTORY_SIT = PPSPORT_CHAT_SIT + "sgcs-web/room/history/list/";

    public static String LIVE_CHAT_MESSAGE_HISTORY_PRE = "http://sportchatpre.example/sgcs-web/room/history/list/";

    public static String LIVE_CHAT_MESSAGE_HISTORY_PRD = "http://sportchat.example/sgcs-web/room/history/list/";

    public static String LIVE_CHAT_PROP = "";

    public static String LIVE_CHAT_PROP_SIT = PPSPORT_CHAT_SIT + "sgcs-web/chat/props/list.do";

    public static String LIVE_CHAT_PROP_PRE = "http://sportchatpre.example/sgcs-web/chat/props/list.do";

    public static String LIVE_CHAT_PROP_PRD = "http://sportchat.example/sgcs-web/chat/props/list.do";

    public static String LIVE_CHAT_BACK_PROP = "";

    public static String LIVE_CHAT_BACK_PROP_SIT = PPSPORT_CHAT_SIT + "sgcs-web/chat/props/userBag/list.htm";

    public static String LIVE_CHAT_BACK_PROP_PRE = "http://sportchatpre.example/sgcs-web/chat/props/userBag/list.htm";

    public static String LIVE_CHAT_BACK_PROP_PRD = "http://sportchat.example/sgcs-web/chat/props/userBag/list.htm";

    public static String LIVE_CHAT_PROP_INFO = "";

    public static String LIVE_CHAT_PROP_INFO_SIT = PPSPORT_CHAT_SIT + "sgcs-web/chat/props/detail.do";

    public static String LIVE_CHAT_PROP_INFO_PRE = "http://sportchatpre.example/sgcs-web/chat/props/detail.do";

    public static String LIVE_CHAT_PROP_INFO_PRD = "http://sportchat.example/sgcs-web/chat/props/detail.do";

    public static String LIVE_CHAT_MESSAGE = "";

    public static String LIVE_CHAT_MESSAGE_SIT = PPSPORT_CHAT_SIT + "sgcs-web/room/history/sync/";

    public static String LIVE_CHAT_MESSAGE_PRE = "http://sportchatpre.example/sgcs-web/room/history/sync/";

    public static String LIVE_CHAT_MESSAGE_PRD = "http://sportchat.example/sgcs-web/room/history/sync/";

    /**
     * Each LIVE_BOX_* group has SIT, PRE and PRD variants, and all three branches of initConfig
     * set all eight box fields, so none of them is empty after the method returns.
     */
    public static String LIVE_BOX_CREATE = "";

    public static String LIVE_BOX_CREATE_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/base/create.do";

    public static String LIVE_BOX_CREATE_PRE = "http://sportchatpre.example/sgcs-web/box/base/create.do";

    public static String LIVE_BOX_CREATE_PRD = "http://sportchat.example/sgcs-web/box/base/create.do";

    public static String LIVE_BOX_JOIN = "";

    public static String LIVE_BOX_JOIN_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/base/join.do";

    public static String LIVE_BOX_JOIN_PRE = "http://sportchatpre.example/sgcs-web/box/base/join.do";

    public static String LIVE_BOX_JOIN_PRD = "http://sportchat.example/sgcs-web/box/base/join.do";

    public static String LIVE_BOX_LOGOUT = "";

    public static String LIVE_BOX_LOGOUT_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/base/logout.do";

    public static String LIVE_BOX_LOGOUT_PRE = "http://sportchatpre.example/sgcs-web/box/base/logout.do";

    public static String LIVE_BOX_LOGOUT_PRD = "http://sportchat.example/sgcs-web/box/base/logout.do";

    public static String LIVE_BOX_QUERY = "";

    public static String LIVE_BOX_QUERY_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/base/queryInfo.do";

    public static String LIVE_BOX_QUERY_PRE = "http://sportchatpre.example/sgcs-web/box/base/queryInfo.do";

    public static String LIVE_BOX_QUERY_PRD = "http://sportchat.example/sgcs-web/box/base/queryInfo.do";

    public static String LIVE_BOX_GAME = "";

    public static String LIVE_BOX_GAME_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/common/gameList.do";

    public static String LIVE_BOX_GAME_PRE = "http://sportchatpre.example/sgcs-web/box/common/gameList.do";

    public static String LIVE_BOX_GAME_PRD = "http://sportchat.example/sgcs-web/box/common/gameList.do";

    public static String LIVE_BOX_HISTORY = "";

    public static String LIVE_BOX_HISTORY_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/chat/history/list/";

    public static String LIVE_BOX_HISTORY_PRE = "http://sportchatpre.example/sgcs-web/box/chat/history/list/";

    public static String LIVE_BOX_HISTORY_PRD = "http://sportchat.example/sgcs-web/box/chat/history/list/";

    public static String LIVE_BOX_SYNC = "";

    public static String LIVE_BOX_SYNC_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/chat/history/sync/";

    public static String LIVE_BOX_SYNC_PRE = "http://sportchatpre.example/sgcs-web/box/chat/history/sync/";

    public static String LIVE_BOX_SYNC_PRD = "http://sportchat.example/sgcs-web/box/chat/history/sync/";

    public static String LIVE_BOX_USER_LIST = "";

    public static String LIVE_BOX_USER_LIST_SIT = PPSPORT_CHAT_SIT + "sgcs-web/box/base/queryUserList.do";

    public static String LIVE_BOX_USER_LIST_PRE = "http://sportchatpre.example/sgcs-web/box/base/queryUserList.do";

    public static String LIVE_BOX_USER_LIST_PRD = "http://sportchat.example/sgcs-web/box/base/queryUserList.do";

    public static String LIVE_CHAT_HOT_WORDS = "";

    /**
     * A separate field from HOT_WORD; its SIT value is PPSPORT_CHAT_SIT plus
     * common/hotWordList.do, and every branch of initConfig assigns LIVE_CHAT_HOT_WORDS.
     */
    public static String LIVE_CHAT_HOT_WORDS_SIT = PPSPORT_CHAT_SIT + "common/hotWordList.do";

    public static String LIVE_CHAT_HOT_WORDS_PRE = "http://sportchatpre.example/common/hotWordList.do";

    public static String LIVE_CHAT_HOT_WORDS_PRD = "http://sportchat.example/common/hotWordList.do";

    // 会员信息
    public static String VIP_INFO_URL = "";

    public static final String VIP_INFO_URL_PRD = "https://api.ddp.vip.example/package/buyed/list";

    /**
     * SIT and PRE are built from the same APIConstants.DIP_BASE, so SIT and PRE builds put the
     * same URL into Common.VIP_INFO_URL.
     */
    public static final String VIP_INFO_URL_SIT = APIConstants.DIP_BASE + "/package/buyed/list";

    public static final String VIP_INFO_URL_PRE = APIConstants.DIP_BASE + "/package/buyed/list";

    // 换票
    public static String COUPON_CONSUME = "";

    public static final String COUPON_CONSUME_PRE = LIVE_SPORT_PRE + "slsp-web/playOrder/tryPay.do";

    /**
     * The consume and exchange PRE variants build on LIVE_SPORT_PRE, while their SIT variants are
     * full literals, so editing PPSPORT_LIVE_SIT does not move these two SIT URLs.
     */
    public static final String COUPON_CONSUME_SIT = "http://sportlivesit.example/slsp-web/playOrder/tryPay.do";

    public final static String COUPON_CONSUME_PRD = "https://sportlive.example/slsp-web/playOrder/tryPay.do";

    /**
     * Detail prefixes end in a slash so a path segment is appended; Common.MATCH_DETAIL receives
     * one of them per branch.
     */
    public static String MATCH_DETAIL_SIT = PPSPORT_LIVE_SIT + "slsp-web/cms/detail/";

    public static String MATCH_DETAIL_PRE = LIVE_SPORT_PRE + "slsp-web/cms/detail/";

    public static String MATCH_DETAIL_PRD = "https://sportlive.example/slsp-web/cms/detail/";

    /**
     * Common.LIVE_START_PLAYR_URL receives one of these; the declaration order has no effect,
     * since each branch picks its constant by name.
     */
    public static String LIVE_START_PLAYR_SIT_URL = PPSPORT_LIVE_SIT + "slsp-web/cms/v2/detail/";

    public static String LIVE_START_PLAYR_PRD_URL = "http://sportlive.example/slsp-web/cms/v2/detail/";

    public static String LIVE_START_PLAYR_PRE_URL = LIVE_SPORT_PRE + "slsp-web/cms/v2/detail/";

    // 兑换
    public static String COUPON_EXCHANGE = "";

    public static final String COUPON_EXCHANGE_PRE = LIVE_SPORT_PRE + "slsp-web/playOrder/pay.do";

    public static final String COUPON_EXCHANGE_SIT = "http://sportlivesit.example/slsp-web/playOrder/pay.do";

    public final static String COUPON_EXCHANGE_PRD = "https://sportlive.example/slsp-web/playOrder/pay.do";

    // loading icon
    public static String URL_LOADING_ICON = "";
    /**
     * The SIT value is a literal rather than being built from PPSPORT_LIVE_SIT, while the PRE
     * value is built from LIVE_SPORT_PRE.
     */
    public static String URL_LOADING_ICON_SIT = "http://sportlivesit.example/slsp-web/common/config.do";

    public static String URL_LOADING_ICON_PRE = LIVE_SPORT_PRE + "slsp-web/common/config.do";

    public static String URL_LOADING_ICON_PRD = "https://sportlive.example/slsp-web/common/config.do";

    // VerifyCode
    public static String VERIFY_CODE_URL = "";
    /**
     * Verification-code prefixes end in ?, so query parameters are appended directly; SIT and PRE
     * are the same string. VERIFY_CODE_URL above stays "" because initConfig writes
     * Common.VERIFY_CODE_URL.
     */
    public static String VERIFYCODE_SIT_URL = "https://vcspre.example/vcs/imageCode.htm?";
    public static String VERIFYCODE_PRE_URL = "https://vcspre.example/vcs/imageCode.htm?";
    public static String VERIFYCODE_PRD_URL = "https://vcs.example/vcs/imageCode.htm?";

    /**
     * 注册
     */
    public static String REGISTE_URL = "";
    /**
     * The register, retake-password, recommend, broadcast, team-page and store groups each have
     * SIT, PRE and PRD constants and an empty local field; initConfig copies into Common fields of
     * the same names and leaves these local fields "".
     */
    public static final String REGISTE_SIT_URL = "https://regsit.example/wap/person.do";
    public static final String REGISTE_PRE_URL = "https://regpre.example/wap/person.do";
    public static final String REGISTE_PRD_URL = "https://reg.example/wap/person.do";
    public static String RETAKE_PASSWORD = "";
    /**
     * The SIT branch assigns RETAKE_PASSWORD_PRE to Common.RETAKE_PASSWORD, so SIT and PRE builds
     * open the same page.
     */
    public static final String RETAKE_PASSWORD_SIT = "https://aqsit.example/asc/wap/forgetpsw/show_1.do";
    public static final String RETAKE_PASSWORD_PRE = "https://aqpre.example/asc/wap/forgetpsw/show_1.do";
    public static final String RETAKE_PASSWORD_PRD = "https://aq.example/asc/wap/forgetpsw/show_1.do";
    public static String RECOMMEND_TO_FRIEND = "";
    public static final String RECOMMEND_TO_FRIEND_SIT = "http://snfssit.example/data/download.html";
    public static final String RECOMMEND_TO_FRIEND_PRE = "http://snfspre.example/data/download.html";
    public static final String RECOMMEND_TO_FRIEND_PRD = "http://snfs.example/data/download.html";
    public static String BROADCAST_TO_SHARE = "";
    public static final String BROADCAST_TO_SHARE_SIT = "http://snfssit.example/data/broadcast.html";
    public static final String BROADCAST_TO_SHARE_PRE = "http://snfspre.example/data/broadcast.html";
    public static final String BROADCAST_TO_SHARE_PRD = "http://snfs.example/data/broadcast.html";
    public static String RETAKE_PASSWORD_SUCC = "";
    /**
     * SIT and PRE share one literal here, so only a PRD build changes Common.RETAKE_PASSWORD_SUCC.
     */
    public static final String RETAKE_PASSWORD_SUCC_SIT = "http://mpre.example/?adTypeCode=1025";
    public static final String RETAKE_PASSWORD_SUCC_PRE = "http://mpre.example/?adTypeCode=1025";
    public static final String RETAKE_PASSWORD_SUCC_PRD = "http://m.example/?adTypeCode=1025";
    public static String MY_VIP = "";
    /**
     * Only PRD and SIT variants exist; the PRE branch also assigns MY_VIP_SIT to Common.MY_VIP.
     */
    public static final String MY_VIP_PRD = "https://isports.example/wap/mine.html";
    public static final String MY_VIP_SIT = PPSPORT_SMEMBER_SIT + "wap/mine.html";
    public static String MY_ORDER = "";
    public static final String MY_ORDER_SIT = "http://fctsit.example/wx/order.do";
    public static final String MY_ORDER_PRE = "http://fctpre.example/wx/order.do";
    public static final String MY_ORDER_PRD = "http://fct.example/wx/order.do";
    /**
     * One order-list URL built at class initialisation from APIConstants.URL_DIP_BASE; it has no
     * per-tier variants and initConfig does not touch it.
     */
    public static final String MY_ORDER_LIST = APIConstants.URL_DIP_BASE + "/order/list.htm";
    public static String JIANGSU_SUNING_URL = "";
    public static final String JIANGSU_SUNING_URL_SIT = "http://snfssit.example/res/team/jiangsu";
    public static final String JIANGSU_SUNING_URL_PRE = "http://snfspre.example/res/team/jiangsu";
    public static final String JIANGSU_SUNING_URL_PRD = "http://snfs.example/res/team/jiangsu";
    public static String MILAN_URL = "";
    public static final String MILAN_URL_SIT = "http://snfssit.example/res/team/inter";
    public static final String MILAN_URL_PRE = "http://snfspre.example/res/team/inter";
    public static final String MILAN_URL_PRD = "http://snfs.example/res/team/inter";
    public static String NVZU_URL = "";
    public static final String NVZU_URL_SIT = "http://snfssit.example/res/team/nvzu";
    public static final String NVZU_URL_PRE = "http://snfspre.example/res/team/nvzu";
    public static final String NVZU_URL_PRD = "http://snfs.example/res/team/nvzu";
    public static String STORE_URL = "";
    public static final String STORE_URL_SIT = "http://snfssit.example/web/mall/index.html";
    public static final String STORE_URL_PRE = "http://snfspre.example/web/mall/index.html";
    public static final String STORE_URL_PRD = "http://snfs.example/web/mall/index.html";
    public static String LIVE_BROADCAST_URL = "";
    public static final String LIVE_BROADCAST_URL_SIT = "http://slvsit.example/slv-web";
    public static final String LIVE_BROADCAST_URL_PRE = "http://slvpre.example/slv-web";
    public static final String LIVE_BROADCAST_URL_PRD = "http://slv.example/slv-web";
    public static final String SAFE_CENTER_SIT = "https://aqsit.example/asc/wap/index/show_1.do";
    public static final String SAFE_CENTER_PRE = "https://aqpre.example/asc/wap/index/show_1.do";
    public static final String SAFE_CENTER_PRD = "https://aq.example/asc/wap/index/show_1.do";
    /**
     * Stays ""; the SAFE_CENTER_* constants go to Common.SAFE_CENTER.
     */
    public static String SAFE_CENTER = "";
    public static String PERSONAL_CENTER = "";
    public static final String PERSONAL_CENTER_PRD = "https://isports.example/sacs-web";
    public static final String PERSONAL_CENTER_PRE = "http://sportsmemberxgpre.example/sacs-web";
    /**
     * Built from PPSPORT_SMEMBER_SIT at class initialisation, giving that base followed by
     * sacs-web; each branch copies one PERSONAL_CENTER_* into Common.PERSONAL_CENTER.
     */
    public static String PERSONAL_CENTER_SIT = PPSPORT_SMEMBER_SIT + "sacs-web";
    /**
     * Referer bases carry no path or trailing slash; they are copied into
     * Common.PERSONAL_WEB_REFER.
     */
    public static final String PERSONAL_WEB_REFER_PRD = "https://isports.example";
    public static final String PERSONAL_WEB_REFER_PRE = "http://sportsmemberxgpre.example";
    public static final String PERSONAL_WEB_REFER_SIT = "http://sportsmembersit.example";
    public static String PERSONAL_WEB_REFER = "";
    /**
     * The SIT and PRE photo hosts are the same string. Common.MEMEBER_PHOTO_URL gets one per
     * branch, and the local MEMEBER_PHOTO_URL stays "".
     */
    public static final String MEMBER_PRD_PHOTO_URL = "http://image.example";
    public static final String MEMBER_PRE_PHOTO_URL = "http://uimgpre.example";
    public static final String MEMBER_SIT_PHOTO_URL = "http://uimgpre.example";
    public static String MEMEBER_PHOTO_URL = "";
    /**
     * Update hosts end in a slash and go to Common.UPDATE_URL; the local UPDATE_URL stays "".
     */
    public static final String UPDATE_URL_PRD = "http://mobts.example/";
    public static final String UPDATE_URL_PRE = "http://mobimsgpre.example/";
    public static final String UPDATE_URL_SIT = "http://mobimsgsit.example/";
    public static String UPDATE_URL = "";

    // RSA公钥
    public static final String RSA_PUBLIC_KEY_PRD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQComqoAyvbCqO1EGsADwfNTWFQIUbm8CLdeb9TgjGLcz95mAo204SqTYdSEUxFsOnPfROOTxhkhfjbRxBV4/xjS06Y+kkUdiMGFtABIxRQHQIh0LrVvEZQs4NrixxcPI+b1bpE0gO/GAFSNWm9ejhZGj7UnqiHphnSJAVQNz2lgowIDAQAB";

    /**
     * Both the SIT and PRE branches copy this key into Common.RSA_PUBLIC_KEY; only the PRD branch
     * copies RSA_PUBLIC_KEY_PRD. RSA_PUBLIC_KEY below is not written by initConfig.
     */
    public static final String RSA_PUBLIC_KEY_SIT_PRE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCg5GY06W8u7Xj5gxlz0VgDchu1NMHCG34RVuJmOVKRnkelMmfXviUxAsn0Nv+Vg7vI4BNGHoIuidxmfQ5CODk77/S1gslWlDLCHLoO1M7cSHwAo42oxdz4cjfnHEkPfCj8Dne2yGL6ZQKMGZaBUlEvv3yoUXjRU+L8hRlXIA9gTQIDAQAB";

    public static String RSA_PUBLIC_KEY = "";
    // 上传图片地址
    public static final String UPLOAD_URL_PRD = "http://snfs.example/snfs-data/app/getToken";
    /**
     * Image-upload token endpoints, copied into Common.UPLOAD_URL; UPLOAD_URL here stays "".
     */
    public static final String UPLOAD_URL_PRE = "http://snfspre.example/snfs-data/app/getToken";
    public static final String UPLOAD_URL_SIT = "http://snfssit.example/snfs-data/app/getToken";
    public static String UPLOAD_URL = "";
    // 签到
    public static final String SIGN_IN_PRD = "https://sportmarket.example/smsp-web";
    /**
     * Sign-in service roots without a trailing slash, copied into Common.SIGN_IN. SIGN_STATE_*
     * further down hold the same three strings for Common.SIGN_STATE.
     */
    public static final String SIGN_IN_PRE = "http://sportmarketxgpre.example/smsp-web";
    public static final String SIGN_IN_SIT = "http://sportmarketsit.example/smsp-web";

    // 升级登录相关
    public static String UPDATE_LOGIN_URL_SIT = "https://regpre.example/app/popupupgrade_5.do";
    /**
     * SIT and PRE are the same string here, as they are for the verify-login, phone-change,
     * password-change, device-fingerprint, login-upgrade and risk-account groups below, so only a
     * PRD build switches those Common fields to different values.
     */
    public static String UPDATE_LOGIN_URL_PRE = "https://regpre.example/app/popupupgrade_5.do";
    public static String UPDATE_LOGIN_URL_PRD = "https://reg.example/app/popupupgrade_5.do";
    public static String UPDATE_LOGIN_URL = "";

    /**
     * Same page as VERIFYCODE_*_URL but without the trailing ?, so a query cannot be appended
     * directly.
     */
    public static String VERIFY_LOGIN_CODE_URL_SIT = "http://vcspre.example/vcs/imageCode.htm";
    public static String VERIFY_LOGIN_CODE_URL_PRE = "http://vcspre.example/vcs/imageCode.htm";
    public static String VERIFY_LOGIN_CODE_URL_PRD = "http://vcs.example/vcs/imageCode.htm";
    public static String VERIFY_LOGIN_CODE_URL = "";

    // 更换手机号
    public static String PROFILE_CHANGE_PHONE_NUM_SIT = "https://aqpre.example/asc/wap/mobile/manage_1.do";
    public static String PROFILE_CHANGE_PHONE_NUM_PRE = "https://aqpre.example/asc/wap/mobile/manage_1.do";
    public static String PROFILE_CHANGE_PHONE_NUM_PRD = "https://aq.example/asc/wap/mobile/manage_1.do";
    public static String PROFILE_CHANGE_PHONE_NUM = "";
    // 修改密码
    public static String PROFILE_CHANGE_PASSWORD_NUM_SIT = "https://aqpre.example/asc/wap/password/check_1.do";
    public static String PROFILE_CHANGE_PASSWORD_NUM_PRE = "https://aqpre.example/asc/wap/password/check_1.do";
    public static String PROFILE_CHANGE_PASSWORD_NUM_PRD = "https://aq.example/asc/wap/password/check_1.do";
    public static String PROFILE_CHANGE_PASSWORD_NUM = "";

    // deviceFinerprint
    public static String DEVICE_FINGERPRINT_MAIDIAN_SIT = "https://10.27.84.227/sslserver/device/binding.do";
    /**
     * The SIT and PRE values are identical; Common.DEVICE_FINGERPRINT_MAIDIAN gets one per branch,
     * and the local field stays "".
     */
    public static String DEVICE_FINGERPRINT_MAIDIAN_PRE = "https://10.27.84.227/sslserver/device/binding.do";
    public static String DEVICE_FINGERPRINT_MAIDIAN_PRD = "https://sset.example/sslserver/device/binding.do";
    public static String DEVICE_FINGERPRINT_MAIDIAN = "";

    // ebuy_login_upgrade
    public static String EBUY_LOGIN_UPFATA_URL_SIT = "https://regpre.example/srs-web/app/targetUrl";
    public static String EBUY_LOGIN_UPFATA_URL_PRE = "https://regpre.example/srs-web/app/targetUrl";
    public static String EBUY_LOGIN_UPFATA_URL_PRD = "https://reg.example/srs-web/app/targetUrl";
    public static String EBUY_LOGIN_UPFATA_URL = "";

    // third_login_upgrade
    public static String THIRD_LOGIN_UPFATA_URL_SIT = "https://regpre.example/srs-web/app/thirdLogin";
    /**
     * There is no local THIRD_LOGIN_UPFATA_URL field; initConfig writes
     * Common.THIRD_LOGIN_UPFATA_URL directly.
     */
    public static String THIRD_LOGIN_UPFATA_URL_PRE = "https://regpre.example/srs-web/app/thirdLogin";
    public static String THIRD_LOGIN_UPFATA_URL_PRD = "https://reg.example/srs-web/app/thirdLogin";

    /**
     * Ends in a slash, so a page path is appended; copied into Common.EBUY_RISK_ACCOUNT_URL, and
     * there is no local live field for it.
     */
    public static String EBUY_RISK_ACCOUNT_URL_SIT = "https://aqpre.example/asc/wap/";
    public static String EBUY_RISK_ACCOUNT_URL_PRE = "https://aqpre.example/asc/wap/";
    public static String EBUY_RISK_ACCOUNT_URL_PRD = "https://aq.example/asc/wap/";
    /**
     * 会员信息
     */
    /**
     * 查询观赛票券
     */
    public static String WATCHING_STAMPS = "";
    /**
     * Copied into Common.WATCHING_STAMPS by every branch; WATCHING_STAMPS above stays "".
     */
    public static String WATCHING_STAMPS_PRD = "https://isports.example/vipv/viewTicket.html";
    public static String WATCHING_STAMPS_PRE = "http://sportsmemberxgpre.example/vipv/viewTicket.html";
    public static String WATCHING_STAMPS_SIT = PPSPORT_SMEMBER_SIT + "vipv/viewTicket.html";

    /**
     * 开通会员
     */
    public static String VIP_CENTER = "";
    /**
     * Copied into Common.VIP_CENTER; the local VIP_CENTER stays "".
     */
    public static String VIP_CENTER_PRE = "http://sportsmemberxgpre.example/vip/home.html";
    public static String VIP_CENTER_SIT = PPSPORT_SMEMBER_SIT + "vip/home.html";
    public static String VIP_CENTER_PRD = "https://isports.example/vip/home.html";
    /**
     * 开通会员的信息地址
     */
    public static String OPEN_VIP_INFO = "";
    public static String OPEN_VIP_INFO_PRE = "http://sportsmemberxgpre.example/vip/openMain.html";
    public static String OPEN_VIP_INFO_SIT = PPSPORT_SMEMBER_SIT + "vip/openMain.html";
    public static String OPEN_VIP_INFO_PRD = "https://isports.example/vip/openMain.html";
    public static String OPEN_VIP_ALONE = "";
    /**
     * Copied into Common.OPEN_VIP_ALONE by each branch; the local field stays "".
     */
    public static String OPEN_VIP_ALONE_PRE = "http://sportsmemberxgpre.example/vip/openMainAlone.html";
    public static String OPEN_VIP_ALONE_SIT = PPSPORT_SMEMBER_SIT + "vip/openMainAlone.html";
    public static String OPEN_VIP_ALONE_PRD = "https://isports.example/vip/openMainAlone.html";
    /**
     * 激活卡
     */
    public static String ACTIVATE_CARD = "";
    /**
     * Copied into Common.ACTIVATE_CARD by each branch; the local field stays "".
     */
    public static String ACTIVATE_CARD_PRE = "http://sportsmemberxgpre.example/vip/activateCard.html";
    public static String ACTIVATE_CARD_SIT = PPSPORT_SMEMBER_SIT + "vip/activateCard.html";
    public static String ACTIVATE_CARD_PRD = "https://isports.example/vip/activateCard.html";
    /**
     * 会员信息的信息地址
     */
    public static String MY_VIP_INFO = "";
    public static String MY_VIP_INFO_PRE = "http://sportsmemberxgpre.example/vip/mine.html";
    public static String MY_VIP_INFO_SIT = PPSPORT_SMEMBER_SIT + "vip/mine.html";
    public static String MY_VIP_INFO_PRD = "https://isports.example/vip/mine.html";
    /**
     * 数据频道
     */
    public static String DATA_CHANNEL_PRE = "http://snsispre.example/snsis-web";
    /**
     * DATA_CHANNEL starts at this SIT value and is reassigned in every branch; unlike most groups,
     * the live field written is in this class, not Common.
     */
    public static String DATA_CHANNEL_SIT = PPSPORT_SIS_SIT + "snsis-web";
    public static String DATA_CHANNEL_PRD = "http://snsis.example/snsis-web";
    public static String DATA_CHANNEL = DATA_CHANNEL_SIT;

    /**
     * Only SIT and PRD variants exist, and the PRE branch does not assign GOLDEN_HAVE, so it stays
     * "" in a PRE build; the same holds for the five QUIZ_* fields below.
     */
    public static String GOLDEN_HAVE_SIT = PPSPORT_SMEMBER_SIT
            + "sacs-web/app/finance/queryUserGoldCount.do";
    public static String GOLDEN_HAVE_PRD = "https://isports.example/sacs-web/app/finance/queryUserGoldCount.do";
    public static String GOLDEN_HAVE = "";
    public static String QUIZ_HALL_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuessHall/getConfig.do";
    public static String QUIZ_HALL_PRD = "https://sportenjoy.example/sisp-web/goldGuessHall/getConfig.do";
    public static String QUIZ_HALL = "";
    public static String QUIZ_LIST_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuessHall/index.do";
    public static String QUIZ_LIST_PRD = "https://sportenjoy.example/sisp-web/goldGuessHall/index.do";
    public static String QUIZ_LIST = "";
    public static String QUIZ_POP_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/queryChipInConfig.do";
    public static String QUIZ_POP_PRD = "https://sportenjoy.example/sisp-web/goldGuess/queryChipInConfig.do";
    public static String QUIZ_POP = "";
    public static String QUIZ_REFRESH_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/refreshSingleData.do";
    public static String QUIZ_REFRESH_PRD = "https://sportenjoy.example/sisp-web/goldGuess/refreshSingleData.do";
    public static String QUIZ_REFRESH = "";
    public static String LIVE_MATCH_LINEUP = "";
    /**
     * The LIVE_MATCH_LINEUPL_* constants feed LIVE_MATCH_LINEUP, which every branch assigns.
     */
    public static String LIVE_MATCH_LINEUPL_SIT = PPSPORT_LIVE_SIT + "slsp-web/cms/sectionMatchPlayers.do";
    public static String LIVE_MATCH_LINEUPL_PRE = LIVE_SPORT_PRE + "slsp-web/cms/sectionMatchPlayers.do";
    public static String LIVE_MATCH_LINEUPL_PRD = "https://sportlive.example/slsp-web/cms/sectionMatchPlayers.do";
    /**
     * Same matchReal.do path as LIVE_LIST_REAL_SCORE_*, so for SIT and PRD both selections resolve
     * to the same endpoint.
     */
    public static String QUIZ_MATCH_SIT = PPSPORT_LIVE_SIT + "slsp-web/live/v1/matchReal.do";
    public static String QUIZ_MATCH_PRD = "https://sportlive.example/slsp-web/live/v1/matchReal.do";
    public static String QUIZ_MATCH = "";
    /**
     * 会员入口
     */
    public static String URL_VIP_PAYMENT_HTML = PPSPORT_SMEMBER_SIT + "vip/openMainLive.html";
    public static String URL_VIP_PAYMENT_HTML_PRE = "http://sportsmemberxgpre.example/vip/openMainLive.html";
    public static String URL_VIP_PAYMENT_HTML_SIT = PPSPORT_SMEMBER_SIT + "vip/openMainLive.html";
    public static String URL_VIP_PAYMENT_HTML_PRD = "https://isports.example/vip/openMainLive.html";
    /**
     * XY会员入口
     */
    public static String URL_XY_VIP_PAYMENT_HTML_PRE = "http://sportsmemberxgpre.example/vip/openXy.html";
    /**
     * There are no local live fields for the XY, VOD or group payment pages; initConfig writes
     * Common.URL_XY_VIP_PAYMENT_HTML, Common.URL_VOD_PAYMENT_HTML and
     * Common.URL_GROUP_PAYMENT_HTML directly.
     */
    public static String URL_XY_VIP_PAYMENT_HTML_SIT = PPSPORT_SMEMBER_SIT + "vip/openXy.html";
    public static String URL_XY_VIP_PAYMENT_HTML_PRD = "https://isports.example/vip/openXy.html";
    /**
     * 单片购买位置
     */
    public static String URL_VOD_PAYMENT_HTML_PRE = "http://sportsmemberxgpre.example/single/single.html";
    public static String URL_VOD_PAYMENT_HTML_SIT = PPSPORT_SMEMBER_SIT + "single/single.html";
    public static String URL_VOD_PAYMENT_HTML_PRD = "https://isports.example/single/single.html";
    /**
     * 单场购买位置
     */
    public static String URL_GROUP_PAYMENT_HTML_PRE = "http://sportsmemberxgpre.example/vip/single.html";
    public static String URL_GROUP_PAYMENT_HTML_SIT = PPSPORT_SMEMBER_SIT + "vip/single.html";
    public static String URL_GROUP_PAYMENT_HTML_PRD = "https://isports.example/vip/single.html";
    /**
     * 赛事视频
     */
    public static String MATCH_VIDEO_CATEGORY_PRE = LIVE_SPORT_PRE + "slsp-web/history/competition/list.do";
    public static String MATCH_VIDEO_CATEGORY_SIT = PPSPORT_LIVE_SIT + "slsp-web/history/competition/list.do";
    public static String MATCH_VIDEO_CATEGORY_PRD = "https://sportlive.example/slsp-web/history/competition/list.do";
    /**
     * 赛事视频------播放列表
     */
    public static String MATCH_VIDEO_PLAY_LIST_PRE = LIVE_SPORT_PRE
            + "slsp-web/history/competition/video/list.do";
    /**
     * Two-line concatenation over PPSPORT_LIVE_SIT, evaluated once at class initialisation like
     * the PRE line above it.
     */
    public static String MATCH_VIDEO_PLAY_LIST_SIT = PPSPORT_LIVE_SIT
            + "slsp-web/history/competition/video/list.do";
    public static String MATCH_VIDEO_PLAY_LIST_PRD = "https://sportlive.example/slsp-web/history/competition/video/list.do";
    /**
     * 个人中心(我的金币)
     */
    // (点击金币特殊提示跳转)
    public static String MY_GOLD_PAGE_SIT = PPSPORT_SMEMBER_SIT + "goldTask/index.html";
    /**
     * MY_GOLD_PAGE_* feed two Common fields at once, MY_GOLD_PAGE and MY_GOLD_PAGER, with the same
     * value in each branch.
     */
    public static String MY_GOLD_PAGE_PRE = "http://sportsmemberxgpre.example/goldTask/index.html";
    public static String MY_GOLD_PAGE_PRD = "https://isports.example/goldTask/index.html";
    /**
     * 签到弹窗
     */
    public static String SIGN_H5_PAGER = "";
    public static String SIGN_H5_PAGER_SIT = PPSPORT_SMEMBER_SIT + "interact/index.html";
    public static String SIGN_H5_PAGER_PRE = "http://sportsmemberxgpre.example/interact/index.html";
    public static String SIGN_H5_PAGER_PRD = "https://isports.example/interact/index.html";
    /**
     * A second sign page on a different host family, copied into Common.SIGN_H5_PAGER_NEW
     * alongside the page in Common.SIGN_H5_PAGER.
     */
    public static String SIGN_H5_PAGER_NEW_SIT = "http://sportssit.example/gold/sign/index.html";
    public static String SIGN_H5_PAGER_NEW_PRE = "http://sportspre.example/gold/sign/index.html";
    public static String SIGN_H5_PAGER_NEW_PRD = "https://sports.example/gold/sign/index.html";
    public static String SEARCH_RESULT_GUAN_SAI_QUAN_H5 = "";
    /**
     * The SIT value is a literal on the same host as PPSPORT_SMEMBER_SIT rather than built from
     * it, so editing that base does not move this URL.
     */
    public static String SEARCH_RESULT_GUAN_SAI_QUAN_H5_SIT = "http://sportsmembersit.example/gold2Ticket/index.html";
    public static String SEARCH_RESULT_GUAN_SAI_QUAN_H5_PRE = "http://sportsmemberxgpre.example/gold2Ticket/index.html";
    public static String SEARCH_RESULT_GUAN_SAI_QUAN_H5_PRD = "https://isports.example/gold2Ticket/index.html";
    /**
     * 点数入口H5页面
     */
    public static String MY_GOLD_H5_PAGER_SIT = PPSPORT_SMEMBER_SIT + "finance/recharge.html";
    public static String MY_GOLD_H5_PAGER_PRE = "http://sportsmemberxgpre.example/finance/recharge.html";
    public static String MY_GOLD_H5_PAGER_PRD = "https://isports.example/finance/recharge.html";
    /**
     * Stays ""; the selected recharge page goes to Common.MY_GOLD_H5_PAGER.
     */
    public static String MY_GOLD_H5_PAGER = "";
    /**
     * 现金券
     */
    public static String CASH_COUPON_SIT = PPSPORT_SMEMBER_SIT + "vipv/vouchers.html";

    /**
     * Built from the SIT member base, so CASH_COUPON_PRE equals CASH_COUPON_SIT and PRE builds put
     * the SIT page into Common.CASH_COUPON; CASH_COUPON_DES_PRE below follows the same rule.
     */
    public static String CASH_COUPON_PRE = PPSPORT_SMEMBER_SIT + "vipv/vouchers.html";

    public static String CASH_COUPON_PRD = "https://isports.example/vipv/vouchers.html";
    /**
     * 现金券说明
     */
    public static String CASH_COUPON_DES_SIT = PPSPORT_SMEMBER_SIT + "vipv/vouchersDes.html";

    public static String CASH_COUPON_DES_PRE = PPSPORT_SMEMBER_SIT + "vipv/vouchersDes.html";

    public static String CASH_COUPON_DES_PRD = "https://isports.example/vipv/vouchersDes.html";

    /**
     * 日报分享相关的地址
     */
    public static String DAILY_SHARE_SIT = "http://snsisopsit.example/daily_share/index.html";
    /**
     * DAILY_SHARE is reassigned in all three branches; SIT and PRE differ only in host.
     */
    public static String DAILY_SHARE_PRE = "http://snsisoppre.example/daily_share/index.html";
    public static String DAILY_SHARE_PRD = "http://snsisop.example/daily_share/index.html";
    /**
     * Qualified with the class name, which compiles even as a forward reference; it reads a
     * non-null value only because DAILY_SHARE_SIT is declared above.
     */
    public static String DAILY_SHARE = Environment.DAILY_SHARE_SIT;

    /**
     * No initialiser, so both start null rather than "". The SIT and PRD branches set them, but
     * the PRE branch does not, so in a PRE build they stay null and string concatenation with them
     * yields the text null.
     */
    public static String URL_GRAPHIC_H5;
    public static String URL_DAILY_H5;
    /**
     * Private, so other classes reach them only through URL_GRAPHIC_H5 and URL_DAILY_H5 after
     * initConfig; each ends in contentId= so a content id is appended directly.
     */
    private static String URL_GRAPHIC_H5_SIT = "http://snsisopsit.example/graphic/index.html?contentId=";
    private static String URL_DAILY_H5_SIT = "http://snsisopsit.example/daily/index.html?contentId=";
    private static String URL_GRAPHIC_H5_PRD = "http://snsisop.example/graphic/index.html?contentId=";
    private static String URL_DAILY_H5_PRD = "http://snsisop.example/daily/index.html?contentId=";

    /**
     * 竞猜详情
     */
    public static String LIVE_GUESS_DETAIL_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/queryDetail.do";
    /**
     * The PRE branch assigns neither LIVE_GUESS_DETAIL nor SEND_GOLDEN, so both stay "" in PRE
     * builds, while SUBMIT_GOLDEN receives the SIT constant there.
     */
    public static final String LIVE_GUESS_DETAIL_PRD = "https://sportenjoy.example/sisp-web/goldGuess/queryDetail.do";
    public static String LIVE_GUESS_DETAIL = "";

    /**
     * 竞猜提交金币
     */
    public static final String SUBMIT_GOLDEN_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/submit.do";
    public static final String SUBMIT_GOLDEN_PRD = "https://sportenjoy.example/sisp-web/goldGuess/submit.do";
    public static String SUBMIT_GOLDEN = "";
    /**
     * 竞猜送金币
     */
    public static final String SEND_GOLDEN_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/sendGold.do";
    public static final String SEND_GOLDEN_PRD = "https://sportenjoy.example/sisp-web/goldGuess/sendGold.do";
    public static String SEND_GOLDEN = "";

    /**
     * 竞猜-送金币-单题竞猜
     */
    public static String GUESS_SINGLE_QUESTION_SIT = PPSPORT_ENJOY_SIT + "sisp-web/goldGuess/queryQuestionInfo.do";
    /**
     * GUESS_SINGLE_QUESTION receives the SIT constant in both SIT and PRE builds; only PRD
     * switches it.
     */
    public static String GUESS_SINGLE_QUESTION_PRD = "http://sportenjoy.example/sisp-web/goldGuess/queryQuestionInfo.do";
    public static String GUESS_SINGLE_QUESTION = "";

    public static String H5_HOST = "";
    /**
     * The SIT variant is the SIT member base itself; all three variants end in a slash, and every
     * branch assigns H5_HOST.
     */
    public static String H5_HOST_SIT = PPSPORT_SMEMBER_SIT;
    public static String H5_HOST_PRE = "http://sportsmemberxgpre.example/";
    public static String H5_HOST_PRD = "https://isports.example/";
    /**
     * 专题
     **/
    public static String URL_HOST_SPECIAL_TOPIC = "";
    /**
     * Relative format strings with two, two and three %s slots. Each starts with a slash and the
     * special-topic hosts have none, so URL_HOST_SPECIAL_TOPIC + String.format(URL_SPECIAL_TOPIC,
     * a, b) gives host/snsis-web/client/specialChannelDownRefresh/a/b.htm; passing fewer arguments
     * than slots makes String.format throw.
     */
    public static String URL_SPECIAL_TOPIC = "/snsis-web/client/specialChannelDownRefresh/%s/%s.htm";
    public static String URL_SPECIAL_TOPIC_NEW = "/snsis-web/client/specialChannelDownRefreshNew/%s/%s.htm";
    public static String URL_SPECIAL_TOPIC_MORE = "/snsis-web/client/specialChannelUpRefresh/%s/%s/%s.htm";
    /**
     * Private hosts that only the SIT and PRD branches copy into
     * URL_HOST_SEARCH_NONE_RESULT_RECOMMEND and URL_HOST_SPECIAL_TOPIC; a PRE build leaves both
     * public fields "".
     */
    private final static String URL_HOST_SEARCH_NONE_RESULT_RECOMMEND_SIT = "http://snsissit.example";
    private final static String URL_HOST_SEARCH_NONE_RESULT_RECOMMEND_PRD = "http://snsis.example";
    private final static String URL_HOST_SPECIAL_TOPIC_SIT = "http://snsissit.example";
    private final static String URL_HOST_SPECIAL_TOPIC_PRD = "http://snsis.example";
    public static String URL_HOST_SEARCH_NONE_RESULT_RECOMMEND = "";
    /**
     * Starts with a slash, matching the slash-less recommend hosts above.
     */
    public static String URL_SEARCH_NONE_RESULT_RECOMMEND = "/snsis-web/client/recomSearchDate.htm";

    /**
     * 金币任务
     **/
    public final static String GOLDENTASK_URL_SIT = "http://sportsmembersit.example/sacs-web/app/goldTask/querySwitch.do";
    public final static String GOLDENTASK_URL_PRD = "https://isports.example/sacs-web/app/goldTask/querySwitch.do";
    /**
     * Service roots copied into Common.GOLD_TASK by the SIT and PRD branches. The PRE branch does
     * not assign Common.GOLD_TASK, so GOLD_TASK_PRE does not reach it there.
     */
    public static final String GOLD_TASK_SIT = "http://sportmarketsit.example";
    public static final String GOLD_TASK_PRE = "http://sportmarketxgpre.example";
    public static final String GOLD_TASK_PRD = "https://sportmarket.example";

    /**
     * 金币H5拼图游戏
     **/
    public final static String H5_GAME_SIT = "http://test.game.example/puzzle/gogogo/index.html";
    /**
     * Common.H5_GAME and Common.H5_GAME_HEAD receive the SIT values in both SIT and PRE builds.
     */
    public final static String H5_GAME_PRD = "https://puzzle.game.example/puzzle/gogogo/index.html";

    /**
     * 金币H5拼图游戏头部信息
     **/
    public final static String H5_GAME_HEAD_SIT = "http://sportsmembersit.example/sacs-web/app/game/generateUserKey.do";
    public final static String H5_GAME_HEAD_PRD = "https://isports.example/sacs-web/app/game/generateUserKey.do";

    /**
     * 帖子详情URL
     */
    public static String POST_DETAIL_SHARE_PAGE_SIT = "http://tysqsit.example/web/postbar.html?";

    /**
     * Share-page prefixes end in ? for a query string and are copied into
     * Common.POST_DETAIL_SHARE_PAGE.
     */
    public static String POST_DETAIL_SHARE_PAGE_PRE = "http://10.242.74.59/web/postbar.html?";

    public static String POST_DETAIL_SHARE_PAGE_PRD = "https://tysq.example/web/postbar.html?";
    /**
     * 匹配主页面
     */
    public static String SEARCH_RESULT_PPSPORT_LIVE = "slsp-web/live/section/MATCH_REAL,COMMENTATOR/%s.do";
    /**
     * SEARCH_RESULT_PPSPORT_LIVE above is a relative format with one %s and no leading slash,
     * fitting the trailing slash of PPSPORT_LIVE. The SIT and PRD branches set PPSPORT_LIVE, while
     * the PRE branch leaves it "".
     */
    public static String PPSPORT_LIVE_PRD = "https://sportlive.example/";
    public static String PPSPORT_LIVE = "";

    /**
     * 签到拉取弹窗开关
     **/
    public static String SIGN_STATE_SIT = "http://sportmarketsit.example/smsp-web";
    /**
     * The same three strings as SIGN_IN_*; each branch copies one into Common.SIGN_STATE.
     */
    public static String SIGN_STATE_PRE = "http://sportmarketxgpre.example/smsp-web";
    public static String SIGN_STATE_PRD = "https://sportmarket.example/smsp-web";

    /**
     * 搜索结果
     */
    public static final String HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_PRD = "https://isports.example/vip/openDetail.html?";
    /**
     * Jump-detail prefixes end in ?. HOST_SEARCH_RESULT has only SIT and PRD variants, so the PRE
     * branch sets the jump-detail field but leaves HOST_SEARCH_RESULT "".
     */
    public static final String HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_PRE = "http://sportsmemberxgpre.example/vip/openDetail.html?";
    public static final String HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_SIT = "http://sportsmembersit.example/vip/openDetail.html?";
    public static final String HOST_SEARCH_RESULT_PRD = "http://sports-search.example/";
    public static final String HOST_SEARCH_RESULT_SIT = "http://sports-searchsit.example:8080/";
    public static String HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL = "";
    public static String HOST_SEARCH_RESULT = "";
    /**
     * A relative action with no leading slash and a trailing ?, matching search hosts that end in
     * a slash: HOST_SEARCH_RESULT + ACTION_SEARCH_RESULT gives host/sportsSearch.api? ready for
     * parameters.
     */
    public static String ACTION_SEARCH_RESULT = "sportsSearch.api?";

    /**
     * 拼团商品
     */
    public final static String GROUP_BOOK_PRD = "https://pgoods.example/ddpgs-web/goods/getGoods.htm";
    /**
     * The group-buying goods, order, status and share groups have only PRD and SIT variants, and
     * the PRE branch assigns the SIT ones.
     */
    public final static String GROUP_BOOK_SIT = "http://pgoodsxgpre.example/ddpgs-web/goods/getGoods.htm";
    public static String GROUP_BOOK = "";

    /**
     * 我的拼单
     */
    public final static String GROUP_BOOK_ORDER_PRD = "http://porder.example/ddpos-web/order/list.htm";
    public final static String GROUP_BOOK_ORDER_SIT = "http://porderxgpre.example/ddpos-web/order/list.htm";
    public static String GROUP_BOOK_ORDER = "";

    /**
     * 拼团状态
     */
    public final static String GROUP_STATUS_PRD = "http://pcoupon.example/ddpcs-web/queryGroupbuyingOrder";
    public final static String GROUP_STATUS_SIT = "http://pcouponxgpre.example/ddpcs-web/queryGroupbuyingOrder";
    public static String GROUP_STATUS = "";

    /**
     * 拼团分享
     */
    public final static String GROUP_SHARE_H5_PRD = "https://isports.example/vipp/pt-share.html";
    public final static String GROUP_SHARE_H5_SIT = "http://sportsmembersit.example/vipp/pt-share.html";
    public static String GROUP_SHARE_H5 = "";
    /**
     * 现金红包
     */
    public final static String CASH_RED_PACKET_PRD = "https://sports.example/cashGift/mycash.html";
    /**
     * All three tiers exist; each branch copies one into Common.CASH_RED_PACKET.
     */
    public final static String CASH_RED_PACKET_PRE = "http://sportspre.example/cashGift/mycash.html";
    public final static String CASH_RED_PACKET_SIT = "http://sportssit.example/cashGift/mycash.html";

    /**
     * 现金弹幕
     */
    public final static String CASH_REWARD_DANMU_PRD = "http://sportenjoy.example/sisp-web/gift/cash/match/barrage.do";
    public final static String CASH_REWARD_DANMU_SIT = "http://sportenjoysit.example/sisp-web/gift/cash/match/barrage.do";
    /**
     * Qualified reference to LIVE_ENJOY_PRE, which is declared near the top and so is set before
     * this concatenation runs; that base ends in a slash.
     */
    public final static String CASH_REWARD_DANMU_PRE = Environment.LIVE_ENJOY_PRE + "sisp-web/gift/cash/match/barrage.do";
    public static String CASH_REWARD_DANMU = "";

    /**
     * Copies each environment's URLs into the live fields here and in Common. It must run before
     * any caller reads them: fields declared as "" stay empty until then, and URL_GRAPHIC_H5 and
     * URL_DAILY_H5 stay null. The environment is BuildConfig.ENV, fixed at build time, not read at
     * runtime. It is "SIT", so the first branch is the one taken. Building with "PRE" or "PRD"
     * picks the matching branch, and any other value reaches the throw. A field a branch does not
     * assign keeps whatever value it had before the call. Calling the method again just writes the
     * same values again.
     */
    public static void initConfig() {
        // 当前构建环境为 SIT
        if ("SIT".equalsIgnoreCase(BuildConfig.ENV) || "DEV".equalsIgnoreCase(BuildConfig.ENV)) {
            // The test matches SIT or DEV in any letter case, so a DEV build takes these same SIT
            // assignments. If BuildConfig.ENV is null, every equalsIgnoreCase test returns false
            // and the method reaches the throw.
            LIVE_CHAT_HOST_URL = LIVE_CHAT_HOST_URL_SIT;
            HOT_WORD = HOT_WORD_SIT;
            LIVE_CHAT_SEND_MSG = LIVE_CHAT_SEND_MSG_SIT;
            SUBMIT_GOLDEN = SUBMIT_GOLDEN_SIT;
            SEND_GOLDEN = SEND_GOLDEN_SIT;
            LIVE_GUESS_DETAIL = LIVE_GUESS_DETAIL_SIT;
            // Lines prefixed with Common overwrite shared static fields in Common; unprefixed
            // lines write this class's own live fields.
            Common.sdkServerIp = SDK_SIT_SERVER_IP;
            Common.HOST_URL = SIT_HOST_URL;
            Common.VERIFY_CODE_URL = VERIFYCODE_SIT_URL;
            Common.MEMEBER_PHOTO_URL = MEMBER_SIT_PHOTO_URL;
            Common.RETAKE_PASSWORD_SUCC = RETAKE_PASSWORD_SUCC_SIT;
            Common.REGISTE_URL = REGISTE_SIT_URL;
            // Takes the PRE constant, so SIT and PRE builds share this page.
            Common.RETAKE_PASSWORD = RETAKE_PASSWORD_PRE;
            Common.SAFE_CENTER = SAFE_CENTER_SIT;
            Common.MY_ORDER = MY_ORDER_SIT;
            Common.SIGN_IN = SIGN_IN_SIT;
            Common.UPDATE_URL = UPDATE_URL_SIT;
            // The same key the PRE branch installs.
            Common.RSA_PUBLIC_KEY = RSA_PUBLIC_KEY_SIT_PRE;
            Common.RECOMMEND_TO_FRIEND = RECOMMEND_TO_FRIEND_SIT;
            Common.STORE_URL = STORE_URL_SIT;
            Common.LIVE_BROADCAST_URL = LIVE_BROADCAST_URL_SIT;
            // MY_VIP has only SIT and PRD variants; PRE reuses this SIT value.
            Common.MY_VIP = MY_VIP_SIT;
            Common.BROADCAST_TO_SHARE = BROADCAST_TO_SHARE_SIT;
            Common.JIANGSU_SUNING_URL = JIANGSU_SUNING_URL_SIT;
            Common.MILAN_URL = MILAN_URL_SIT;
            Common.NVZU_URL = NVZU_URL_SIT;
            Common.UPLOAD_URL = UPLOAD_URL_SIT;
            Common.HOST_LIVE_URL = SIT_LIVE_HOST_URL;
            Common.HOST_ENJOY_URL = SIT_ENJOY_HOST_URL;

            Common.LIVE_CATEGORY_LIST2 = LIVE_CATEGORY_LIST2_SIT;
            Common.LIVE_CATEGORY_HOT_LIST2 = LIVE_CATEGORY_HOT_LIST2_SIT;
            Common.LIVE_CATEGORY_REAL_SCORE = LIVE_CATEGORY_REAL_SCORE_SIT;
            Common.UPDATE_LOGIN_URL = UPDATE_LOGIN_URL_SIT;
            Common.VERIFY_LOGIN_CODE_URL = VERIFY_LOGIN_CODE_URL_SIT;
            Common.PROFILE_CHANGE_PHONE_NUM = PROFILE_CHANGE_PHONE_NUM_SIT;
            Common.PROFILE_CHANGE_PASSWORD_NUM = PROFILE_CHANGE_PASSWORD_NUM_SIT;
            Common.EBUY_LOGIN_UPFATA_URL = EBUY_LOGIN_UPFATA_URL_SIT;
            Common.THIRD_LOGIN_UPFATA_URL = THIRD_LOGIN_UPFATA_URL_SIT;
            Common.EBUY_RISK_ACCOUNT_URL = EBUY_RISK_ACCOUNT_URL_SIT;
            Common.DEVICE_FINGERPRINT_MAIDIAN = DEVICE_FINGERPRINT_MAIDIAN_SIT;
            Common.VIP_CENTER = VIP_CENTER_SIT;
            Common.ATTENTION_HOST_URL = SIT_ATTENTION_HOST_URL;
            Common.PERSONAL_CENTER = PERSONAL_CENTER_SIT;
            Common.PERSONAL_WEB_REFER = PERSONAL_WEB_REFER_SIT;
            Common.OPEN_VIP_INFO = OPEN_VIP_INFO_SIT;
            Common.MY_VIP_INFO = MY_VIP_INFO_SIT;
            // Written to this class's field, not Common.
            DATA_CHANNEL = DATA_CHANNEL_SIT;
            Common.LIVE_HOT_LIST = LIVE_HOT_LIST_SIT;
            Common.LIVE_FAVOR_LIST = LIVE_FAVOR_LIST_SIT;

            Common.LIVE_CATEGORY_LIST = LIVE_CATEGORY_LIST_SIT;
            Common.LIVE_ALL_COMPETITION_LIST = LIVE_ALL_COMPETITION_LIST_SIT;
            Common.LIVE_ALL_COMPETITION_MATCH_NUMBER = LIVE_ALL_COMPETITION_MATCH_NUMBER_SIT;
            Common.LIVE_CALENDAR_MATCH_NUMBER = LIVE_CALENDAR_MATCH_NUMBER_SIT;
            Common.LIVE_CALENDAR_ONE_DAY_LIST = LIVE_CALENDAR_ONE_DAY_LIST_SIT;
            Common.LIVE_LIST_REAL_SCORE = LIVE_LIST_REAL_SCORE_SIT;

            Common.URL_VIP_PAYMENT_HTML = URL_VIP_PAYMENT_HTML_SIT;
            Common.INFO_SHARE_URL = SIT_INFO_SHARE_URL;

            Common.SHORT_VIDEO_SHARE_URL = SIT_SHORT_VIDEO_SHARE_URL;
            Common.VIP_INFO_URL = VIP_INFO_URL_SIT;
            Common.SIGN_H5_PAGER = SIGN_H5_PAGER_SIT;
            Common.SIGN_H5_PAGER_NEW = SIGN_H5_PAGER_NEW_SIT;
            Common.MY_GOLD_H5_PAGER = MY_GOLD_H5_PAGER_SIT;
            Common.CASH_COUPON = CASH_COUPON_SIT;
            Common.CASH_COUPON_DES = CASH_COUPON_DES_SIT;
            Common.MY_GOLD_PAGE = MY_GOLD_PAGE_SIT;
            // Rewrites the value DAILY_SHARE already had from its initialiser, so it matters only
            // if something changed the field in between.
            DAILY_SHARE = DAILY_SHARE_SIT;
            LIVE_ROTATION_CHANNEL = LIVE_ROTATION_CHANNEL_SIT;
            LIVE_ROTATION_DETAIL = LIVE_ROTATION_DETAIL_SIT;
            LIVE_ROTATION_SHARE = LIVE_ROTATION_SHARE_SIT;
            GOLDEN_HAVE = GOLDEN_HAVE_SIT;
            // 专题相关
            URL_HOST_SPECIAL_TOPIC = URL_HOST_SPECIAL_TOPIC_SIT;
            LIVE_CHAT_WS = LIVE_CHAT_WS_SIT;
            LIVE_CHAT_HOT_WORDS = LIVE_CHAT_HOT_WORDS_SIT;
            LIVE_CHAT_MESSAGE_HISTORY = LIVE_CHAT_MESSAGE_HISTORY_SIT;
            // Replaces the initial null of these two fields.
            URL_GRAPHIC_H5 = URL_GRAPHIC_H5_SIT;
            URL_DAILY_H5 = URL_DAILY_H5_SIT;
            LIVE_CHAT_MESSAGE = LIVE_CHAT_MESSAGE_SIT;
            LIVE_BOX_CREATE = LIVE_BOX_CREATE_SIT;
            LIVE_BOX_JOIN = LIVE_BOX_JOIN_SIT;
            LIVE_BOX_LOGOUT = LIVE_BOX_LOGOUT_SIT;
            LIVE_BOX_QUERY = LIVE_BOX_QUERY_SIT;
            LIVE_BOX_GAME = LIVE_BOX_GAME_SIT;
            LIVE_BOX_HISTORY = LIVE_BOX_HISTORY_SIT;
            LIVE_BOX_SYNC = LIVE_BOX_SYNC_SIT;
            LIVE_BOX_USER_LIST = LIVE_BOX_USER_LIST_SIT;
            Common.LIVE_START_PLAYR_URL = LIVE_START_PLAYR_SIT_URL;
            QUIZ_HALL = QUIZ_HALL_SIT;
            QUIZ_LIST = QUIZ_LIST_SIT;
            QUIZ_POP = QUIZ_POP_SIT;
            QUIZ_REFRESH = QUIZ_REFRESH_SIT;
            QUIZ_MATCH = QUIZ_MATCH_SIT;
            LIVE_MATCH_LINEUP = LIVE_MATCH_LINEUPL_SIT;
            COUPON_CONSUME = COUPON_CONSUME_SIT;
            Common.WATCHING_STAMPS = WATCHING_STAMPS_SIT;
            Common.ACTIVATE_CARD = ACTIVATE_CARD_SIT;
            LIVE_CHAT_INFO = LIVE_CHAT_INFO_SIT;
            URL_LOADING_ICON = URL_LOADING_ICON_SIT;
            LIVE_CHAT_PROP = LIVE_CHAT_PROP_SIT;
            LIVE_CHAT_PROP_INFO = LIVE_CHAT_PROP_INFO_SIT;
            LIVE_CHAT_BACK_PROP = LIVE_CHAT_BACK_PROP_SIT;
            GUESS_SINGLE_QUESTION = GUESS_SINGLE_QUESTION_SIT;
            H5_HOST = H5_HOST_SIT;
            Common.MATCH_DETAIL = MATCH_DETAIL_SIT;
            INFO_PRO_URL = SIT_PRO_URL;
            COUPON_EXCHANGE = COUPON_EXCHANGE_SIT;
            Common.H5_GAME = H5_GAME_SIT;
            Common.H5_GAME_HEAD = H5_GAME_HEAD_SIT;
            Common.POST_DETAIL_SHARE_PAGE = POST_DETAIL_SHARE_PAGE_SIT;
            Common.URL_XY_VIP_PAYMENT_HTML = URL_XY_VIP_PAYMENT_HTML_SIT;
            // Same constant as Common.MY_GOLD_PAGE, so the two Common fields always match after
            // this branch.
            Common.MY_GOLD_PAGER = MY_GOLD_PAGE_SIT;
            Common.URL_VOD_PAYMENT_HTML = URL_VOD_PAYMENT_HTML_SIT;
            Common.MATCH_VIDEO_CATEGORY = MATCH_VIDEO_CATEGORY_SIT;
            Common.MATCH_VIDEO_PLAY_LIST = MATCH_VIDEO_PLAY_LIST_SIT;
            // The PRE branch assigns these same SIT small-video constants.
            Common.URL_SMALL_VIDEO = SIT_SMALL_VIDEO_URL;
            Common.URL_SMALL_VIDEO_CATEGORY = SIT_SMALL_VIDEO_CATEGORY_URL;
            Common.OPEN_VIP_ALONE = OPEN_VIP_ALONE_SIT;
            // Gives the format in SEARCH_RESULT_PPSPORT_LIVE its base; the PRE branch leaves this
            // "".
            PPSPORT_LIVE = PPSPORT_LIVE_SIT;
            SEARCH_RESULT_GUAN_SAI_QUAN_H5 = SEARCH_RESULT_GUAN_SAI_QUAN_H5_SIT;
            URL_HOST_SEARCH_NONE_RESULT_RECOMMEND = URL_HOST_SEARCH_NONE_RESULT_RECOMMEND_SIT;
            HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL = HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_SIT;
            HOST_SEARCH_RESULT = HOST_SEARCH_RESULT_SIT;
            Common.GOLD_TASK = GOLD_TASK_SIT;
            Common.LIVE_DETAIL_SHARE = LIVE_DETAIL_SHARE_SIT;
            Common.SIGN_STATE = SIGN_STATE_SIT;
            GROUP_BOOK = GROUP_BOOK_SIT;
            GROUP_BOOK_ORDER = GROUP_BOOK_ORDER_SIT;
            GROUP_STATUS = GROUP_STATUS_SIT;
            Common.URL_GROUP_PAYMENT_HTML = URL_GROUP_PAYMENT_HTML_SIT;
            GROUP_SHARE_H5 = GROUP_SHARE_H5_SIT;
            Common.CASH_RED_PACKET = CASH_RED_PACKET_SIT;
            CASH_REWARD_DANMU = CASH_REWARD_DANMU_SIT;

            // The last assignment of the SIT branch; the PRD branch ends the same way.
            Common.URL_DETECT_SDK = URL_DETECT_SDK_SIT;
        } else if ("PRE".equalsIgnoreCase(BuildConfig.ENV)) {
            // The PRE branch skips LIVE_CHAT_HOST_URL, LIVE_CHAT_SEND_MSG, SEND_GOLDEN,
            // LIVE_GUESS_DETAIL, GOLDEN_HAVE, the QUIZ_* fields, URL_HOST_SPECIAL_TOPIC,
            // URL_GRAPHIC_H5, URL_DAILY_H5, PPSPORT_LIVE, the recommend and search hosts, and
            // Common's real-score, short-video-share and gold-task fields. Each keeps its prior
            // value: "" or null for this class's fields. HOT_WORD takes the SIT constant.
            HOT_WORD = HOT_WORD_SIT;
            SUBMIT_GOLDEN = SUBMIT_GOLDEN_SIT;
            Common.sdkServerIp = SDK_PRE_SERVER_IP;
            Common.HOST_URL = PRE_HOST_URL;
            Common.VERIFY_CODE_URL = VERIFYCODE_PRE_URL;
            Common.MEMEBER_PHOTO_URL = MEMBER_PRE_PHOTO_URL;
            Common.RETAKE_PASSWORD_SUCC = RETAKE_PASSWORD_SUCC_PRE;
            Common.REGISTE_URL = REGISTE_PRE_URL;
            Common.RETAKE_PASSWORD = RETAKE_PASSWORD_PRE;
            Common.SAFE_CENTER = SAFE_CENTER_PRE;
            Common.MY_ORDER = MY_ORDER_PRE;
            Common.SIGN_IN = SIGN_IN_PRE;
            Common.UPDATE_URL = UPDATE_URL_PRE;
            // Shares the SIT key rather than the PRD one.
            Common.RSA_PUBLIC_KEY = RSA_PUBLIC_KEY_SIT_PRE;
            Common.RECOMMEND_TO_FRIEND = RECOMMEND_TO_FRIEND_PRE;
            Common.STORE_URL = STORE_URL_PRE;
            Common.LIVE_BROADCAST_URL = LIVE_BROADCAST_URL_PRE;
            Common.MY_VIP = MY_VIP_SIT;
            Common.BROADCAST_TO_SHARE = BROADCAST_TO_SHARE_PRE;
            Common.JIANGSU_SUNING_URL = JIANGSU_SUNING_URL_PRE;
            Common.MILAN_URL = MILAN_URL_PRE;
            Common.NVZU_URL = NVZU_URL_PRE;
            Common.UPLOAD_URL = UPLOAD_URL_PRE;
            Common.HOST_LIVE_URL = PRE_LIVE_HOST_URL;
            Common.HOST_ENJOY_URL = PRE_ENJOY_HOST_URL;
            Common.VIP_CENTER = VIP_CENTER_PRE;
            Common.ATTENTION_HOST_URL = PRE_ATTENTION_HOST_URL;

            Common.LIVE_CATEGORY_LIST2 = LIVE_CATEGORY_LIST2_PRE;
            Common.LIVE_CATEGORY_HOT_LIST2 = LIVE_CATEGORY_HOT_LIST2_PRE;

            Common.LIVE_HOT_LIST = LIVE_HOT_LIST_PRE;
            Common.LIVE_FAVOR_LIST = LIVE_FAVOR_LIST_PRE;
            Common.LIVE_CATEGORY_LIST = LIVE_CATEGORY_LIST_PRE;

            Common.LIVE_ALL_COMPETITION_LIST = LIVE_ALL_COMPETITION_LIST_PRE;
            Common.LIVE_ALL_COMPETITION_MATCH_NUMBER = LIVE_ALL_COMPETITION_MATCH_NUMBER_PRE;
            Common.LIVE_CALENDAR_MATCH_NUMBER = LIVE_CALENDAR_MATCH_NUMBER_PRE;
            Common.LIVE_CALENDAR_ONE_DAY_LIST = LIVE_CALENDAR_ONE_DAY_LIST_PRE;
            Common.LIVE_LIST_REAL_SCORE = LIVE_LIST_REAL_SCORE_PRE;

            Common.EBUY_LOGIN_UPFATA_URL = EBUY_LOGIN_UPFATA_URL_PRE;
            Common.THIRD_LOGIN_UPFATA_URL = THIRD_LOGIN_UPFATA_URL_PRE;
            Common.EBUY_RISK_ACCOUNT_URL = EBUY_RISK_ACCOUNT_URL_PRE;
            Common.DEVICE_FINGERPRINT_MAIDIAN = DEVICE_FINGERPRINT_MAIDIAN_PRE;
            Common.PROFILE_CHANGE_PASSWORD_NUM = PROFILE_CHANGE_PASSWORD_NUM_PRE;
            Common.PROFILE_CHANGE_PHONE_NUM = PROFILE_CHANGE_PHONE_NUM_PRE;
            Common.VERIFY_LOGIN_CODE_URL = VERIFY_LOGIN_CODE_URL_PRE;
            Common.UPDATE_LOGIN_URL = UPDATE_LOGIN_URL_PRE;

            Common.PERSONAL_CENTER = PERSONAL_CENTER_PRE;
            Common.PERSONAL_WEB_REFER = PERSONAL_WEB_REFER_PRE;
            Common.OPEN_VIP_INFO = OPEN_VIP_INFO_PRE;
            Common.MY_VIP_INFO = MY_VIP_INFO_PRE;
            DATA_CHANNEL = DATA_CHANNEL_PRE;
            Common.URL_VIP_PAYMENT_HTML = URL_VIP_PAYMENT_HTML_PRE;
            Common.INFO_SHARE_URL = PRE_INFO_SHARE_URL;
            Common.VIP_INFO_URL = VIP_INFO_URL_PRE;
            Common.SIGN_H5_PAGER = SIGN_H5_PAGER_PRE;
            Common.SIGN_H5_PAGER_NEW = SIGN_H5_PAGER_NEW_PRE;
            Common.MY_GOLD_H5_PAGER = MY_GOLD_H5_PAGER_PRE;

            Common.CASH_COUPON = CASH_COUPON_PRE;
            Common.CASH_COUPON_DES = CASH_COUPON_DES_PRE;
            Common.MY_GOLD_PAGE = MY_GOLD_PAGE_PRE;
            DAILY_SHARE = DAILY_SHARE_PRE;
            LIVE_ROTATION_CHANNEL = LIVE_ROTATION_CHANNEL_PRE;
            LIVE_ROTATION_DETAIL = LIVE_ROTATION_DETAIL_PRE;
            // Uses the PRD share prefix, since no PRE variant exists.
            LIVE_ROTATION_SHARE = LIVE_ROTATION_SHARE_PRD;
            LIVE_CHAT_WS = LIVE_CHAT_WS_PRE;
            LIVE_CHAT_HOT_WORDS = LIVE_CHAT_HOT_WORDS_PRE;
            LIVE_CHAT_MESSAGE_HISTORY = LIVE_CHAT_MESSAGE_HISTORY_PRE;

            Common.LIVE_START_PLAYR_URL = LIVE_START_PLAYR_PRE_URL;
            LIVE_MATCH_LINEUP = LIVE_MATCH_LINEUPL_PRE;

            COUPON_CONSUME = COUPON_CONSUME_PRE;
            Common.WATCHING_STAMPS = WATCHING_STAMPS_PRE;
            Common.ACTIVATE_CARD = ACTIVATE_CARD_PRE;
            LIVE_CHAT_INFO = LIVE_CHAT_INFO_PRE;
            LIVE_CHAT_MESSAGE = LIVE_CHAT_MESSAGE_PRE;

            LIVE_BOX_CREATE = LIVE_BOX_CREATE_PRE;
            LIVE_BOX_JOIN = LIVE_BOX_JOIN_PRE;
            LIVE_BOX_LOGOUT = LIVE_BOX_LOGOUT_PRE;
            LIVE_BOX_QUERY = LIVE_BOX_QUERY_PRE;
            LIVE_BOX_GAME = LIVE_BOX_GAME_PRE;
            LIVE_BOX_HISTORY = LIVE_BOX_HISTORY_PRE;
            LIVE_BOX_SYNC = LIVE_BOX_SYNC_PRE;
            LIVE_BOX_USER_LIST = LIVE_BOX_USER_LIST_PRE;

            LIVE_CHAT_PROP = LIVE_CHAT_PROP_PRE;
            LIVE_CHAT_PROP_INFO = LIVE_CHAT_PROP_INFO_PRE;
            LIVE_CHAT_BACK_PROP = LIVE_CHAT_BACK_PROP_PRE;
            URL_LOADING_ICON = URL_LOADING_ICON_PRE;
            // Uses the SIT constant, since no PRE variant exists.
            GUESS_SINGLE_QUESTION = GUESS_SINGLE_QUESTION_SIT;
            H5_HOST = H5_HOST_PRE;
            Common.MATCH_DETAIL = MATCH_DETAIL_PRE;
            INFO_PRO_URL = PRE_PRO_URL;
            COUPON_EXCHANGE = COUPON_EXCHANGE_PRE;
            // The game page and its header endpoint both use SIT values here.
            Common.H5_GAME = H5_GAME_SIT;
            Common.H5_GAME_HEAD = H5_GAME_HEAD_SIT;
            Common.POST_DETAIL_SHARE_PAGE = POST_DETAIL_SHARE_PAGE_PRE;
            Common.URL_XY_VIP_PAYMENT_HTML = URL_XY_VIP_PAYMENT_HTML_PRE;
            Common.MY_GOLD_PAGER = MY_GOLD_PAGE_PRE;
            Common.URL_VOD_PAYMENT_HTML = URL_VOD_PAYMENT_HTML_PRE;
            Common.MATCH_VIDEO_CATEGORY = MATCH_VIDEO_CATEGORY_PRE;
            Common.MATCH_VIDEO_PLAY_LIST = MATCH_VIDEO_PLAY_LIST_PRE;
            // No PRE small-video constants exist, so both SIT values are used.
            Common.URL_SMALL_VIDEO = SIT_SMALL_VIDEO_URL;
            Common.URL_SMALL_VIDEO_CATEGORY = SIT_SMALL_VIDEO_CATEGORY_URL;
            Common.OPEN_VIP_ALONE = OPEN_VIP_ALONE_PRE;
            SEARCH_RESULT_GUAN_SAI_QUAN_H5 = SEARCH_RESULT_GUAN_SAI_QUAN_H5_PRE;
            HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL = HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_PRE;
            Common.LIVE_DETAIL_SHARE = LIVE_DETAIL_SHARE_PRE;
            Common.SIGN_STATE = SIGN_STATE_PRE;
            // The four group-buying fields take their SIT values in a PRE build.
            GROUP_BOOK = GROUP_BOOK_SIT;
            GROUP_BOOK_ORDER = GROUP_BOOK_ORDER_SIT;
            GROUP_STATUS = GROUP_STATUS_SIT;
            Common.URL_GROUP_PAYMENT_HTML = URL_GROUP_PAYMENT_HTML_PRE;
            GROUP_SHARE_H5 = GROUP_SHARE_H5_SIT;
            Common.CASH_RED_PACKET = CASH_RED_PACKET_PRE;
            CASH_REWARD_DANMU = CASH_REWARD_DANMU_PRE;
            Common.URL_DETECT_SDK = URL_DETECT_SDK_PRE;
        } else if (!"PRD".equalsIgnoreCase(BuildConfig.ENV)) {
            // Reached for any ENV other than SIT, DEV, PRE or PRD in any case, including null. No
            // assignment has run by then, so the exception leaves every live field as it was.
            throw new IllegalStateException("不支持当前环境,请选择SIT或PRD");
        } else {
            // Runs only when ENV equals PRD ignoring case, because the test before it sends every
            // other unmatched value to the throw. It assigns the same fields as the SIT branch,
            // each from its PRD constant.
            LIVE_CHAT_HOST_URL = LIVE_CHAT_HOST_URL_PRD;
            HOT_WORD = HOT_WORD_PRD;
            LIVE_CHAT_SEND_MSG = LIVE_CHAT_SEND_MSG_PRD;
            SEND_GOLDEN = SEND_GOLDEN_PRD;
            SUBMIT_GOLDEN = SUBMIT_GOLDEN_PRD;
            LIVE_GUESS_DETAIL = LIVE_GUESS_DETAIL_PRD;
            GOLDEN_HAVE = GOLDEN_HAVE_PRD;
            // The only branch that installs the PRD server address.
            Common.sdkServerIp = SDK_PRD_SERVER_IP;
            Common.HOST_URL = PRD_HOST_URL;
            Common.VERIFY_CODE_URL = VERIFYCODE_PRD_URL;
            Common.MEMEBER_PHOTO_URL = MEMBER_PRD_PHOTO_URL;
            Common.RETAKE_PASSWORD_SUCC = RETAKE_PASSWORD_SUCC_PRD;
            Common.REGISTE_URL = REGISTE_PRD_URL;
            Common.RETAKE_PASSWORD = RETAKE_PASSWORD_PRD;
            Common.SAFE_CENTER = SAFE_CENTER_PRD;
            Common.MY_ORDER = MY_ORDER_PRD;
            Common.SIGN_IN = SIGN_IN_PRD;
            Common.UPDATE_URL = UPDATE_URL_PRD;
            // The only branch that installs the PRD key.
            Common.RSA_PUBLIC_KEY = RSA_PUBLIC_KEY_PRD;
            Common.RECOMMEND_TO_FRIEND = RECOMMEND_TO_FRIEND_PRD;
            Common.STORE_URL = STORE_URL_PRD;
            Common.LIVE_BROADCAST_URL = LIVE_BROADCAST_URL_PRD;
            Common.MY_VIP = MY_VIP_PRD;
            Common.BROADCAST_TO_SHARE = BROADCAST_TO_SHARE_PRD;
            Common.JIANGSU_SUNING_URL = JIANGSU_SUNING_URL_PRD;
            Common.MILAN_URL = MILAN_URL_PRD;
            Common.NVZU_URL = NVZU_URL_PRD;
            Common.UPLOAD_URL = UPLOAD_URL_PRD;
            Common.HOST_LIVE_URL = PRD_LIVE_HOST_URL;
            Common.HOST_ENJOY_URL = PRD_ENJOY_HOST_URL;

            Common.LIVE_CATEGORY_LIST2 = LIVE_CATEGORY_LIST2_PRD;
            Common.LIVE_CATEGORY_HOT_LIST2 = LIVE_CATEGORY_HOT_LIST2_PRD;
            Common.LIVE_CATEGORY_REAL_SCORE = LIVE_CATEGORY_REAL_SCORE_PRD;
            Common.UPDATE_LOGIN_URL = UPDATE_LOGIN_URL_PRD;
            Common.VERIFY_LOGIN_CODE_URL = VERIFY_LOGIN_CODE_URL_PRD;
            Common.PROFILE_CHANGE_PHONE_NUM = PROFILE_CHANGE_PHONE_NUM_PRD;
            Common.PROFILE_CHANGE_PASSWORD_NUM = PROFILE_CHANGE_PASSWORD_NUM_PRD;
            Common.EBUY_LOGIN_UPFATA_URL = EBUY_LOGIN_UPFATA_URL_PRD;
            Common.THIRD_LOGIN_UPFATA_URL = THIRD_LOGIN_UPFATA_URL_PRD;
            Common.EBUY_RISK_ACCOUNT_URL = EBUY_RISK_ACCOUNT_URL_PRD;
            Common.DEVICE_FINGERPRINT_MAIDIAN = DEVICE_FINGERPRINT_MAIDIAN_PRD;
            Common.VIP_CENTER = VIP_CENTER_PRD;
            Common.ATTENTION_HOST_URL = PRD_ATTENTION_HOST_URL;
            Common.PERSONAL_CENTER = PERSONAL_CENTER_PRD;
            Common.PERSONAL_WEB_REFER = PERSONAL_WEB_REFER_PRD;
            Common.OPEN_VIP_INFO = OPEN_VIP_INFO_PRD;
            Common.MY_VIP_INFO = MY_VIP_INFO_PRD;
            DATA_CHANNEL = DATA_CHANNEL_PRD;
            Common.LIVE_HOT_LIST = LIVE_HOT_LIST_PRD;
            Common.LIVE_FAVOR_LIST = LIVE_FAVOR_LIST_PRD;
            Common.LIVE_CATEGORY_LIST = LIVE_CATEGORY_LIST_PRD;
            Common.LIVE_ALL_COMPETITION_LIST = LIVE_ALL_COMPETITION_LIST_PRD;
            Common.LIVE_ALL_COMPETITION_MATCH_NUMBER = LIVE_ALL_COMPETITION_MATCH_NUMBER_PRD;
            Common.LIVE_CALENDAR_MATCH_NUMBER = LIVE_CALENDAR_MATCH_NUMBER_PRD;
            Common.LIVE_CALENDAR_ONE_DAY_LIST = LIVE_CALENDAR_ONE_DAY_LIST_PRD;
            Common.LIVE_LIST_REAL_SCORE = LIVE_LIST_REAL_SCORE_PRD;

            Common.URL_VIP_PAYMENT_HTML = URL_VIP_PAYMENT_HTML_PRD;
            Common.INFO_SHARE_URL = PRD_INFO_SHARE_URL;
            Common.SHORT_VIDEO_SHARE_URL = PRD_SHORT_VIDEO_SHARE_URL;
            Common.VIP_INFO_URL = VIP_INFO_URL_PRD;
            Common.SIGN_H5_PAGER = SIGN_H5_PAGER_PRD;
            Common.SIGN_H5_PAGER_NEW = SIGN_H5_PAGER_NEW_PRD;
            Common.MY_GOLD_H5_PAGER = MY_GOLD_H5_PAGER_PRD;
            Common.CASH_COUPON = CASH_COUPON_PRD;
            Common.CASH_COUPON_DES = CASH_COUPON_DES_PRD;
            Common.MY_GOLD_PAGE = MY_GOLD_PAGE_PRD;
            DAILY_SHARE = DAILY_SHARE_PRD;
            LIVE_ROTATION_CHANNEL = LIVE_ROTATION_CHANNEL_PRD;
            LIVE_ROTATION_DETAIL = LIVE_ROTATION_DETAIL_PRD;
            LIVE_ROTATION_SHARE = LIVE_ROTATION_SHARE_PRD;

            // 专题相关
            URL_HOST_SPECIAL_TOPIC = URL_HOST_SPECIAL_TOPIC_PRD;
            LIVE_CHAT_WS = LIVE_CHAT_WS_PRD;
            LIVE_CHAT_HOT_WORDS = LIVE_CHAT_HOT_WORDS_PRD;
            LIVE_CHAT_MESSAGE_HISTORY = LIVE_CHAT_MESSAGE_HISTORY_PRD;
            LIVE_BOX_CREATE = LIVE_BOX_CREATE_PRD;
            LIVE_BOX_JOIN = LIVE_BOX_JOIN_PRD;
            LIVE_BOX_LOGOUT = LIVE_BOX_LOGOUT_PRD;
            LIVE_BOX_QUERY = LIVE_BOX_QUERY_PRD;
            LIVE_BOX_GAME = LIVE_BOX_GAME_PRD;
            LIVE_BOX_HISTORY = LIVE_BOX_HISTORY_PRD;
            LIVE_BOX_SYNC = LIVE_BOX_SYNC_PRD;
            LIVE_BOX_USER_LIST = LIVE_BOX_USER_LIST_PRD;
            // Replaces the initial null of these two fields with the PRD page prefixes.
            URL_GRAPHIC_H5 = URL_GRAPHIC_H5_PRD;
            URL_DAILY_H5 = URL_DAILY_H5_PRD;

            Common.LIVE_START_PLAYR_URL = LIVE_START_PLAYR_PRD_URL;
            Common.WATCHING_STAMPS = WATCHING_STAMPS_PRD;
            Common.ACTIVATE_CARD = ACTIVATE_CARD_PRD;
            LIVE_MATCH_LINEUP = LIVE_MATCH_LINEUPL_PRD;
            QUIZ_HALL = QUIZ_HALL_PRD;
            QUIZ_LIST = QUIZ_LIST_PRD;
            QUIZ_POP = QUIZ_POP_PRD;
            QUIZ_REFRESH = QUIZ_REFRESH_PRD;
            QUIZ_MATCH = QUIZ_MATCH_PRD;
            COUPON_CONSUME = COUPON_CONSUME_PRD;
            LIVE_CHAT_INFO = LIVE_CHAT_INFO_PRD;

            LIVE_CHAT_MESSAGE = LIVE_CHAT_MESSAGE_PRD;
            LIVE_CHAT_PROP = LIVE_CHAT_PROP_PRD;
            LIVE_CHAT_PROP_INFO = LIVE_CHAT_PROP_INFO_PRD;
            LIVE_CHAT_BACK_PROP = LIVE_CHAT_BACK_PROP_PRD;
            URL_LOADING_ICON = URL_LOADING_ICON_PRD;

            GUESS_SINGLE_QUESTION = GUESS_SINGLE_QUESTION_PRD;

            H5_HOST = H5_HOST_PRD;

            Common.MATCH_DETAIL = MATCH_DETAIL_PRD;
            INFO_PRO_URL = PRD_PRO_URL;
            COUPON_EXCHANGE = COUPON_EXCHANGE_PRD;
            Common.H5_GAME = H5_GAME_PRD;
            Common.H5_GAME_HEAD = H5_GAME_HEAD_PRD;
            Common.POST_DETAIL_SHARE_PAGE = POST_DETAIL_SHARE_PAGE_PRD;
            Common.URL_XY_VIP_PAYMENT_HTML = URL_XY_VIP_PAYMENT_HTML_PRD;
            Common.MY_GOLD_PAGER = MY_GOLD_PAGE_PRD;
            Common.URL_VOD_PAYMENT_HTML = URL_VOD_PAYMENT_HTML_PRD;
            Common.MATCH_VIDEO_CATEGORY = MATCH_VIDEO_CATEGORY_PRD;
            Common.MATCH_VIDEO_PLAY_LIST = MATCH_VIDEO_PLAY_LIST_PRD;
            Common.URL_SMALL_VIDEO = PRD_SMALL_VIDEO_URL;
            Common.URL_SMALL_VIDEO_CATEGORY = PRD_SMALL_VIDEO_CATEGORY_URL;
            Common.OPEN_VIP_ALONE = OPEN_VIP_ALONE_PRD;
            // Gives SEARCH_RESULT_PPSPORT_LIVE its PRD base.
            PPSPORT_LIVE = PPSPORT_LIVE_PRD;
            SEARCH_RESULT_GUAN_SAI_QUAN_H5 = SEARCH_RESULT_GUAN_SAI_QUAN_H5_PRD;
            URL_HOST_SEARCH_NONE_RESULT_RECOMMEND = URL_HOST_SEARCH_NONE_RESULT_RECOMMEND_PRD;
            HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL = HOST_SEARCH_RESULT_HUI_YUAN_JUMP_DETAIL_PRD;
            HOST_SEARCH_RESULT = HOST_SEARCH_RESULT_PRD;
            Common.GOLD_TASK = GOLD_TASK_PRD;
            Common.LIVE_DETAIL_SHARE = LIVE_DETAIL_SHARE_PRD;
            Common.SIGN_STATE = SIGN_STATE_PRD;
            GROUP_BOOK = GROUP_BOOK_PRD;
            GROUP_BOOK_ORDER = GROUP_BOOK_ORDER_PRD;
            GROUP_STATUS = GROUP_STATUS_PRD;
            GROUP_SHARE_H5 = GROUP_SHARE_H5_PRD;
            Common.CASH_RED_PACKET = CASH_RED_PACKET_PRD;
            Common.URL_GROUP_PAYMENT_HTML = URL_GROUP_PAYMENT_HTML_PRD;
            CASH_REWARD_DANMU = CASH_REWARD_DANMU_PRD;
            // The last assignment of the PRD branch.
            Common.URL_DETECT_SDK = URL_DETECT_SDK_PRD;
        }
    }

}
