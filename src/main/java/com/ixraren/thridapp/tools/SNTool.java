/*
 * Holds the endpoint URLs for the account, registration, cloud and VIP services and builds GET
 * request URLs for them. Most builders share one layout: a list of name-value pairs is encoded in
 * UTF-8 by URLEncodedUtils and joined to a base URL, and a raw string is then appended after a
 * trailing "token=" pair. The login path nests URLs. constructPassportLoginUrl can embed
 * constructPassportServiceParams, which in turn embeds constructCloudLoginUrl, so each level is
 * percent-encoded once more. Helpers cover RSA encryption with a Base64 public key, MD5 hex
 * digests, version lookup of the account package, and string storage in the "account_status_info"
 * SharedPreferences file.
 */
package com.ixraren.thridapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraren.thridapp.SuningNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;

/**
 * 类描述 加解密工具，url存放与构造
 */
public class SNTool {

    
    /**
     * Unlike the other constants, this field is not final, so any code can reassign it at runtime.
     */
    public static String HTTPS_PREF = "https://www.shop.example/webapp/wcs/stores/servlet/";
    
    public static final String LOGIN_USERID_INFO = "userid_info";
    
    public static final boolean LOGON_ENV_FLAG = true;
    
    public static final boolean REG_ENV_FLAG = true;
    
    // 云服务正式环境域名
    public static final String URL_CLOUD_PRD_HOSTNAME = "http://cloud.shop.example/";
    // 验证码校验接口url
    public static final String URL_CLOUD_CHECK_CODE_ISRIGHT = "https://api.passport.video.example/v3/android/checkcode.do";
    
    // 云服务测试SIT环境域名
    public static final String URL_CLOUD_SIT_HOSTNAME = "http://cloudsit.shop-sit.example/";
    // 登陆环境域名
    public static final String URL_LOGON_HOSTNAME = "passport.shop.example";

    /**
     * Scheme prefix for callers that assemble a URL from one of the bare host names below.
     */
    public static final String URL_HTTPS = "https://";
    // 登陆用host部分
    public static final String URL_SIT_LOGON_HOSTNAME = "passportsit.shop-sit.example";
    /**
     * Bare host with no scheme; it needs URL_HTTPS or URL_HTTP in front before it can be used as a
     * URL.
     */
    public static final String URL_PRD_LOGON_HOSTNAME = "passport.shop.example";

    // 云服务注册基础url
    public static final String URL_CLOUD_REG_BASE = URL_CLOUD_PRD_HOSTNAME + "cloud-api/v2/regist";
    // 检验验证码的url末尾需要加/
    public static final String URL_CLOUD_REG_VERIFY_AUTHCODE = URL_CLOUD_REG_BASE + "/check/";
    // 重置密码url
    public static final String URL_CLOUD_SETTING_NEWPWD = "https://api.passport.video.example/v3/android/resetpassword.do";

    // 发送短信验证码url
    public static final String URL_CLOUD_REG_GET_AUTHCODE = "https://api.passport.video.example/v3/phonecode/send.do";
    // 用户注册接口
    public static final String URL_CLOUD_REG_DO_FINISH = "HTTPS://api.passport.video.example/v3/register/phone_simple.do";
    public static final String URL_CLOUD_REG_DO_FINISH_SIMPLE = "HTTPS://api.passport.video.example/v3/register/username_simple.do";

    // 注册环境域名
    public static final String URL_REG_HOSTNAME = "http://m.shop.example/";
    // 注册测试SIT环境域名
    public static final String URL_SIT_REG_HOSTNAME = "http://msit.shop-sit.example/";

    // 发送短信验证码的url
    public static final String URL_REG_GET_AUTHCODE = URL_REG_HOSTNAME + "appbuy/register/verifyphoneunique.do";
    // 手机号验证码验证的url
    public static final String URL_REG_VERIFY_AUTHCODE = URL_REG_HOSTNAME + "appbuy/register/validateauthcode.do";
    // 注册用户名密码的url
    public static final String URL_REG_DO_FINISH = URL_REG_HOSTNAME + "appbuy/register/doregister.do";

