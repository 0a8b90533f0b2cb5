/*
 * Wraps one thing to play, with a mode that says which of its fields matter. The payload is a
 * channel with its current Video, a channel plus VideoInfo for the qudian mode, a live LiveVideo,
 * or a local file URI. Each constructor first calls reset, so only the fields for its own mode are
 * non-null. The mode then steers validity checks, equality, titles and navigation. Previous and
 * next videos are found by walking a ChannelDetailInfo's video list and matching entries by
 * Video.getVid, so virtual videos match through their virtual id.
 */
package com.zalnera.videoplayer.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.videoplayer.LiveList;

import java.io.Serializable;

public class PlayItem implements Serializable {
	private static final long serialVersionUID = 918165714599566326L;

	public enum PLAYMODE {
		PLAYMODE_UNKNOWN, // 未知
		PLAYMODE_CHANNEL, // 频道
		PLAYMODE_LIVE, // 直播
		PLAYMODE_FILE, // 本地文件
		PLAYMODE_HISTORY, // 历史记录播放
		PLAYMODE_DOWNLOADINFO, // 下载
		PLAYMODE_QUDIAN // 趣点模式
	}

	public String viewFrom = "36"; 

	public ChannelInfo channelInfo;
	public Video video;
	public LiveList.LiveVideo liveVideo;
	public String fileUri;
	public VideoInfo videoInfo;
	public String source;
	public int position;

	/**
	 * Set only by the constructors and never changed afterwards, because there is no setter.
	 */
	private PLAYMODE playMode;

	public PlayItem(ChannelInfo channelInfo, Video video) {
		reset();
		this.channelInfo = channelInfo;
		this.video = video;
		playMode = PLAYMODE.PLAYMODE_CHANNEL;
	}

	// 趣点播放
	public PlayItem(VideoInfo videoInfo, ChannelInfo channelInfo, Video video) {
		reset();
		this.videoInfo = videoInfo;
		this.channelInfo = channelInfo;
		this.video = video;
		playMode = PLAYMODE.PLAYMODE_QUDIAN;
	}

	public PlayItem(LiveList.LiveVideo liveVideo) {
		reset();
		this.liveVideo = liveVideo;
		playMode = PLAYMODE.PLAYMODE_LIVE;
	}

	/**
	 * uri must not be null. Its string form is stored, and getUri and getFileName work from that
	 * string.
	 */
	public PlayItem(Uri uri) {
		reset();
		fileUri = uri.toString();
		playMode = PLAYMODE.PLAYMODE_FILE;
	}

	/**
	 * Clears every payload reference but leaves playMode, viewFrom, source and position alone.
	 * Constructors call it before filling their own fields.
	 */
	void reset() {
		channelInfo = null;
		video = null;
		liveVideo = null;
		fileUri = null;
		videoInfo = null;
	}

	/**
	 * A video counts only when it is present and its getVid is nonzero. A virtual video with a
	 * null virtualID yields 0 and fails this check.
	 */
	public boolean isValidSubChannelVideo() {
		return video != null && video.getVid() != 0;
	}

	/**
	 * Navigation is offered only in channel mode.
	 */
	public boolean isCanPre() {
		if (playMode != PLAYMODE.PLAYMODE_CHANNEL) {
			return false;
		}
		return getPreVideo() != null;
	}

	public boolean isCanNext() {
		if (playMode != PLAYMODE.PLAYMODE_CHANNEL) {
			return false;
		}
		return getNextVideo() != null;
	}

	public boolean isValidLive() {
		return playMode == PLAYMODE.PLAYMODE_LIVE && liveVideo != null;
	}

	/**
	 * Answers true except when a ChannelDetailInfo lists more than one video, the current play
	 * code differs from the last entry's (ignoring case), and either the video is not virtual or
	 * its vid differs from the last entry's nonzero vid. Example: for play codes [a, b], a
	 * non-virtual current a gives false, and current b gives true.
	 */
	public boolean isLast() {
		if (playMode == PLAYMODE.PLAYMODE_QUDIAN) {
			return true;
		}

		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return true;
		}

		if (isValidSubChannelVideo()) {
			if (channelInfo instanceof ChannelDetailInfo) {
				ChannelDetailInfo cd = (ChannelDetailInfo) channelInfo;
				if (isValidSubChannelVideo() && cd.getVideoList().size() > 1) {
					Video lastV = cd.getVideoList().get(
							cd.getVideoList().size() - 1);
					if (!video.getPlayCode().equalsIgnoreCase(
							lastV.getPlayCode())) {
						if (!video.isVirtual()) {
							return false;
						}
						// A virtual video counts as last only when the last entry has a nonzero
						// vid equal to its own.
						if (lastV.getVid() != 0 && lastV.getVid() == video.getVid()) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		} else {
			return true;
		}

		return true;
	}

	/**
	 * Remembers the most recent non-matching entry and returns it when the current vid is reached;
	 * entries with vid 0 never match. For vids [5,7,9], current 7 gives 5, and current 5 gives
	 * null because nothing precedes it. A vid missing from the list also gives null. With
	 * duplicates, the first match wins.
	 */
	public Video getPreVideo() {
		if (playMode == PLAYMODE.PLAYMODE_LIVE) {
			return null;
		}

		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return null;
		}

		if (channelInfo == null || !(channelInfo instanceof ChannelDetailInfo)) {
			return null;
		}

		if (!isValidSubChannelVideo()) {
			return null;
		}

		boolean isSame = false;
		Video preV = null;
		for (Video v : ((ChannelDetailInfo) channelInfo).getVideoList()) {
			isSame = (v.getVid() == 0 || v.getVid() != video.getVid()) ? false : true;
			if (!isSame) {
				preV = v;
			} else {
				return preV;
			}
		}
		return null;
	}

	/**
	 * After the first entry whose nonzero vid equals the current one, returns the entry right
	 * after it. For [5,7,9], current 7 gives 9 and current 9 gives null. The following entry is
	 * returned even if its own vid is 0.
	 */
	public Video getNextVideo() {
		if (playMode == PLAYMODE.PLAYMODE_LIVE) {
			return null;
		}

		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return null;
		}

		if (channelInfo == null || !(channelInfo instanceof ChannelDetailInfo)) {
			return null;
		}

		if (!isValidSubChannelVideo()) {
			return null;
		}

		boolean isSame = false;
		for (Video v : ((ChannelDetailInfo) channelInfo).getVideoList()) {
			if (!isSame) {
				isSame = (v.getVid() == 0 || v.getVid() != video.getVid()) ? false : true;
			} else {
				return v;
			}
		}
		return null;
	}

