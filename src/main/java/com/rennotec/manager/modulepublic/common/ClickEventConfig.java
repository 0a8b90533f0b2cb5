/*
 * Holds the strings an analytics tracker reports: Chinese page names, eight-digit event codes and
 * a few templates that callers finish with String.format or by appending text. There are no
 * methods and no state. Every member is a public static final String literal, plus a nested class
 * with two more. The compiler therefore copies each value into every class that reads it, so a
 * changed value only reaches callers after they are recompiled. Codes are grouped by their first
 * digit into the blocks the existing comments label as news, live, community, personal and data,
 * and several names share one value.
 */
package com.rennotec.manager.modulepublic.common;

/**
 * 数据打点埋点配置
 */

public class ClickEventConfig {
    
    /**
     * Page names are fixed strings in a module-hyphen-page pattern, the same form as PAGER_DATA
     * further down. They have no placeholders and are used as they stand.
     */
    public static final String PAGE_MY_MSG = "我的模块-我的消息";
    public static final String PAGE_NAME_HOME_CUSTOM = "资讯模块-首页";
    public static final String PAGE_NAME_HOME_CATEGORY = "资讯模块-频道页";
    /**
     * Ends with a hyphen and has exactly the same value as PAGE_NAME_TOP. Appending a channel
     * label gives a full page name such as 资讯模块-频道页-X, and a receiver given only that string
     * cannot tell which of the two constants built it.
     */
    public static final String AD_TAG = "资讯模块-频道页-";

    /**
     * Same text as AD_TAG, including the trailing hyphen. Editing this literal leaves AD_TAG
     * unchanged, because each constant holds its own copy in every compiled caller.
     */
    public static final String PAGE_NAME_TOP = "资讯模块-频道页-";
    public static final String PAGE_NAME_VIP = "我的模块-会员个人中心";
    public static final String PAGE_NAME_SPECIAL_TOPIC_CATEGORY = "资讯模块-专题页";
    public static final String PAGE_NAME_MY = "我的模块-个人中心页";
    public static final String PAGE_NAME_LOGIN = "我的模块-登录页";
    public static final String PAGE_NAME_CARD = "我的模块-个人名片页";
    public static final String PAGE_NAME_INFO = "我的模块-个人信息页";


