package com.rennotec.manager.modulepublic.bean;

import java.io.Serializable;

/**
 * 分享实体
 * 分享整个页面都是通过分享控制类调取
 * 而调取的接收数据的model类就是ShareEntity
 * 存在着封装关系。
 */
public class ShareEntity implements Serializable {

	/**
	 * 分享的文章内容
	 */
	public String content;
	/**
	 * 分享的图片内容的网络
	 */
	public String icon;
	/**
	 * 分享的文章字节流
	 */
	public byte[] imgsBytes;
	/**
	 * 分享的标题是否显示举报
	 */
	public boolean isShowComplain;
	/**
	 * 分享的地址
	 */
	public String url;
	/**
	 * 分享的标题
	 */
	public String title;
	/**
	 * Picture path string, separate from the icon address and imgsBytes.
	 */
	public String picPath;
}
