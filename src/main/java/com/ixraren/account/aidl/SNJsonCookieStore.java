/*
 * Packs a login response body together with the cookies from an Apache CookieStore into one
 * Parcelable, so both can cross a process boundary together. The cookies are split into eight
 * parallel lists, one per cookie attribute, where index i of every list belongs to the same
 * cookie. restructureCookieStore zips them back into a BasicCookieStore. The Parcel constructor
 * and writeToParcel handle the result string first and then the lists, in a fixed order that must
 * stay in step.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SNJsonCookieStore implements Parcelable {
	/**
	 * Parallel to the other seven lists, with entry i of each describing the same cookie. All are
	 * null when the public constructor got no store, or when the store returned a null list.
	 */
	private List<String> namesList = null;

	private List<String> valueList = null;

	private List<String> commentList = null;

	private List<String> domainList = null;

	private List<Date> expiryDateList = null;

	private List<String> pathList = null;

	private List<Boolean> secureList = null;

	private List<Integer> versionList = null;
	
	public static final String BUNDLE_RESULT_JSON = "result_json";
	public static final String BUNDLE_NEED_COOKIESTORE = "isNeedCookieStore";
	public static final String BUNDLE_KEY = "json_cookiestore";
	public static final String BUNDLE_RESULT_ERROR_HTTP = "error_http";

	private String jsonResult;

	public static final Parcelable.Creator<SNJsonCookieStore> CREATOR = new Parcelable.Creator<SNJsonCookieStore>() {
		public SNJsonCookieStore createFromParcel(Parcel in) {
			return new SNJsonCookieStore(in);
		}

		public SNJsonCookieStore[] newArray(int size) {
			return new SNJsonCookieStore[size];
		}
	};

	/**
	 * Reads in the order writeToParcel writes: the result string, then the eight lists from
	 * namesList to versionList. A list written as null comes back null.
	 */
	private SNJsonCookieStore(Parcel in) {
		this.jsonResult = in.readString();
		this.namesList = in.readArrayList(String.class.getClassLoader());
		this.valueList = in.readArrayList(String.class.getClassLoader());
		this.commentList = in.readArrayList(String.class.getClassLoader());
		this.domainList = in.readArrayList(String.class.getClassLoader());
		this.expiryDateList = in.readArrayList(Long.class.getClassLoader());
		this.pathList = in.readArrayList(String.class.getClassLoader());
		this.secureList = in.readArrayList(Boolean.class.getClassLoader());
		this.versionList = in.readArrayList(Integer.class.getClassLoader());
	}

	public SNJsonCookieStore(String jsonResult, CookieStore cookiestore) {
		// A null or empty body is rejected, so jsonResult is non-null after this constructor;
		// hashCode dereferences it.
		if (TextUtils.isEmpty(jsonResult)) {
			throw new IllegalArgumentException(
					"the jsonResult must not be empty");
		}
		this.jsonResult = jsonResult;
		// A null store, or one whose getCookies returns null, leaves every list null, and
		// restructureCookieStore then returns null rather than an empty store.
		if (cookiestore != null) {
			List<Cookie> list = cookiestore.getCookies();
			if (list != null) {
				this.namesList = new ArrayList<String>();
				this.valueList = new ArrayList<String>();
				this.commentList = new ArrayList<String>();
				this.domainList = new ArrayList<String>();
				this.expiryDateList = new ArrayList<Date>();
				this.pathList = new ArrayList<String>();
				this.secureList = new ArrayList<Boolean>();
				this.versionList = new ArrayList<Integer>();
				// Each cookie adds exactly one entry to every list, which keeps the indices
				// aligned; secure and version are boxed.
				for (int i = 0; i < list.size(); i++) {
					Cookie cookie = list.get(i);
					namesList.add(cookie.getName());
					valueList.add(cookie.getValue());
					commentList.add(cookie.getComment());
					domainList.add(cookie.getDomain());
					expiryDateList.add(cookie.getExpiryDate());
					pathList.add(cookie.getPath());
					secureList.add(cookie.isSecure());
					versionList.add(cookie.getVersion());
				}
			}
		}
	}

	public int describeContents() {
		return 0;
	}

	public List<String> getCommentList() {
		return commentList;
	}

	public List<String> getDomainList() {
		return domainList;
	}

	public List<Date> getExpiryDateList() {
		return expiryDateList;
	}

	public String getJsonResult() {
		return jsonResult;
	}

	public List<String> getNamesList() {
		return namesList;
	}

	public List<String> getPathList() {
		return pathList;
	}

	public List<Boolean> getSecureList() {
		return secureList;
	}

	public List<String> getValueList() {
		return valueList;
	}

	public List<Integer> getVersionList() {
		return versionList;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// Only the result string contributes, so two instances with the same body but different
		// cookies hash alike.
		hash = hash * 31 + this.jsonResult.hashCode();
		return hash;
	}

	/**
	 * Builds a new BasicCookieStore on each call by reading index i from every list. For example,
	 * with two names it adds two cookies, and the second pairs namesList.get(1) with
	 * valueList.get(1), domainList.get(1) and so on. Every list must therefore hold at least
	 * namesList.size() entries.
	 */
	public CookieStore restructureCookieStore() {
		CookieStore cookiestore = new BasicCookieStore();
		if (namesList != null) {
			for (int i = 0; i < namesList.size(); i++) {
				BasicClientCookie cookie = new BasicClientCookie(namesList
						.get(i), valueList.get(i));
				cookie.setComment(commentList.get(i));
				cookie.setDomain(domainList.get(i));
				cookie.setExpiryDate(expiryDateList.get(i));
				cookie.setPath(pathList.get(i));
				cookie.setSecure(secureList.get(i));
				cookie.setValue(valueList.get(i));
				cookie.setVersion(versionList.get(i));
				cookiestore.addCookie(cookie);
			}
		} else {
			return null;
		}
		return cookiestore;
	}

	public void setJsonResult(String jsonResult) {
		this.jsonResult = jsonResult;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SNJsonCookieStore {\n");
		sb.append(" json=");
		sb.append(this.jsonResult);
		sb.append(", \n");
		sb.append(" cookiestore=");
		// Rebuilds a cookie store only to print it, so the output shows null when there are no
		// cookie lists.
		sb.append(this.restructureCookieStore());
		sb.append("\n}");
		return sb.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jsonResult);
		dest.writeList(namesList);
		dest.writeList(valueList);
		dest.writeList(commentList);
		dest.writeList(domainList);
		dest.writeList(expiryDateList);
		dest.writeList(pathList);
		dest.writeList(secureList);
		dest.writeList(versionList);
	}

}
