/*
 * Groups HTTP endpoint strings as interface constants, which Java makes implicitly public static
 * final: two base addresses plus relative paths. Most paths start with "/" and join a base without
 * a trailing slash directly. MATCH_ALL lacks that leading slash, and MY_COUPON ends in "?" so a
 * query string can follow. SKIN_UP_ICON and SKIN_UI_ICON are String.format templates needing three
 * and four arguments; passing fewer throws MissingFormatArgumentException. MY_REMARK and
 * COMMENT_LIST hold the same path.
 */
package com.rennotec.manager.modulepublic.common;

public interface IAction {
    /**
     * A fixed literal, so unlike PPTV_HOST_URL it ignores Common.pre and is inlined into callers
     * at compile time.
     */
    String PPTV_HOST_URL_V3 = "https://api.passport.video.example/v3";
    /**
     * Not a compile-time constant: it copies Common.URL_THIRD_RETURN when this interface
     * initializes, which initializes Common first, so its value is fixed by pre as it stood at
     * that point.
     */
    String PPTV_HOST_URL = Common.URL_THIRD_RETURN;
    /** 查询系统配置信息 */
    String QRY_SYSTEM_CONFIG= "/sys/config/get";
    /** 查询我的发布 */
    String MY_PUBLISH= "/pptv/timeLine/queryPublishTimeLineList.do";
    /** 获取用户收藏状态 */
    String URL_QRY_COLLECT_STATUS = "/client/queryUserCollection.do";
    // 查询用户信息
    String GET_USER_PROFILE = "/member/profiles";
    // 查询用户信息,同时查询VIP缓存信息
    String GET_USER_PROFIL = "/login/ex_token_login.do";
    // 获取服务器状态
    String SERVER_STATUS = "/server/status.do";

    /** 全部赛事 */
    String MATCH_ALL= "lms/all/competition.do";
    /** 推荐列表 */
    String COMMUNITY_RECOMMEND= "/recommend/list";
    /** 全部圈子类型 */
    String ALL_CIRCLE_TYPE= "/club/type/all";
    /** 帖子相关 **/
    /** 发布帖子 */
    String POSTS_PUB= "/club/topic/save";
    /** 我的回复列表 */
    String MY_REMARK= "/remark/my/list";
    /** 查询回复评论 */
    String REMARK_LIST= "/remark/list";
    String REMARK_REPORT= "/report/remark/save";// 举报评论
    String REMARK_PRAISE= "/remark/praise";// 评论点赞
    /** 删除回复评论 */
    String REMARK_DELETE= "/remark/delete";// 删除评论
    /** 举报帖子 **/
    String POSTS_REPORT= "/club/topic/report";
    /** 添加精华帖 */
    String ADD_ELITE= "/club/topic/essence/operator";
    /** 帖子投票 **/
    String POST_VOTE= "/club/topic/votesave";
    /** 用以播放直播页面获取互动数据 **/
    String GET_LIVE_DETAIL_LIST= "/cms/competitionschedule/v1/detail/section.do";
    /** 获取未读消息数 **/
    String GET_UNREAD_MESSAGE= "/member/getUnreadCount";
    String COMMUNITY_HOME_PAGE= "/club/index";
    String CIRCLE_QUESTION= "/club/special/question";
    String CIRCLE_ATTENTION_SORT= "/club/followsort";// 关注圈子排序
    /** 查询我的留言 **/
    String COMMENT_LIST= "/remark/my/list";
    /** 三方合作（登录）**/
    String THIRD_PARTY_LOGIN= "/trust/login";
    /*********************
     * 系统消息列表
     ***********************/
    String SYSTEM_MESSAGE_LIST= "/member/getSysMsgInfo";
    /********************* 互动消息列表 ***********************/
    String INTERACT_MESSAGE_LIST = "/member/getInteractiveMsgInfo";
    String RemindMessage = "/member/notifys";

