/*
 * Holds the server endpoint strings for the app as public static final Strings: one base address,
 * many relative paths, and a few absolute addresses. Most relative entries are templates whose %s
 * slots, filled with String.format, take arguments strictly in the order they appear in the
 * string. Many templates end in a macId parameter whose value comes from CommMothod.getMac(). That
 * value is appended once, while the class is initialized. Because that suffix is not a
 * compile-time constant, these fields are computed at class load rather than inlined into callers,
 * so every one of them carries the same value for the life of the class. If getMac throws during
 * initialization, the class fails to initialize and none of its fields can be read.
 */
package com.rennotec.common;

/**
 * 网络api的常量
 */
public class URLConstants {
    /**
     * 基础地址
     */
    public static final String BASE_URL = "https://admin.backend.example/crra/";
    public static final String START = "homePage/getHomePageAds";
    /**
     * Differs from START only by the trailing "Guide", so the two name separate endpoints and must
     * not be swapped.
     */
    public static final String GUIDE = "homePage/getHomePageAdsGuide";
    /**
     * Like the two entries above, this one carries no parameters of its own. Anything the endpoint
     * needs has to be supplied outside this string.
     */
    public static final String Login_log = "homePage/getHomePageLogin";
    /**获取验证码*/
    public static final String SEND_PHONE_CODE = "checkApp/phoneDx?phone=%s&u=%s&macId=" + CommMothod.getMac();
    /**更具单位获取*/
    public static final String CHECKAPP_GETUNITLIST = "checkApp/getunitList?orgId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**查询所有标签*/
    public static final String SCENELIST = "checkApp/sceneList?u=%s&token=%s&macId=" + CommMothod.getMac();
   /**开始和结束出厂测试*/
    public static final String DEVICE_CHUCHANG = "engineRegApp/outgoingState?menuType=%s&mainboard_id=%s&u=%s&partId=%s&orgId=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取注册权限 */
    public static final String GET_REGIST_URL = "engineRegApp/getPermissionListWithChecked?u=%s&token=%s&macId=" + CommMothod.getMac();
    /**单位列表*/
    public static final String GET_ARE = "engineRegApp/getunitList?orgId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /** 获取微信二维码*/
    public static final String WEIXIN_CODE = "qr/code?id=%s&macId=" + CommMothod.getMac();
    /** 回收列表*/
    public static final String HOME_REBACK = "recoveryApp/retrieveList?status=%s&orgId=%s&u=%s&token=%s&pageNum=%s&macId=" + CommMothod.getMac();
    /**预约详情*/
    public static final String HOME_RE_BACK = "recoveryApp/retrieveById?resId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**取消*/
    public static final String REBUST_HOME = "recoveryApp/updatefail?status=%s&resId=%s&refuse=%s&reserveremark=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**确认*/
    public static final String SURE_HOME = "recoveryApp/updateConfirm?status=%s&resId=%s&reserveremark=%s&goTime=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**搜索*/
    public static final String SEARCH_HOME_RE_BACK = "recoveryApp/retrieveTitleList?status=%s&orgId=%s&title=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取拒绝原因*/
    public static final String REFUSE = "recoveryApp/refuse?type=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取垃圾类型选择*/
    public static final String RETRIEVETYPE = "recoveryApp/retrieveType?u=%s&macId=" + CommMothod.getMac();
    /*获取类型和积分规则*/
    public static final String RUBBLISH_TYPE_SCORE = "checkApp/getIntegralRuleList?u=%s&unitId=%s&token=%s&macId=" + CommMothod.getMac();
    /**查询垃圾桶信息*/
    public static final String QUERYBUCKETS = "information/queryBuckets?pageSize=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**故障信息*/
    public static final String FAIL_DEVICE = "information/queryFault?pageSize=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**更新信息*/
    public static final String INFO_SYS = "information/querySYS?pageSize=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**回收信息*/
    public static final String RECOVERY = "information/recovery?pageSize=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**推送到设备*/
    public static final String PUSH = "deviceVoiceIntercom/pushDevice?mainId=";
    /**开仓.传0表示开仓  不传表示查询上次开仓状态*/
    public static final String OPENDOOR = "appRepair/getListAndOpenDoor?mainboardId=%s&type=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**根据商品类型编号和码盘编号 查询商品详情*/
    public static final String GOODSWAY = "appRepair/getGoodsDetailAndGoodsWay?goodsId=%s&mainboardId=%s&statue=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**商品加1*/
    public static  final String UPDATEREPAIRBAG = "appRepair/updateRepairBag?goodsWayId=%s&code=%s&goodsId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**商品减1*/
    public static  final String UPDATEREPAIRBAG_JIAN = "appRepair/updateDecreaseBag?goodsWayId=%s&code=%s&deviceId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**更换主板*/
    public static  final String USER_PERSON = "engineRegApp/enidMainboard?newMainboard_id=%s&oldMainboard_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*数据上报fragmeng*/
    public static  final String REDATA_FRAGMENT = "appDataReport/getCastData?org_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*点领取*/
    public static  final String SURE_SHOU_YUN = "centralized/addCollection";
    /**
     * Has no query template and no macId suffix, unlike most entries in this class. The string
     * alone therefore fixes only the path, and any values for this call are passed separately.
     */
    public static  final String SURE_CHAGE = "centralized/updateBcar";
    /*确认提交去仓库*/
    public static  final String SURE_WARE_CHAGE = "garbageStorage/updateWarehouse";
    /*确认入库*/
    public static  final String SURE_RUKU = "garbageStorage/addStorage";
    /*巡检fragment*/
     public static  final String XUNJDATAFRAGMENT = "appDataReport/getCheckData?org_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*设备fragment*/
    public static  final String DEVICEDATAFRAGMENT = "appDataReport/getDeviceData?org_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*回收fragment*/
    public static  final String REBACKDATAFRAGMENT = "appDataReport/getDoorRecycleData?org_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**设备参数下发*/
    public static  final String DEVICE_PARAMS = "appContents/contentsAll?u=%s&token=%s&macId=" + CommMothod.getMac();
    /** 重量巡检中心*/
    public static  final String WEIGHT_XUNJIAN = "checkApp/weightCheckDevice?mainboard_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取设备信息*/
    public static  final String GETWEIGHTCHECKDEVICE = "checkApp/getWeightCheckDevice?deviceId=%s&u=%s&orgId=%s&type_id=%s&token=%s&macId=" + CommMothod.getMac();
    /**查询设备信息*/
    public static  final String ENGINEREGAPP = "engineRegApp/getDeviceInfo?mainboard_id=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /*上传图片*/
    public static final String UPDATA_IMG="https://admin.backend.example/crra/uploadPhotos/uploadFileList?u=";
    /**提交视频*/
    public static final String VIDEO = "appVideo/saveVideo";
    /**去充值*/
    public static final String chongzhi = "http://cmp.zdm2m.com/tWxHyCardInfoController.do?tWxHyCardPackageInfoh5&cardInfo=";
    /**隐私协议页面*/
    public static final String XIEYI = "http://admin.backend.example/center/privacy_fenlei.jsp";
    /**获取垃圾大类*/
    public static  final String GET_RUBBISH_TYPE = "engineRegApp/retrieveTypeList?token=%s&u=%s&macId=" + CommMothod.getMac();
    /*更新故障回收状态*/
    public static final String UPDATERES="recoveryApp/updateSuccess";
    /**删除标签接口*/
    public static final String REVOKESTATUS = "engineRegApp/revokeStatus?id=%s&orgId=%s&token=%s&macId=" + CommMothod.getMac();
    /**跟新设备状态*/
    public static final String UPDATEGOODSWAY = "appRepair/updateGoodsWayByCode";
    /**根据商品type码盘code查询商品*/
    public static  final String GOOGLE_SEARCH = "appRepair/getGoodsListByShowCode?mainboardId=%s&showCode=%s&token=%s&u=%s";
    /**一键清空  米*/
    public static  final String ONECLICKCLEARANCE = "appRepair/oneClickClearance";
    /********************************积分模块******************************************/
    /** 投递人列表*/
    public static final String GET_USER_ARE = "checkApp/getUnit?u=%s&token=%s&macId=" + CommMothod.getMac();
    /*扫描绑定投递人*/
    public final static String CHECKAPP_RECKON = "checkApp/reckon?score=%s&sellerId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*结算*/
    public final static String APPSETTLEMENT = "checkApp/AppSettlement?score=%s&sellerId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*上传积分*/
    public final static String EDIT_SCORE = "checkApp/updateScore";
    /*获取投递人信息*/
    public static final String SCORE_USER = "checkApp/getSellerById?encryptionId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*引导一次巡检*/
    public static final String GET_DEVICE_CAST_CHECK_LIST = "checkApp/getDeviceCastCheckList?d=%s&w=%s&m=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**码(米码属性)(m:绑定品牌列表/如果为空就是正常桶暂存积分获取品牌信息,非空就是暂存桶. 新逻辑 兼容老逻辑)*/
    public static  final String SWEEP_CODE = "checkApp/sweepCode?m=%s&o=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**推送是否存在人脸*/
    public static final String ISHAVEFACE = "anBoard/isHaveFace";
    /** 登录 */
    public static final String GET_LOGIN_URL = "loginPost";
    /** app版本升级*/
    public static final String DOWNLOAD_APK = "checkApp/selectVersion";
    /**视频列表*/
    public static final String VIDEO_LIST = "appVideo/deviceList?pageNum=%s&token=%s&u=%s&keyWords=%s";
    /** 客户端id获取  腾讯视频 */
    public static final String GENSIG = "deviceVoiceIntercom/genSig?userId=%s";
    /**视频播放的地址*/
    public static final String VIDEO_ING = "https://admin.backend.example/crra/monitorVideo/index.html?accessToken=%s&monitorId=%s";
    /**清包记录*/
    public static final String CLEAR_PACKAGE_URL = "checkApp/getExchangeReceiveList?customerId=%s&token=%s&u=%s&isWx=0";
    /**扫描清除米码*/
    public static final String CLEAR_PACKAGE = "checkApp/deleteQrNewReceive?customerId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**一键清空微信*/
    public static final String CLEAR_PACKAGE_ACTION = "checkApp/deleteCustomerQrNewReceive?id=%s&token=%s&u=%s&isWx=0";
    /**填写地址码或手机号进查询商户*/
    public static final String CUSTOMER_DITAL = "checkApp/customerDital?mud=%s&type=%s&orgId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**绑定卡*/
    public static final String BIND_CARD = "checkApp/updateCard?serialNumber=%s&customerId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**月份余额查询*/
    public static final String CUSTOMER_BY_IDDATIL = "checkApp/customerByIdDatil?customerId=%s&cardNumber=%s&u=%s&pageNum=%s&token=%s&macId=" + CommMothod.getMac();
    /**
     * A bare path with no placeholders. CITY_COUNT_THROU further down differs from it only by a
     * trailing "1", so the two resolve to distinct endpoints and a one-character slip silently
     * targets the wrong one.
     */
    public static final String SWEEP_RECOVERY ="checkApp/newSweepRecovery";
    /**回收/捎带功能*/
    public static final String CARGOHANDLING ="checkApp/cargoHandling?id=%s&token=%s&u=%s&isWx=0";
    /**手机号 获取支持回收机构*/
    public static final String CITY_COUNTYR_URL ="checkApp/sweepCode1?o=%s&u=%s&m=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取重量*/
    public static final String GET_WEIGHT_DEVICE_ ="checkApp/equipmentWeight?u=%s&token=%s&pageNum=%s&keyWords=%s&unitId=%s&macId=" + CommMothod.getMac();;
    /**获取重量详情*/
    public static final String GET_WEIGHT_DEVICE_DETAIL = "checkApp/listEquipmentWeight?token=%s&u=%s&deviceId=%s&macId=" + CommMothod.getMac();
    /**根据主板编号查询设备*/
    public static final String DEVICEMBID = "engineRegApp/deviceMbId?mbId=%s&macId=" + CommMothod.getMac();
    /**忘记密码*/
    public static final String SEND_PASSWORD = "phonepwd?phone=%s&macId=" + CommMothod.getMac();

