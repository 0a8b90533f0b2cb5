/*
 * Sends business tracking records to the statistics processor, holding a product line code, a
 * module code, a result code, a message, and the current account's username and phone number. The
 * two enums only map constants to fixed code strings. setCustomData builds a string map from them
 * and logs, rather than throws, any exception.
 */
package com.rennotec.manager.modulepublic.utils;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.rennotec.manager.modulepublic.cache.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <br> 类描述: 业务统计
 */

public class BusinessStatistic {
    private static final String TAG="BusinessStatistic";

    public enum ProductLine {
        // modle code
        VIP("1001"),// 会员
        CIRCLE("1002"),//圈子
        LOGIN("1003"),//登录
        REGISTER("1004"),//注册
        CENTER("1005"),//个人中心
        NEWS("1006"),// 新闻推荐
        LIVE("1007")// 直播
        ;
        private String mProduct;

        private ProductLine(String product) {
            mProduct =product;
        }

        public  String getValue() {
            return mProduct;
        }
    }

    /**
     * The same enum supplies both the module and the result code, so codes 1001 to 1009 can appear
     * in either field.
     */
    public enum ModuleErrCode{
        // model code
        MODULE_ERR_CODE_1001("1001"),
        MODULE_ERR_CODE_1002("1002"),
        MODULE_ERR_CODE_1003("1003"),
        MODULE_ERR_CODE_1004("1004"),
        MODULE_ERR_CODE_1005("1005"),
        MODULE_ERR_CODE_1006("1006"),
        MODULE_ERR_CODE_1007("1007"),
        MODULE_ERR_CODE_1008("1008"),
        MODULE_ERR_CODE_1009("1009"),
        // 操作成功
        MODULE_ERR_CODE_SUCC("0000"),
        // 操作失败
        MODULE_ERR_CODE_ERR("1111");

        private String mCode;

        ModuleErrCode(String code) {
            mCode = code;
        }

        public String getValue() {
            return mCode;
        }
    }

    /**
     *  业务对应的统计埋点数据
     */
    public static void setCustomData(ProductLine productLine, ModuleErrCode model, ModuleErrCode returnCode, String errMsg){
        // Any exception, including a NullPointerException from a null productLine, model or
        // returnCode, is logged and dropped, so tracking never fails the caller.
        try{
            Map<String, String> teemoValue = new HashMap<>();
            teemoValue.put("productline", productLine.getValue());
            teemoValue.put("module", model.getValue());
            teemoValue.put("errorcode", returnCode.getValue());
            // Messages longer than 500 characters are cut to their first 500; for example, a
            // 620-character message sends characters 0 to 499, and a null message is stored as a
            // null value.
            if (errMsg !=null && errMsg.length()>500){
                errMsg = errMsg.substring(0,500);
            }
            teemoValue.put("errormsg",errMsg );
            // Missing account values become empty strings rather than nulls.
            teemoValue.put("username",AccountManager.getInstance().getUsername()==null?"":AccountManager.getInstance().getUsername());
            teemoValue.put("phonenum",AccountManager.getInstance().getPhoneNum()==null?"":AccountManager.getInstance().getPhoneNum());

            CloudytraceStatisticsProcessor.setCustomData("info", "ppsports_business_statistics", teemoValue, true, true);
        }catch (Exception e){
            LogUtil.e(TAG,"Exception = "+e.toString());
        }
    }
}
