/*
 * Holds an image's link, display URL, size strings and clicked flag, and flattens them into an
 * Android Parcel and rebuilds them in the same field order.
 */
package com.rennotec.manager.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickImageEntity implements Parcelable {
	/**
	 * Both URLs start as the same string; width and height stay null until set.
	 */
	public ClickImageEntity(String pic){
		url = pic;
		imgUrl=pic;
	}
	/**
	 * Fields must be read in exactly the order writeToParcel writes them, width before height, or
	 * values land in the wrong fields.
	 */
	protected ClickImageEntity(Parcel p){
		url = p.readString();
		imgUrl = p.readString();
		imgWidth = p.readString();
		imgHeight = p.readString();
		// Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
		clicked = p.readByte() != 0;
	}
	public String url;
	public String imgUrl;
	public String imgHeight;
	public String imgWidth;
	public boolean clicked = false;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(imgUrl);
		dest.writeString(imgWidth);
		dest.writeString(imgHeight);
		dest.writeByte((byte) (clicked ? 1 : 0));
	}
	public static final Creator<ClickImageEntity> CREATOR = new Creator<ClickImageEntity>() {
		@Override
		public ClickImageEntity createFromParcel(Parcel p) {
			return new ClickImageEntity(p);
		}

		@Override
		public ClickImageEntity[] newArray(int size) {
			return new ClickImageEntity[size];
		}
	};

}
