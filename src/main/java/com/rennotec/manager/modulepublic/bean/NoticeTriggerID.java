package com.rennotec.manager.modulepublic.bean;

/**
 * 通知管理的具体实现条目的枚举类
 * 1、事件名称更加细化，精确到业务模块的整体。
 * 2、模块之间的业务不能相互交叉上面,必现分割清楚业务逻辑。
 * 3、单独一个业务模块，单独管理，不能再与通用业务糅合在一起。
 *  */
public enum NoticeTriggerID {

    /**
     * 显示动画
     */
    ANIMATION_FRAME_NOTIFY,

    /**
     * 日历界面完成
     */
    NOTICE_DATEACTIVITY_FINISH,

    /**
     * 点击日历界面的数量
     */
    CLICK_DATE_DATA,

    /**
     * 加载日历的数据
     */
    LOAD_CLEANDAR_DATA,

    /**
     * 设置滑动到某个位置
     */
    SET_LISTVIEW_LOCTION,

    SET_CLICKABLE,

    /**
     * 预约成功,修改预约信息
     */
    BOOK_CHANGE,

    /**
     * 改变月份
     */
    CHANGE_MONTH,
    /**
     * 点击了item
     */
    CLICK_ITEM_CHANGE,

    /**
     * 需要刷新详情界面
     */
    NOTIFY_ACTIVITY,

    /**
     * 需要简单显示pop
     */
    SHOW_POP,

    /**
     * 直播室内，点击了预约
     */
    SHOW_CLICK_POP,


    /**
     * 跳转到直播答题Activity
     */
    JUMP_TO_LIVEANSWER_ACTIVITY,
    /**
     * 进入详情界面成功后，刷新分数界面
     */
    SCORE__ALL_DATA,
    /**
     * 进入分析界面
     */
    CHANGE_TAB_TO_QUIZ,

    /**
     * 通知直播界面去修改主播费用
     */
    NOTICE_LIVEQUIZFRAGMENT,
    /**
     * 初始化对获取主播费用
     */
    SET_COMMENTATOR_START_TIME,
    /**
     * Last entry of the ticket-related group; the entries after it are not ticket related.
     */
    CHANGE_CALENDAR_BOOK,
    // 下面是定义与ticket无关的通知事件。

    /**
     * H5 请求通知底层关注地
     */
    WEB_GET_FOLLOW_REL,

    /**
     * H5 请求通知底层 执行 关注逻辑
     */
    WEB_DO_FOLLOW,

    WEB_PLAY_VIDEO,

    CLOSE_VIDEO,
    /**
     * 显示测试（竞猜）大厅的PopWindow
     */
    SHOW_QUIZ_HALL_POP,

    /**
     * 发送competitionID
     */
    SEND_COMPETITIONID,

    /**
     * 重新请求数据
     */
    REFRESH_CIONDATA,

    /**
     * Login and logout events sit in the group that is not ticket related.
     */
    LOGIN_SUCCESS,

    LOGOUT_SUCCESS,
    /**
     * 点赞
     */
    PRAISE_CLICK,


    CHANGE_ORGIN,
    VIDEO_SOURCE,

    /**
     * 关闭popupwindow
     */
    CLOSE_POPWINDOW,

    /**
     * 会员查询金币数
     */
    SEND_GOLD_NUM,

    /**
     * Appending new IDs at the end keeps the existing ordinal values unchanged.
     */
    GUESS_DAY_VIEW_CLICK,

}
