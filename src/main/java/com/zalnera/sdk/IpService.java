/*
 * Bound service that, when asked with a "uuid", loads a fixed web page in a WebView with
 * JavaScript enabled and reports back the page URL, the cookies for that URL and the WebView user
 * agent. The flow runs from onBind, which hands out mMessenger's binder, to mHandler, which takes
 * MESSAGE_REQUEST_IPSERVICE, keeps the sender's replyTo and calls requestIpService. The
 * WebViewClient then answers with MESSAGE_RESPONSE_IPSERVICE once the page finishes. After a
 * finished page or a load error, the process ends with System.exit(0).
 */
package com.zalnera.sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.videoplayer.utils.LogUtils;

public class IpService extends Service {
	/**
	 * Set by initUserAgent before the page loads and sent back under "user-agent"; it stays null
	 * if both user agent sources are empty.
	 */
	private String USER_AGENT;
	public static final int MESSAGE_REQUEST_IPSERVICE=1;
	public static final int MESSAGE_RESPONSE_IPSERVICE=2;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case MESSAGE_REQUEST_IPSERVICE:
					String did=msg.getData().getString("uuid");
					// The reply is sent later from a WebView callback, so the requester is kept
					// here; a newer request overwrites it and only the latest sender gets the
					// answer.
					clientMessenger=msg.replyTo;
					requestIpService(did);
					break;
			}
		}
	};
	/**
	 * Null until the first request arrives; onPageFinished skips sending while it is null.
	 */
	Messenger clientMessenger;
	/**
	 * Wraps mHandler; its binder is what onBind returns, so client messages end up in
	 * handleMessage.
	 */
	Messenger mMessenger=new Messenger(mHandler);

	@SuppressLint("SetJavaScriptEnabled")
	private void requestIpService(String did) {
		WebView webview=new WebView(this.getApplicationContext());
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 // Must run before the load so USER_AGENT is ready when onPageFinished puts it in the
		 // reply.
		 initUserAgent(webview);
		WebSettings webSettings=webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            	LogUtils.error("requestIpService onPageFinished url ="+url);
                super.onPageFinished(view, url);
                // May be null when no cookie is stored for the URL; the log records only whether
                // one was found.
                String cookie=CookieManager.getInstance().getCookie(url);
                LogUtils.error("requestIpService onPageFinished cookie received ="+(cookie!=null));
                Message msg=Message.obtain();
                msg.what=MESSAGE_RESPONSE_IPSERVICE;
                Bundle data=new Bundle();
                data.putString("url", url);
                data.putString("cookie", cookie);
                data.putString("user-agent", USER_AGENT);
                msg.setData(data);
                try {
					if(clientMessenger!=null){
					    clientMessenger.send(msg);
                    }
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				System.out.println("IpService onPageFinished System.exit");
                // Ends the whole process right after the send attempt, including anything else
                // running in it.
                System.exit(0);
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                     		String description, String failingUrl) {
            	LogUtils.error("requestIpService onReceivedError errorCode ="+ errorCode+",description ="+description+",failingUrl ="+failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error path exits without sending a response, so the client receives nothing
                // on failure.
                System.exit(0);
            }
            
            
        });
		// The did value is appended after '#', so it sits in the URL fragment that the page script
		// reads; it is not URL-encoded, and a null did becomes "did=null".
		webview.loadUrl("http://ads.vendor.example/ipservice/mobile/service.html#plt=fsaph&did="+did);
	}
	
	/**
	 * First tries the WebView's own user agent, then the "http.agent" system property; if both are
	 * empty, USER_AGENT keeps its previous value.
	 */
	public void initUserAgent(WebView webView) {
        String userAgent = null;
        try {
            userAgent = webView.getSettings().getUserAgentString();
        }catch (Throwable th) {
            LogUtils.error("init agent error:" + th);
        }

        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = System.getProperty("http.agent");
            }catch (Throwable th) {
                LogUtils.error("init agent error2:" + th);
            }

            if (!TextUtils.isEmpty(userAgent)) {
                USER_AGENT = userAgent;
            }

        }else {
            USER_AGENT = userAgent;
        }

        LogUtils.error("UA:"+USER_AGENT);
    }
	@Override
	public IBinder onBind(Intent arg0) {
		return mMessenger.getBinder();
	}

}
