package com.ixraren.thridapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import java.io.File;

/**
 * Static facade over NetManager; every call reads the fields set by init, so init must run first
 * or mUIdisplay stays false and mChannelID and mContext stay null.
 */
public class Matrix {

    public static final int PORTRAIT = 0; // 竖屏
    public static final int LANDSCAPE = 1; // 横屏
    public static final int SENSOR = 2; // 随屏幕旋转

    public static final String LOGINTYPE_MOBILEPHONE = "mobilephoneno";
    public static final String LOGINTYPE_USERMAIL = "usermail";
    public static final String LOGINTYPE_USERNAME = "username";

    public static Context mContext = null;

    public static String mChannelID;
    public static String KEY_FROM = "key_from"; //标识extra字段独有的key
    /**
     * Holds one of PORTRAIT, LANDSCAPE or SENSOR; init stores any int without checking it.
     */
    public static int mRientation = PORTRAIT;
    /**
     * When true, the network methods below do nothing, and only login keeps the callback in
     * mCallback.
     */
    public static boolean mUIdisplay;  //指UI运营控制，是否显示UI界面 默认不显示
    public static SNRequestObserver mCallback;

    /**
     * 1、UI运营控制信息配置
     * 2、参数初始化
     * @param context
     * @param channelID 渠道号
     * @param rientation UI显示的屏幕方向
     * @param ui UI控制配置字段：true显示UI ,false不显示UI
     */
    public static void init(Context context, String channelID, int rientation,boolean ui) {
        // onStartActivity uses this context, so it must be the one allowed to start activities.
        mContext = context;
        mChannelID = channelID;
        mRientation = rientation;
        mUIdisplay = ui;
        Log.e("pptv_account","version=1.0.20161028.0");
    }

    /**
     * 登录
     * @param context
     * @param channelID
     * @param isShowCaptcha
     * @param callback
     */
    private static void doLogin(Context context ,String channelID,boolean isShowCaptcha,SNRequestObserver callback){
        // Credential-less login: all identity fields are passed as null.
        doLogin(context, null, null, null, null, channelID, isShowCaptcha, callback);
    }

    /**
     *
     * @param context
     * @param logonID
     * @param password
     * @param channelID
     * @param isShowCaptcha
     * @param callback
     */
    public static void doLogin(Context context,String logonID, String password,String channelID,boolean isShowCaptcha,SNRequestObserver callback){
        // logonID is always sent as the username; the phone and mail slots stay null.
        doLogin(context, logonID, password, null, null, channelID, isShowCaptcha , callback);
    }
    /**
     *
     * @param context
     * @param username
     * @param password
     * @param mobilephoneno
     * @param usermail
     * @param channelID 各个后台与客户端合作方，约定给予的该客户端编号
     * @param isShowCaptcha
     * @param callback
     */
    private static void doLogin(Context context, String username,String password,String mobilephoneno,String usermail,String channelID,boolean isShowCaptcha,SNRequestObserver callback){

        // In UI mode no request is sent here; the callback is only stored, so a later login
        // replaces the earlier one.
        if(mUIdisplay){//直接显示UI界面
            mCallback = callback;
        }else{
            // Both the caller's channelID and the one given to init are passed on.
            NetManager.doDisUILogin(context,username,password,mobilephoneno,usermail,channelID,mChannelID,isShowCaptcha,callback);
        }
    }

