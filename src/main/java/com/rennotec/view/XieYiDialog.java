/*
 * Shows a privacy agreement page from a fixed URL in a WebView, with confirm and decline buttons
 * that forward taps to an optional onButtonClick listener. onCreate sets the layout and blocks
 * outside-touch dismissal. It then calls initView, which binds the views, configures the WebView
 * through initView1 and starts loading the page. The buttons do not dismiss the dialog themselves.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

public class XieYiDialog extends Dialog {
    private TextView yes_button;
    private TextView no_button;
    private onButtonClick setOnButtonClick;
    WebView webView;
    String color_code;
    int type;
    public XieYiDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }
    public XieYiDialog(@NonNull Context context,String color_code,int type) {
        super(context, R.style.MySelfDialog);
        this.color_code=color_code;
        this.type=type;
    }
    private void initView() {
        yes_button = findViewById(R.id.yes);
        no_button = findViewById(R.id.no);
        webView=findViewById(R.id.webView);
        // The WebView is configured before loadUrl, so JavaScript, DOM storage and the link
        // handling already apply to the first page.
        initView1(webView);
        String url = "http://admin.sample-host.example/center/privacy_fenlei.jsp";
        webView.loadUrl(url);
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onYestClick();
                }
            }
        });
        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onNoClick();
                }
            }
        });
    }
    private void initView1(WebView mWebView) {
        // Turns on JavaScript and DOM storage for the loaded page, and uses UTF-8 when a page
        // declares no encoding.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        mWebView.getSettings().setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        mWebView.setWebViewClient(new WebViewClient() {
            // Keeps navigation inside this WebView. A null URL returns false, so the WebView loads
            // it itself. http and https links are loaded here and reported as handled. Any other
            // scheme is also reported as handled, so it never opens. An exception falls back to
            // false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url == null) return false;
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }});

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_xieyi_dilaog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }

    public interface onButtonClick {
        void onYestClick();

        void onNoClick();
    }
}
