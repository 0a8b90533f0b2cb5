// Stand-in for Weex's WXImageQuality: the requested image quality (no value read by the app).
package com.taobao.weex.dom;

public enum WXImageQuality {
}
