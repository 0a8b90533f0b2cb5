/*
 * Shows a web page full screen with a back button. The title and address come from the "title" and
 * "content" extras, and fall back to a privacy-policy title and a fixed privacy page. Links stay
 * in the WebView while they are http or https, other schemes go to the system, and the back key
 * steps back through the page history before closing.
 */
package com.rennotec.newlogin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;

public class HelpActivity extends BaseNmActivity {

    ImageView back,scanner_search;
    WebView webView;
    TextView title;
    Intent intent;
    
    private void initView1(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javascript(html中js的支持)
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        webView.getSettings().setDomStorageEnabled(true);//启用DOM存储
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url is left to the WebView's default handling.
                if (url == null) return false;

                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }

                    // Non-web schemes go to whatever app handles them through ACTION_VIEW; if
                    // starting it throws, returning false lets the WebView try the url itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个scheme开头的intent的应用会引发crash)
                    return false;

                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_help;

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        String title1 = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        title = (TextView) findViewById(com.mivaro.R.id.title);
        // Either extra may be missing; TextUtils.isEmpty treats null and empty alike, so both fall
        // back to the defaults.
        if(TextUtils.isEmpty(title1)){
            title.setText("隐私协议");
        }else {
            title.setText(title1);
        }
        back = (ImageView)findViewById(R.id.capture_imageview_back);
        webView = (WebView) findViewById(R.id.webView);
        scanner_search = (ImageView) findViewById(R.id.scanner_search);
        scanner_search.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Settings and clients are attached before the first loadUrl so that they already govern
        // links on the first page.
        initView1(webView);
        if(TextUtils.isEmpty(content)){
            webView.loadUrl("http://admin.privacy-center.example/center/privacy_fenlei.jsp");
        }else {
            webView.loadUrl(content);
        }
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, and only with no history left does it close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