    // 注册正式环境域名
    public static final String URL_PRD_REG_HOSTNAME = "http://m.shop.example/";
    /**
     * Plain-HTTP counterpart of URL_HTTPS, used to prefix the bare host constants.
     */
    public static final String URL_HTTP = "http://";


    public static final String VIP_AGENT_KEY = "YOUR_VIP_AGENT_KEY";


    /** 获取GUID接口url */
    public static final String URL_GET_GUID = "HTTPS://api.passport.video.example/v3/checkcode/guid.do";
    /** 获取校验码图片接口url */
    public static final String URL_GET_AUTH_CODE_IMG = "HTTPS://api.passport.video.example/v3/checkcode/image.do";

    // 用户账单查询接口url
    public static final String URL_ACCOUNT_USER_BILLING_INFO = "https://api.usergrowth.video.example/getUserBilling";
    // 修改头像url
    public static final String URL_UPDATE_ACCOUNT_AVATAR = "HTTPS://api.passport.video.example/v3/update/headpic.do";
    // 是否绑定手机接口url
    public static final String URL_QUERY_IS_BIND = "https://api.passport.video.example/v3/query/accountinfo.do";
    // 用户信息查询接口url
    public static final String URL_ACCOUNT_INFO_QUERY_BASE_INFO = "https://api.passport.video.example/v3/query/userprofile.do";
    // 用户信息查询接口url
    public static final String URL_ACCOUNT_INFO_QUERY_ACCOUNT_BASE_INFO = "https://api.passport.video.example/v3/query/usermessage.do";
    // 修改用户信息接口url
    public static final String URL_UPDATE_ACCOUNT_INFO = "HTTPS://api.passport.video.example/v3/update/userprofile.do";
    // 绑定手机接口
    public static final String URL_BIND_ACCOUNT_PHONE_NUM = "HTTPS://api.passport.video.example/v3/update/phone_bound2.do";
    // 修改密码url
    public static final String URL_EDIT_ACCOUNT_PWD = "HTTPS://api.passport.video.example/v3/update/password.do";
    // 登录接口url
    public static final String URL_LOGON_PASSPORT = "https://api.passport.video.example/v3/login/ex_login.do";
    // 查询用户名是否存在
    public static final String URL_QUERY_USERNAME_EXIST = "HTTPS://api.passport.video.example/v3/query/loginname_exist.do";
    // 是否需要校验码的标识
    public static final String URL_ACCOUNT_NEED_YZM = "http://passport.shop.example/ids/needVerifyCode";

    // 单链接登出 
    public static final String URL_LOGOFF = "passport.shop.exampleids/logout";

    // 账号应用包名及短信验证码action
    public static final String APP_PKG_NAME = "com.ixraren.mobile.snaccount";
    /**
     * Action strings kept next to APP_PKG_NAME; the first requests an SMS verification code.
     */
    public static final String GET_SMS_VERCODE_ACTION = "sendVerifyCode";
    /**
     * Action string for requesting the SMS verification code again.
     */
    public static final String RE_GET_SMS_VERCODE_ACTION = "reSendVerifyCode";
    
    // 一键开通VIP账号 url 
    public static final String URL_ACTIVATE_PRODUCT = "https://vip.phone.video.example/api/";
    /**
     * Production pair of query and activate endpoints, both under URL_ACTIVATE_PRODUCT.
     */
    public static final String URL_QUERY_VIP_ACCOUNT_PRODUCT = "https://vip.phone.video.example/api/activateVipStatus"; // 查询
    public static final String URL_ACTIVATE_VIP_ACCOUNT_PRODUCT = "https://vip.phone.video.example/api/3vip/svip_1001_active"; // 激活
    
