/*
 * Bundle of navigation inputs: jumpType takes one of the constants 0, 1 or 2, and the other fields
 * carry club data, a target, a link, a Context and any extra object.
 */
package com.rennotec.manager.modulepublic.bean;

import android.content.Context;

public class JumpRouteEntity {
    /**
     * 普通模式
     */
    public final static int JUMP_TYPE_NORMAL = 0;
    /*
    * 大神免费观点页面
    * */
    public final static int JUMP_TYPE_GOD = 1;

    public final static int JUMP_PLAY_LIST = 2;
    public int jumpType;
    public boolean isFromPush;

    public String clubLogo;
    public String clubName;
    public String clubId;
    public String target;
    public String link;
    public Context context;
    public Object object;
}
