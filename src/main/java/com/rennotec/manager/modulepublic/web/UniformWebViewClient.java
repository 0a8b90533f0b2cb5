/*
 * Adapts H5 pages shown in a fragment's WebView to shared app behaviour by hooking the WebView
 * client callbacks. onPageStarted and shouldOverrideUrlLoading write app and session cookies for
 * H5 host URLs, classify the URL and post integer what codes to the caller's Handler, which
 * performs the UI changes. onPageFinished posts the close-icon code, calls a page-ready JavaScript
 * function and clears a pending tab-refresh flag. Custom schemes are routed to native jumps,
 * payment apps or login instead of loading in the page. A url-to-title map, the optional status
 * listener and the last product-detail URL are the state shared between callbacks.
 */
package com.rennotec.manager.modulepublic.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hwangjr.rxbus.RxBus;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.rennotec.manager.modulepublic.bean.RefreshAnimBean;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.PushJumpUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类用于统一适配h5页面，完成各个页面公共功能处理
 */
public class UniformWebViewClient extends JSWebViewClient {
    /** webView标志刷新时候，Tab点击标志 */
    public static final String TAB_CLICK_REFERESH = "tab_click_referesh";

    public static final int THIRD_LOGIN_UPDATE = 1300;
    /**
     * Result code set on the host activity just before it finishes, when a page start reaches
     * either login-update URL.
     */
    public static final int THIRD_LOGIN_RESULT_CODE = 1301;

    /** 金币页面 */
    private static final int GOLD_DETAIL = 297;
    /** 非金币页面 */
    private static final int NOT_GOLD_DETAIL = 304;
    /** 关闭图标显示 */
    private static final int CLOSE_ICON_SHOW = 306;
    /** 云钻兑换提醒 */
    private static final int CLOUD_DIAMOND = 305;

    /**
     * Matched with contains, so any route holding this path segment gets CLOUD_DIAMOND unless a
     * gold check matched first.
     */
    private static final String GOLD_TO_CLOUD_DIAMOND = "exchange/index.html";

    // 现金券页面
    private static final int CASH_COUPON = 307;
    /**刷新webview */
    private static final int RELOAD_URL = 296;
    /* 切换返回图标 */
    private static final int CHANGE_BACK_ICON = 308;

    /* 我的红包列表 */
    private static final int RED_PACKET_RECORD = 309;

    /* 我的红包H5页面*/
    private static final String RED_PACKET_H5 = "/cashGift/mycash.html";

    /**
     * Optional; every callback null-checks it, so the client works with no listener set.
     */
    private OnWebClientStatusChangeListener mOnWebClientStatusChangeListener;

    /**
     * Last URL accepted by isProduct4LevelPage in onPageStarted; null until one is seen, then kept
     * until another product URL replaces it.
     */
    private String product4LevelPageUrl ;

    /**
     * Reused across loads; only the Referer entry is ever put, overwriting the same key each time.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * The failing page's URL is appended after go=, and onReceivedError checks for this prefix to
     * tell whether the view is already on the error page.
     */
    private String errUrl = "file:///android_asset/404.html?go=";

    /**
     * Supplies the context for cookies and dialogs and the activity that is finished after login.
     */
    private Fragment mFragment;

    /**
     * Titles keyed by exact URL string, so a URL differing only in its query finds no title and
     * the listener receives null.
     */
    private Map<String, String> mTitleMap = new HashMap<>();

    /**
     * Receives every UI message; it must not be null, since sendUiUpdateMsg and the page callbacks
     * use it without a check.
     */
    private Handler mHandler;
    private boolean mAwakeEnable = true;

    public UniformWebViewClient(final Fragment fragment, final Handler handler) {
        mFragment = fragment;
        mHandler = handler;
    }

    /**
     * Null or empty input yields an empty string instead of an exception, so a missing version
     * still writes the cookie as appver= with no value.
     */
    private String encode(String content) throws UnsupportedEncodingException {
        String encodeConent="";
        if (!TextUtils.isEmpty(content)) {
            encodeConent = URLEncoder.encode(content, "utf-8");
        }
        return encodeConent;
    }



