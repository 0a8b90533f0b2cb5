/*
 * Holds two endpoint URLs as public, mutable fields on one eagerly created instance, so callers
 * read them, or replace them, through getInstance.
 */
package com.renbenix.sdk.config;

/**
 * 渠道与应用信息查询的接口地址
 */
public class UrlConfig {

    private static final UrlConfig INSTANCE = new UrlConfig();

    /** 渠道(收银台)内容查询 */
    public String cashierContentUrl = "http://channel.sdk.example/cashier/content";
    /** 应用与设备信息上报 */
    public String recordPathUrl = "http://channel.sdk.example/app/record";

    public static UrlConfig getInstance() {
        return INSTANCE;
    }
}
