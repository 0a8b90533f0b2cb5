/*
 * Declares constants only, mostly string keys plus two int fragment type codes; interface fields
 * are implicitly public static final, so any code reads them as ArgsKey.NAME.
 */
package com.rennotec.manager.modulepublic.cache;

public interface ArgsKey {
    String TYPE_ARTICLE = "article";
    String VIDEO_MODEL = "video_model";
    String COMMENT_JUMP = "comment_jump";
    String INTERACT_MESSAGE = "interact_message";
    /**
     * The value is "sys_message", which differs from the constant's name, so code matching on the
     * raw string must use the value.
     */
    String SYSTEAM_MESSAGE = "sys_message";
    String LIVE_AGAINST_MODEL = "live_against_model";
    /**
     * Some values repeat the constant name in upper case while others are lower case; string keys
     * compare case-sensitively, so only the exact value matches.
     */
    String WEB_TITLE = "WEB_TITLE";
    String WEBVIEW_COMMENT_TYPE = "webview_comment_type";
    String WEBVIEW_CLOSE = "webview_close";
    String AID = "aid";
    String WEBVIEW_SHARE = "webview_share";
    String WEBVIEW_URL = "webview_url";
    /**
     * Same value as COMMUNITY_HOME_DATA, so both constants address one and the same entry.
     */
    String LONG_ZHU_CACHE = "community_home_data";
    String FROM_WEB_VIEW = "from_web_view";
    String CLUB_LOGO = "CLUB_LOGO";
    String CLUB_ID = "CLUB_ID";
    String CLUB_NAME = "CLUB_NAME";
    String DATA_DETAIL = "DATA_DETAIL";
    String FIGHT_DETAIL = "FIGHT_DETAIL";
    String UPLOAD_PROGRESS = "upload_progress";
    String ALREADY_UPLOAD = "already_upload";
    String GOD_QUESTION = "GOD_QUESTION";
    String H5_PAGE_DETAIL = "H5_PAGE_DETAIL";
    String USER_AGENT_STATUS = "user_agent_status";
    /**
     * Unlike the other keys, this value contains a space and capital letters.
     */
    String WEB_CLEAR_CACHE = "Clear Cache";
    String WEBVIEW_REFRESH = "webview_refresh";
    String ARGS_UUID = "ARGS_UUID";
    /**
     * Ends with an underscore, as does REF_NAME_TYPE_SPORTSPHOTO, unlike the full keys, so it
     * serves as a prefix to further text.
     */
    String REF_NAME_TYPE_VOD = "vod_";
    String REF_NAME_TYPE_SPORTSPHOTO = "sportsphoto_";
    /**
     * Four generic numbered keys, whose meaning is set by each caller.
     */
    String INTENT_PARAMS_1 = "intent_params_1";
    String INTENT_PARAMS_2 = "intent_params_2";
    String INTENT_PARAMS_3 = "intent_params_3";
    String INTENT_PARAMS_4 = "intent_params_4";
    String TOP_BAR = "TOP_BAR";
    String WEBVIEW_ORIGINAL_URL = "WEBVIEW_ORIGINAL_URL";
    String SUSPENSION_BACK = "SUSPENSION_BACK";
    String COMMUNITY_HOME_DATA = "community_home_data";
    String COMMUNITY_RECOMMEND = "community_recommend";
    String COMMUNITY_HOT_POST_CIRCLE = "community_hot_post_circle";
    String COMMUNITY_BANNER = "community_banner";
    String HOME_LIVE_SWITCH = "HOME_LIVE_SWITCH";
    /**
     * Int codes, not string keys; this interface defines only 2 and 3.
     */
    int FRAGMENT_TYPE_LIVE_HOT = 2;
    int FRAGMENT_TYPE_FAVOR = 3;
    String WEBVIEW_SPECIAL_KEY = "WEBVIEW_SPECIAL_KEY";
    String WEBVIEW_KEEP_SCREEN_ON = "webview_keepScreenOn";
    String WEBVIEW_SHARE_TITLE = "WEBVIEW_SHARE_TITLE";
    String WEBVIEW_USER_AGENT = "WEBVIEW_USER_AGENT";
}
