/*
 * Keeps relative server endpoint paths for the seller app as string constants. Entries containing
 * %s are String.format templates, and their arguments must follow the order of the placeholders,
 * which differs between endpoints: LISTCONSUMPTION takes token first, and GETDAYLISTREPORT takes
 * token, time, sellerId. For example, String.format(MY_INFO, "12", "abc") gives
 * "sellerAppHome/getSeller?sellerId=12&token=abc". String.format inserts values verbatim, so any
 * encoding of keyWord or other values must happen before formatting. Entries without %s are used
 * as they stand.
 */
package com.rennotec.newlogin.commonData;

public class ShoperURLCommon {
    //登录
    public static final String SHOPER_LOGIN = "sellerAppLogin/login";
    //修改密码
    public static final String FIX_PASSWORD_ = "sellerAppHome/updatePassWord";
    //商家订单
    public static final String GET_ORDER_DETAIL = "sellerAppExchange/sellerAppExchangeByExchangeNo?sellerId=%s&exchangeNo=%s&token=%s";
    //所有订单列表
    public static final String EXECT_LIST = "sellerAppExchange/sellerAppListPageExchange?sellerId=%s&pageNum=%s&state=%s&keyWord=%s&token=%s";    //录入订单
    /**
     * Uses the 录入订单 comment at the end of the previous line; takes no placeholders.
     */
    public static final String EXECT_ORDER = "sellerAppExchange/inputExchange";
    //录入商品
    public static final String DUIHUANSHANGPIN = "sellerAppGoods/addExchangeOrder?goodsId=%s&customerId=%s&token=%s&sellerId=%s";
    //取消订单
    public static final String CANCEL_ORDER = "sellerAppExchange/cancelOrder?sellerId=%s&exchangeId=%s&token=%s";
    //未核销订单详情
    public static final String ORDER_DETAIL = "sellerAppExchange/getExchangeById?type=%s&sellerId=%s&exchangeId=%s&token=%s";
    //修改密码
    public static final String FIX_PASSWORD = "sellerAppHome/updatePassWord";
    //查询我的积分
    public static final String LISTCONSUMPTION = "sellerAppHome/listConsumption?token=%s&sellerId=%s&pageNumber=%s";
    //查询个人信息
    public static final String MY_INFO = "sellerAppHome/getSeller?sellerId=%s&token=%s";
//个人中心情况
    public static final String GETWEEKLISTREPORT = "sellerAppHome/getWeek?sellerId=%s&token=%s";
    /**
     * Same path as GETWEEKREPORT_TIME, but without the time parameter.
     */
    public static final String GETWEEKREPORT = "sellerAppHome/getWeekByTime?sellerId=%s&token=%s";
    public static final String GETWEEKREPORT_TIME = "sellerAppHome/getWeekByTime?sellerId=%s&token=%s&time=%s";
    public static final String GETMONTHLISTREPORT = "sellerAppHome/getMonthTime?sellerId=%s&token=%s";
    /**
     * Same path as GETMONTHREPORT_TIME, but without the time parameter.
     */
    public static final String GETMONTHREPORT = "sellerAppHome/getMonthReport1?sellerId=%s&token=%s";
    public static final String GETMONTHREPORT_TIME = "sellerAppHome/getMonthReport1?sellerId=%s&token=%s&time=%s";
    public static final String GETDAYLISTREPORT = "sellerAppHome/getDayListReport?token=%s&time=%s&sellerId=%s";
    //消息中心
    public static final String SHOP_MESSAGE = "news/getOrderList?sellerId=%s&token=%s&pageNumber=%s";
//审核中的账单列表
    public static final String GOODS = "sellerAppGoods/sellersSale?sellerId=%s&token=%s&pageNum=%s&cardNum=%s";
    //查询积分明细
    public static final String SCORE_DETAIL = "sellerAppHome/getSellerList?token=%s&sellerId=%s&pageNumber=%s";
//保存商品
    public static final String EDIT_PRO = "sellerAppGoods/sellerAppEditGoods";
    //上架下架审核商品
    public static final String   GOODS_MANAGER_LIST = "sellerAppGoods/sellerAppListPageGoods?sellerId=%s&pageNum=%s&state=%s&token=%s&keyWord=%s&auditType=%s";
    //全部已读
    public static final String ALL_READ = "news/allNews?sellerId=%s&token=%s";
    //验证码
    public static final String JIESUAN_CODE = "SellerAppSettlement/SellerAppCode?sellerId=%s&token=%s";
    //发送验证码
    public static final String SENDAPPCODE = "sellerAppHome/sendAppCode?mobile=%s&sellerId=%s";
    //删除商品
    public static final String DELETE_PRO = "sellerAppGoods/sellerAppDelGoods?sellerId=%s&token=%s&id=%s";
    //添加商品
    public static final String ADD_NEW_PRO = "sellerAppGoods/sellerAppAddGoods";
    //消息列表
    public static final String SYS_MESSAGE = "news/getSysMg?sellerId=%s&pageNumber=%s&token=%s";
    //消息详情
    public static final String SYS_MESSAGE_DETAIL = "news/getSysMessage?sellerId=%s&id=%s&token=%s";
}
