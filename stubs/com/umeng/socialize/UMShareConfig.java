// Stand-in for Umeng share's UMShareConfig: sign-in options, kept but not used by the stand-in.
package com.umeng.socialize;

public class UMShareConfig {
    private int sinaAuthType;
    private boolean needAuthOnGetUserInfo;

    public void setSinaAuthType(int type) {
        sinaAuthType = type;
    }

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
