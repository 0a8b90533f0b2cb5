/*
 * Plain pair of strings, a url and a text, with no behavior.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class WeiXinBean {
    public String url;
    public String text;
}
