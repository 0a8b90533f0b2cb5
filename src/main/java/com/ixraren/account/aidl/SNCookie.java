/*
 * Holds a fixed copy of an Apache HttpClient cookie's fields, so the cookie can travel between
 * processes as a Parcelable and be turned back into a Cookie. Instances come either from a Cookie,
 * which must have a non-null name and value, or from a Parcel written by writeToParcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SNCookie implements Parcelable {

	public final String name;

	public final String value;

	public final String comment;

	public final String domain;

	/**
	 * May be null; it crosses the parcel as a Serializable.
	 */
	public final Date expiryDate;

	public final String path;

	public final boolean secure;

	public final int version;

	public static final Parcelable.Creator<SNCookie> CREATOR = new Parcelable.Creator<SNCookie>() {
		public SNCookie createFromParcel(Parcel in) {
			return new SNCookie(in);
		}

		public SNCookie[] newArray(int size) {
			return new SNCookie[size];
		}
	};

	/**
	 * Field order here must mirror writeToParcel, and the secure flag comes back from a single
	 * byte where 1 means true.
	 */
	public SNCookie(Parcel in) {
		this.name = in.readString();
		this.value = in.readString();
		this.comment = in.readString();
		this.domain = in.readString();
		this.expiryDate = (Date) in.readSerializable();
		this.path = in.readString();
		this.secure = in.readByte() == 1;
		this.version = in.readInt();
	}

	/**
	 * Copies every field from the cookie. A null cookie, name or value throws
	 * IllegalArgumentException, while comment, domain, expiry and path may stay null.
	 */
	public SNCookie(Cookie cookie) {
		if (cookie == null) {
			throw new IllegalArgumentException(
					"the cookie must not be empty");
		}
		this.name = cookie.getName();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		this.value = cookie.getValue();
		if (value == null) {
			throw new IllegalArgumentException("value cannot be null");
		}
		this.comment = cookie.getComment();
		this.domain = cookie.getDomain();
		this.expiryDate = cookie.getExpiryDate();
		this.path = cookie.getPath();
		this.secure = cookie.isSecure();
		this.version = cookie.getVersion();
	}

	public int describeContents() {
		return 0;
	}

	public String getComment() {
		return comment;
	}

	public Cookie getCookie() {
		// A null or empty name yields null instead of a cookie, because TextUtils.isEmpty covers
		// both cases.
		if (!TextUtils.isEmpty(this.name)) {
			BasicClientCookie cookie = new BasicClientCookie(this.name,
					this.value);
			cookie.setComment(this.comment);
			cookie.setDomain(this.domain);
			cookie.setExpiryDate(this.expiryDate);
			cookie.setPath(this.path);
			cookie.setSecure(this.secure);
			cookie.setValue(this.value);
			cookie.setVersion(this.version);
			return cookie;
		} else {
			return null;
		}
	}

	public String getDomain() {
		return domain;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getValue() {
		return value;
	}

	public int getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// Only name and value feed the hash; for example, name "a" (97) and value "b" (98) give
		// (17*31+97)*31+98 = 19442.
		hash = hash * 31 + this.name.hashCode();
		hash = hash * 31 + this.value.hashCode();
		return hash;
	}

	public boolean isSecure() {
		return secure;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SNCookie {");
		sb.append("name=");
		sb.append(this.name);
		sb.append(", ");
		sb.append("value=");
		sb.append(this.value);
		sb.append(", ");
		sb.append("comment=");
		sb.append(this.comment);
		sb.append(", ");
		sb.append("domain=");
		sb.append(this.domain);
		sb.append(", ");
		sb.append("expiryDate=");
		sb.append(this.expiryDate);
		sb.append(", ");
		sb.append("path=");
		sb.append(this.path);
		sb.append(", ");
		sb.append("secure=");
		sb.append(this.secure);
		sb.append(", ");
		sb.append("version=");
		sb.append(this.version);
		sb.append("}");
		return sb.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(comment);
		dest.writeString(domain);
		// writeSerializable also accepts a null Date, matching the nullable expiry.
		dest.writeSerializable(expiryDate);
		dest.writeString(path);
		dest.writeByte((byte) (secure ? 1 : 0));
		dest.writeInt(version);
	}

}
