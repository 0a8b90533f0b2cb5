/*
 * Extends ChannelInfo with detail data: a video list with paging counts, series entries, and
 * itemMap, which maps numeric item ids to Item flags. canPhoneShared, canPadShared and getQSPList
 * read fixed ids from that map, so itemMap must be filled before they are called. getQSPList
 * caches its first non-null result.
 */
package com.zalnera.videoplayer.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetailInfo extends ChannelInfo { // 视频详细信息

	private static final long serialVersionUID = 1L;
	public int defaultSite;// -- 默认的源， 0表示默认源，1表示OTT源
	public String programNO; // 频道逻辑号码，用于数据统计
	public String infoid; // 视频业务ID
	public int denyDownload;
	private ArrayList<Video> videoList = new ArrayList<Video>();
	private int video_list_page_count;
	private int video_list_count;

	/**
	 * Sharing is allowed unless an entry for ITEM_SHARE_APAD exists with a non-zero intValue; a
	 * missing or null entry allows it.
	 */
	public boolean canPadShared() {
		if (itemMap.containsKey(ChannelDetailInfo.ITEM_SHARE_APAD)) {
			Item item = itemMap.get(ChannelDetailInfo.ITEM_SHARE_APAD);
			if (item != null && item.intValue != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same rule as canPadShared, applied to ITEM_SHARE_APH.
	 */
	public boolean canPhoneShared() {
		if (itemMap.containsKey(ChannelDetailInfo.ITEM_SHARE_APH)) {
			Item item = itemMap.get(ChannelDetailInfo.ITEM_SHARE_APH);
			if (item != null && item.intValue != 0) {
				return false;
			}
		}
		return true;
	}

	public static final int ITEM_SHARE_APH = 129; //手机分享
	public static final int ITEM_SHARE_APAD = 130; //平板分享

	public static final int ITEM_QSP_FLAG = 219;	//清晰度播放

	public static final int QSP_360 = 1; // 360清晰度
	public static final int QSP_YUNFAN = 2; //云帆清晰度
	public static final int QSP_UC = 3; // UC清晰度

	public static class Item implements Serializable {
		private static final long serialVersionUID = -863452191938487979L;
		public int id;
		public int intValue;
		public String data;
	}

	public static class Series implements Serializable {
		private static final long serialVersionUID = 1L;
		public String ftAll;
		public String imgurl;
		public String title;
		public String vid;
		public String vsTitle;
		public String vsValue;
	}

	public List<Series> series = new ArrayList<Series>();

	@SuppressLint("UseSparseArrays")
	public Map<Integer, Item> itemMap = new HashMap<Integer, Item>();
	private boolean isVideoTitleNumber;

	public ChannelDetailInfo() {
		super();
	}

	public ChannelDetailInfo(int channelId) {
		super(channelId);
	}

	private int maxBytes;

	private int maxChars;

	public int getMaxBytes() {
		return maxBytes;
	}

	public int getMaxChars() {
		return maxChars;
	}

	private List<Integer> tempQSPList;
	/**
	 * Parses the comma-separated data of the ITEM_QSP_FLAG item and keeps only the three QSP_
	 * values, each once, in first-seen order; for example "3,9,1,3" gives [3, 1]. While the item
	 * or its data is missing it returns null and tries again on the next call. Once built, the
	 * list is cached, so later changes to itemMap are not seen. Synchronized so that concurrent
	 * first calls build the cache only once.
	 */
	public synchronized List<Integer> getQSPList() {
		if(tempQSPList ==null){
			Item item = itemMap.get(ITEM_QSP_FLAG);
			if(item!=null && !TextUtils.isEmpty(item.data)){
				final String[] array = item.data.split(",");
				final ArrayList<Integer> result = new ArrayList<Integer>();
				for (String string : array) {
					int value = ParseUtil.parseInt(string);
					if((value == QSP_360||value == QSP_YUNFAN ||value == QSP_UC) && !result.contains(value)){
						result.add(value);
					}

				}
				tempQSPList = result;
			}
		}
		return tempQSPList;
	}

	/**
	 * Linear search by vid; returns null when no video matches.
	 */
	public Video getVideo(long vid) {
		for (Video video : videoList) {
			if (video.getVid() == vid) {
				return video;
			}
		}
		return null;
	}

	public ArrayList<Video> getVideoList() {
		return videoList;
	}

	public int getVideo_list_count() {
		return video_list_count;
	}

	public int getVideo_list_page_count() {
		return video_list_page_count;
	}

	public boolean isVideoTitleNumber() {
		return isVideoTitleNumber;
	}
	public void setMaxBytes(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	/**
	 * A null argument clears the current list in place instead of replacing it, so the field is
	 * never null.
	 */
	public void setVideoList(ArrayList<Video> videoList) {
		if (videoList != null) {
			this.videoList = videoList;
		} else {
			this.videoList.clear();
		}
	}

	public void setVideoTitleNumber(boolean isVideoTitleNumber) {
		this.isVideoTitleNumber = isVideoTitleNumber;
	}

	public void setVideo_list_count(int video_list_count) {
		this.video_list_count = video_list_count;
	}

	public void setVideo_list_page_count(int video_list_page_count) {
		this.video_list_page_count = video_list_page_count;
	}

}
