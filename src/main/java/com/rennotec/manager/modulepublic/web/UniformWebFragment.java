/*
 * Hosts a web page inside a fragment that is configured entirely from its arguments Bundle.
 * initExtra reads the flags and URL, styles the top bar, and then does one of three things: loads
 * the page with a Referer header, hands a custom-scheme URL to an external activity, or shows a
 * network-error view. It relies on initView and initData having run first, because it uses the
 * views and mWebViewClient. The handler given to UniformWebViewClient receives message codes that
 * toggle top-bar buttons and record specialKey, and anotherClick later reads specialKey to pick a
 * destination. Login round trips return through onActivityResult and resolveResultData, and RxBus
 * tab events trigger refreshes.
 */
package com.rennotec.manager.modulepublic.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.bean.AppRefereshBean;
import com.rennotec.manager.modulepublic.bean.RefreshAnimBean;
import com.rennotec.manager.modulepublic.bean.ShareEntity;
import com.rennotec.manager.modulepublic.bean.ThirdPartyLoginParam;
import com.rennotec.manager.modulepublic.bean.ThirdPartyLoginResult;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.cache.ArgsKey;
import com.rennotec.manager.modulepublic.common.ClickEventConfig;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.common.IAction;
import com.rennotec.manager.modulepublic.common.PageEventConfig;
import com.rennotec.manager.modulepublic.datacollection.StatisticsUtil;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.utils.PushJumpUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.manager.modulepublic.utils.ToastUtil;
import com.rennotec.manager.modulepublic.widget.NoDataView;
import com.rennotec.manager.modulepublic.widget.popwindow.SharePopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniformWebFragment extends BaseFragment implements WebViewTopBar.UniformClickListener, View.OnClickListener {

    private static final String TAG = UniformWebFragment.class.getSimpleName();
    private WebViewTopBar mTopBar;
    private BaseWebView mBaseWebView;
    private ProgressBar mProgressBar;
    private ImageView mRefreshImg;
    private ImageView mSuspensionBack;
    private NoDataView mNoDataView;
    /**
     * Shows or hides the top bar. It also decides whether doBack finishes the activity when
     * history is empty, and whether a custom-scheme URL is sent to an external activity.
     */
    private boolean isShowTopbar;
    private boolean isShowSBack;
    /**
     * Read as a boolean from the "comment_type" argument. When true, the top bar is restyled blue
     * with white text and the progress bar is hidden.
     */
    private boolean isBlueTopbar;
    /**
     * When true, a back press with history first asks the page through backPage(). The top bar
     * gets the green style, and CLOSE_ICON_SHOW only follows history if isShowClose is set.
     */
    private boolean isGodQuestionTopbar;
    /**
     * The page loaded at start and by the no-data retry button. It is also the share link when no
     * original URL was given.
     */
    private String url;
    /**
     * Article id used to build a fallback URL when no URL argument is present.
     */
    private String mId;
    private String mCommentType;
    private boolean jumpTo = true;
    private boolean isShowShare;
    private boolean isShowClose;
    private boolean isShowRefresh;
    /**
     * Applied through CommUtil after the first load attempt, and reset to false in onDestroy.
     */
    private boolean keepScreenOn;
    private boolean userAgentStatus;
    /**
     * False while touches on the WebView are swallowed during a login-triggered reload.
     * onPageFinish sets it back and restores touches.
     */
    private boolean mWebViewClickable;
    //h5分享标题
    private String mShareTitle;
    //调用啦刷新登陆的标记为
    private String mFrom;
    //WebView默认标题
    private String mWebDefaultTitle;
    //DTM 点击M的标记
    private String MDKey;
    //分享的链接地址
    private String mOriginalUrl;
    private String mUserAgent;
    //控制初始化加载网页时是否清除缓存
    private boolean mClearCache;
    private String errUrl = "file:///android_asset/404.html?go=";
    /**
     * Message codes handled by the handler below. The values must match the codes sent to that
     * handler.
     */
    private static final int RELOAD_URL = 296;
    private static final int GOLD_DETAIL = 297;
    private static final int CLOUD_DIAMOND = 305;
    private static final int NOT_GOLD_DETAIL = 304;
    private static final int CLOSE_ICON_SHOW = 306;
    private static final int CASH_COUPON = 307;
    private static final int CHANGE_BACK_ICON = 308;
    private static final int RED_PACKET_RECORD = 309;
    private String mClubId;
    private String mClubName;
    private String mClubLogo;

    //record is gold detail 记录状态
    private String specialKey;
    private UniformWebViewClient mWebViewClient;
    /**
     * Only updated through setUserVisibleHint; tabClickRefersh ignores events while it is false.
     */
    private boolean isVisibleToUser;
    private String ref_name;

    /**
     * Runs just before the activity finishes with an empty history, so the next page does not
     * inherit this one's cache or back stack.
     */
    private void backFinish() {
        mBaseWebView.clearCache(true);
        mBaseWebView.clearHistory();
    }

    /**
     * 清除webview缓存
     */
    private void clearWebViewCache() {
        try {
            // Removes every cookie and pushes the removal through the sync manager. Any exception,
            // including a null activity, is swallowed so initExtra continues.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity().getApplicationContext());
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();
        } catch (Exception e) {
        }
    }

    /**
     * Returns whether the back press was handled. With history it goes back one page and returns
     * true. With no history and the top bar shown, it clears the web view, sets RESULT_OK,
     * finishes the activity and returns true; it returns false if no activity is attached. With no
     * history and no top bar it returns false, leaving the press to the caller.
     */
    private boolean doBack() {
        if (!mBaseWebView.canGoBack()) {
            if (isShowTopbar) {
                backFinish();
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    return false;
                }

                getActivity().finish();
                return true;
            }
            return false;
        }
        mBaseWebView.goBack();
        return true;
    }

    /**
     * 获取登陆信息
     */
    private void getLoginStatusUrl() {
        // Sends a login-status request with a fixed type and a loading message; resolveResultData
        // is where a ThirdPartyLoginResult is handled.
        ThirdPartyLoginParam loginParam = new ThirdPartyLoginParam();
        loginParam.type = "suning";
        taskDataParam(loginParam, "加载中...", true);
    }

    /**
     * Gets its Referer entry in initData. Only the initial load and the retry button pass these
     * headers; the other loads pass null.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();


    /**
     * Does nothing until the web view is bound. Loads go through SNInstrumentation, with or
     * without the extra headers.
     */
    private void loadUrl(String mUrl, Map<String, String> extraHeaders) {
        if (mBaseWebView != null) {
            if (extraHeaders != null) {
                SNInstrumentation.loadUrl(mBaseWebView, mUrl, extraHeaders);
            }else {
                SNInstrumentation.loadUrl(mBaseWebView, mUrl);
            }
        }
    }

    /**
     * The Bundle should carry the ArgsKey entries read in initExtra; getArguments is used there
     * without a null check.
     */
    public static UniformWebFragment newInstance(Bundle bundle) {
        UniformWebFragment fragment = new UniformWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.uniform_webview_fragment;
    }

    @Override
    protected void initView(View v) {
        mTopBar = v.findViewById(R.id.home_image_top_bar);
        mBaseWebView = v.findViewById(R.id.home_image_text_webview);
        mProgressBar = v.findViewById(R.id.home_image_text_pb);
        mRefreshImg = v.findViewById(R.id.home_image_text_refresh);
        mSuspensionBack = v.findViewById(R.id.home_image_sus_back);
        mNoDataView = v.findViewById(R.id.noDataView);
    }


    /**
     * 处理返回和分享事件,需要给每个需要的设置
     */
    @Override
    protected void initData() {

        mTopBar.setWebView(mBaseWebView);
        mBaseWebView.setUniformClickListener(this);
        // The handler is passed in so the client can post the top-bar message codes handled below.
        mWebViewClient = new UniformWebViewClient(this, handler);
        mWebViewClient.setOnWebClientStatusChangeListener(new UniformWebViewClient.OnWebClientStatusChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // Empty titles are ignored, so the previously shown title stays.
                if (!TextUtils.isEmpty(title)) {
                    mTopBar.setTitle(title);
                }
            }

            @Override
            public void onPageFinish() {

                /*
                 * 界面加载完成后恢复点击
                 */
                if (!mWebViewClickable) {
                    // WebView可以点击了
                    mWebViewClickable = true;
                    // A listener returning false lets touches reach the WebView again. This undoes
                    // the blocking listener installed in onActivityResult.
                    mBaseWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onRefreshStatusChange(boolean visible) {
                // Only toggled when refresh is enabled; otherwise the icon stays GONE as set in
                // initExtra. Hiding here uses INVISIBLE so the layout does not shift.
                if (isShowRefresh) {
                    mRefreshImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });//Fragment中复用WebViewClient时，需要传入this
        mBaseWebView.setListener(mWebViewClient, new MyWebViewChromeClient());
         // Added here, so any load started before initData would go out without the Referer
         // header.
         extraHeaders.put("Referer", Common.PERSONAL_WEB_REFER);

    }

    @Override
    protected void initExtra() {
        Bundle arguments = getArguments();
        isShowTopbar = arguments.getBoolean(ArgsKey.TOP_BAR, true);
        isShowSBack = arguments.getBoolean(ArgsKey.SUSPENSION_BACK, false);
        // Same key as mCommentType below, but read as a boolean.
        isBlueTopbar = arguments.getBoolean("comment_type", false);
        isGodQuestionTopbar= arguments.getBoolean(ArgsKey.GOD_QUESTION, false);
        url = arguments.getString(ArgsKey.WEBVIEW_URL);
        mId = arguments.getString(ArgsKey.AID);
        mCommentType = arguments.getString("comment_type");
        jumpTo = arguments.getBoolean(ArgsKey.COMMENT_JUMP, true);

        isShowShare = arguments.getBoolean(ArgsKey.WEBVIEW_SHARE, false);
        isShowClose = arguments.getBoolean(ArgsKey.WEBVIEW_CLOSE, false);
        isShowRefresh = arguments.getBoolean(ArgsKey.WEBVIEW_REFRESH, true);
        keepScreenOn = arguments.getBoolean(ArgsKey.WEBVIEW_KEEP_SCREEN_ON, false);
        userAgentStatus = arguments.getBoolean(ArgsKey.USER_AGENT_STATUS, true);
        mShareTitle = arguments.getString(ArgsKey.WEBVIEW_SHARE_TITLE);
        mWebDefaultTitle  = arguments.getString(ArgsKey.WEB_TITLE);
        mOriginalUrl = arguments.getString(ArgsKey.WEBVIEW_ORIGINAL_URL);
        mUserAgent = arguments.getString(ArgsKey.WEBVIEW_USER_AGENT);
        mClearCache = arguments.getBoolean(ArgsKey.WEB_CLEAR_CACHE, false);
        mFrom = arguments.getString(ArgsKey.FROM_WEB_VIEW);
        specialKey = arguments.getString(ArgsKey.WEBVIEW_SPECIAL_KEY);
        mClubId = arguments.getString(ArgsKey.CLUB_ID);
        mClubName = arguments.getString(ArgsKey.CLUB_NAME);
        mClubLogo = arguments.getString(ArgsKey.CLUB_LOGO);
        // Club details are passed to the web view only when a club id is present.
        if (!TextUtils.isEmpty(mClubId)) {
            mBaseWebView.setClubInfo(mClubId, mClubName, mClubLogo);
        }
        mTopBar.setVisibility(isShowTopbar ? View.VISIBLE : View.GONE);
        // Sharing is forced off for URLs with this prefix, even when the share argument asked for
        // it.
        if (url != null && url.startsWith(Common.OPEN_VIP_ALONE)) {
            isShowShare = false;
        }

        if (mClearCache) {
            //注意clearWebViewCache要在加载网页前
            clearWebViewCache();
        }

        if (isBlueTopbar) {
            setblueTopBar();
        }

        if (isGodQuestionTopbar) {
            setTopBar(R.color.color_2F8E4D);
        }
        // Set first, so the share title wins when both titles are given. The default title below
        // applies only when the share title is empty; for example, WEB_TITLE "Help" with no share
        // title shows "Help" and records it against the start URL.
        mTopBar.setTitle(mShareTitle);

        /**
         * 没有分享标题时，设置默认title
         */
        if(!TextUtils.isEmpty(mWebDefaultTitle) && TextUtils.isEmpty(mShareTitle)) {
            mTopBar.setTitle(mWebDefaultTitle);
            mWebViewClient.savePageTitle(url, mWebDefaultTitle);
        }

        mTopBar.setCloseVisible(isShowClose);
        mTopBar.setShareVisible(isShowShare);
        // GONE here, so a disabled refresh icon takes no space; the client listener later toggles
        // only between VISIBLE and INVISIBLE.
        mRefreshImg.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
        mSuspensionBack.setVisibility(isShowSBack ? View.VISIBLE : View.GONE);
        mRefreshImg.setOnClickListener(this);
        mSuspensionBack.setOnClickListener(this);
        mTopBar.setUniformClickListener(this);
        mBaseWebView.setProgressBar(mProgressBar);
        mBaseWebView.setUserAgent(userAgentStatus);
        // With no URL and no id, the activity is finished and nothing is loaded. With an id such
        // as 123, an article URL ending in "aid=123&type=article" is built instead.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(mId)) {
                getActivity().finish();
                return;
            } else {
                url = "http://m.sports.example/app/v1/page/show/?html=news&aid=" + mId + "&type=article";
            }
        }
        // The retry button reloads the start URL with headers and hides the error view only when
        // the network is available; otherwise a tap does nothing.
        mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext()!=null&& NetworkUtils.isNetAvailable(getContext())){
                    loadUrl(url,extraHeaders);
                    mNoDataView.setVisibility(View.GONE);
                }
            }
        });
        //加载网页并处理404
        if(getContext() == null || NetworkUtils.isNetAvailable(getContext())) {
            // A custom-scheme URL with the top bar shown is opened through ACTION_VIEW and this
            // activity finishes. If no activity can handle it, the exception falls back to loading
            // a fixed web page. Without the top bar, the URL is loaded in the WebView itself.
            if (url.startsWith("suning://") && isShowTopbar) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    loadUrl("http://m.shop.example", extraHeaders);
                }

            } else {
                loadUrl(url,extraHeaders);
            }

            // The screen-on flag is applied only after a load attempt, not on the offline path.
            if (getActivity() != null)
                CommUtil.keepScreenOn(keepScreenOn, getActivity());
        } else{
            // Offline: nothing is loaded until the retry button succeeds.
            mNoDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Request code 10013 is the one anotherClick passes
        // to PushJumpUtil.loginForResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10014:
                    getLoginStatusUrl();
                    break;
                case 10013:
                    //未指定来源时，加载拼接登录信息后的url
                    if (TextUtils.isEmpty(mFrom)) {
                        // Loads the URL with login info added, without the Referer header.
                        loadUrl(CommUtil.getLoginWebViewUrl(url),null);
                    }
                    //刷新登录入口
                    if ("refresh".equals(mFrom)) {
                        // The blocking listener returns true, so the WebView sees no touches until
                        // onPageFinish swaps it back.
                        mWebViewClickable = false;
                        // 更换点击事件，防止界面加载完成之前就点击
                        mBaseWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        //页面跳转完成后刷新页面
                        reload();
                    }
                    break;
            }
        }
    }


    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressedSupport() {
        return backClick();
    }

    @Override
    public boolean backClick() {
        // The page's backPage() gets the first chance. evaluateJavascript returns the JSON form of
        // the result, so a JavaScript true arrives as the string "true" and the native back is
        // skipped. Any other value falls through to doBack. The result arrives asynchronously, so
        // true is returned at once.
        if (isGodQuestionTopbar && mBaseWebView.canGoBack()) {
            if (Build.VERSION.SDK_INT >= 19) {
                mBaseWebView.evaluateJavascript("backPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (TextUtils.equals(s, "true"))
                            return;
                        doBack();
                    }
                });
            }
            return true;
        }
        return doBack();
    }

    @Override
    public void closeClick() {
        // Finishes with RESULT_OK no matter how much history the web view has.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public String getUrl() {
        return url;
    }

    public void setUrlBeforeInit(String url) {
        this.url = url;
    }

    @Override
    public void shareClick() {

        // Before API 19 there is no evaluateJavascript, so the page title replaces a missing share
        // title. If that is still empty, share runs after an 800 ms delay with whatever title is
        // set by then.
        if (Build.VERSION.SDK_INT < 19) {
            if (TextUtils.isEmpty(mShareTitle))
                mShareTitle = mBaseWebView.getTitle();
            if (!TextUtils.isEmpty(mShareTitle))
                share();
            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share();
                    }
                }, 800);
            }
        } else {

            // Expects a JSON object with link, title, describe and image. A missing key, or a
            // result that is not an object (such as "null" when the page lacks the function),
            // throws JSONException and falls back to share().
            mBaseWebView.evaluateJavascript("webShareMessages()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    //返回的是对象，H5与Android之间用string传递对象
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ShareEntity params = new ShareEntity();
                        params.url = jsonObject.getString("link");
                        params.title = jsonObject.getString("title");
                        params.content = jsonObject.getString("describe");
                        params.icon = jsonObject.getString("image");
                        SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity());
                        sharePopupWindow.setShareMsg(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (TextUtils.isEmpty(mShareTitle))
                            mShareTitle = mBaseWebView.getTitle();
                        share();
                    }
                }
            });

        }
    }

    /**
     * Only shares while the fragment is attached, because the popup needs the activity. The link
     * is mOriginalUrl when given, otherwise the url field rather than the WebView's current
     * address.
     */
    private void share() {
        if (isAdded()) {

            String url = TextUtils.isEmpty(mOriginalUrl) ? this.url : mOriginalUrl ;
            ShareEntity params = new ShareEntity();
            params.title = mShareTitle;
            params.url = url;
            SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity());
            sharePopupWindow.setShareMsg(params);

        }
    }

    @Override
    public void showShareBtn() {
        mTopBar.setShareVisible(true);
    }

    @Override
    public void anotherClick() {

            //云钻兑换明细
            if (TextUtils.equals(specialKey, "CLOUD_DIAMOND")) {
                StatisticsUtil.OnMDClick(ClickEventConfig.GOLD_TO_DIAMOND_DETAIL, ClickEventConfig.PAGE_NAME_MY, getContext());
                StatisticsUtil.OnResume(PageEventConfig.GOLD_TO_DIAMOND_DETAIL, getContext());
                MDKey = "CLOUD_DIAMOND";
                loadUrl(Common.PERSONAL_WEB_REFER + IAction.GOLD_TO_CLOUD_DIAMOND,null);

                //现金券使用说明
            } else if (TextUtils.equals(specialKey, "CASH_COUPON")) {
                loadUrl(Common.CASH_COUPON_DES,null);

                //红包交易记录
            }else if(TextUtils.equals(specialKey, "RED_PACKET_RECORD")) {
                if (!AccountManager.getInstance().isLogin()) {
                    PushJumpUtil.loginForResult(getContext(), 10013);
                    return;
                }
                if (!NetworkUtils.isNetAvailable(getContext())) {
                    ToastUtil.toast(getContext().getResources().getString(R.string.network_unconnect));
                }

                startActivity(new Intent().setClassName(getContext(), "com.zalnera.bundle.account.activity.TransactionRecordActivity"));
           } else {
                // Covers GOLD_DETAIL and any other value, including a null specialKey.
                StatisticsUtil.OnMDClick(ClickEventConfig.GOLD_DETAIL, ClickEventConfig.PAGE_NAME_MY, getContext());
                if (!AccountManager.getInstance().isLogin()) {
                    PushJumpUtil.loginForResult(getContext(), 10013);
                    return;
                } else {
                    if (!NetworkUtils.isNetAvailable(getContext())) {
                        ToastUtil.toast(getContext().getResources().getString(R.string.network_unconnect));
                    }
                    startActivity(new Intent().setClassName(getContext(), "com.zalnera.bundle.account.activity.GoldDetailActivity"));
                }
            }
    }

    /**
     * Title precedence: the default title while on the first history entry, then the share title
     * when the page title is empty, otherwise the page title. For example, with default "Help",
     * after navigating to a page titled "FAQ", canGoBack is true and "FAQ" is shown and saved.
     */
    private class MyWebViewChromeClient extends JSWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            /**
             * 有默认title且不能回退时显示默认title，否则显示网页title或分享标题
             */
            if (!TextUtils.isEmpty(mWebDefaultTitle) && !mBaseWebView.canGoBack()) {
                mTopBar.setTitle(mWebDefaultTitle);
            } else if (TextUtils.isEmpty(title)) {
                mTopBar.setTitle(mShareTitle);
            } else {
                mTopBar.setTitle(title);
                //DTM 保存当前页面的title
                mWebViewClient.savePageTitle(view.getUrl(), title);
            }
        }
    }

    /**
     * Each case adjusts which top-bar buttons show. Some also record specialKey, so a later
     * anotherClick knows where to go.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELOAD_URL:
                    getLoginStatusUrl();
                    break;
                case GOLD_DETAIL:
                    specialKey = "GOLD_DETAIL";
                    //设置关闭键的可见性
                    mTopBar.setShareVisible(false);
                    mTopBar.setAnotherVisible(true);
                    // The close button is shown only when there is history to back out of.
                    mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack() );
                    // getString needs an attached context and throws when the fragment is
                    // detached, so the label is skipped in that case.
                    if(isAdded()) {
                        mTopBar.setAnotherText(getString(R.string.gold_detail));
                    }
                    break;
                case CASH_COUPON:
                    specialKey = "CASH_COUPON";
                    //设置关闭键的可见性
                    mTopBar.setAnotherVisible(true);
                    mTopBar.setShareVisible(false);
                    mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack() );
                    if(isAdded()) {
                        mTopBar.setAnotherText(getString(R.string.cash_coupon_des));
                    }
                    break;

                // 云钻兑换明细
                case CLOUD_DIAMOND:
                    //设置关闭键的可见性
                    mTopBar.setAnotherVisible(true);
                    mTopBar.setShareVisible(false);
                    mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack());
                    if(isAdded()) {
                        mTopBar.setAnotherText(getString(R.string.cloud_diamond_record));
                    }
                    break;
                case NOT_GOLD_DETAIL:
                    mTopBar.setAnotherVisible(false);
                    mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack());
                    break;
                case CLOSE_ICON_SHOW:
                    // Ordinary pages, or pages with close explicitly enabled, follow history. A
                    // god-question page without the close flag keeps the button hidden, since
                    // isShowClose is false there.
                    if (isShowClose || !isGodQuestionTopbar) {
                        mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack());
                    } else {
                        mTopBar.setCloseVisible(isShowClose);
                    }
                    break;
                case CHANGE_BACK_ICON:
                    // Swaps the back arrow's image for the close drawable; the click still goes
                    // through the back handling.
                    mTopBar.getmBackIv().setImageResource(R.drawable.close_black);
                    break;
                //红包记录
                case RED_PACKET_RECORD:
                    specialKey = "RED_PACKET_RECORD";
                    //设置关闭键的可见性
                    mTopBar.setAnotherVisible(true);
                    mTopBar.setShareVisible(false);
                    mTopBar.setCloseVisible(mBaseWebView != null && mBaseWebView.canGoBack());
                    if(isAdded()) {
                        mTopBar.setAnotherText(getString(R.string.red_packet_record));
                    }
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Takes a colour resource id for the bar background and switches text and icons to white.
     */
    private void setTopBar(int statusBarColor) {
        mTopBar.getOuterLayout().setBackgroundResource(statusBarColor);
        mTopBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        mTopBar.getmBackIv().setImageResource(R.drawable.ic_back_white);
        mTopBar.setWhiteCloseTv();
        mProgressBar.setVisibility(View.GONE);
    }

    private void setblueTopBar() {
        mTopBar.getOuterLayout().setBackgroundResource(R.color.color_2D85E6);
        mTopBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        mTopBar.getmBackIv().setImageResource(R.drawable.ic_back_white);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // 库模块中的R.id不是常量，不能用于switch
        if (v.getId() == R.id.home_image_text_refresh) {
            // Only acts on the error page. It strips the prefix and reloads the real address; on a
            // normal page the tap does nothing.
            if (mBaseWebView != null && mBaseWebView.getUrl() != null) {
                if (errUrl != null && mBaseWebView.getUrl().contains(errUrl)) {
                    String refreshUrl = mBaseWebView.getUrl().replace(errUrl, "");
                    loadUrl(refreshUrl,null);
                    Log.d(TAG, "onClick:URL+" + refreshUrl);
                }
            }
        } else if (v.getId() == R.id.home_image_sus_back) {
            // The floating back button only steps back in history and never finishes the activity.
            if (mBaseWebView.canGoBack()) {
                mBaseWebView.goBack();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Subscribe
    public void tabClickRefersh(AppRefereshBean bean) {
        if (bean.isReferesh&&isVisibleToUser) {
            if (mBaseWebView != null && mBaseWebView.getUrl() != null
                    && errUrl != null && mBaseWebView.getUrl().contains(errUrl)) {
                String refreshUrl = mBaseWebView.getUrl().replace(errUrl, "");
                loadUrl(refreshUrl, null);
                Log.d(TAG, "onClick:URL+" + refreshUrl);
            }else {
                if (mBaseWebView!=null){
                    SharedPrefUtil.getInstance(null).saveBoolean(UniformWebViewClient.TAB_CLICK_REFERESH, true);
                    RefreshAnimBean refreshAnimBean = new RefreshAnimBean();
                    refreshAnimBean.isAnim = true;
                    RxBus.get().post(refreshAnimBean);
                    reload();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only at the end of onDestroy, so events are received
        // for the fragment's whole lifetime.
        RxBus.get().register(this);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Records the pause only after the cloud-diamond page was opened, pairing with the
        // OnResume call in anotherClick.
        if (TextUtils.equals(MDKey, "CLOUD_DIAMOND")){
            StatisticsUtil.OnPause(PageEventConfig.GOLD_TO_DIAMOND_DETAIL, getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null)
            CommUtil.keepScreenOn(false, getActivity());
        try {
            // The web view is cleared and pointed at a blank page before SNInstrumentation
            // releases it. Exceptions are caught so that RxBus unregistration below still runs.
            if (mBaseWebView != null) {
                mBaseWebView.clearHistory();
                mBaseWebView.clearCache(true);
                mBaseWebView.loadUrl("about:blank");
                mBaseWebView.freeMemory();
            }


            SNInstrumentation.quitWebView(mBaseWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxBus.get().unregister(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the WebView's page work resumes and pauses with the fragment; mBaseWebView
        // must already be bound.
        mBaseWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaseWebView.onPause();
    }

    public void reSetRefreshTag() {
        if (null != mBaseWebView) {
            // The flag is static and shared by every BaseWebView; it is only cleared when this
            // fragment has a web view.
            BaseWebView.isThroughGold = false;
        }

    }

    public void refreshWebView() {
        // Reloads only while the shared flag is set.
        if (null != mBaseWebView && BaseWebView.isThroughGold) {
            reload();
        }
    }

    public void reload() {
        if (mBaseWebView != null) {
                mBaseWebView.reload();
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        //检验是否登陆
        if (result instanceof ThirdPartyLoginResult) {
            //获取登陆回调地址，拼接targetUrl，当前不是登录页面时加载
            ThirdPartyLoginResult result1 = (ThirdPartyLoginResult) result;
            switch (result1.errorCode) {
                case 0:
                    try {
                        String loginedKeyUrl = URLDecoder.decode(result1.result.redirectUrl, "utf-8");
                        Log.i("checkProductUrl", "loginedKeyUrl = " + loginedKeyUrl + "---product4LevelPageUrl = " + mWebViewClient.getProduct4LevelPageUrl());
                        if (!url.contains("passportsit.example/ids/login") && !url.contains("passportpre.example/ids/login") && !url.contains("passport.example/ids/login") && !url.contains("TrustFrom")
                                && !url.contains("pptv")) {
                            loadUrl(loginedKeyUrl+"&targetUrl="+mWebViewClient.getProduct4LevelPageUrl(),null);
                            Log.i("checkProductUrl", "当前URL = " + mBaseWebView.getUrl());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try {
                        ToastUtil.displayToast(URLDecoder.decode(result1.message, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
