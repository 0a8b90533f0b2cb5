/*
 * Data bean for an SDK channel entry holding an id, a name, an APK link, a download URL and a
 * status.
 */
package com.zalnera.videoplayer.bean;

public class SdkChannelInfo {
	private int channelId;
	private String channelName;
	private String apklink;
	private String apkDownloadUrl;
	private int status;

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public String getApklink() {
		return apklink;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	/**
	 * Any nonzero status counts as valid; the default 0 means invalid.
	 */
	public boolean isValidChannel() {
		return status != 0;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}

	public void setApklink(String apklink) {
		this.apklink = apklink;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
