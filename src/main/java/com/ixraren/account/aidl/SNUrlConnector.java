/*
 * Carries a set of URL parameters plus request options across processes as a Parcelable. The
 * parameters are held as two parallel lists, keys and values, where index i of each forms one
 * pair; they are either built from a HashMap or passed in directly. The request type, show flag
 * and HTTPS flag default to 1, false and true. The two flags are stored as the strings "true" or
 * "false" and parsed back by their getters, and the Parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SNUrlConnector implements Parcelable {
	private List<String> keys = null;

	private List<String> values = null;
	
	private int request_type =1;
	
	/**
	 * Flags are kept as text; getShowEnable and getHttpsEnable convert with Boolean.parseBoolean,
	 * so any string other than "true" (ignoring case) reads as false.
	 */
	private String showEnable = Boolean.toString(false);
	
	private String httpsEnable = Boolean.toString(true);

	public static final String BUNDLE_KEY = "url";
	
	public static final Parcelable.Creator<SNUrlConnector> CREATOR = new Parcelable.Creator<SNUrlConnector>() {
		public SNUrlConnector createFromParcel(Parcel in) {
			return new SNUrlConnector(in);
		}

		public SNUrlConnector[] newArray(int size) {
			return new SNUrlConnector[size];
		}
	};

	/**
	 * Order must mirror writeToParcel: keys, values, request type, then the show and HTTPS flag
	 * strings.
	 */
	private SNUrlConnector(Parcel in) {
		this.keys = in.readArrayList(String.class.getClassLoader());
		this.values = in.readArrayList(String.class.getClassLoader());
		this.request_type = in.readInt();
		this.showEnable = in.readString();
		this.httpsEnable = in.readString();
	}

	/**
	 * Applies the defaults: request type 1, show disabled and HTTPS enabled.
	 */
	public SNUrlConnector(HashMap<String, String> urlparams) {
		this(urlparams,1,false,true);
	}
	
	public SNUrlConnector(HashMap<String, String> urlparams,int request_type,boolean showEnable, boolean httpsEnable){
		if (urlparams == null) {
			throw new IllegalArgumentException(
					"the urlparams must not be empty: " + urlparams);
		}
		// Walks the key set and looks up each value, so keys and values end up the same length and
		// aligned. Pair order follows HashMap iteration order, which is unspecified, and a null
		// value is kept as a null entry.
		Iterator<String> it = urlparams.keySet().iterator();
		keys = new ArrayList<String>();
		values = new ArrayList<String>();
		while (it.hasNext()) {
			String key = it.next();
			String value = urlparams.get(key);
			keys.add(key);
			values.add(value);
		}
		this.request_type = request_type;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}

	public SNUrlConnector(List<String> keys, List<String> values) {
		// Same defaults as the map constructor: type 1, show disabled and HTTPS enabled.
		this(keys, values, 1, false, true);
	}

	public SNUrlConnector(List<String> keys, List<String> values,
			int request_type, boolean showEnable, boolean httpsEnable) {
		if (keys == null) {
			throw new IllegalArgumentException("the keys must not be empty: "
					+ keys);
		}
		if (values == null) {
			throw new IllegalArgumentException("the values must not be empty: "
					+ values);
		}
		// The given lists are stored as passed. Callers must keep them the same length, because
		// index i of keys pairs with index i of values.
		this.keys = keys;
		this.values = values;
		this.request_type = request_type;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}

	public int describeContents() {
		return 0;
	}

	public boolean getHttpsEnable() {
		return Boolean.parseBoolean(httpsEnable);
	}

	public List<String> getKeys() {
		return keys;
	}

	public int getRequest_type() {
		return request_type;
	}

	public boolean getShowEnable() {
		return Boolean.parseBoolean(showEnable);
	}

	public List<String> getValues() {
		return values;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// The hash covers only the parameter lists, not the request type or the flags.
		hash = hash * 31 + this.keys.hashCode();
		hash = hash * 31 + this.values.hashCode();
		return hash;
	}

	public void setHttpsEnable(boolean httpsEnable) {
		this.httpsEnable = Boolean.toString(httpsEnable);
	}

	public void setRequest_type(int request_type) {
		this.request_type = request_type;
	}

	public void setShowEnable(boolean showEnable) {
		this.showEnable = Boolean.toString(showEnable);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SNUrlConnector {");
		sb.append("keys=");
		sb.append(this.keys);
		sb.append(", ");
		sb.append("values=");
		sb.append(this.values);
		sb.append(", ");
		sb.append("request_type=");
		sb.append(this.request_type);
		sb.append(", ");
		sb.append("showEnable=");
		sb.append(this.showEnable);
		sb.append(", ");
		sb.append("httpsEnable=");
		sb.append(this.httpsEnable);
		sb.append("}");
		return sb.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeList tags each element with its type, which readArrayList in the Parcel constructor
		// relies on to rebuild the strings.
		dest.writeList(keys);
		dest.writeList(values);
		dest.writeInt(request_type);
		dest.writeString(showEnable);
		dest.writeString(httpsEnable);
	}

}