    /**
     * The community block starts here. 30000001 is also COMMUNITY_HOT_POST_EXPOSURE on the next
     * line, so an event carrying this value cannot be traced back to either name from the value
     * alone.
     */
    public static final String ALL_CIRCLE = "30000001";
    public static final String COMMUNITY_HOT_POST_EXPOSURE = "30000001";
    /**
     * Shares 30000002 with MSG_REMIND, the same situation as the pair above.
     */
    public static final String GOLDEN_TASK_GUIDE_BROW = "30000002";
    public static final String MSG_REMIND = "30000002";
    /**
     * Declaration order does not follow numeric order: HOME_BTN (30000004) is declared after
     * MINE_BTN (30000008). Check a candidate value against the whole block, not just its
     * neighbours, before taking it as new.
     */
    public static final String LIVE_BTN = "30000005";
    public static final String CIRCLE_BTN = "30000006";
    public static final String DISCOVERY_BTN = "30000007";
    public static final String MINE_BTN = "30000008";
    public static final String HOME_BTN = "30000004";
    public static final String INSERT_PICS = "30000019";
    public static final String PUBLISH_POST_BTN = "30000014";
    public static final String CONTINUE_COMMENT_BTN = "30000029";
    public static final String POST_DETAIL_VOTE_BTN = "30000028";
    public static final String COMPLETE_BTN = "30000027";
    public static final String SINGLE_MULTI_BTN = "30000026";
    public static final String SELECT_VOTE_TIME = "30000025";
    public static final String CLEAR_ALL_ITEM = "30000024";
    public static final String POST_PUBLISH = "30000021";
    public static final String CANCLE_BTN = "30000022";
    public static final String ADD_VOTE_ITEM = "30000023";
    /**
     * MY_POST and MY_REMARK (30000011, 30000012) are community codes. They are separate from the
     * personal-area MY_ values in the 4000 block, such as MY_PUBLISH (40000059).
     */
    public static final String MY_POST = "30000011";
    public static final String MY_REMARK = "30000012";
    public static final String REMARK_TIME_CHANGE_BTN = "30000013";
    public static final String SELECT_CIRCLE = "30000018";
    public static final String PUBLISH_POST = "30000017";
    public static final String SHARE_POST = "30000016";
    public static final String INSERT_VOTE = "30000020";
    public static final String ADD_ATTENTION = "30000015";
    public static final String CIRCLE_ENTRANCE = "30000030";
    public static final String COMMENT_LOCATE_BTN = "30000031";
    /**
     * The six banner codes are consecutive, so slot n (1 to 6) maps to 30000033 + n as an integer.
     * For example, slot 3 gives 30000036, and no constant exists for a seventh slot.
     */
    public static final String COMMUNITY_BANNER_VIEW1 = "30000034";
    public static final String COMMUNITY_BANNER_VIEW2 = "30000035";
    public static final String COMMUNITY_BANNER_VIEW3 = "30000036";
    public static final String COMMUNITY_BANNER_VIEW4 = "30000037";
    public static final String COMMUNITY_BANNER_VIEW5 = "30000038";
    public static final String COMMUNITY_BANNER_VIEW6 = "30000039";
    /**
     * Fifteen recommendation codes follow, with slot n mapping to 30000039 + n: slot 1 is 30000040
     * and slot 15 is 30000054. The next number, 30000055, already belongs to MY_ATTENTION_BTN, so
     * a sixteenth slot cannot take the following value.
     */
    public static final String COMMUNITY_HOT_RECOMMEND1 = "30000040";
    public static final String COMMUNITY_HOT_RECOMMEND2 = "30000041";
    public static final String COMMUNITY_HOT_RECOMMEND3 = "30000042";
    public static final String COMMUNITY_HOT_RECOMMEND4 = "30000043";
    public static final String COMMUNITY_HOT_RECOMMEND5 = "30000044";
    public static final String COMMUNITY_HOT_RECOMMEND6 = "30000045";
    public static final String COMMUNITY_HOT_RECOMMEND7 = "30000046";
    public static final String COMMUNITY_HOT_RECOMMEND8 = "30000047";
    public static final String COMMUNITY_HOT_RECOMMEND9 = "30000048";
    public static final String COMMUNITY_HOT_RECOMMEND10 = "30000049";
    public static final String COMMUNITY_HOT_RECOMMEND11 = "30000050";
    public static final String COMMUNITY_HOT_RECOMMEND12 = "30000051";
    public static final String COMMUNITY_HOT_RECOMMEND13 = "30000052";
    public static final String COMMUNITY_HOT_RECOMMEND14 = "30000053";
    public static final String COMMUNITY_HOT_RECOMMEND15 = "30000054";

    public static final String MY_ATTENTION_BTN = "30000055";
    public static final String MY_ATTENTION_CIRCLE = "30000056";
    public static final String HOT_CIRCLES_BTN = "30000057";
    public static final String HOT_CIRCLES = "30000058";
    public static final String MY_ATTENTION_SORT_BTN = "30000059";
    public static final String COMMUNITY_HOT_POST = "30000060";
    /**
     * A different value from GOLDEN_TASK_GUIDE_BROW (30000002) despite the shared name stem, so
     * the two are reported as unrelated codes.
     */
    public static final String GOLDEN_TASK_GUIDE = "30000064";
    public static final String SPECIAL_GOD_QUESTION = "30000065";
    /**
     * 数据打点 进入"数据赛事页"
     * "数据模块-数据赛事页"
     */
    public static final String PAGER_DATA ="数据模块-数据赛事页";

    /**
     * 数据打点 数据入口
     */
    public static final String DATA_DATA="60000001";
    /**
     * 数据打点 点击 聊球、数据、赛况tab
     */
    public static final String DATA_TAG="60000002";
    /**
     * 数据打点 点击子分类
     */
    public static final String DATA_SUB="60000003";
    /**
     * 数据打点 点击 球员卡
     */
    public static final String DATA_PLAYER_CLICK="60000004";
    /**
     * 数据打点 点击 球队卡
     */
    public static final String DATA_TEAM_CLICK="60000005";
    /**
     * 数据打点 点击 赛事列表
     */
    public static final String DATA_MATCH_CLICL="60000006";


