/*
 * Holds string constants for the statistics calls in this package. For the team-home and
 * player-home sections it gives an event id sent with click events, a page tag, a separate id sent
 * with exposure (custom) events, and the content-type code that OnClickCommon and OnCustomeCommon
 * compare against to choose the section. Further groups name the program detail page and the theme
 * page, and pair a click constant with a custom-event constant for each page area.
 */
package com.rennotec.manager.modulepublic.datacollection;

/**
 * 页面的描述ID
 * 页面上的标签
 * 标题ID
 * <p/>
 * 1.球员主页-动态
 * 2. 球队主页-动态
 */
public class OnClickId {
    /**
     * OnClickCommon passes this as the event id when the content type equals
     * TEAM_HOME_CONTENTTYPE, with the page tag below as the second argument.
     */
    public static final String TEAM_HOME_ID = "10000141";
    public static final String TEAM_HOME_PAGE_TAG = "球队主页-动态"; //第一层
    /**
     * OnCustomeCommon sends this instead of TEAM_HOME_ID, so the same team-home content is
     * reported under one id for exposure and another for clicks.
     */
    public static final String TEAM_HOME_CUSTOME_ID = "10000099"; //自定义
    /**
     * OnClickCommon and OnCustomeCommon compare the content type they are given against this with
     * equals; "200" selects the team-home constants above.
     */
    public static final String TEAM_HOME_CONTENTTYPE = "200";

    /**
     * These are the player-home counterparts, chosen when the content type equals "201". The two
     * content-type codes must stay distinct, because team-home is checked first and would
     * otherwise always win.
     */
    public static final String PLAYER_HOME_ID = "10000142";
    public static final String PLAYER_HOME_PAGE_TAG = "球员主页-动态"; //第一层
    public static final String PLAYER_HOME_CUSTOME_ID = "10000100"; //自定义
    public static final String PLAYER_HOME_CONTENTTYPE = "201";

    /**
     * Page name for the program detail page. Like the page names built in OnMdClickShare, it ends
     * with a dash so an id can follow it.
     */
    public static final String PROGEM_PAGE_NAME = "资讯模块-自制节目播放详情页-"; //第一层
    public static final String TPROGEM_PLAYER_CUSTOME = ""; //自定义
    public static final String PROGEM_PLAYER_CLICK = ""; //第一层

    public static final String TPROGEM_ADV_CUSTOME = ""; //自定义
    public static final String PROGEM_ADV_CLICK = ""; //第一层

    public static final String TPROGEM_TIME_CUSTOME = ""; //自定义
    public static final String PROGEM_TIME_CLICK = ""; //第一层

    public static final String TPROGEM_BENQI_CUSTOME = ""; //自定义
    public static final String PROGEM_BENQI_CLICK = ""; //第一层

    /*---------------------------------------------------------------------------------------------*/
    public static final String THEMA_PAGE_NAME = "资讯模块-主题页-"; //第一层
    ///专题,主题坑位推荐
    public static final String THEMA_ZHUANTI_CLICK_RECOME = ""; //点击事件
    /**
     * This is the custom-event partner of the click constant above. Each theme-page area below
     * declares such a pair, mirroring the click and exposure split of the team and player
     * sections.
     */
    public static final String THEMA_ZHUANTI_CUSTOME_RECOME = ""; //自定义事件

    ////头部banner盟主推荐区域
    public static final String THEMA_ZU_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_ZU_CUSTOME_RECOME = ""; //自定义事件

    //在球P榜区域的资讯推荐
    public static final String THEMA_PP_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_PP_CUSTOME_RECOME = ""; //自定义事件

    //主题区域专题坑位资讯的推荐
    public static final String THEMA_TEZI_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_TEZI_CUSTOME_RECOME = ""; //自定义事件

    ////赛程区域,资讯的推荐
    public static final String THEMA_MATCH_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_MATCH_CUSTOME_RECOME = ""; //自定义事件

    //TOP评论区域资讯的推荐
    public static final String THEMA_PRO_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_PRO_CUSTOME_RECOME = ""; //自定义事件

    //球员,球队切换tab中的资讯推荐
    public static final String THEMA_TAB_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_TAB_CUSTOME_RECOME = ""; //自定义事件

    ///1轮播图位置
    public static final String THEMA_LOCATION_1_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_LOCATION_1_CUSTOME_RECOME = ""; //自定义事件

    ///2运营坑位
    public static final String THEMA_LOCATION_2_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_LOCATION_2_CUSTOME_RECOME = ""; //自定义事件

    //3资讯坑位(非banner)
    public static final String THEMA_LOCATION_3_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_LOCATION_3_CUSTOME_RECOME = ""; //自定义事件

    ///4广告坑位
    public static final String THEMA_LOCATION_4_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_LOCATION_4_CUSTOME_RECOME = ""; //自定义事件

    /**
     * The remaining theme-page pairs have no area comment. Like the numbered locations, each pairs
     * a click constant with a custom-event constant.
     */
    public static final String THEMA_ACTION_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_ACTION_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_ADV_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_ADV_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_BANNER_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_BANNER_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_COMMON_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_COMMON_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_INFO_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_INFO_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_MATCHING_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_MATCHING_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_MIP_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_MIP_CUSTOME_RECOME = ""; //自定义事件

    public static final String THEMA_VIDEO_CLICK_RECOME = ""; //点击事件
    public static final String THEMA_VIDEO_CUSTOME_RECOME = ""; //自定义事件
}