    /**
     *
     * 根据路由信息切换图标
     * @param route
     */
    private void sendUiUpdateMsg( String route) {
        // An empty route sends nothing. Checks run in order and the first match wins; each gold
        // constant is skipped when empty, because contains of an empty string is true and would
        // tag every page as gold.
        if (!TextUtils.isEmpty(route)) {
            Message msg = Message.obtain();
            if ((!TextUtils.isEmpty(Common.MY_GOLD_H5_PAGER) && route.contains(Common.MY_GOLD_H5_PAGER)) || (!TextUtils.isEmpty(Common.MY_GOLD_PAGE) && route.contains(Common.MY_GOLD_PAGE))) {
                msg.what = GOLD_DETAIL;
            } else if (route.contains(GOLD_TO_CLOUD_DIAMOND)) {
                msg.what = CLOUD_DIAMOND;
            } else if (route.equals(Common.CASH_COUPON)) {
                // Exact match, unlike the other checks, so a coupon URL with extra query text
                // falls through to the later cases.
                msg.what = CASH_COUPON;
            } else if (route.contains(RED_PACKET_H5)) {
                msg.what = RED_PACKET_RECORD;
            } else {
                msg.what = NOT_GOLD_DETAIL;
            }
            mHandler.sendMessage(msg);
        }
    }