    /**
     * 新闻视频来源
     * 格式:news_接口类型_位置
     */
    public static final String VIDEO_SOURCE_NEWS_TAB_1 = "news_%s_1";
    /**
     * The TAB_1 to TAB_4 templates each hold one %s for the interface type named in the format
     * comment above. String.format(VIDEO_SOURCE_NEWS_TAB_2, "abc") returns news_abc_2. Calling
     * String.format with no argument throws MissingFormatArgumentException.
     */
    public static final String VIDEO_SOURCE_NEWS_TAB_2 = "news_%s_2";
    public static final String VIDEO_SOURCE_NEWS_TAB_3 = "news_%s_3";
    public static final String VIDEO_SOURCE_NEWS_TAB_4 = "news_%s_4";
    /**
     * From position 5 on, the values contain the literal text tabid instead of %s. String.format
     * ignores any extra argument and returns them unchanged, so position 5 always yields
     * news_tabid_5 whatever interface type is passed.
     */
    public static final String VIDEO_SOURCE_NEWS_TAB_5 = "news_tabid_5";
    public static final String VIDEO_SOURCE_NEWS_TAB_6 = "news_tabid_6";
    public static final String VIDEO_SOURCE_NEWS_TAB_7 = "news_tabid_7";
    public static final String VIDEO_SOURCE_NEWS_TAB_8 = "news_tabid_8";


    //直播打点
//格式 live_1、 live_2   live_1 代表  点击的 主要导航分组的tab中第一个位置视频
    public static final String VIDEO_SOURCE_LIVE_1 = "live_1";
    /**
     * Live positions 1 to 7 are complete fixed strings with the position number as suffix.
     * Position 8 has no constant.
     */
    public static final String VIDEO_SOURCE_LIVE_2 = "live_2";
    public static final String VIDEO_SOURCE_LIVE_3 = "live_3";
    public static final String VIDEO_SOURCE_LIVE_4 = "live_4";
    public static final String VIDEO_SOURCE_LIVE_5 = "live_5";
    public static final String VIDEO_SOURCE_LIVE_6 = "live_6";
    public static final String VIDEO_SOURCE_LIVE_7 = "live_7";
    /**
     * Holds only the prefix tv_ and names no channel by itself. A channel identifier has to be
     * appended to form a full source value.
     */
    public static final String VIDEO_SOURCE_TV_CHANNEL = "tv_";
    /**
     * Short-video sources are complete strings for two positions only, with no placeholder to
     * fill.
     */
    public static final String VIDEO_SOURCE_SHORT_VIDEO_1 = "short_video_1";
    public static final String VIDEO_SOURCE_SHORT_VIDEO_2 = "short_video_2";

    /**
     * The personal-area block starts here, numbered 4000xxxx. As in the community block, order is
     * not numeric: CLOUD_COIN (40000028) is declared among the 4000003x and 4000005x values, and
     * 40000024 is not assigned anywhere in this class.
     */
    public static final String MY_ORDER = "40000001";
    public static final String USER_HEAD_PHOTO = "40000002";
    public static final String VOUCHER = "40000003";
    public static final String MY_TICKET_BAG = "40000004";
    public static final String SETTING = "40000005";
    public static final String HELP_AND_FEEDBACK = "40000006";
    public static final String CLEAN_CACHE = "40000007";
    public static final String MINE_APPOINTMENT = "40000008";
    public static final String MY_GUESS = "40000009";
    public static final String MINE_PLAY_RECORD = "40000010";
    public static final String CHANGE_HEAD_PHOTO = "40000011";
    public static final String CHANGE_NAME = "40000012";
    public static final String CHANGE_GENDER = "40000013";
    public static final String CHANGE_BIRTH = "40000014";
    public static final String LOCATION = "40000015";
    public static final String CHANGE_PHONE_NUMBER = "40000016";
    public static final String CHANGE_POSSWORD = "40000017";
    public static final String PPTV_FORGET_POSSWORD = "40000018";
    public static final String YIGOU_FORGET_POSSWORD = "40000019";
    public static final String REGISTER = "40000020";
    public static final String PPTV_LOGIN = "40000021";
    public static final String YIGOU_FAST_LOGIN = "40000022";
    public static final String LIVE_OPEN_VIP = "40000026";
    public static final String LIVE_BUY_ONE = "40000027";
    public static final String PERSONAL_DYNAMIC = "40000029";
    public static final String PERSONAL_ARTICLE = "40000030";
    public static final String PERSONAL_POST = "40000031";
    /**
     * SIGN_IN_PRIZE (40000032) and SIGN_IN_WINDOW_BTN (40000042) are separate codes, so the two
     * sign-in actions are counted under different values.
     */
    public static final String SIGN_IN_PRIZE = "40000032";
    public static final String GOLD_COIN_BUTTON = "40000033";
    public static final String GOLD_DETAIL = "40000034";
    public static final String YIGOU_LOGIN = "40000035";
    public static final String YIGOU_WECHAT_LOGIN = "40000036";
    public static final String YIGOU_SINA_LOGIN = "40000038";
    public static final String PPTV_WECHAT_LOGIN = "40000039";
    public static final String PPTV_SINA_LOGIN = "40000041";
    public static final String SIGN_IN_WINDOW_BTN = "40000042";
    public static final String CLOUD_COIN = "40000028";
    public static final String CLOUD_DIAMOND = "40000051";
    public static final String COIN_PASSWORD = "40000056";

