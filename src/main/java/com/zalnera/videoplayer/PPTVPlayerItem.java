/*
 * Holds one video's play address, id, duration and current position, and carries them across an
 * Android Parcel. writeToParcel and the private Parcel constructor must use the same field order
 * (mRefer, mCurrentPosition, mVideoDuration, mVid), which differs from the declaration order.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频信息数据结构
 */

public class PPTVPlayerItem implements Parcelable { 
	/**
	 * Starts as an empty string, not null; PPTVADView treats a null mRefer as having no main
	 * video.
	 */
	public String mRefer 		= ""; 		// 视频播放地址
	public int mVideoDuration;				// 总的视频时间
	public int mCurrentPosition; 			// 当前播放位置
	public String mVid;

	public PPTVPlayerItem() {
		
	}
	
	private PPTVPlayerItem(Parcel in) {
		mRefer = in.readString();
		mCurrentPosition = in.readInt();
		mVideoDuration = in.readInt();
		mVid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "VideoData [mRefer=" + mRefer + ", mVideoDuration="
				+ mVideoDuration + ", mCurrentPosition=" + mCurrentPosition
				+ ", mVid=" + mVid + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mRefer);
		dest.writeInt(mCurrentPosition);
		dest.writeInt(mVideoDuration);
		dest.writeString(mVid);
	}

	/**
	 * Static factory that Android uses to rebuild items from a Parcel.
	 */
	public static final Parcelable.Creator<PPTVPlayerItem> CREATOR = new Parcelable.Creator<PPTVPlayerItem>() {
		public PPTVPlayerItem createFromParcel(Parcel in) {
			return new PPTVPlayerItem(in);
		}

		public PPTVPlayerItem[] newArray(int size) {
			return new PPTVPlayerItem[size];
		}
	};
}
