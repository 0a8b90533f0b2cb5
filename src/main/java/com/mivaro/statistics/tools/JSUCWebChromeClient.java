/*
 * On devices below API 17 (JELLY_BEAN_MR1), this WebChromeClient receives calls from page
 * JavaScript through prompt() instead of addJavascriptInterface. onJsPrompt parses the prompt
 * message as JSON. When its tag is "snJsBridge" and setBridge has supplied a bridge, it sends the
 * "mothedName" value to the matching SNJavaScriptBridge method. onReceivedTitle injects scripts
 * read by StatisticsUtils.loadJsCode, and adds the interface script only on those older devices.
 */
package com.mivaro.statistics.tools;

import android.os.Build;

import com.mivaro.statistics.beans.JsBridgeMethod;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:WebChromeClient
 **/

public class JSUCWebChromeClient extends WebChromeClient{
    /**
     * Receives the decoded prompt calls. It is null until setBridge is called, and while it is
     * null, snJsBridge prompts get the default handling.
     */
    private SNJavaScriptBridge bridge;

    /**
     *
     * @param view  WebView
     * @param url   页面的url，用于占位
     * @param message   消息：通过JS传过来的各种消息
     * @param defaultValue  默认值
     * @param result    JsPromptResult
     * @return  true if result has been set by web application
     * Please set result before function returns.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        // On API 17 and above, no prompt is decoded and every prompt gets the default handling.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            try {
                // The expected message looks like
                // {"tag":"snJsBridge","mothedName":"logDebug","debug":"x"}. A message that is not
                // JSON, or lacks "tag", throws JSONException and falls back to super.
                JSONObject dataJson = new JSONObject(message);

                String tag = dataJson.getString("tag");
                if ("snJsBridge".equals(tag)) {
                    String methodName = dataJson.getString("mothedName");
                    if (bridge != null) {

                        // Any missing key that a branch reads makes getString or getBoolean throw,
                        // so that bridge method is not called. An unknown method name matches no
                        // branch.
                        if(JsBridgeMethod.onPushPageData.name().equals(methodName)){
                            String webviewKey = dataJson.getString("webviewKey");
                            String pageUrl = dataJson.getString("pageUrl");
                            String timingData = dataJson.getString("timingData");

                            bridge.onPushPageData(webviewKey,pageUrl,timingData);
                        }else if(JsBridgeMethod.onPushResData.name().equals(methodName)){
                            String webviewKey = dataJson.getString("webviewKey");
                            String pageUrl = dataJson.getString("pageUrl");
                            String timingData = dataJson.getString("timingData");

                            bridge.onPushResData(webviewKey,pageUrl,timingData);
                        }else if(JsBridgeMethod.onSaveResult.name().equals(methodName)){
                            String webviewKey = dataJson.getString("webviewKey");
                            bridge.onSaveResult(webviewKey);
                        }else if(JsBridgeMethod.onCollectJsError.name().equals(methodName)){
                            String webviewKey = dataJson.getString("webviewKey");
                            String filename = dataJson.getString("filename");
                            String msg = dataJson.getString("msg");
                            String lineno = dataJson.getString("lineno");
                            String colno = dataJson.getString("colno");
                            String href = dataJson.getString("href");
                            String stacks = dataJson.getString("stacks");

                            bridge.onCollectJsError(webviewKey,filename,msg,lineno,colno,href,stacks);
                        }else if(JsBridgeMethod.logDebug.name().equals(methodName)){
                            String debug = dataJson.getString("debug");
                            bridge.logDebug(debug);
                        }else if(JsBridgeMethod.onPushAjaxData.name().equals(methodName)){
                            String webviewKey = dataJson.getString("webviewKey");
                            String pageUrl = dataJson.getString("pageUrl");
                            String timingData = dataJson.getString("timingData");
                            boolean isSampling = dataJson.getBoolean("isSampling");

                            bridge.onPushAjaxData(webviewKey,pageUrl,timingData,isSampling);
                        }

                    } else {
                        return super.onJsPrompt(view, url, message, defaultValue, result);
                    }
                    // Confirming marks the prompt as handled by the app. This happens for every
                    // snJsBridge message while a bridge is set, including one with an unknown
                    // method name.
                    result.confirm();
                    return true;

                } else {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            } catch (JSONException e) {
                Logger2.error("JSUCWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
                return super.onJsPrompt(view, url, message, defaultValue, result);

            }catch (Exception e){
                Logger2.error("JSUCWebChromeClient onJsPrompt:Exception, " + e.getMessage());
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Runs on each title change, so the scripts can be injected more than once for the same
        // page. Nothing is injected when StatisticsUtils.needCollectWebview() is false.
        super.onReceivedTitle(view, title);
        Logger2.debug("onReceivedTitle time: "+System.currentTimeMillis());

        if(StatisticsUtils.needCollectWebview()){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                // The interface script is loaded only below API 17, the same versions that
                // onJsPrompt decodes, and it is loaded before imageload.js.
                String add_jsi = StatisticsUtils.loadJsCode(view.getContext(), "addJavascriptInterface.js");
                view.loadUrl(add_jsi);
            }

            String imaLoad=StatisticsUtils.loadJsCode(view.getContext(), "imageload.js");
            view.loadUrl(imaLoad);
        }
    }

    public void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