    /**
     * Writes three app cookies for everyone and adds username and token, plus avatar and nickname
     * when a profile exists, for logged-in users. CookieSyncManager.createInstance must run before
     * getInstance, which otherwise throws.
     */
    private void setCommonCookie(String url) {
        // A detached fragment has no context, so no cookies are written for this URL.
        if (mFragment.getContext() == null) {
            return;
        }
        CookieSyncManager.createInstance(mFragment.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (!AccountManager.getInstance().isLogin()) {//没登录

            // Any exception stops the remaining setCookie calls in the block, but sync below still
            // runs for what was already set.
            try {
                cookieManager.setCookie(url, "appid=" + URLEncoder.encode("pptv.aphone.sports", "utf-8"));
                cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                cookieManager.setCookie(url, "appver=" + encode(CommUtil.getVersion()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CookieSyncManager.getInstance().sync();
        } else {
            try {
                cookieManager.setCookie(url, "username=" + encode(AccountManager.getInstance().getUsername()));
                cookieManager.setCookie(url, "token=" + AccountManager.getInstance().getToken());
                // Avatar and nickname are only written when a profile is loaded; username and
                // token are written regardless.
                if (AccountManager.getInstance().getUserProfile() != null) {
                    cookieManager.setCookie(url, "avatar=" + encode(AccountManager.getInstance().getFacePic()));
                    cookieManager.setCookie(url, "nickname=" + encode(AccountManager.getInstance().getUserProfile().nickname));
                }

                cookieManager.setCookie(url, "appid=" + URLEncoder.encode("pptv.aphone.sports", "utf-8"));
                cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                cookieManager.setCookie(url, "appver=" + encode(CommUtil.getVersion()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * If startActivity throws because nothing handles the URL, a dialog offers to open the
     * download page in a browser; the negative button only dismisses it.
     */
    public void aliPayHandle(final Activity activity, String tagetUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tagetUrl)));
        } catch (Exception e) {
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                        }
                    }).setNegativeButton("取消", null).show();
        }

    }

    /**
     * 以 ACTION_VIEW 打开链接，失败时忽略
     */
    public void awakeSNClient(Context context, String url) {
        try {
            Intent in = new Intent();
            in.setAction(Intent.ACTION_VIEW);
            in.setData(Uri.parse(url));
            context.startActivity(in);
        } catch (Exception e) {

        }
    }


    public String getProduct4LevelPageUrl() {
        return product4LevelPageUrl;
    }

    /**
     * 检查是否是详情页面
     */
    public boolean isProduct4LevelPage(String url) {

        // Plain prefix test against fixed product and ad-type addresses; a null url throws
        // NullPointerException.
        if(url.startsWith("http://m.shop.example/product")
                || url.startsWith("https://m.shop.example/product/")
                || url.startsWith("http://m.shop.example.html?adTypeCode=1180")
                || url.startsWith("https://m.shop.example.html?adTypeCode=1180")
                || url.startsWith("http://m.shop.example.html?adTypeCode=1013")
                || url.startsWith("https://m.shop.example.html?adTypeCode=1013")){
            return true;
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Message msg = mHandler.obtainMessage();
        msg.what=CLOSE_ICON_SHOW;
        mHandler.sendMessage(msg);
        view.loadUrl("javascript:ppsportWebviewReady()");
        if (mOnWebClientStatusChangeListener != null) {
            mOnWebClientStatusChangeListener.onPageFinish();
        }
        // When the flag is set, clearing it before posting means the stop-animation event (isAnim
        // false) goes out only on the first page finish after the flag is raised.
        if (SharedPrefUtil.getInstance(null).getBoolean(TAB_CLICK_REFERESH)) {
            SharedPrefUtil.getInstance(null).saveBoolean(TAB_CLICK_REFERESH, false);
            RefreshAnimBean bean = new RefreshAnimBean();
            bean.isAnim = false;
            RxBus.get().post(bean);
        }
        // The base class runs after the app's own handling.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(url.contains("/newUserGift/index.html")){
            Message msg = mHandler.obtainMessage();
            msg.what=CHANGE_BACK_ICON;
            mHandler.sendMessage(msg);
        }

        // Game pages on the H5 host get no cookies here, while shouldOverrideUrlLoading does set
        // cookies for game URLs.
        if (!url.contains(Common.H5_GAME_HEAD) && url.startsWith(Common.getH5Host())) {
            setCommonCookie(url);
        }
        sendUiUpdateMsg(url);
        // Pull-to-refresh is disabled for game pages and enabled for every other URL.
        if(url.startsWith(Common.H5_GAME)){
            if (mOnWebClientStatusChangeListener != null) {
                mOnWebClientStatusChangeListener.onRefreshStatusChange(false);
            }
        }else{
            if (mOnWebClientStatusChangeListener != null) {
                mOnWebClientStatusChangeListener.onRefreshStatusChange(true);
            }
        }
        // The title is looked up by the starting URL; a miss passes null to the listener.
        if (mTitleMap != null && !mTitleMap.isEmpty()) {
            String title = mTitleMap.get(url);
            if (mOnWebClientStatusChangeListener != null) {
                mOnWebClientStatusChangeListener.onTitleChange(title);
            }
        }
        // Either login-update URL ends the host activity with THIRD_LOGIN_RESULT_CODE so the
        // caller can refresh its login state.
        if(url.equals(Common.EBUY_LOGIN_UPFATA_URL)){
            mFragment.getActivity().setResult(THIRD_LOGIN_RESULT_CODE);
            mFragment.getActivity().finish();
        }
        if(url.equals(Common.THIRD_LOGIN_UPFATA_URL)){
            mFragment.getActivity().setResult(THIRD_LOGIN_RESULT_CODE);
            mFragment.getActivity().finish();
        }

        // Only matching URLs overwrite the stored product URL; other pages leave the previous
        // value in place.
        if (isProduct4LevelPage(url)) {
            product4LevelPageUrl = url;
            Log.i("checkProductUrl", "存储的 url = " + product4LevelPageUrl);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String url = view.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains(errUrl)) {
            view.loadUrl(errUrl + url);
        } else {
            view.reload();
        }
    }

    /**
     * The given map becomes the live map, so later savePageTitle calls write into it.
     */
    public void setTitle(HashMap<String, String> titleMap) {
        mTitleMap = titleMap;
    }

    /**
     * Keeps the first title saved for a URL; later titles for the same URL are ignored.
     */
    public void savePageTitle(String url, String title) {
        if (!mTitleMap.containsKey(url)) {
            mTitleMap.put(url, title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String oriUrl) {

        // Unlike onPageStarted, game URLs here receive the common cookies as well.
        if (oriUrl.startsWith(Common.getH5Host()) || oriUrl.startsWith(Common.H5_GAME)) {
            setCommonCookie(oriUrl);
        }
        if(oriUrl.startsWith(Common.H5_GAME)){
            if (mOnWebClientStatusChangeListener != null) {
                mOnWebClientStatusChangeListener.onRefreshStatusChange(false);
            }
        }else{
            if (mOnWebClientStatusChangeListener != null) {
                mOnWebClientStatusChangeListener.onRefreshStatusChange(true);
            }
        }
        // Returning true tells the WebView not to load the URL; this scheme is swallowed with no
        // further action.
        if (oriUrl.startsWith("suning://")) {
            return true;
        } else {
            // Matched anywhere in the URL, so an http URL containing this text is also sent to the
            // native jump instead of loading.
            if (oriUrl.contains("pptvsports:")) {
                PushJumpUtil.urlJUMP(oriUrl, mFragment.getContext(), PushJumpUtil.NATIVE, false);
                return true;
            }

            if (oriUrl.startsWith("alipays:") || oriUrl.startsWith("alipay")) {
                aliPayHandle(mFragment.getActivity(),oriUrl);
                return true;
            }

            if (oriUrl.startsWith("weixin://wap/pay?")) {
                weixinPayHandle(mFragment.getContext(),oriUrl);
                return true;
            }

            Log.i("checkProductUrl","原始222 url = " + oriUrl);
            // Web login on the listed passport hosts is replaced by the app's own login flow,
            // unless the URL carries any of the excluded markers.
            if ((oriUrl.contains("passportsit.shop-test.example") || oriUrl.contains("passportpre.shop-test.example") || oriUrl.contains("passport.shop.example") )
                    && (oriUrl.contains("ids/login") && !oriUrl.contains("loginTheme=b2c_pptv") && !oriUrl.contains("sysCode=pptv") && !oriUrl.contains("TrustFrom") && !oriUrl.contains("pptv"))) {
                webPageLoginHandle(oriUrl);
                return  true;
            }

            // startsWith http already covers https. On API 26 and above, returning false lets the
            // WebView load the URL itself; below that it is reloaded manually with the Referer
            // header.
            if(oriUrl.startsWith("http") || oriUrl.startsWith("https")){
                if (Build.VERSION.SDK_INT >= 26) {
                    //android 8.0不用处理
                    return false;
                } else {
                    extraHeaders.put("Referer", Common.PERSONAL_WEB_REFER);
                    view.loadUrl(oriUrl, extraHeaders);
                    return true;
                }
            }
            // Any other scheme not handled above is dropped without loading.
            return true;
        }
    }

    /**
     * When not logged in, starts the login screen for a result with request code 10014; when
     * logged in, posts RELOAD_URL so the handler reloads rather than showing the web login page.
     */
    public void webPageLoginHandle(String oriUrl) {
        if(!AccountManager.getInstance().isLogin()){
            PushJumpUtil.loginForResult(mFragment.getActivity(),10014);
        } else {
            Message msg = Message.obtain();
            msg.what = RELOAD_URL;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Same pattern as aliPayHandle: if no app handles the pay URL, a dialog offers a download page
     * in the browser or dismisses so the user can pay another way.
     */
    public void weixinPayHandle(Context context,String targetUrl) {
        try {
            Intent in = new Intent();
            in.setAction(Intent.ACTION_VIEW);
            in.setData(Uri.parse(targetUrl));
            context.startActivity(in);
        }catch (Exception e) {

            new AlertDialog.Builder(context)
                    .setMessage("系统未检测到您安装微信，请先下载安装或使用支付宝支付")
                    .setPositiveButton("立即下载微信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri weixinUrl = Uri.parse("http://weixin.qq.com");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, weixinUrl));
                        }
                    }).setNegativeButton("返回使用支付宝支付", null).show();

        }

    }


    public void setOnWebClientStatusChangeListener(OnWebClientStatusChangeListener listener) {
        mOnWebClientStatusChangeListener = listener;
    }

    /**
     * Implemented by the page host to follow refresh permission, page titles and load completion.
     */
    public interface OnWebClientStatusChangeListener {
        void onRefreshStatusChange(boolean refreshEnable);

        void onTitleChange(String title);

        //页面加载完成
        void onPageFinish();
    }

    public void setAwakeSNEnable(boolean enable) {
        mAwakeEnable = enable;
    }

    /**
     * Adds nothing; every request is passed to the base class unchanged.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load, so such a page never displays; no prompt or
        // retry is offered.
        handler.cancel();
    }
}
