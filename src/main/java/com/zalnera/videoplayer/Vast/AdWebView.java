package com.zalnera.videoplayer.Vast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnera.videoplayer.utils.LogUtils;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdWebView extends FrameLayout {

    private OnClickAdDetailListener onClickAdDetailListener;

    /**
     * Created in init and configured by initWebView; showAdWebView reaches it directly on the new
     * instance to load the URL.
     */
    private  WebView webView;
    private static final  String DOWNLOAD_TYPE = "download";
    private static final  String GAME_DOWNLOAD_TYPE = "dl_game";
    private static final  String WEB_TYPE = "openweb";
    private static final  String GAMTE_TYPE = "game";
    /**
     * handleAdClickLink compares these prefixes case-sensitively, while shouldOverrideUrlLoading
     * lowercases the URL first.
     */
    private static final  String HTTP_PREFIX = "http://";
    private static final  String HTTPS_PREFIX = "https://";
    private static final  String APHONE_PREFIX = "aphone://";
    private static final  String APAD_PREFIX = "apad://";
    private static final String SPLIT_SYMBOL = "/";
    /**
     * Query keys recognised in a dl_game link, compared ignoring case; only gDlUrl's value is
     * kept, and pairs with the other four keys are skipped.
     */
    private static final String GID = "gid";
    private static final String GNAME = "gName";
    private static final String GICON = "gIcon";
    private static final String GPACKAGENAME = "gPackageName";
    private static final String GDLURL = "gDlUrl";
    private Button mAdWebSkipButton;
    public static boolean mDownload = false;

    /**
     * init runs before mUiEventListener is assigned, which works because the listener is read only
     * later, from the close click and animation callbacks.
     */
    public AdWebView(Context context,AttributeSet attrs,IAdUiEventListener mUiEventListener) {
        super(context, attrs);
        init();
        this.mUiEventListener = mUiEventListener;
    }

    public AdWebView(Context context,IAdUiEventListener mUiEventListener) {
        super(context);
        init();
        this.mUiEventListener = mUiEventListener;
    }

    /**
     * Returns false for a null or finishing activity or an unusable decor view; otherwise returns
     * true if any AdWebView was found. Each AdWebView under the content view has its slide-down
     * started with stopAd false, so its end callback may still report onAdWebViewHidden, and is
     * then removed from the group at once.
     */
    public static boolean closeAdWebView(Activity activity) {
        boolean expanded = false;

        if (activity == null || activity.isFinishing()) {
            return expanded;
        }

        View decorView = activity.getWindow().getDecorView();

        if (decorView == null) {
            return expanded;
        }

        if (!(decorView instanceof ViewGroup)) {
            return expanded;
        }

        LogUtils.error("closeAdWebView");

        ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AdWebView) {
                expanded = true;
                ((AdWebView) view).removeAdWebView(viewGroup, false);
                viewGroup.removeViewAt(i);
                // Stepping i back keeps the loop on the child that moved into slot i. For example,
                // with children [A, W1, W2], W1 at index 1 is removed, W2 moves to index 1, and i
                // returns to 1 after ++, so W2 is not skipped.
                --i;
            }
        }
        return expanded;
    }

    /**
     * Performs the same removal as closeAdWebView but passes the caller's stopAd through; with
     * stopAd true, removeAdWebView does not call onAdWebViewHidden.
     */
    public static boolean closeAdWebView2(Activity activity, boolean stopAd) {
        boolean expanded = false;

        View decorView = activity.getWindow().getDecorView();

        if (decorView == null) {
            return expanded;
        }

        if (!(decorView instanceof ViewGroup)) {
            return expanded;
        }

        LogUtils.error("closeAdWebView2");

        ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AdWebView) {
                expanded = true;
                ((AdWebView) view).removeAdWebView(viewGroup, stopAd);
                viewGroup.removeViewAt(i);
                --i;
            }
        }
        return expanded;
    }

    public static void handleAdClickLink(Activity activity, String rLink, IAdUiEventListener mUiEventListener) {

        try {
            rLink = URLDecoder.decode(rLink, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.error("jsmith handleAdClickLink: " + rLink);

        mDownload = false;
        if (rLink.contains("http://dl"))
        {
            mDownload = true;
        }

        if (! toDownloadGame(activity, rLink, mUiEventListener))
        {
            if (rLink.startsWith(HTTP_PREFIX) || rLink.startsWith(HTTPS_PREFIX))
            {
                // http://www.baidu.com -- ad packed url or the direct web url
                showAdWebView(activity, rLink, mUiEventListener);
            }
            else if (rLink.startsWith(APHONE_PREFIX))
            {
                String url = rLink.substring(APHONE_PREFIX.length());
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // openweb/http://www.baidu.com -- direct web URL
                String[] urls = url.split(SPLIT_SYMBOL);
                if (urls == null) {
                    return;
                }

                // The first segment selects the link type; an unrecognised type falls through and
                // nothing is shown.
                String type = urls[0];
                if(WEB_TYPE.equals(type)){
                    StringBuffer urlBuffer = new StringBuffer();
                    for (int i = 1; i < urls.length-1; i++) {
                        urlBuffer.append(urls[i]).append(SPLIT_SYMBOL);
                    }
                    urlBuffer.append(urls[urls.length-1]);
                    showAdWebView(activity, urlBuffer.toString(), mUiEventListener);
                }else if (DOWNLOAD_TYPE.equals(type)){
                    // download/<id>/<id>/<apk url> -- 直接下载
                    StringBuffer urlBuffer = new StringBuffer();
                    for (int i = 3; i < urls.length - 1; i++) {
                        urlBuffer.append(urls[i]).append(SPLIT_SYMBOL);
                    }
                    urlBuffer.append(urls[urls.length-1]);
                    urlBuffer.toString();
                    showAdWebView(activity, urlBuffer.toString(), mUiEventListener);
                }else if (GAMTE_TYPE.equals(type)){
                    // game/<id> -- opened as a web page
                    showAdWebView(activity, rLink, mUiEventListener);
                }
            }
            else if (rLink.startsWith(APAD_PREFIX))
            {
                // pad links are not handled
            }
        }
    }


    /**
     * Builds a RelativeLayout that fills this frame, with the WebView at full size and the close
     * button pinned top-right. The button's layout params are read back after addView because
     * adding with a width and height gives it RelativeLayout.LayoutParams, which addRule needs.
     */
    private void init() {
        removeAllViews();
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        webView = new WebView(getContext());
        relativeLayout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mAdWebSkipButton = new Button(getContext());
        mAdWebSkipButton.setText("关闭");
        // ARGB value: alpha 0xA0 (160 of 255) over black, so the button is semi-transparent.
        mAdWebSkipButton.setBackgroundColor(Color.parseColor("#A0000000"));
        mAdWebSkipButton.setTextColor(Color.WHITE);
        relativeLayout.addView(mAdWebSkipButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdWebSkipButton.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(relativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mAdWebSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Does nothing if the view is already detached or its parent is not a ViewGroup;
                // otherwise it slides out with stopAd false, so the listener receives
                // onAdWebViewHidden when the animation ends.
                if (getParent() != null) {
                    if (getParent() instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) getParent();
                        removeAdWebView(viewGroup, false);
                    }
                }
            }
        });

        // Must run after webView is created above, since every setting is applied to that
        // instance.
        initWebView();
    }


    @SuppressLint( { "SetJavaScriptEnabled", "SdCardPath" })
    private void initWebView() {
        // enable ad js function
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are instance field initialisers, which Java runs before the constructor
        // body, so they already exist when init reaches this call.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // disable WEB cache
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport plus overview mode lay the page out at its declared width and then zoom
        // out to fit the view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(true);
        // enable plugins such as flash
        try {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch (Throwable e) {
            LogUtils.error("mlee: webView init failed: " + e);
        }

        // Hand file downloads over to WebDownload
        webView.setDownloadListener(new AdWebViewDownLoadListener());

    }

    @SuppressLint("NewApi")
    private void removeAdWebView(final ViewGroup attachToView, final boolean stopAd) {
        if (attachToView == null) {
            return;
        }

        Animation animation = null;

        // X stays at 0 while Y moves from 0 to 1.0 of the parent's height, so the view leaves
        // through the bottom edge.
        animation = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                try {
                    attachToView.removeView(AdWebView.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("attachToView.removeView error");
                } finally {
                    // Runs in finally, so the listener is told even if removeView throws; stopAd
                    // true suppresses the call.
                    if (mUiEventListener != null && !stopAd) {
                        mUiEventListener.onAdWebViewHidden();
                    }
                }
            }
        });
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500);
        // Keeps the view at the off-screen end position until the removal takes effect, so it does
        // not flash back in place.
        animation.setFillAfter(true);
        startAnimation(animation);
        try {
            // Any failure to find or call onPause is logged and removal proceeds.
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("webView onPause error");
        }
    }

    /**
     * Returns silently for a null or finishing activity or an unusable decor view. Otherwise it
     * calls onAdWebViewShow before building the view, so mUiEventListener must not be null here.
     */
    private static void showAdWebView(Activity activity, String url, IAdUiEventListener mUiEventListener) {
        if(activity ==null || activity.isFinishing()){
            return;
        }
        View decorView = activity.getWindow().getDecorView();

        if (decorView == null) {
            return;
        }

        if (!(decorView instanceof ViewGroup)) {
            return;
        }

        mUiEventListener.onAdWebViewShow();


        ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
        AdWebView adWebView = new AdWebView(activity, mUiEventListener);
        // Tags the view with this class's name, which lets other code find it by tag.
        adWebView.setTag(com.zalnera.videoplayer.Vast.AdWebView.class.getName());
        adWebView.mUiEventListener = mUiEventListener;

        // Remove your previously added view
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AdWebView) {
                viewGroup.removeViewAt(i);
                --i;
            }
        }
        View view = viewGroup.getChildAt(0);
        if (view instanceof AdWebView) {
            viewGroup.removeViewAt(0);
        }

        // Added last, so it draws over the activity's own content at full size.
        viewGroup.addView(adWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Y moves from 1.0 of the parent's height to 0, so the view slides up from the bottom;
        // fillAfter keeps it in place.
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500);
        animation.setFillAfter(true);
        adWebView.startAnimation(animation);
        // Sized for the two headers; they ask the server and any proxy not to answer from cache
        // for this first load.
        Map<String,String> additionalHttpHeaders = new HashMap<String,String>(2);
        additionalHttpHeaders.put("Pragma", "no-cache");
        additionalHttpHeaders.put("Cache-Control", "no-cache");
        adWebView.webView.loadUrl(url, additionalHttpHeaders);
        LogUtils.error("jsmith showAdWebView: " + url);
    }


    public static boolean toDownloadGame(Activity activity, String url, IAdUiEventListener mUiEventListener) {
        //dl_game?gid=1000&gName=abcd&gIcon=<icon url>&gPackageName=com.como.app&gDlUrl=<apk url>
        if(!url.startsWith(APHONE_PREFIX)){
            return false;
        }

        String downLoadUrl = null;
        String gameUrl = url.substring(APHONE_PREFIX.length());
        if (TextUtils.isEmpty(gameUrl)) {
            return false;
        }

        if(gameUrl.startsWith(GAME_DOWNLOAD_TYPE)){
            String[] split = gameUrl.split("\\?");
            if(split ==null|| split.length <= 0){
                return false;
            }
            // A prefix match such as "dl_gamex?..." fails this exact comparison and reaches the
            // else branch, which returns true without showing anything.
            if(split[0].equalsIgnoreCase(GAME_DOWNLOAD_TYPE) && split.length > 1 && !TextUtils.isEmpty(split[1])){
                String[] values = split[1].split("&");
                if (values == null) {
                    return false;
                }

                for (int i = 0; i < values.length; i++) {
                    // Each pair is decoded and then split at its first '=' only, so the value
                    // keeps any '=' it contains.
                    String value = URLDecoder.decode(values[i]);
                    // The one-argument URLDecoder.decode uses the platform default charset, unlike
                    // the UTF-8 decode in handleAdClickLink.
                    if(TextUtils.isEmpty(value)){
                        continue;
                    }
                    String[] urls = value.split("=", 2);
                    if(urls.length <2){
                        continue;
                    }
                    if(GID.equalsIgnoreCase(urls[0])
                            || GNAME.equalsIgnoreCase(urls[0])
                            || GICON.equalsIgnoreCase(urls[0])
                            || GPACKAGENAME.equalsIgnoreCase(urls[0])){
                        // If gDlUrl appears more than once, the last value wins, because each
                        // match overwrites downLoadUrl.
                        continue;
                    }else if(GDLURL.equalsIgnoreCase(urls[0])){
                        // URL download games
                        downLoadUrl = urls[1];
                    }
                }
                // With no usable gDlUrl, nothing is shown but true is still returned.
                if (!TextUtils.isEmpty(downLoadUrl)) {
                    showAdWebView(activity, downLoadUrl, mUiEventListener);
                }
            }else{
                return true;
            }
        }else{
            return false;
        }
        return true;
    }




    /**
     * Callback pair for showing and dismissing the detail view; within this class only onDismiss
     * is called, from the download listener, and only when a listener has been set.
     */
    public interface OnClickAdDetailListener {
        public void onShow(AdWebView adDetailsView);

        public void onDismiss(AdWebView adDetailsView);
    }



    // WebChromeClient
    private WebChromeClient chromeClient = new WebChromeClient() {

        // Left empty, so a page's request to show a custom view, such as full-screen video, is
        // ignored and its callback is never invoked.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.info("WebChromeClient::onReceivedTitle: " + title);
            view.getTitle();
        }
    };

    /**
     * Receives onAdWebViewShow and onAdWebViewHidden; both constructors set it, showAdWebView sets
     * it again, and removeAdWebView's animation end reads it.
     */
    private IAdUiEventListener mUiEventListener = null;


    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                String str = url.toLowerCase(Locale.US).trim();

                if (str.startsWith(HTTP_PREFIX)
                        || str.startsWith(HTTPS_PREFIX)) {

                    return false;
                } else {

                    return true;
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.info("WebViewClient onPageFinished");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtils.info("WebViewClient onReceivedError");
            // Stops the load and clears what is shown, leaving the view blank instead of showing
            // the WebView's error page.
            view.stopLoading();
            view.clearView();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            LogUtils.info("WebViewClient onReceivedSslError");
            // Cancelling stops the load on any certificate error, so such a page is not shown.
            handler.cancel();
        }

    };

    /**
     * Runs when the page starts a file download. It dismisses through onClickAdDetailListener if
     * one is set, hides this view with GONE while leaving it attached, and passes the URL to
     * WebDownload; the other arguments are only logged.
     */
    public class AdWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            LogUtils.error("mlee " + url + "," + userAgent + ","
                    + contentDisposition + "," + mimetype + "," + contentLength);


            if (onClickAdDetailListener != null) {
                onClickAdDetailListener.onDismiss(AdWebView.this);
            }
            AdWebView.this.setVisibility(GONE);
            WebDownload web = new WebDownload(getContext());
            web.startWebDownload(url);

        }
    }
}
