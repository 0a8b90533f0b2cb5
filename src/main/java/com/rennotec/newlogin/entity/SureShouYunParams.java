package com.rennotec.newlogin.entity;

/**
 * 中转点领取：每一条复核重量
 */
public class SureShouYunParams {

    /**
     * One entry per garbage type code, with its review weight and photo.
     */
    public int code;//垃圾类型code
    public String reviewWeight;//复核重量
    public String imageUrl;//图片
}
