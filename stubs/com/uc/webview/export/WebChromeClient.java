// Stand-in for the UC WebView's WebChromeClient: prompt and title events, called by WebView from
// the framework's chrome client. Returning false from onJsPrompt leaves the default prompt.
package com.uc.webview.export;

public class WebChromeClient {
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
