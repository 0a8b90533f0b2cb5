/*
 * One remark on a post, made Parcelable so it can pass between Android components. writeToParcel
 * and the Parcel constructor share one order: praise as a byte, praiseTotal, report as a byte, six
 * strings, then userInfo and parent as nested Parcelables. tags is not in that sequence, so it
 * comes back null after a round trip.
 */
package com.rennotec.manager.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarkEntity extends BaseEntity implements Parcelable {

    public String id;
    public String content;
    public String createDate;
    public String uuids;    //看链接接口
    public String imgs;
    public boolean praise;
    public String praiseTotal;
    public String targetId;
    public String clubId;
    public boolean report;   //是否举报 true是
    public User userInfo; //评论，显示当前评论的用户

    public RemarkChildEntity parent;

    public TagsEntity[] tags;


    /**
     * Booleans are rebuilt from bytes: any nonzero byte reads as true, matching the 1 or 0 that
     * writeToParcel writes.
     */
    protected RemarkEntity(Parcel in) {
        praise = in.readByte() != 0;
        praiseTotal = in.readString();
        report = in.readByte() != 0;
        id = in.readString();
        content = in.readString();
        createDate = in.readString();
        uuids = in.readString();
        imgs = in.readString();
        targetId = in.readString();
        clubId = in.readString();
        userInfo = in.readParcelable(User.class.getClassLoader());
        // A null parent survives the round trip, since writeParcelable and readParcelable both
        // carry null.
        parent = in.readParcelable(RemarkChildEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (praise ? 1 : 0));
        dest.writeString(praiseTotal);
        dest.writeByte((byte) (report ? 1 : 0));
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(uuids);
        dest.writeString(imgs);
        dest.writeString(targetId);
        dest.writeString(clubId);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(parent, flags);
    }

    /**
     * Android rebuilds RemarkEntity objects and arrays from a Parcel through this public static
     * CREATOR.
     */
    public static final Creator<RemarkEntity> CREATOR = new Creator<RemarkEntity>() {
        @Override
        public RemarkEntity createFromParcel(Parcel in) {
            return new RemarkEntity(in);
        }

        @Override
        public RemarkEntity[] newArray(int size) {
            return new RemarkEntity[size];
        }
    };
}
