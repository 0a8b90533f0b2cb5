/*
 * Holds app-wide public static values shared across screens: string constants used as lookup keys,
 * relative request paths, device model strings and Chinese menu titles. Only DECODED_CONTENT_KEY
 * is final. Any class can reassign every other field at runtime, so CurrentCity, isAutoLogin, LA
 * and LO act as shared global state whose value is whatever was last written.
 */
package com.rennotec.common;

public class CommonParam {

    /**
     * The only final field here, so it is a compile-time constant that the compiler copies into
     * each caller.
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Starts as the empty string and stays that way until a caller assigns a city.
     */
    public static String CurrentCity = "";
    public static boolean isAutoLogin = true;
    public static String isTishi = "isTishi";
    public static String isTishi_UPDATA = "isTishi_updata";
    public static String IS_KNOW="is_know";
    public static String IS_FASE="fast";
    public static String  ISLOGINTYPE="isLoginType";

    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";
    public static String TRUE_NAME = "true_name";
    public static String USER_PASSWORD = "user_password";
    public static String USER_SEX = "user_sex";
    public static String USER_MOBILE = "user_mobile";
    public static String USER_EMAIL = "user_email";
    public static String USER_TEL = "user_tel";
    public static String USER_TOKEN = "token";
    public static String USER_ORGANIZATION_ID = "user_organization_id";
    public static String USER_ORGANIZATION_NAME = "user_organization_name";
    public static String MENU_LIST="menuList";
    /**
     * Both are plain doubles starting at 0, so a reader cannot tell an unset value from an
     * assigned 0.
     */
    public static double LA=0;
    public static double LO=0;


    public static String NEW_PHONE_IS_PRINT="Android Handheld Terminal";
    public static String NEW_DEVICE="5501H";
    public static String NEW_DEVICE_L="5501L";
    /**
     * OLD_DEVICE and OLD_DEVICE_A differ only in letter case, and N5S begins with N5. A prefix
     * test against N5 also matches an N5S model, while a case-sensitive equals against N5 matches
     * neither n5 nor N5S.
     */
    public static String OLD_DEVICE="N5";
    public static String OLD_DEVICE_A="n5";
    public static String N5S = "N5S";
    public static String N7="n7000";
    public static String VERSION = "thimfone";

    public static String YAN_SHOU="管家验收";
    public static String HOME_REBACK="上门回收";
    public static String DUIHUANJI="智能一体机";
    public static String CLEAN_RUBBISH_PACKAGE="清除领袋";//清除领袋
    public static String CHANGE_GOLD="修改积分";//修改积分
    public static String RENLIAN_CAIJI="人脸采集";//人脸采集
    public static String BIND_CARD="绑定随机卡";//绑定随机卡
    public static String PRING_JUMIN_CODE="打印居民二维码";//打印居民二维码
    public static String USER_REGIST="用户注册";//用户注册
    public static String WEIGHT_XUNJIAN_TITLE="重量巡检";
    public static String SHOP_JIESUAN_TITLE="商户结算";


    /**
     * Request paths have no scheme, host or leading slash, so each forms a full address only once
     * joined to a base.
     */
    public static String PRINT_ER_URL="qr/code";
    /**
     * These three device_register paths differ only in menuType (2, 3, 1) and already carry a
     * query string, so any further parameter must be appended with & rather than ?.
     */
    public static String CHU_CHANG_URL="app/device_register?menuType=2";
    public static String JI_HUO_URL="app/device_register?menuType=3";
    public static String XUN_JIAN_URL="centerApp/checkDevice";
    public static String ZHU_CE_URL="app/device_register?menuType=1";
    public static String SCANNER_CODE_URL="checkApp/sweepCode";//扫码
    public static String CLEAN_RUBBISH_PACKAGE_URL="checkApp/deleteQrNewReceive";//清除领袋
    public static String CHANGE_GOLD_URL="checkApp/updateScore";//修改积分
    public static String RENLIAN_CAIJI_URL="registeredFaceByApp";//人脸采集
    public static String BIND_CARD_URL="checkApp/updateCard";//绑定随机卡
    public static String PRING_JUMIN_CODE_URL="checkApp/customerDital";//打印居民二维码
    public static String USER_REGIST_URL="checkApp/customerAdd";//用户注册
    /**
     * Same endpoint as PACKAGE_MACHINE and EXCH_MACHINE below; only the type parameter changes, 2
     * here against 0 and 1 there.
     */
    public static  String DUIHUANJI_URL="appRepair/getGoodsDetailAndGoodsWay?type=2";//智能交换机
    public static  String HOME_REBACK_URL="recoveryApp/retrieveList";//上门回收
	//包装机
    public static String PACKAGE_MACHINE="appRepair/getGoodsDetailAndGoodsWay?type=0";
    //交换机
    public static String EXCH_MACHINE="appRepair/getGoodsDetailAndGoodsWay?type=1";
	
    public static  String REDATAFRAGMENT="appDataReport/getCastData";
	//设备交换机统计数据
    public static  String DEVICEDATAFRAGMENT="appDataReport/getDeviceData";
	//上门回收统计数据
    public static  String REBACKDATAFRAGMENT="appDataReport/getDoorRecycleData";
	//巡检统计数据
    public static  String XUNJDATAFRAGMENT="appDataReport/getCheckData";

    public static  String DEVICE_PARAMS="appContents/contentsAll";

    public static  String WEIGHT_XUNJIAN="checkApp/weightCheckDevice";
    public static  String SHOP_JIESUAN="checkApp/getSellerById";
    public static  String KAO_QIN="userAttendance/attendanceUserStatus";

    /**
     * Variants of the checkApp/sweepCode path in SCANNER_CODE_URL, told apart only by the suffix 1
     * or Ly.
     */
    public static String CITY_CONTRY="checkApp/sweepCode1";
    public static String LISTEQUIPMENTWEIGHT="checkApp/listEquipmentWeight";
    public static String BLUE_TOOTH="checkApp/sweepCodeLy";

    public static String KAO_QIN_TITLE="考勤打卡";
    public static String XUNJIAN_YANSHOU="Inspection/acceptance";
    public static String SHEBEIQINGYUN="checkApp/castClean";
	 public static String DAFENXUNJIAN="checkApp/getQueryMbId";
    public static String SHIYONGGUANLI="checkApp/mbDeviceDate";



    /**
     * The noIntelligence group shares one prefix; NO_SMART_DINGDIAN sits under intelligent/
     * instead.
     */
    public static String FEI_ZHI_XUNJIAN="noIntelligence/inspection";
    public static String PERSON_CHANGE="noIntelligence/personnel";
    public static String JZHONGSHOUYUN="noIntelligence/transport";
    public static String IN_WARE="noIntelligence/warehousing";
    public static String OUT_WARE="noIntelligence/outbound";
    public static String NO_SMART_DINGDIAN="intelligent/fixedpoint";
	
	
	 /**
	  * These paths carry no module prefix, unlike the checkApp/ group above.
	  */
	 public static String PROBLEM_BACK="deviceProblem";//问题反馈
    public static String DEVICE_MANAGER="deviceSupervise";//设备管理
    public static String BAOYANG_DEVICE_LIST="appMaintenanceRecord";//设备保养记录


    public static String APPVIDEO="appVideo";//设备视频
    public  static String DEVICEvIDEO="deviceVideo";//设备视频列表
    public  static String DEVICEvIDEO1="deviceIntercom";//对讲

    public  static String PRINT_LIST="print_list";//打印列表

    public  static String TITLE="title";//标题




}