    /**
     * MY_ATTENTION (40000058) is declared before MY_COLLECTION (40000057). MY_MSG (40000054) is an
     * event code, distinct from PAGE_MY_MSG, which is a page name.
     */
    public static final String MY_ATTENTION = "40000058";
    public static final String MY_COLLECTION = "40000057";
    public static final String MY_WATCH_TICKET = "40000055";
    public static final String MY_MSG ="40000054";
    public static final String MY_PUBLISH = "40000059";
    public static final String MY_GAME = "40000060";

    /**
     * Opening and renewing share this single value, so the two actions cannot be told apart from
     * the code.
     */
    public static final String OPNE_OR_RENEW_VIP ="40000065";
    /**
     * 积分任务-去兑换
     */
    public static final String GOLD_TO_DIAMOND_DETAIL ="40000050";
    /**
     * 积分任务-去观看
     */
    public static final String GOLD_VIEW_CLICK ="40000053";

    /**
     * 积分任务-去玩游戏
     */
    public static final String GOLD_COIN_GAME ="40000052";

    //资讯打点
    public static final String INFO_PRAISE = "10000001";
    /**
     * These news codes, with INFO_PRAISE just above, reuse the values of home-page pit codes
     * further down. 10000001 is also PAGE_CLICK_PIT_HOME_TAB_TOP, 10000002 is
     * PAGE_CLICK_PIT_HOME_BTN_CUSTOM, 10000003 is PAGE_CLICK_PIT_HOME_SLIDE_RECOMMEND and
     * SHARE_BIG_VIDEO, and 10000004 is PAGE_CLICK_PIT_HOME_TEAM_ZONE.
     */
    public static final String INFO_PINGLUN = "10000002";
    public static final String INFO_SHARE = "10000003";
    public static final String INFO_SHOUCANG = "10000004";
    public static final String INFO_TEZI = "10000064";
    /**
     * INFO_ITEM, like INFO_TEZI (10000064), is also the leading part of a recommendation template
     * below, so a recommended item's value starts with the plain item code.
     */
    public static final String INFO_ITEM = "10000062";
    public static final String INFO_PP = "10000065";
    public static final String INFO_SPECIAL = "10000067";
    public static final String INFO_DATA = "10000074";
    public static final String INFO_IMAGE_TEXT = "10000086";



    //推荐内容,%s 为推荐标识
    public static final String REC_INFO_ITEM = "10000062-rec-%s";
    /**
     * Each recommendation template is a base code, then -rec-, then one %s for the recommendation
     * marker. String.format(REC_INFO_TIEZI, "7") gives 10000064-rec-7, and splitting on -rec-
     * gives back the base INFO_TEZI value.
     */
    public static final String REC_INFO_TIEZI = "10000064-rec-%s";
    /**
     * Its base, 10000063, is MIP_VIDEO, declared on the next lines.
     */
    public static final String REC_MIP_VIDEO = "10000063-rec-%s";

    public static final String MIP_VIDEO = "10000063";
    public static final String INFO_TEAM = "10000073";

    /**首页频道页打点开始**/
    // 首页频道
    //下拉刷新
    public static final String HOME_TAB_PULL_REFERESH = "10000059";
    //点击切换一组数据按钮
    public static final String HOME_TAB_CLICK_REFERESH = "10000060";
    //我的推荐列表-点击刷新
    public static final String HOME_RECOMMAND_CLICK_REFERESH = "10000061";

