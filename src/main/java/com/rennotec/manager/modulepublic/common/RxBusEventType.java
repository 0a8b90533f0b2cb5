/*
 * Defines the string tags that pair RxBus publishers with subscribers. An event reaches a listener
 * only when both sides use an equal string, so the constant's value, not its name, is what must
 * match. All values are distinct, and only the refresh-follow tag uses a dotted package-style
 * string.
 */
package com.rennotec.manager.modulepublic.common;

/*** RxBus事件类型 */

public class RxBusEventType {

    // 赛事栏目，新的tab（内容详情页）
    public static final String TAG_SWITCH_VIDEO = "tag_switch_video";
    // 赛事栏目，直播tab切换
    public static final String TAG_LIVE_TAB_CHANGE = "tag_live_tab_change";
    // 赛事栏目，更新后的右滑过的id，需要重新滑回去
    public static final String TAG_SWITCH_VOD_PLAYED = "tag_switch_vod_played";
    // 赛事栏目，播完，自动跳转下一个id
    public static final String TAG_SWITCH_BY_ID = "tag_switch_id";
    // 赛事栏目，播完，自动跳转下一个vid
    public static final String TAG_SWITCH_BY_VID = "tag_switch_vid";
    // 赛事栏目，播完，自动左滑更新的列表，切换到上一个视频
    public static final String TAG_SWITCH_VIDEO_UP = "tag_switch_video_up";

    /**
     * 赛事栏目,直播,赛事tab轮询
     */
    public static final String TAG_ROTATION_PROGRAM_CHANGE = "tag_rotation_program_change";
    /**
     * 赛事栏目,直播,预约直播
     */
    public static final String TAG_PROGRAM_BOOK_REQUEST = "tag_program_book_request";

    public static final String TAG_MY_APPOINTMENT_CHANGE = "tag_my_appointment_change";

    /**
     * 刷新关注的用户
     */
    public static final String TAG_REFRESH_FOLLOW = "com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW";
    public static final String TAG_REFRESH_REAL_DATA = "tag_refresh_real_data";
    /**
     * The value is tag_refresh_live_timeline, which does not follow the constant name, so code
     * must reference the constant rather than spell out a string.
     */
    public static final String TAG_REFRESH_REAL_LIVE_TIMELINE = "tag_refresh_live_timeline";

    /**
     * 直播列表，自动播放
     */
    public final static String TAG_HANDLE_AUTO_PLAY_LIVE_DIP = "tag_handle_auto_play_live_dip";
    /**
     * Video-on-demand counterpart of the live auto-play tag above, kept as a separate value so
     * subscribers can tell the two list types apart.
     */
    public final static String TAG_HANDLE_AUTO_PLAY_VOD_DIP = "tag_handle_auto_play_vod_dip";
    /**
     * h5 搜索词
     */
    public final static String TAG_SEARCH_KEYWORD_CHANGE = "tag_search_keyword_change";
    public final static String TAG_JUMP_ROUTE = "tag_jump_route";

}