    /**
     * Two slots, u then token, followed by the fixed macId suffix. For example,
     * String.format(GET_ORG_LIST, "7", "abc") yields
     * "engineRegApp/getOrgUnit?u=7&token=abc&macId=" followed by the stored MAC string. Passing
     * only one argument makes String.format throw MissingFormatArgumentException, while extra
     * arguments are ignored.
     */
    public static final String GET_ORG_LIST = "engineRegApp/getOrgUnit?u=%s&token=%s&macId=" + CommMothod.getMac();
    /*新建时获取品类*/
    public static final String GET_DEVICE_TYPE = "engineRegApp/deviceTypeLevelList?u=%s&token=%s&macId=" + CommMothod.getMac();
    /*修改密码*/
    public static final String FIXPASSWORD = "updateUserPwd";
    /*中转点获取人*/
    public static  final String FEIZHINENG = "nonIntelligenc/getCustomer?number=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /*新增投递人*/
    public static final String ADD_FEIZHINENG = "nonIntelligenc/add";

    /*管理员重置密码*/
    public static final String ADMIN_FIX_PASSWORD = "smsUpdateUserPwd";
    /***********************中转点管理开始*************************************/
    public static final String INIT_DATA = "centralized/collectionFocus?token=%s&u=%s&mainboard_id=%s&macId=" + CommMothod.getMac();
    /**获取中转点信息*/
    public static final String JIZHONGDIAN_INFO = "centralized/collectionUser?u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取人物信息*/
    public static final String JIZHONGPERSON_INFO = "centralized/collectionSweepUser?u=%s&token=%s&userMobile=%s&type=%s&macId=" + CommMothod.getMac();
    /**获取车牌*/
    public static final String JIZHONGCAR_INFO = "centralized/collectionCarNumber?carNumber=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**时间段确认*/
    public static final String JIZHONGSURETIME = "centralized/scopeConfirmation?code=%s&deviceId=%s&startTime=%s&endTime=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取人*/
    public static final String IN_WARE_FIRST = "garbageStorage/storageUser?u=%s&token=%s&macId=" + CommMothod.getMac();
    /**扫描入库卡*/
    public static final String IN_WARE_SCANNER = "garbageStorage/scanStorage?storageCard=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**获取称重*/
    public static final String GET_RUBBLISH_WEIGHT = "garbageStorage/collectionStorage?code=%s&carNumber=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /**查询库存重量*/
    public static final String GET_KUNCUN_WEIGHT = "outbound/stockWeight?token=%s&u=%s&warehouseId=%s&code=%s&macId=" + CommMothod.getMac();
    /**出库*/
    public static final String OUT_WARE = "outbound/addOutbound";
    /**获取车辆信息*/
    public static final String GET_CAR_INFO = "centralized/collectionCar?orgId=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /**获取仓库地址*/
    public static final String GET_WARE_LIST = "garbageStorage/storageList?orgId=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /**获取人*/
    public static final String CHOSE_PERSON = "centralized/userList?orgId=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /**新增维护记录*/
    public static final String ADD_NEW_DEVICE = "appMaintenanceRecord/addMaintenanceRecord";
    /************************维修列表*********************************************/
    public static final String BAOYANG_LIST = "appMaintenanceRecord/getMaintenanceRecordList?pageNumber=%s&token=%s&u=%s&title=%s";
    /*维护详情*/
    public static final String BAOYANG_LIST_DETAIL = "appMaintenanceRecord/getMaintenanceRecordById?id=%s&token=%s&u=%s";
    /**
     * Slot order here is id, token, u, which puts token before u, whereas many templates in this
     * class put u first. Arguments must follow this string's own order, because format fills slots
     * by position, not by name, and a swap sends the token in the u parameter without any error.
     */
    public static final String SYSLISTDETAIL="information/querySysDetail?id=%s&token=%s&u=%s&macId=" + CommMothod.getMac();
    /*****************梯控***********************/
    /*设备列表*/
    public static final String DEVICELIST="dFunction/deviceList?u=%s&token=%s&pageNum=%s&keyWords=%s&type=%s&macId=" + CommMothod.getMac();
    /*获取内部关系*/
    public static final String INNER_INFO="dFunction/listDevicein?u=%s&token=%s&aMainBoard=%s&macId=" + CommMothod.getMac();
    /*开仓*/
    public static final String UP_OPEN="dFunction/updoorOpen?deviceId=%s&inner_order=%s&macId=" + CommMothod.getMac();
    /**
     * Takes deviceId then inner_order, the same order as UP_OPEN above, and has no u or token
     * slots. Two arguments fill it completely before the macId suffix.
     */
    public static final String DOWN_OPEN="dFunction/downdoorOpen?deviceId=%s&inner_order=%s&macId=" + CommMothod.getMac();
    /**
     * Has a single slot, deviceId, so String.format(PENLIN, "42") gives
     * "dFunction/spray?deviceId=42&macId=" followed by the stored MAC string.
     */
    public static final String PENLIN="dFunction/spray?deviceId=%s&macId=" + CommMothod.getMac();