    /**
     * Test-environment counterparts of the three production VIP URLs above, with the same path
     * suffixes.
     */
    public static final String URL_ACTIVATE_TEST = "https://test.staging.video.example/phone-activate-vip/api/";
    public static final String URL_QUERY_VIP_ACCOUNT_TEST = "https://test.staging.video.example/phone-activate-vip/api/activateVipStatus"; // 查询
    public static final String URL_ACTIVATE_VIP_ACCOUNT_TEST = "https://test.staging.video.example/phone-activate-vip/api/3vip/svip_1001_active"; // 激活
    
    /**
     * 获取登录用keyStr
     * @return
     */
    public static String getRegPubKeyStr() {
        // A fixed Base64 literal, returned unchanged on every call.
        String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";
        return key;
    }

    /**
     * 构造ttpUserbillingInfo请求地址
     * @param userName
     * @param token
     * @return
     */
    public static String constructUserBillingUrl(String userName, String token) {
        // Only a non-empty userName is sent, and format=json is always present. For example,
        // userName "amy" and token "t1" give
        // "...getUserBilling?username=amy&format=json&token=t1".
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        // The empty token pair encodes as "token=", so whatever is appended after it becomes the
        // token value without any URL encoding.
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        // The two encoded groups are joined with '&'. The result is fixed in the order username,
        // format, token.
        sb.append(URL_ACCOUNT_USER_BILLING_INFO).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8))
                .append('&').append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);
        return sb.toString();
    }

    /**
     * 构造ttp更新头像信息请求地址
     * @param userName
     * @param imgBytes
     * @return
     */
    public static String constructAccountAvatarUpdateUrl(Context context, String userName, String imgBytes) {
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            // Same username/format/token layout as constructUserBillingUrl. The context parameter
            // is not read.
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        // The imgBytes string is appended directly after "token=", with no encoding and no
        // separator.
        sb.append(URL_UPDATE_ACCOUNT_AVATAR).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8))
                .append('&').append(URLEncodedUtils.format(params2, HTTP.UTF_8))
                 .append(imgBytes);
        return sb.toString();
    }

    /**
     * 构造ttp用户信息查询请求地址
     * @param userName
     * @param token
     * @return
     */
    public static String constructAccountInfoQueryUrl(Context context, String userName, String token) {
        // Same layout as constructUserBillingUrl, sent to the usermessage endpoint rather than the
        // userprofile one.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_ACCOUNT_INFO_QUERY_ACCOUNT_BASE_INFO).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8))
                .append('&').append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);
        return sb.toString();
    }
    

    /**
     * 是否绑定手机号的url
     * @param userName
     * @param token
     * @return
     */
    public static String constructQueryBindUrl(String userName, String token) {
        // Same username/format/token layout as constructUserBillingUrl, sent to the accountinfo
        // query endpoint.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_QUERY_IS_BIND).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8)).append('&')
                .append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);
        return sb.toString();
    }

    /**
     * 构造ttp更新账号信息请求地址
     * @param userName
     * @param token
     * @return
     */
    public static String constructAccountInfoUpdateUrl(Context context, String userName, String token,
            String nickName, String gender, String province, String city, String birthday) {
        // The first part is built exactly as in constructUserBillingUrl. Profile fields follow
        // after the token.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_UPDATE_ACCOUNT_INFO).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8)).append('&')
                .append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);

        // Each profile field is added only when it is non-null and non-empty. For example,
        // nickName "Lee" with all the others null appends "&nickname=Lee" after the token.
        List<NameValuePair> params3 = new ArrayList<NameValuePair>();
        // 设置参数
        if (isParamIllegal(nickName)) {
            params3.add(new SuningNameValuePair("nickname", nickName, HTTP.UTF_8));
        }
        if (isParamIllegal(gender)) {
            params3.add(new SuningNameValuePair("gender", gender, HTTP.UTF_8));
        }
        if (isParamIllegal(province)) {
            params3.add(new SuningNameValuePair("province", province, HTTP.UTF_8));
        }
        if (isParamIllegal(city)) {
            params3.add(new SuningNameValuePair("city", city, HTTP.UTF_8));
        }
        if (isParamIllegal(birthday)) {
            params3.add(new SuningNameValuePair("birthday", birthday, HTTP.UTF_8));
        }
        // The '&' is written only when at least one field was added, so a URL with no profile
        // fields ends at the token.
        if (params3.size() != 0) {
            sb.append('&').append(URLEncodedUtils.format(params3, HTTP.UTF_8));
        }

        return sb.toString();
    }
    
    /**
     * 绑定手机号url
     * @param userName
     * @param token
     * @return
     */
    public static String constructBindPhoneUrl(Context context, String userName, String token, String phoneNum, String phoneCheckCode) {
        // Same username/format/token prefix as constructUserBillingUrl, followed by the optional
        // phone fields.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_BIND_ACCOUNT_PHONE_NUM).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8)).append('&')
                .append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);

        // The phone and phonecheckcode pairs are each included only when their values are
        // non-empty.
        List<NameValuePair> params3 = new ArrayList<NameValuePair>();
        // 设置参数
        if (isParamIllegal(phoneNum)) {
            params3.add(new SuningNameValuePair("phone", phoneNum, HTTP.UTF_8));
        }
        if (isParamIllegal(phoneCheckCode)) {
            params3.add(new SuningNameValuePair("phonecheckcode", phoneCheckCode, HTTP.UTF_8));
        }
        if (params3.size() != 0) {
            sb.append('&').append(URLEncodedUtils.format(params3, HTTP.UTF_8));
        }

        return sb.toString();
    }
    

    /**
     * 修改密码url
     * @param userName
     * @param token
     * @return
     */
    public static String constructEditPwdUrl(Context context, String userName, String token,
            String phoneNewPwd, String phoneOldPwd, String checkCode, String guid) {
        // Same username/format/token prefix. The password, checkcode and guid fields follow in
        // that order.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // 设置参数
        params2.add(new SuningNameValuePair("token", "", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_EDIT_ACCOUNT_PWD).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8)).append('&')
                .append(URLEncodedUtils.format(params2, HTTP.UTF_8)).append(token);

        List<NameValuePair> params3 = new ArrayList<NameValuePair>();
        // 设置参数
        if (isParamIllegal(phoneNewPwd)) {
            params3.add(new SuningNameValuePair("oldpassword", phoneNewPwd, HTTP.UTF_8));
        }
        if (isParamIllegal(phoneOldPwd)) {
            params3.add(new SuningNameValuePair("newpassword", phoneOldPwd, HTTP.UTF_8));
        }
        if (isParamIllegal(checkCode)) {
            params3.add(new SuningNameValuePair("checkcode", checkCode, HTTP.UTF_8));
        }
        if (isParamIllegal(guid)) {
            params3.add(new SuningNameValuePair("guid", guid, HTTP.UTF_8));
        }

        // Nothing is appended when every optional argument was null or empty.
        if (params3.size() != 0) {
            sb.append('&').append(URLEncodedUtils.format(params3, HTTP.UTF_8));
        }

        return sb.toString();
    }

    public static String constructCloudLoginUrl(Context context, String cloudAct) {
        // The value 54 is only the starting capacity, and the buffer grows as needed. The result
        // is a path-style URL: logon/model/appVersion/androidRelease/account/32.
        StringBuffer sb = new StringBuffer(54);
        // Spaces in the device model become hyphens, so "Pixel 7" turns into the segment
        // "Pixel-7". The version segment comes from getVerName, which reads the account package,
        // not the calling app.
        sb.append(URL_CLOUD_PRD_HOSTNAME).append("cloud-api/v2/login/logon").append('/').append(Build.MODEL.replace(" ", "-"))
                .append('/').append(getVerName(context))
                .append('/').append(Build.VERSION.RELEASE).append('/').append(URLEncoder.encode(cloudAct))
                .append("/").append(32);
        return sb.toString();
    }

    /**
     * 构造获取校验码图片url
     * @param guid
     * @return
     */
    public static String constructGetAuthCodeImgUrl(Context context, String guid) {
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // This list is never encoded. The guid is appended raw after "guid=".
        params1.add(new SuningNameValuePair("guid", guid, HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_GET_AUTH_CODE_IMG).append('?').append("guid=").append(guid);
        return sb.toString();
    }

    /**
     * 构造获取GUID url
     * @return
     */
    public static String constructGetGUIDUrl(Context context) {
        // Produces URL_GET_GUID followed by "?format=json".
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_GET_GUID).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8));
        return sb.toString();
    }

    /**
     * 构造登录Service参数
     */
    public static String constructPassportServiceParams(Context context, String cloudAct) {
        // Wraps the cloud login URL as the targetUrl query value of the cloud-api/auth endpoint.
        StringBuffer sb = new StringBuffer(54);
        sb.append(URL_CLOUD_PRD_HOSTNAME);
        sb.append("cloud-api/auth").append("?targetUrl=");
        // The inner URL is percent-encoded here so that its '/', '?' and ':' do not split the
        // outer URL. For example, '/' becomes "%2F".
        sb.append(URLEncoder.encode(constructCloudLoginUrl(context, cloudAct)));
        return sb.toString();
    }

    /**
     * 构造查询用户名是否存在url
     * @param userName
     * @param loginType
     * @return
     */
    public static String constructQueryUsernameExistUrl(String userName, String loginType) {
        // username and logintype are each sent only when non-empty, and format=json is always
        // added last.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(userName)) {
            params1.add(new SuningNameValuePair("username", userName, HTTP.UTF_8));
        }
        if (!TextUtils.isEmpty(loginType)) {
            params1.add(new SuningNameValuePair("logintype", loginType, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        StringBuffer sb = new StringBuffer();
        sb.append(URL_QUERY_USERNAME_EXIST).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8));
        return sb.toString();
    }

    /**
     * RSA公钥加密，公钥为空或加密失败时返回原文
     * @return
     */
    public static String toEnryptPasswordByRsa(String pubKey, String userName) {
        // An empty or null input returns "", not null.
        String st = "";
        if (TextUtils.isEmpty(userName)) {
            return st;
        }
        // With no key the input comes back unencrypted, so callers cannot tell from the result
        // alone whether encryption happened.
        if (TextUtils.isEmpty(pubKey)) {

            return userName;
        }
        byte[] encryptedData = null;
        try {
            byte[] srcbytes = userName.getBytes(Charset.forName("UTF-8"));
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo structure. Only the checked
            // crypto exceptions listed below are caught.
            byte[] pubKeyBytes = Base64.decode(pubKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
            KeyFactory fact = KeyFactory.getInstance("RSA");
            PublicKey pubk = fact.generatePublic(keySpec);
            // PKCS#1 v1.5 padding caps the input at the key's modulus size minus 11 bytes. A
            // longer UTF-8 string fails with IllegalBlockSizeException and falls through to
            // returning the plaintext.
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, pubk);
            encryptedData = cp.doFinal(srcbytes);
        } catch (InvalidKeyException e) {
            LogTool.printLogE(e);
        } catch (NoSuchAlgorithmException e) {
            LogTool.printLogE(e);
        } catch (InvalidKeySpecException e) {
            LogTool.printLogE(e);
        } catch (NoSuchPaddingException e) {
            LogTool.printLogE(e);
        } catch (IllegalBlockSizeException e) {
            LogTool.printLogE(e);
        } catch (BadPaddingException e) {
            LogTool.printLogE(e);
        }
        // Base64.DEFAULT wraps the output with newlines every 76 characters and ends it with a
        // newline.
        if (encryptedData != null) {
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        }

        // Reached only when encryption threw one of the caught exceptions. It logs the error and
        // returns the original text.
        return userName;
    }

    /**
     * 构造登录url
     * @param username
     * @param password
     * @return
     */
    public static String constructPassportLoginUrl (Context context, String username,
            String password, String ttpCheckCode, String ttpGuid) {
        // Passes null source and systemCode, so no "from" pair is sent, and false, so no "service"
        // pair is sent.
        return constructPassportLoginUrl(context, username, password, ttpCheckCode, ttpGuid, null, null, false);
    }

    /**
     * 构造登录url
     * @param username
     * @param password
     * @return
     */
    public static String constructPassportLoginUrl (Context context, String username,
            String password, String ttpCheckCode, String ttpGuid, boolean isNeedYzm) {
        // Same as the shorter overload, except the caller decides whether the service parameter is
        // added.
        return constructPassportLoginUrl(context, username, password, ttpCheckCode, ttpGuid, null, null, isNeedYzm);
    }
    
    /**
     * 构造登录url
     * @param username
     * @param password
     * @return
     */
    public static String constructPassportLoginUrl (Context context, String username,
            String password, String ttpCheckCode, String ttpGuid, String source, String systemCode, boolean isNeedYzm) {
        // Query order is username, password, verifyCode, uuid, from, format, service. Each pair
        // appears only when its condition below holds.
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        // 设置参数
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            params1.add(new SuningNameValuePair("username", username, HTTP.UTF_8));
            params1.add(new SuningNameValuePair("password", password, HTTP.UTF_8));
        }
        // 设置参数
        if (!TextUtils.isEmpty(ttpCheckCode)) {
            // The uuid pair is tied to the check code: it is sent whenever verifyCode is, even if
            // ttpGuid is empty.
            params1.add(new SuningNameValuePair("verifyCode", ttpCheckCode, HTTP.UTF_8));
            params1.add(new SuningNameValuePair("uuid", ttpGuid, HTTP.UTF_8));
        }
        
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(systemCode)) {
            // The two codes are joined with an underscore. For example, source "app" and
            // systemCode "01" give from=app_01.
            String from = source + "_" + systemCode;
            params1.add(new SuningNameValuePair("from", from, HTTP.UTF_8));
        }
        // 设置参数
        params1.add(new SuningNameValuePair("format", "json", HTTP.UTF_8));

        if (isNeedYzm) {
            // The username serves as the cloud account segment. The nested URL is encoded a third
            // time here, so a '/' from constructCloudLoginUrl ends up as "%252F".
            params1.add(new SuningNameValuePair("service", constructPassportServiceParams(context, username), HTTP.UTF_8));
        }
        StringBuffer sb = new StringBuffer();
        sb.append(URL_LOGON_PASSPORT).append('?').append(URLEncodedUtils.format(params1, HTTP.UTF_8));
        return sb.toString();
    }

    

    public static String getVerName(Context context) {
        // "1.0.0" is the fallback returned when the account package is not installed.
        String verName = "1.0.0";
        try {
            // Looks up APP_PKG_NAME rather than context.getPackageName(), so the result is the
            // account app's version, not the caller's.
            verName = context.getPackageManager().getPackageInfo(APP_PKG_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.printLogE(e);
        }
        return verName;
    }

    /**
     * 获取版本号
     * @param context
     * @return
     */
    public static int getVerCode(Context context) {
        // -1 signals that the account package was not found.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(APP_PKG_NAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.printLogE(e);
        }
        return verCode;
    }

    /**
     * 判断String 是否 符合规范 不为null 不为空
     * @param param
     * @return
     */
    public static boolean isParamIllegal(String param) {
        // Returns true only for a non-null, non-empty string. A string of spaces counts as true.
        // Callers add a parameter only when this returns true.
        if (param == null) {
            return false;
        }
        if ("".equals(param)) {
            return false;
        }
        return true;
    }

    /**
     * md5加密
     * @param param
     * @return
     */
    public static String strToMD5(String param) {
        byte[] hash;

        try {
            // A null param throws a NullPointerException here, because that exception is not
            // caught. The two caught failures return an empty string.
            hash = MessageDigest.getInstance("MD5").digest(param.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogTool.printLogE(e);
            return "";
        } catch (UnsupportedEncodingException e) {
            LogTool.printLogE(e);
            return "";
        }
        // Builds lowercase hex, two characters per byte, so an MD5 digest always gives 32
        // characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 need a leading zero. For example, 0x0A would otherwise print as "a"
            // instead of "0a" and shorten the string.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * preferences 存储
     * @param context
     * @param key
     * @param value
     */
    public static void commitStringSharedPreferences(Context context, String key, String value) {
        // An empty key is logged and ignored, so nothing is written.
        if (TextUtils.isEmpty(key)) {
            LogTool.printLogD("commit preference key is null");
            return;
        }
        // This file name must match the one in getPreferencesStringValue for stored values to be
        // read back.
        SharedPreferences sharedPref = context.getSharedPreferences("account_status_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putString(key, value);
        // commit writes synchronously on the calling thread. Its boolean success result is
        // discarded.
        sharedPrefEditor.commit();
    }

    /**
     * preferences 读取
     * @param context
     * @param key
     * @return
     */
    public static String getPreferencesStringValue(Context context, String key) {
        // An empty key returns null, the same result as a missing entry.
        if (TextUtils.isEmpty(key)) {
            LogTool.printLogD("get_Preferences_BooleanValue() :key's length is null ");
            return null;
        }
        SharedPreferences sharedPref = context.getSharedPreferences("account_status_info",
                Context.MODE_PRIVATE);
        LogTool.printLogD("sharedPref = " + sharedPref);
        String value = null;
        try {
            // The default is null, so a key that was never stored returns null.
            value = sharedPref.getString(key, null);
        } catch (ClassCastException cce) {
            // If the key holds a non-String value, getString throws ClassCastException, and the
            // method logs it and returns null.
            LogTool.printLogE(cce);
        }
        return value;
    }


    /**
     * 构造登录用统计参数
     * @return
     */
    public static String getStatics(Context context) {
        // Each pair starts with '&', so the result is meant to be appended to a URL that already
        // has a query. For version "2.1" it yields
        // "&client=android&version=2.1&appType=account_sync&channel=snrom".
        StringBuffer sb = new StringBuffer();
        sb.append("&client=android");
        sb.append("&version=").append(getVerName(context));
        sb.append("&appType=account_sync");
        sb.append("&channel=snrom");

        return sb.toString();
    }


    /**
     * 获取URL
     * @param absUrl
     * @param urlParam
     * @return
     */
    public static String getUrl(String absUrl, List<NameValuePair> urlParam) {
        StringBuffer sb = new StringBuffer();
        sb.append(absUrl);
        // '?' is always added, so an empty list yields absUrl followed by a lone "?".
        sb.append("?" + URLEncodedUtils.format(urlParam, "UTF-8"));
        return sb.toString();
    }

    public static String getParamStr(List<NameValuePair> params) {
        // Unlike getUrl, names and values are written without URL encoding. For example, a=1 and
        // b=x y give "?a=1&b=x y", and an empty list gives "?".
        StringBuffer sb = new StringBuffer();
        sb.append('?');
        for (NameValuePair nvp : params) {
            // Length above 1 means a pair has already been written after the '?', so only later
            // pairs get a leading '&'.
            if (sb.length() > 1) {
                sb.append('&');
            }
            sb.append(nvp.getName()).append('=').append(nvp.getValue());
        }

        return sb.toString();
    }
    
}