	public String getUri() {
		if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
			return fileUri;
		} else {
			return null;
		}
	}

	public String getFileName() {
		if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
			Uri uri = Uri.parse(fileUri);
			return uri.getLastPathSegment();
		} else {
			return null;
		}
	}

	/**
	 * Each mode needs its own payload: file needs a URI, live a LiveVideo, qudian a VideoInfo.
	 * Channel mode accepts a ChannelDetailInfo, a cloud-play ChannelInfo or an entertainment
	 * video. The unknown, history and download modes always give false here.
	 */
	public boolean isValid() {
		if (getPlayMode() == PLAYMODE.PLAYMODE_FILE && fileUri != null)
			return true;

		if (getPlayMode() == PLAYMODE.PLAYMODE_LIVE && liveVideo != null)
			return true;

		if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null
				&& (channelInfo instanceof ChannelDetailInfo)) {
			return true;
		}

		if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null
				&& channelInfo.mIsCloudPlay) {
			return true;
		}

		if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && video != null
				&& video.isEntertainment()) {
			return true;
		}

		if (getPlayMode() == PLAYMODE.PLAYMODE_QUDIAN && videoInfo != null) {
			return true;
		}

		return false;
	}

	/**
	 * Requires equal modes, then matches on live vid, sub-channel video vid or file URI, whichever
	 * both sides hold in valid form. Items whose payloads pass none of these checks compare
	 * unequal.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (o instanceof PlayItem) {
			PlayItem i2 = (PlayItem) o;

			if (i2.getPlayMode() != playMode) {
				return false;
			}

			if (isValidLive() && i2.isValidLive()) {
				if (liveVideo.getVid() == i2.liveVideo.getVid()) {
					return true;
				}
			}

			if (isValidSubChannelVideo() && i2.isValidSubChannelVideo()) {
				if (video.getVid() == i2.video.getVid()) {
					return true;
				}
			}

			if (isFilePlay() && i2.isFilePlay()) {
				if (fileUri.equals(i2.fileUri)) {
					return true;
				}
			}

		}

		return false;
	}

	/**
	 * Compares only the channel vids, and only when both items are in channel mode with channel
	 * info; the current videos are ignored.
	 */
	public boolean equalsChannel(PlayItem item) {
		if (null == item) {
			return false;
		}

		if (getPlayMode() != PLAYMODE.PLAYMODE_CHANNEL
				|| getPlayMode() != item.getPlayMode()) {
			return false;
		}

		if (null == channelInfo || null == item.channelInfo) {
			return false;
		}

		return channelInfo.getVid() == item.channelInfo.getVid();
	}

	public PLAYMODE getPlayMode() {
		return playMode;
	}

	/**
	 * Download mode counts as file play even without a fileUri.
	 */
	public boolean isFilePlay() {
		if ((playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null)
				|| playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return true;
		}

		return false;
	}

	// 获取播放软件上标题显示名
	public String generateTitle(Context context) {

		// Live mode prefers the current programme name and falls back to the live title. Qudian
		// mode uses the VideoInfo title. Both return "" when their payload is null.
		if (playMode == PLAYMODE.PLAYMODE_LIVE) {
			if (liveVideo != null) {
				String title = liveVideo.getNowPlayName();
				if (TextUtils.isEmpty(title)) {
					title = liveVideo.getTitle();
				}
				return title;
			}
			return "";
		} else if (playMode == PLAYMODE.PLAYMODE_QUDIAN) {
			if (videoInfo != null) {
				return videoInfo.getTitle();
			}
			return "";
		}

		String name = "";
		// name is still empty at this check, so the block runs for every remaining mode. In
		// channel mode fileUri is null after reset, so the result is null.
		if ("".equalsIgnoreCase(name) || getFileName() != null || fileUri != null) {
			name = getFileName();
			if (name == null || name.length() <= 0) {
				if (fileUri != null) {
					name = fileUri.toString();
				}
			}
			if (name != null) {
				// Keeps only the text after the last slash when that slash is neither the first
				// nor the last character: "a/b.mp4" gives "b.mp4", while "/b.mp4" and "dir/" stay
				// unchanged.
				int deg = name.lastIndexOf('/');
				if (deg > 0 && deg < name.length() - 1) {
					name = name.substring(deg + 1);
				}
			}
		}

		return name;
	}
}
