/*
 * Registers WeChat, Sina Weibo and QQ credentials with the UMeng social SDK and applies a
 * UMShareConfig, once for third-party login and once for sharing. Both methods follow the same
 * order: the static PlatformConfig setters first, then debug logging off, then a new config handed
 * to the UMShareAPI instance for the given Context. The methods differ only in the WeChat and QQ
 * credentials they pass, so callers choose which credentials to register by choosing the method.
 */
package com.rennotec.manager.modulepublic.common;

import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

/**
 * @description 集成工具类
 */

public class UMengShareConfig {


    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信分配的应用id
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";//微信*应用ID对应的密钥
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";


    /**
     * 三方登录对应的修改有以下几点：
     * 1.初始化
     * 2.混淆规则
     * 3.App包配置appId
     */
    public static void initLogin(Context context) {
        // Login passes its own WeChat credentials inline instead of the WECHAT_APP_ID constants
        // that initShare reads.
        PlatformConfig.setWeixin("YOUR_WECHAT_LOGIN_APP_ID", "YOUR_WECHAT_LOGIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_SECRET");
        Config.DEBUG = false;
        UMShareConfig config = new UMShareConfig();
        config.setSinaAuthType(1);
        config.isNeedAuthOnGetUserInfo(false);
        // The config takes effect only once it is handed to the SDK instance for this Context.
        UMShareAPI.get(context).setShareConfig(config);

    }


    public static void initShare(Context context)  {
        PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone(QQ_APP_ID,QQ_APP_SECRET);
        Config.DEBUG = false;
        UMShareConfig config = new UMShareConfig();
        config.setSinaAuthType(1);
        config.isNeedAuthOnGetUserInfo(false);
        UMShareAPI.get(context).setShareConfig(config);
    }
}
