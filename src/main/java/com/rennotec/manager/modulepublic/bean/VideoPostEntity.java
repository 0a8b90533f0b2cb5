/*
 * Serializable video metadata for a post, with size and duration held as strings and videoStatus
 * as an integer.
 */
package com.rennotec.manager.modulepublic.bean;

import java.io.Serializable;

public class VideoPostEntity implements Serializable {

    public int videoStatus;
    public String videoId;
    public String videoTime;    // 10 秒
    public String videoHight;
    public String videoWidth;
    public String videoImg;     // 视频缩略图 链接

}