    /**
     * 注册服务
     *
     * @param context
     * @param username
     * @param password
     * @param mobilephone
     * @param verificationCode
     */
    public static void doRegister(Context context,String username,String password,String mobilephone,String verificationCode,boolean isShowCaptcha,SNRequestObserver callback){
        // Like the other network methods, this is a silent no-op in UI mode, and the callback is
        // never invoked.
        if(!mUIdisplay){
            //直接请求注册服务器
            NetManager.doRegister(context,username,password,mobilephone,verificationCode,mChannelID,isShowCaptcha,callback);
        }

    }
    /**
     * 修改个人信息
     *
     * @param context
     * @param ssoTK
     * @param userid
     * @param nickname
     * @param sex
     * @param borthDate
     * @param location
     * @param info
     * @param isShowCaptcha
     * @param callback
     */
    public static void doEditUserInfo(Context context,String ssoTK,String userid,String nickname,String sex,String borthDate,String location,String info,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            //直接请求修改个人信息服务器
            NetManager.doEditUserInfo(context,ssoTK,userid,nickname,sex,borthDate,location,info,isShowCaptcha,callback);
        }
    }
    /**
     * 修改头像
     *
     * @param userid
     * @param ssoTK
     * @param icon
     * @param isShowCaptcha
     */
    public static void doEditAvatar(Context context,String userid,String ssoTK,File icon,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            //直接请求修改头像服务器
            NetManager.doEditAvatar(context,userid,ssoTK,icon,isShowCaptcha,callback);
        }
    }

    /**
     * 获取圆形头像
     * @param context
     * @param callback
     */
    public static void doGUImage(Context context,SNRequestObserver callback) {
        if(!mUIdisplay){
            NetManager.doGUImage(context,callback);
        }
    }
    /**
     * 获取注册短信验证码
     */
    public static void doRegisterCode(Context context,String mobilephoneno,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doRegisterCode(context,mobilephoneno,isShowCaptcha,callback);
        }
    }
    //获取重置密码短信验证码
    public static void doPwdCode(Context context,String mobilephoneno,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doPwdCode(context,mobilephoneno,isShowCaptcha,callback);
        }
    }
    //密码重置
    public static void doresetPwd(Context context,String token,String registerId,String password,String repassword,String mobile,String verificationCode,String vt,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doresetPwd(context,token,registerId,password,repassword,mobile,verificationCode,vt,isShowCaptcha,callback);
        }
    }
    //忘记密码
    public static void doForgetPwd(Context context,String userName,String userNameType,String verificationCode,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doForgetPwd(context,userName,userNameType,verificationCode,isShowCaptcha,callback);
        }
    }

    //查询是否绑定
    public static void doQueryIsBind(Context context,String userName,String userNameType,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doQueryIsBind(context,userName,userNameType,isShowCaptcha,callback);
        }
    }
    //查询用户名是否存在
    public static void doQueryUsernameExist(Context context,String userName,String userNameType,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doQueryUsernameExist(context,userName,userNameType,isShowCaptcha,callback);
        }
    }


    /**
     * 获取用户信息接口
     * @param context
     * @param userid
     * @param ssoTK
     * @param isShowCaptcha
     * @param callback
     */
    public static void doUserInfo(Context context,String userid,String ssoTK,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doUserInfo(context,userid,ssoTK,isShowCaptcha,callback);
        }
    }
    /**
     * 是否开通SVIP方法
     * @param context
     * @param userid
     * @param callback
     */
    private static void doCheckSVIP(Context context, String userid , SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doCheckSVIP(context,userid,callback);
        }
    }

    /**
     * 开通SVIP方法
     * @param context
     *   @param userId 用户ID
     *   @param userToken 用户的ssoTK
     *   @param orderCode 订单代码
     *   @param price 费用
     *   @param subscribeMark 套餐代码
     *   @param extra 附加信息
     * @param callback
     */
    private static void doActSVIP(Context context,String userId,String userToken,String orderCode,int price, String subscribeMark, String extra,SNRequestObserver callback){
        if(!mUIdisplay){
            NetManager.doActSVIP(context,userId,userToken,orderCode,price,subscribeMark,extra,callback);
        }
    }

    /**
     * 获取用户固定账单的数据信息
     * @param context
     * @param userID 用户登录成功的用户ID信息
     * @param ssoTK 用户登录成功的用户应用池签名
     * @param isShowCaptcha 接口是否带captcha信息
     * @param callback
     */
    public static void doUserBilling(Context context,String userID,String ssoTK,boolean isShowCaptcha,SNRequestObserver callback){
        if(!mUIdisplay){
           NetManager.doUserBilling(context,userID,ssoTK,isShowCaptcha,callback);
        }
    }

    /**
     * Throws NullPointerException if init has not set mContext.
     */
    private static void onStartActivity(Class<?> cls, Bundle data){
        Intent intent = new Intent(mContext, cls);
        if(data != null) {
            intent.putExtras(data);
        }
        // A context that is not an Activity may need the new-task flag on the intent to start an
        // activity.
        mContext.startActivity(intent);
    }
}
