/*
 * Describes one playable video, which may be virtual. A virtual video takes its id from virtualID
 * and can derive its date from its title. PlayItem compares videos through getVid and play codes
 * to find the previous, next and last entries.
 */
package com.zalnera.videoplayer.bean;

import java.io.Serializable;

public class Video implements Serializable {

	public static final int VIRTUAL_CONTENT_TYPE_MP4 = 0;
	public static final int VIRTUAL_CONTENT_TYPE_M3U8 = 1;
	private static final long serialVersionUID = 1L;

	public long vid = 0L; // 视频id
	public String title = ""; // 视频title
	private String playCode = ""; // 视频的唯一播放id
	public String date; //日期
	public String url;
	public String swfUrl;
	public String m3u8Url;
	public String extid;
	public String sloturl;
	public double duration;
	public int siteId;

	protected boolean isVirtual;
	protected String virtualID;
	protected boolean is3GStop;

	public String getDateString() {
		// Applies only to virtual videos with no date yet. If the title starts with eight digits,
		// those digits are cached in date, so "12345678 news" gives "12345678" now and on later
		// calls. Any other title leaves date null.
		if (isVirtual && date == null) {
			if (title != null && title.matches("[0-9]{8}.*")) {
				date = title.substring(0, 8);
			}
		}
		return date;
	}

	/**
	 * 视频虚拟数据
	 */
	public boolean isVirtual() {
		return isVirtual;
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getVirtualID() {
		return virtualID;
	}

	public void setVirtualID(String virtualID) {
		this.virtualID = virtualID;
	} 

	protected boolean isEntertainment;

	public boolean isEntertainment() {
		return isEntertainment;
	}

	public void setEntertainment(boolean isEntertainment) {
		this.isEntertainment = isEntertainment;
	}
	
	//虚拟视频的ID取自virtualID
	public long getVid() {
		// Virtual videos parse virtualID and ignore the vid field, reading null as 0. A
		// non-numeric virtualID makes Long.valueOf throw NumberFormatException.
		return !isVirtual ? vid :
			Long.valueOf(virtualID == null ? "0" : virtualID);
	}


	public String getPlayCode() {
		return playCode;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public String getTitle() {
		return title;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	/**
	 * 文件大小
	 */
	private long fileLength;
	public long getFileLength() {
		return fileLength;
	}
	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean is3gStop() {
		return is3GStop;
	}

	public void set3gStop(boolean is3gStop) {
		is3GStop = is3gStop;
	}

	public Video() {
		super();
	}

	public Video(String title, String playCode, long vid) {
		super();
		this.title = title;
		this.playCode = playCode;
		this.vid = vid;
	}

}
