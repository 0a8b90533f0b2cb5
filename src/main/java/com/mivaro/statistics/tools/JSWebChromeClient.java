/*
 * Routes page-monitoring messages from a WebView's JavaScript into an SNJavaScriptBridge on
 * devices below API 17, and injects monitoring scripts when a page title arrives. On those older
 * devices the bridge is not registered as a JavaScript interface, so the page sends each call as a
 * prompt whose message is JSON. onJsPrompt decodes that JSON and calls the matching bridge method.
 * setBridge must be called first; until then, prompts fall through to the default handling.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.statistics.beans.JsBridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebChromeClient extends WebChromeClient {

    /**
     * Supplied from outside through setBridge. While it is null, matching prompts are not
     * consumed.
     */
    private SNJavaScriptBridge bridge;

    public final void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // From API 17 on, the bridge is reached through addJavascriptInterface instead, so prompts
        // are left to the default behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // Only messages tagged "snJsBridge" are treated as bridge calls. Any other prompt,
                // or a message that is not JSON, ends in super.onJsPrompt.
                if ("snJsBridge".equals(jsonObject.getString("tag"))) {
                    // The key is spelled "mothedName" here, and the page script has to send that
                    // exact spelling.
                    String methodName = jsonObject.getString("mothedName");
                    if (bridge != null) {
                        // Method names are matched against the JsBridgeMethod constant names. A
                        // name that matches none of them is still confirmed below with no bridge
                        // call.
                        if (JsBridgeMethod.onPushPageData.name().equals(methodName)) {
                            String webviewKey = jsonObject.getString("webviewKey");
                            String pageUrl = jsonObject.getString("pageUrl");
                            // Each getString throws JSONException when its key is missing. That
                            // skips the bridge call and the confirm, logs the error, and falls
                            // back to the default prompt handling.
                            String timingData = jsonObject.getString("timingData");
                            bridge.onPushPageData(webviewKey, pageUrl, timingData);
                        } else if (JsBridgeMethod.onPushResData.name().equals(methodName)) {
                            String webviewKey = jsonObject.getString("webviewKey");
                            String pageUrl = jsonObject.getString("pageUrl");
                            String timingData = jsonObject.getString("timingData");
                            bridge.onPushResData(webviewKey, pageUrl, timingData);
                        } else if (JsBridgeMethod.onSaveResult.name().equals(methodName)) {
                            String webviewKey = jsonObject.getString("webviewKey");
                            bridge.onSaveResult(webviewKey);
                        } else if (JsBridgeMethod.onCollectJsError.name().equals(methodName)) {
                            String webviewKey = jsonObject.getString("webviewKey");
                            String filename = jsonObject.getString("filename");
                            String msg = jsonObject.getString("msg");
                            String lineno = jsonObject.getString("lineno");
                            String colno = jsonObject.getString("colno");
                            String href = jsonObject.getString("href");
                            String stacks = jsonObject.getString("stacks");
                            bridge.onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks);
                        } else if (JsBridgeMethod.logDebug.name().equals(methodName)) {
                            String debugMsg = jsonObject.getString("debug");
                            bridge.logDebug(debugMsg);
                        } else if (JsBridgeMethod.onPushAjaxData.name().equals(methodName)) {
                            String webviewKey = jsonObject.getString("webviewKey");
                            String pageUrl = jsonObject.getString("pageUrl");
                            // The ajax payload comes from the "timingData" key, the same key the
                            // page and resource calls use.
                            String ajaxData = jsonObject.getString("timingData");
                            boolean isSampling = jsonObject.getBoolean("isSampling");
                            bridge.onPushAjaxData(webviewKey, pageUrl, ajaxData, isSampling);
                        }
                        // Confirming and returning true consumes the prompt, so the page gets no
                        // dialog.
                        result.confirm();
                        return true;
                    }
                }
            } catch (JSONException e) {
                Logger2.f("JSWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
            } catch (Exception e) {
                Logger2.f("JSWebChromeClient onJsPrompt:Exception, " + e.getMessage());
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger2.c("onReceivedTitle time: " + System.currentTimeMillis());
        boolean needCollectWebview = StatisticsUtils.needCollectWebview();
        if (needCollectWebview) {
            // The addJavascriptInterface.js script is injected only below API 17, the same range
            // the prompt path serves.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.loadUrl(StatisticsUtils.loadJsCode(view.getContext(), "addJavascriptInterface.js"));
            }

            // imageload.js is injected for each received title whenever collection is enabled.
            view.loadUrl(StatisticsUtils.loadJsCode(view.getContext(), "imageload.js"));
        }
    }

}