    /** 圈子相关 **/
    /**
     * 获取所有圈子
     */
    String CIRCLE_ALL= "/club/all/list";
    String CIRCLE_DETAIL= "/club/get";// 圈子详情
    String CIRCLE_OP= "/club/join";// 加入/退出圈子
    /** 圈子类型列表 */
    String CIRCLE_TYPE= "/club/type/list";
    /** 圈子轮播图 */
    String CIRCLE_BANNER= "/rotation/list";
    /********************* 我的竞猜 ***********************/
    String MY_GUESS= "/goldGuess/queryMyGuess.do";
    /**
     * Shares the /goldGuess prefix with MY_GUESS.
     */
    String THIS_MATCH_GUESS= "/goldGuess/queryMyMatchGuess.do";
    String PRAISE_OR_UNPRAISE= "/support/supportNarrator.do";
    /** 我关注的圈子 */
    String CIRCLE_ATTENTION= "/club/my/list";
    /** 查询帖子列表 */
    String POSTS_LIST= "/club/topic/my/list";
    String POSTS_DETAIL= "/club/topic/get/V2";// 获取第二版本帖子详情
    String POSTS_HOT= "/club/topic/hot";// 查询热帖
    /**
     * Although the name mentions praise, this path sits under /gift, next to the grab and cash
     * endpoints.
     */
    String GET_PRAISE_LIST= "/gift/user.do";// 获取点赞列表
    String REMARK_REPLY= "/remark/reply";// 回复评论
    /** 关注、取消 作者 */
    String AUTHOR_ATTENTION= "/client/alterUserAttachedAuthor.do";// 关注/取消 作者
    String REMARK_PUB= "/remark/save";// 发布评论
    String ADDRESS_PRIZE= "/reward/receive.do";
    /**
     * Shares the /web/blacklist prefix with CHECK_BANNED; this one ends in save, the other in
     * findBlackList.
     */
    String BANNEDORNOT= "/web/blacklist/save";// 黑名单
    String POSTS_QUERY= "/club/topic/list";// 查询帖子
    String POST_PRAISE= "/club/topic/parise";// 帖子点赞
    String POST_COLLECT= "/club/topic/collect";// 收藏帖子
    /**
     * Same string as POSTS_LIST, so both names reach one endpoint; they are separate constants, so
     * editing one leaves the other unchanged.
     */
    String POSTS_PERSON= "/club/topic/my/list";
    String CASH_SHARE_INFO="/gift/cash/query/shareInfo.do";
    /**
     * Shares the /gift/cash/query prefix with CASH_SHARE_INFO and CHECK_CASH_RED_BAG.
     */
    String CASH_RECEIVED_AMOUNT="/gift/cash/query/totalReward.do"; // 已领现金数量

    String CITY_CHOICE="/common/syncAllAreaInfo.do";

    // 金币流水H5地址
    String GOLD_TO_CLOUD_DIAMOND= "/exchange/history.html";


    // 抽奖
    String GRAB_RED_BAG = "/gift/grab.do";
    /**
     * Cash counterpart of GRAB_RED_BAG, placed under /gift/cash/match instead of directly under
     * /gift.
     */
    String CASH_GRAB_RED_BAG="/gift/cash/match/grap.do";  //抽奖接口
    String CHECK_CASH_RED_BAG="/gift/cash/query/actConfig.do";   //检查是否开启现金红包

    String CHECK_VIP_EXPIRED = "/ddp/member/check.do";

    /**
     * Another path under /gift, alongside the grab and praise-list endpoints.
     */
    String JUMP_E_BUY_STATISTICS = "/gift/jumpStatis.do";

    //检查是否红包专区
    String CHECK_RED_BAG = "/common/queryEvent.do";

    //交互消息详情
    String RECEIVE_DETAIL_MSG = "/reward/detail.do";

    /**
     * 我的中奖
     */
    String MY_PRIZE = "/reward/list.do";

    // 我的优惠券
    String MY_COUPON = "/commonAct/queryMyCouponList.do?";

    // 帖子操作
     String POSTS_OP = "/club/topic/operate";

     //黑名单
    String CHECK_BANNED = "/web/blacklist/findBlackList";

    // 获取皮肤详情
    String SKIN_DETAIL = "/snsis-web/client/index/getSkinInfo.htm";
    // 获取皮肤版本
    String SKIN_VERSION = "/snsis-web/client/index/getVersion.htm";
    // 获取上图标
    String SKIN_UP_ICON = "/snsis-web/client/index/getSkinSup/%s/%s/%s.htm";
    // 获取ICON
    String SKIN_UI_ICON = "/snsis-web/client/index/getSkinUiIcon/%s/%s/%s/%s.htm";

    // 聚焦支持球队接口
    String SUPPORT_TEAM = "/support/supportTeam.do";
    // 我的喜欢
    String MY_PRAISE = "/member/praiseDetail";
    // 金币任务接口
    String GOLD_MISSION = "/smsp-web/goldTask/upload.do";

}
