/*
 * Integer codes, one per action, plus a login key string. Each code is distinct, so a returned
 * result can be matched back to the action that started it.
 */
package com.rennotec.common;

public class CommonParams {

    //是否登录
    public static String IS_LOGIN="isLogin";
    //扫码开柜
    public static final int REQUEST_CODE_SCAN = 0;
    //压缩机
    public static final int REQUEST_CODE_SCAN_YA = 2;
    //激活
    public static final int REQUEST_CODE_SCAN_JH = 3;
    //打印
    public static final int REQUEST_CODE_SCAN_PRINT = 4;
    //查询回收
    public static final int REQUEST_CODE_SCAN_CH = 5;
    //称重回收
    public static final int SCANNER_CODE_WEIGHT = 6;
    //用户扫码结算
    public static final int SCANNER_CODE_CARD = 7;
    //用户扫码积分结算
    public static final int SCANNER_CODE_SAOMA = 8;
    //绑定手机号
    public static final int BING_USER_CARD = 9;
    //手表订单查询
    public static final int WATCH = 16;
    //用户注册
    public static final int USER_REGISE = 17;
    public static final int WEIGHT = 18;
    //补货
    public static final int BUHUO_CODE = 19;
    //试点
    public static final int FIX_BOARD_O = 20;
    //试点
    public static final int FIX_BOARD_N = 21;
    //测试袋子
    public static final int CESHI_DAIZI=22;
    public static final int XUNJIAN_WEIGHT=23;
    //查询结算单号
    public static final int WEITHT_XUNJIAN_SEARCH=24;
    //商户结算
    public static final int SHOP_JIESUAN=25;

    //绑定领袋
    public static final int BIND_PACKAGE=32;
    //清除领袋
    public static final int CLEAR_GOODS=33;

    //商户扫码
    public static final int SHOPER_SCANNER=34;
    //订单管理
    public static final int ORDER_MANAGER=35;
    //周回收
    public static final int WEEK_BACK=36;
    //月回收
    public static final int MONTH_BACK=37;
    //设备清运
    public static final int SHEBEIQINGYUN=38;
    //大分巡检
    public static final int DAFENXUNJIAN=39;
    //使用管理
    public static final int SHIYONGGUANLI=40;

    public static final int CITY_COUNTY_CODE=41;

    /**
     * Jumps from 41 to 48, as earlier values jump from 9 to 16 and from 25 to 32. The skipped
     * values are unused, so a new code may take one as long as it stays unique.
     */
    public static final int BLUE_TOOTH_CODE=48;
    /**
     * XUNJIAN_YANSHOU, SHOP_JIESUAN, SHEBEIQINGYUN, DAFENXUNJIAN and SHIYONGGUANLI also exist in
     * CommonParam as String paths. The int here and the String there are unrelated, so the import
     * decides which one a bare name means.
     */
    public static final int XUNJIAN_YANSHOU=49;
    public static final int NFC_RE_CODE=50;
    public static final int FEI_ZHI_NENG=51;
    public  static final int VIDEO=52;
    public  static final int FACE_AND_FACE=53;





}