    //点击详情页数据
    public static final String DETIAL_ = "10000085";
    //图文
    public static final String DETIAL_IMAGES = "10000087";
    /**
     * 10000088 is also SEARCH_BROWS_LIVE. DETIAL_IMAGES and DETIAL_PHOTOS both hold 10000087,
     * which SEARCH_BROWS_TEAMPLAYER uses too, so values in this range do not identify a single
     * constant.
     */
    public static final String DETIAL_F = "10000088";
    //图库
    public static final String DETIAL_PHOTOS = "10000087";
    //小视频 评论
    public static final String SHORT_VOID_COMMONET = "10000095";
    //小视频分享 微信朋友圈
    public static final String SHORT_VOID_SHORE_PENGYQ = "10000092";
    //小视频分享 微信好友
    public static final String SHORT_VOID_SHORE_WINXIN = "10000093";
    //小视频分享 新浪微博
    public static final String SHORT_VOID_SHORE_SIN = "10000094";

    /**
     * DETIAL_WEIXIN and DETIAL_SIN share 10000089 and 10000090 with SEARCH_BROWS_VIP and
     * SEARCH_BROWS_PP. The short-video share codes above, 10000092 and 10000093, are also
     * SEARCH_BROWS_CLUBTOPIC and SEARCH_BROWS_NEWS.
     */
    public static final String DETIAL_WEIXIN = "10000089";
    public static final String DETIAL_SIN = "10000090";
    public static final String DETIAL_V = "10000083";
    public static final String DETIAL_VID = "10000084";
    /**
     * COMM_TYPE_BING_IMG and COMM_SPEC_TYPE_BING_IMG are distinct values, 10000068 and 10000081.
     * The second falls inside the run of special-topic codes below.
     */
    public static final String COMM_TYPE_BING_IMG = "10000068";
    public static final String COMM_SPEC_TYPE_BING_IMG = "10000081";
    //专题打点
    public static final String SPECIAL_INFO = "10000076";
    /**
     * The special-topic codes run from 10000076 to 10000082. 10000081 is skipped here because
     * COMM_SPEC_TYPE_BING_IMG above already holds it, so SPECIAL_VIDE takes 10000082.
     */
    public static final String SPECIAL_MIP_VIDEO = "10000077";
    public static final String SPECIAL_TIEZI = "10000078";
    public static final String SPECIAL_PP = "10000079";
    public static final String SPECIAL_AD = "10000080";
    public static final String SPECIAL_VIDE = "10000082";
    //视频打点
    public static final String VIDEO_ITEM = "10000070";
    public static final String VIDEO_MORE = "10000071";
    public static final String VIDEO_RECO = "10000075";
    /**
     * HOME_VIDEO and HOME_INFO_AD (10000069, 10000066) sit between the news and video codes
     * numerically, although they are declared under the video heading.
     */
    public static final String HOME_VIDEO = "10000069";
    public static final String HOME_INFO_AD = "10000066";

    //比赛打点
    public static final String INFO_MATCH = "10000072";
  //固定位
    public static final String PAGE_CLICK_PIT_FIXED_POSITION1 = "10000010";
    /**
     * The four fixed-position codes are consecutive, so position n (1 to 4) maps to 10000009 + n;
     * position 4 gives 10000013. The special-topic page has its own fixed-position set, 10000021
     * to 10000024.
     */
    public static final String PAGE_CLICK_PIT_FIXED_POSITION2 = "10000011";
    public static final String PAGE_CLICK_PIT_FIXED_POSITION3 = "10000012";
    public static final String PAGE_CLICK_PIT_FIXED_POSITION4 = "10000013";
    //下拉滑动栏广告
    public static final String PAGE_CLICK_PIT_HOME_SLIDE_RECOMMEND = "10000003";
    //顶部tab栏广告
    public static final String PAGE_CLICK_PIT_HOME_TAB_TOP = "10000001";
    //自定义按钮广告
    public static final String PAGE_CLICK_PIT_HOME_BTN_CUSTOM = "10000002";
    /**
     * No heading comment labels this code, and it shares 10000004 with INFO_SHOUCANG.
     */
    public static final String PAGE_CLICK_PIT_HOME_TEAM_ZONE = "10000004";
    //赛事专区
    public static final String PAGE_CLICK_PIT_HOME_RACE_RECOMMEND = "10000005";
    //查看更多比分
    public static final String PAGE_CLICK_PIT_HOME_MORE_SCORE_BOARD = "10000006";
    //查看更多视频
    public static final String PAGE_CLICK_PIT_HOME_MORE_LIVE = "10000007";
    //视频
    public static final String PAGE_CLICK_PIT_MIPVIDEO_S_ITEM = "10000014";
    /**
     * With the video item code above, these form the run 10000014 to 10000016. The WRAR pair below
     * uses 10000056 and 10000057 instead.
     */
    public static final String PAGE_CLICK_PIT_MIPVIDEO_S_INFO_ENTRY = "10000015";
    public static final String PAGE_CLICK_PIT_MIPVIDEO_S_FLOAT_CLOSE = "10000016";
    /**
     * PAGE_CLICK_PIT_SHORT_VOD_DETAIL_AD, declared later, holds 10000091, which is also
     * SEARCH_BROWS_VIDEO.
     */
    public static final String PAGE_CLICK_PIT_MIPVIDEO_WRAR_ITEM = "10000056";
    public static final String PAGE_CLICK_PIT_MIPVIDEO_WRAR_ITEM_ENTRY = "10000057";

