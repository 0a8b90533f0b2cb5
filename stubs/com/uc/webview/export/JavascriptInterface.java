// Stand-in for the UC WebView's @JavascriptInterface. This WebView runs on the framework's
// WebView, which exposes the methods that also carry android.webkit.JavascriptInterface.
package com.uc.webview.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
