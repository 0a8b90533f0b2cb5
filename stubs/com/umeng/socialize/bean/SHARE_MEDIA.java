// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to, with their app's package.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("com.sina.weibo"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
