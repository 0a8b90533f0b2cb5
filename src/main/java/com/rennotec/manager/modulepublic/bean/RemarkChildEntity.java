/*
 * Remark type used as RemarkEntity.parent, made Parcelable so it can travel inside a RemarkEntity
 * through a Parcel. writeToParcel and the Parcel constructor handle the same eight fields in the
 * same order: seven strings, then userInfo as a nested Parcelable.
 */
package com.rennotec.manager.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarkChildEntity extends BaseEntity implements Parcelable {

    public String id;
    public String content;
    public String createDate;
    public String uuids;    //看链接接口
    public String imgs;
    public String targetId;
    public String clubId;
    public User userInfo; //评论，显示当前评论的用户
    
    
    /**
     * Reads fields back in the order writeToParcel wrote them, so a new field must go at the same
     * place in both.
     */
    protected RemarkChildEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        createDate = in.readString();
        uuids = in.readString();
        imgs = in.readString();
        targetId = in.readString();
        clubId = in.readString();
        // User's class loader is passed so that the nested object is rebuilt as a User.
        userInfo = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(uuids);
        dest.writeString(imgs);
        dest.writeString(targetId);
        dest.writeString(clubId);
        dest.writeParcelable(userInfo, flags);
    }

    /**
     * Android finds this CREATOR by name to rebuild instances and arrays, so it must stay public
     * static final.
     */
    public static final Creator<RemarkChildEntity> CREATOR = new Creator<RemarkChildEntity>() {
        @Override
        public RemarkChildEntity createFromParcel(Parcel in) {
            return new RemarkChildEntity(in);
        }

        @Override
        public RemarkChildEntity[] newArray(int size) {
            return new RemarkChildEntity[size];
        }
    };
}
