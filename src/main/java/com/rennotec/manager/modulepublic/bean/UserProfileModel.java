/*
 * A user's profile with every field held as a string. It can be cloned, passed through a Parcel,
 * and asked for a nickname that marks a pending verification. ModifyParamConstants holds the key
 * strings used when submitting changed fields.
 */
package com.rennotec.manager.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.cache.GlobalCache;

/**
 * User Profile
 * 用户个人信息
 */
public class UserProfileModel implements Cloneable, Parcelable {

	/**
	 * birthday : 用户生日
	 * nickname : 用户返回的昵称
	 * loginname : 帐号 不是昵称
	 * city : 市
	 * facePic : 图片地址
	 * username : 账号
	 * level : 用户等级
	 * province : 省
	 * gender : 用户性别
	 * experience : 经验
	 */

	public String birthday;
	public String nickname;
	public String loginname;
	public String status;
	public String city;
	/**
	 * Gson reads either the key facePic or facepic into this field, and writes it back as facePic.
	 */
	@SerializedName(value = "facePic"
			, alternate = "facepic")
	public String facePic;
	public String createtime;
	public String username;
	public String level;
	public String province;
	/**
	 * 0:未知;1:男 2:女
	 */
	public String gender;
	public String experience;
	public String gradename; // 等级
	public String credit;
	public String phoneNumber;
	public String nicknameStatus; // 昵称状态: 0认证中;1认证通过
	public String facePicStatus; // 头像状态: 0认证中;1认证通过
	public String signStatus; // 签名状态: 0认证中;1认证通过

	/**
	 * Object.clone makes a field-by-field copy, and because every field is an immutable String the
	 * copy shares no mutable state.
	 */
	@Override
	public UserProfileModel clone() throws CloneNotSupportedException {
		return (UserProfileModel) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns "" for a null or empty nickname. Otherwise, when nicknameStatus equals "0", it
	 * appends the profile_verifying resource text in parentheses, so Tom becomes Tom(text). Any
	 * other status, or null, returns the nickname alone. The text is read through the Context from
	 * GlobalCache, which must be non-null here.
	 */
	public String getNicknameWithStatus() {
		if (!TextUtils.isEmpty(nickname)) {
			StringBuilder nicknameWithStatus = new StringBuilder(nickname);
			if (nicknameStatus != null && "0".equalsIgnoreCase(nicknameStatus)) {
				nicknameWithStatus.append("(")
						.append(GlobalCache.getInstance().getContext().getString(R.string.profile_verifying))
						.append(")");
			}
			return nicknameWithStatus.toString();
		} else {
			return "";
		}
	}

	@Override
	public String toString() {
		return "UserProfileModel} user=" + username + ",phone=" + phoneNumber + ",nick=" + nickname;
	}

	/**
	 * Writes all eighteen fields in declaration order, and the Parcel constructor must read them
	 * in exactly this order or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.birthday);
		dest.writeString(this.nickname);
		dest.writeString(this.loginname);
		dest.writeString(this.status);
		dest.writeString(this.city);
		dest.writeString(this.facePic);
		dest.writeString(this.createtime);
		dest.writeString(this.username);
		dest.writeString(this.level);
		dest.writeString(this.province);
		dest.writeString(this.gender);
		dest.writeString(this.experience);
		dest.writeString(this.gradename);
		dest.writeString(this.credit);
		dest.writeString(this.phoneNumber);
		dest.writeString(this.nicknameStatus);
		dest.writeString(this.facePicStatus);
		dest.writeString(this.signStatus);
	}

	/**
	 * Declared explicitly because adding the Parcel constructor removes Java's implicit
	 * no-argument constructor.
	 */
	public UserProfileModel() {
	}

	protected UserProfileModel(Parcel in) {
		this.birthday = in.readString();
		this.nickname = in.readString();
		this.loginname = in.readString();
		this.status = in.readString();
		this.city = in.readString();
		this.facePic = in.readString();
		this.createtime = in.readString();
		this.username = in.readString();
		this.level = in.readString();
		this.province = in.readString();
		this.gender = in.readString();
		this.experience = in.readString();
		this.gradename = in.readString();
		this.credit = in.readString();
		this.phoneNumber = in.readString();
		this.nicknameStatus = in.readString();
		this.facePicStatus = in.readString();
		this.signStatus = in.readString();
	}

	/**
	 * Android looks up this public static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<UserProfileModel> CREATOR = new Creator<UserProfileModel>() {
		@Override
		public UserProfileModel createFromParcel(Parcel source) {
			return new UserProfileModel(source);
		}

		@Override
		public UserProfileModel[] newArray(int size) {
			return new UserProfileModel[size];
		}
	};

	/**
	 * 修改 城市、生日等参数，提交给服务器的 key
	 */
	public static class ModifyParamConstants {

		/**
		 * Key strings for the modifiable fields, each equal to the name of the matching field
		 * above.
		 */
		public static final String BIRTHDAY = "birthday";
		public static final String GENDER = "gender";
		public static final String NICKNAME = "nickname";
		public static final String CITY = "city";
		public static final String PROVINCE = "province";
	}

}