    /**搜索浏览**/
    //搜索浏览 - 直播
    public static final String SEARCH_BROWS_LIVE="10000088";
    //搜索浏览 - PP
    public static final String SEARCH_BROWS_PP="10000090";
    //搜索浏览 - 球队球员
    public static final String SEARCH_BROWS_TEAMPLAYER="10000087";
    //搜索浏览 - VIP
    public static final String SEARCH_BROWS_VIP="10000089";
    //搜索浏览 - 视频
    public static final String SEARCH_BROWS_VIDEO="10000091";
    //搜索浏览 - 话题
    public static final String SEARCH_BROWS_CLUBTOPIC="10000092";
    //搜索浏览 - 新闻
    public static final String SEARCH_BROWS_NEWS="10000093";



    /** 搜索埋点开始**/
    //输入框下提示词
    public static final String SEARCH_INPUT_HINT="10000111";
    //搜索历史热词自定义
    public static final String SEARCH_INPUT_CUSTOM="10000112";
    //点击搜索历史;
    public static final String SEARCH_HISTORY="10000113";
    //今日热点;
    public static final String SEARCH_TODAY_HOTSPOT="10000114";
    //删除全部历史记录;
    public static final String SEARCH_DEL_ALLHISTORY="10000115";
    //联想搜索;
    public static final String SEARCH_INPUT_CONNECT="10000116";
    //更多球队球员
    public static final String SEARCH_MORE_TEAM_PLAYER="10000117";
    //更多直播
    public static final String SEARCH_MORE_LIVE="10000118";
    //更多VIP
    public static final String SEARCH_MORE_VIP="10000119";
    //更多PP
    public static final String SEARCH_MORE_PP="10000120";

    //更多视频
    public static final String SEARCH_MORE_VIDEO="10000121";
    /**
     * 10000122 and 10000123 complete the more-results run that begins at SEARCH_MORE_TEAM_PLAYER
     * (10000117). The attention codes start right after, at 10000124.
     */
    public static final String SEARCH_MORE_CLUB_TOPIC="10000122";
    public static final String SEARCH_MORE_NEWS="10000123";
    //球队关注;
    public static final String SEARCH_TEAM_ATTENTION="10000124";
    //球员关注;
    public static final String SEARCH_PLAYER_ATTENTION="10000125";
    //球队球员tab;
    public static final String SEARCH_TEAM_PLAYER_TAB="10000126";
    //直播预约
    public static final String SEARCH_LIVE_APPOINTMENT="10000127";
    //VIP兑换
    public static final String SEARCH_VIP_EXCHANGE="10000128";

    //PP关注;
    public static final String SEARCH_PP_ATTENTION="10000129";
    //话题关注;
    public static final String SEARCH_CLUBTOPIC_ATTENTION="10000130";

    //全部结果球队关注;
    public static final String SEARCH_MORE_TEAM_ATTENTION="10000131";
    //全部结果球员关注;
    public static final String SEARCH_MORE_PLAYER_ATTENTION="10000132";
    //全部结果球队球员tab;
    public static final String SEARCH_MORE_TEAM_PLAYER_TAB="10000133";
    //全部结果直播预约;
    public static final String SEARCH_MORE_LIVE_APPOINTMENT="10000134";
    //全部结果VIP兑换;
    public static final String SEARCH_MORE_VIP_EXCHANGE="10000135";
    //全部结果PP关注;
    public static final String SEARCH_MORE_PP_ATTENTION="10000136";
    //全部结果话题关注;
    public static final String SEARCH_MORE_CLUBTOPIC_ATTENTION="10000137";

