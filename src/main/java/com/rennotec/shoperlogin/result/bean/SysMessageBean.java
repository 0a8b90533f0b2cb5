/*
 * Entry of SysMessageData; look_up and cLookUp are distinct fields, as are content and context.
 */
package com.rennotec.shoperlogin.result.bean;

public class SysMessageBean {
    public String create_time;
    public String title;
    public String content;
    public int id;
    public int look_up;
    public int cLookUp;
    public String context;
}
