// Stand-in for the UC WebView's JsPromptResult: hands the answer on to the framework's prompt result.
package com.uc.webview.export;

public class JsPromptResult {
    private final android.webkit.JsPromptResult result;

    JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }
}