    /**
     * 搜索埋点结束**/

    /**
     * 弹窗打点 浏览/点击
     */

    public static final String POPUPWINDOW_SHOW="10000139";
    /**
     * Paired with POPUPWINDOW_SHOW one number lower, so a popup's display and its click are
     * reported as separate consecutive codes.
     */
    public static final String POPUPWINDOW_CLICK = "10000140";



    /**
     * 分享点击
     */
    public static final String SHARE_BIG_VIDEO = "10000003";
    /**首页频道页打点结束**/

    //视频详情页广告
    public static final String PAGE_CLICK_PIT_VOD_DETAIL_AD ="10000031";
    //分享视频资讯微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_VOD_NEWS_WECHAT_MOMENTS = "10000042";
    //分享视频资讯微信好友
    public static final String PAGE_CLICK_PIT_SHARE_VOD_NEWS_WECHAT = "10000043";
    //分享视频资讯新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_VOD_NEWS_WEIBO = "10000044";
    //视频资讯页广告
    public static final String PAGE_CLICK_PIT_VOD_NEWS_AD = "10000045";
    //短视频详情页广告
    public static final String PAGE_CLICK_PIT_SHORT_VOD_DETAIL_AD = "10000091";
    //合集详情页广告
    public static final String PAGE_CLICK_PIT_COLLECTION_DETAIL_AD = "10000038";
    //分享合集详情页微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WECHAT_MOMENTS = "10000035";
    //分享合集详情页微信好友
    public static final String PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WECHAT = "10000036";
    //分享合集详情页新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WEIBO = "10000037";
    //固定位+1 专题页信息流广告
    public static final String PAGE_CLICK_PIT_SPECIAL_TOPIC_FIXED_POSITION1 = "10000021";
    //分享专题页微信好友
    public static final String PAGE_CLICK_PIT_SHARE_SPECIAL_WECHAT = "10000019";
    //分享专题页新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_SPECIAL_WEIBO = "10000020";
    //分享专题页微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_SPECIAL_WECHAT_MOMENTS = "10000018";
    //分享视频详情页微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WECHAT_MOMENTS = "10000028";
    //分享视频详情页微信好友
    public static final String PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WECHAT = "10000029";
    //分享视频详情页新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WEIBO = "10000030";
    //图文页广告
    public static final String PAGE_CLICK_PIT_PHOTO_TEXT_AD = "10000049";
    //分享图集页微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_PHOTOS_WECHAT_MOMENTS = "10000050";
    //分享图集页微信好友
    public static final String PAGE_CLICK_PIT_SHARE_PHOTOS_WECHAT = "10000051";
    //分享图集页新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_PHOTOS_WEIBO = "10000052";


    //固定位+2 专题页信息流广告
    public static final String PAGE_CLICK_PIT_SPECIAL_TOPIC_FIXED_POSITION2 = "10000022";
    //固定位+3 专题页信息流广告
    public static final String PAGE_CLICK_PIT_SPECIAL_TOPIC_FIXED_POSITION3 = "10000023";
    //固定位+4 专题页信息流广告
    public static final String PAGE_CLICK_PIT_SPECIAL_TOPIC_FIXED_POSITION4 = "10000024";


    //分享图文页微信朋友圈
    public static final String PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WECHAT_MOMENTS = "10000046";
    //分享图文页微信好友
    public static final String PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WECHAT = "10000047";
    //分享图文页新浪微博
    public static final String PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WEIBO = "10000048";

    //直播幻灯播放
    public static final String PAGE_CLICK_PIT_HOME_LIVE_SLIDE_PLAY = "10000055";
    //直播推荐视频
    public static final String PAGE_CLICK_PIT_HOME_LIVE_SLIDE_RECOMMEND = "10000054";

    /**
     * A nested static class that only groups two codes under a qualified name such as
     * ClickEventConfig.DragonBall.MORE. It has no instances, methods or state of its own.
     */
    public static class DragonBall{
        /**
         * Ends in a hyphen, so a room identifier is appended to form a value such as 30000009-123.
         * It falls between HOME_BTN's neighbours in the community numbering of the outer class.
         */
        public static final String ROOM_ID = "30000009-";
        /**
         * A complete code with no suffix, unlike ROOM_ID above, so it is sent as is.
         */
        public static final String MORE = "30000010";
    }