    /**
     * Five slots in the order pageNum, token, type, u, keyWords. For example, arguments ("1",
     * "abc", "2", "7", "bin") produce
     * "deviceProblem/problemList?pageNum=1&token=abc&type=2&u=7&keyWords=bin&macId=" plus the MAC.
     * Format inserts keyWords exactly as given.
     */
    public static final String PROBLEM_LIST="deviceProblem/problemList?pageNum=%s&token=%s&type=%s&u=%s&keyWords=%s&macId=" + CommMothod.getMac();
    /*问题处理*/
    public static final String ACTION_PROBLEM="deviceProblem/updateDeviceProlem";
    /*提交问题反馈*/
    public static final String UP_QUESTION_BACK="/deviceProblem/addDeviceProlem";
    /*问题详情*/
    public static final String DEVICE_PROBLEM="deviceProblem/deviceProlem?id=%s&macId=" + CommMothod.getMac();
    /*注册*/
    public static final String REGIST_APP="engineRegApp/device_register";
    /*注册成功接口*/
    public final static String NEW_DEVICE_ACTION = "engineRegApp/outgoingSuccess";
    /*注册获取设备*/
    public static final String NEW_GET_DEVICE_URL = "checkApp/checkDevice?d=%s&u=%s&status=%s&macId=" + CommMothod.getMac();
    /**
     * This and the next three entries are bare paths with no placeholders and no macId suffix. The
     * strings themselves therefore carry no request values.
     */
    public static final String CHECK_DEVICE = "checkApp/deviceUnit";
    /**
     * Pairs with SWEEP_RECOVERY ("checkApp/newSweepRecovery"), differing only by the trailing "1";
     * each name maps to its own endpoint.
     */
    public static final String CITY_COUNT_THROU = "checkApp/newSweepRecovery1";
    /**
     * A bare path. Any state values for this call travel outside the string, since it has no
     * slots.
     */
    public static final String UPDATE_CAST_CHECK_STATE="checkApp/newUpdateCastCheckState";
    /**
     * A bare path under the same checkApp prefix as the surrounding entries, with nothing to
     * format.
     */
    public static final String USER_REGIST="checkApp/customerAdd";
    /**查询是否已有人脸*/
    public static final String HAS_FACE = "checkAdminIsHaveFace?u=%s&type=%s&macId=" + CommMothod.getMac();
    /**删除照片*/
    public static final String DELETE_FACE = "deleteFaceAdmin?u=%s&type=%s&macId=" + CommMothod.getMac();

