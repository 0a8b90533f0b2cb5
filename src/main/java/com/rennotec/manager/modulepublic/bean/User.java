/*
 * Parcelable user entity whose writeToParcel writes nothing and whose Parcel constructor reads
 * nothing, so unparcelling gives a User built only by the constructor and carries no data across.
 */
package com.rennotec.manager.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子、评论、点赞里的用户信息
 */
public class User extends BaseEntity implements Parcelable {

    public User() {
    }

    protected User(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
