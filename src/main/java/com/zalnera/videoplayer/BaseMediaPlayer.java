/*
 * Declares only the buffering-percentage callback type shared by player components.
 */
package com.zalnera.videoplayer;

/**
 * 播放器回调的公共定义
 */
public abstract class BaseMediaPlayer {

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(BaseMediaPlayer baseMediaPlayer, int percent);
	}
}
