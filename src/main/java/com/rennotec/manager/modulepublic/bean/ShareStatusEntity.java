/*
 * Collected and reported state for one content item, which contentType and contentId identify.
 */
package com.rennotec.manager.modulepublic.bean;

/**
 * 收藏、举报状态
 */
public class ShareStatusEntity {

    public int contentType; // 0=帖子；1=活动

    public String contentId; // id;tab为activity时，id=活动ID

    public boolean isCollect;

    public boolean isReport;
}
