/*
 * Two public compile-time string constants holding base addresses; because they are constant
 * literals, Java inlines them into the classes that use them.
 */
package com.rennotec.manager.modulepublic.config;

/**
 * DIP 会员服务的地址（Environment 的会员信息、订单列表地址由此拼出）
 */
public class APIConstants {

    public static final String DIP_BASE = "https://api.ddp.vip.example";

    public static final String URL_DIP_BASE = "https://ddp.vip.example";
}