    /*****直播埋点新增******/
    //开始
    public static final String LIVE_EVENT_CLICK_START = "20000106";
    //红牌
    public static final String LIVE_EVENT_CLICK_RED = "20000108";
    //进球
    public static final String LIVE_EVENT_CLICK_GOAL = "20000107";
    //进球错误
    public static final String LIVE_EVENT_CLICK_GOAL_ERROR = "20000113";
    //黄牌
    public static final String LIVE_EVENT_CLICK_YELLOW = "20000112";

    //列表页频道tab
    public static final String LIVE_CHANNEL_TAB_PREFIX = "20000001";
    //频道定制按钮点击
    public static final String LIVE_CHANNEL_CUSTOMIZE_BUTTON = "20000002";
    //列表页一键订阅
    public static final String LIVE_LIST_BOOK_BUTTON = "20000003";
    //列表页-赛前/赛后视频
    public static final String LIVE_BEFORE_OR_AFTER_VIDEOS = "20000018";
    //预约按钮
    public static final String LIVE_DETAIL_BOOK_BUTTON = "20000004";
    //球队信息tab
    public static final String LIVE_DETAIL_TAB_TEAMINFO = "20000009";
    //网红房间
    public static final String LIVE_DETAIL_WANGHONG_ROOM_PREFIX = "20000014";
    //竞猜入口
    public static final String LIVE_DETAIL_GUESS_ENTRY = "20000005";
    //赛况tab
    public static final String LIVE_DETAIL_TAB_PLAYINFO = "20000006";
    //直播-聊天室
    public static final String LIVE_DETAIL_TAB_CHAT = "20000007";
    //竞猜tab
    public static final String LIVE_DETAIL_TAB_GUESS = "20000008";
    //查看竞猜
    public static final String LIVE_DETAIL_CHECK_GUESS = "20000012";
    //分析
    public static final String LIVE_DETAIL_TAB_ANALYSIS = "20000010";
    //红包
    public static final String LIVE_DETAIL_RED_BAG = "20000011";
    //更多数据
    public static final String LIVE_DETAIL_MORE_DATA = "20000013";
    //红包引导
    public static final String REDBAG_GUILD_CLICK = "20000105";
    /**
     * Declared under the 红包引导 heading but carries 20000092, below the 2000010x codes around it, so
     * numeric neighbours in this block are not related actions.
     */
    public static final String LAND_GUESS_POP_CLICK = "20000092";
    //支持球队
    public static final String TEAM_SUPPORT = "20000016";
    //切换解说员
    public static final String TRA_COMMENRATOR_CHANGE = "20000015";
    //解说员上下滑
    public static final String TRA_COMMENTATOR_UP_OR_DOWN = "20000017";
    /**
     * The three share codes are not consecutive: full screen is 20000135, and the left and right
     * variants are 20000148 and 20000149.
     */
    public static final String SHARE_FULL_SCREEN_CLICK = "20000135";
    public static final String SHARE_LEFT_CLICK = "20000148";
    public static final String SHARE_RIGHT_CLICK = "20000149";

    //数据tab
    public static final String LIVE_DATA_TAB = "20000109";
    //统计
    public static final String LIVE_DATA_TAB_STATISTIC = "20000110";
    //双方球员信息
    public static final String LIVE_DATA_TAB_PLAYERS = "20000111";
    //更换问题
    public static final String GUESS_CHANGE_QUESTION = "20000102";
    //关闭弹窗
    public static final String GUESS_CLOSE_POPWIN = "20000103";
    //点击弹窗选择
    public static final String GUESS_CLICK_POPWIN = "20000104";
    /*****直播埋点新增******/


    /**
     * 消息
     */
    public static final String SYSTEM_MSG="40000061";
    /**
     * 用户查看系统消息
     */
    public static final String LOOK_SYSTEM_MSG="40000062";
    /**
     * 互动消息
     */
    public static final String INTERACTION_MSG="40000063";

    /**
     * 会员中心
     */
    public static final String VIP_CENTER="40000025";

    /**
     * PERSONAL_OPEN_VIP (40000023) differs from LIVE_OPEN_VIP (40000026) and OPNE_OR_RENEW_VIP
     * (40000065), so each entry point that opens membership reports its own value.
     */
    public static final String PERSONAL_OPEN_VIP="40000023";

}