    /**注册人脸*/
    public static final String  PEOPLE_FACE_URL= "anBoard/registeredFaceByApp";
    /**
     * Six slots in the order startTime, endTime, deviceId, dateId, u, token, then the macId
     * suffix. For example, ("08:00", "10:00", "5", "3", "7", "abc") gives
     * "checkApp/addDeviceDate?startTime=08:00&endTime=10:00&deviceId=5&dateId=3&u=7&token=abc&macId="
     * plus the MAC. Format inserts the times verbatim.
     */
    public static final String  ADD_EDIT_TIME= "checkApp/addDeviceDate?startTime=%s&endTime=%s&deviceId=%s&dateId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();;
    /**
     * Unlike ADD_EDIT_TIME just above, this path has no slots, so it cannot carry a start time,
     * end time or device id in its query.
     */
    public static final String DeviceAllDateAdd = "checkApp/deviceAllDateAdd";
    /**
     * Three slots in the order mainboard_id, u, token, followed by the macId suffix that was fixed
     * at class initialization.
     */
    public static final String  MBDEVICEDATE= "checkApp/mbDeviceDate?mainboard_id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**首页时间段删除*/
    public static final String EDLETE_TIME= "checkApp/delDeviceDate?id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /***************************************************************************积分****************************************************************************/
    /**查询基本信息*/
    public static final String BASICINFORMATION="checkApp/basicInformation?id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**清包移动列表*/
    public static final String CLEAR_AND_MOVE_LIST="checkApp/castClean?scanning=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**
     * Four values in the order u, cast_ids, deviceCheckId, grade, followed by token, giving five
     * slots in total. cast_ids goes in as a single %s, so whatever string the caller passes,
     * including any separators between several ids, appears in the query unchanged.
     */
    public static final String ADDGRADE="checkApp/addGrade?u=%s&cast_ids=%s&deviceCheckId=%s&grade=%s&token=%s&macId=" + CommMothod.getMac();
    /*查询米码信息*/
    public static final String SET_SCORE="checkApp/getQueryMbId?scanning=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*清包 点击 转出*/
    public static final String ADD_CLEAR_AND_MOVE_LIST="checkApp/addCastClean?jumpStatus=%s&jumpType=%s&deviceId=%s&codes=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**
     * Two slots, u then token. For example, ("7", "abc") gives
     * "checkApp/noPassage?u=7&token=abc&macId=" plus the MAC.
     */
    public static final String  NOPASSAGE_RESULT= "checkApp/noPassage?u=%s&token=%s&macId=" + CommMothod.getMac();
    /**考勤记录列表*/
    public static final String LISTUSERATTENDANCE_SECOND="userAttendance/listUserAttendance?u=%s&time=%s&token=%s&macId=" + CommMothod.getMac();
    /*删除绑定的垃圾桶*/
    public static final String DELETEREPAIRWAY = "appRepair/deleteRepairWay?mainboardId=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /**签到*/
    public static final String SAVESERATTENDANCE="userAttendance/saveSerAttendance?u=%s&type=%s&gps=%s&gpsName=%s&token=%s&macId=" + CommMothod.getMac();
    /*一次性垃圾袋的获取*/
    public static final String BIND_PACKAGELIST="aBisposable/getList?customerId=%s&pageNumber=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*一次性垃圾袋的删除*/
    public static final String DELETE_PACKAGE="aBisposable/del?id=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
    /*一次性垃圾袋的添加*/
    public static final String BIND_PACKAGE="aBisposable/BindingBag?customerId=%s&bagNumber=%s&u=%s&token=%s&macId=" + CommMothod.getMac();
}
