// Stand-in for Weex's WXImageStrategy: options of an image load (none read by the app).
package com.taobao.weex.common;

public class WXImageStrategy {
}
