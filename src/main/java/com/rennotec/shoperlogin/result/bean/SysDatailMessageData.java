/*
 * Single message record using snake_case field names, unlike the camelCase beans nearby.
 */
package com.rennotec.shoperlogin.result.bean;

public class SysDatailMessageData {

    public int id;
    public String create_time;
    public String title;
    public String content;
    public int look_up;
}
