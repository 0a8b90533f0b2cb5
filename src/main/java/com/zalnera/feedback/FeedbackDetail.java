/*
 * Holds the fields of one feedback report and the form keys they are sent under. getFeedbackDetail
 * fills an instance from the caller's arguments plus the last playback id and a device id.
 * FeedbackHandler later reads each field through its getter or public field and pairs it with the
 * matching key constant. Every string field starts empty except error, so fields left unset go out
 * as empty values.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.UtilMethod;

public class FeedbackDetail {
	public static final String PFKW_REPORT = "inform_aphone";
	public String pfkw = "";
	private String error = "android.sports";
	private String message = "";
	private String player = "";
	private String account = "";
	private String username = "";
	private String vip = "";
	private String diskid = "";
	
	public static final String backUrl = "http://www.ixraren.com";
	
	/**
	 * Form field names that FeedbackHandler uses as POST keys; FEEDBACKID maps to the key "id".
	 */
	public static String PFKW = "pfkw";
	public static String ERROR = "error";
	public static String MESSAGE = "message";
	public static String PLAYER = "player";
	public static String ACCOUNT = "account";
	public static String USERNAME = "username";
	public static String VIP = "vip";
	public static String DISKID = "diskid";
	public static String BACKURL = "backUrl";
	public static String CHANNEL = "channel";
	public static String ERRORCODE = "errorcode";
	public static String IDENTIFYCODE = "identifycode";
	public static String EXTRA1 = "extra1";
	public static String EXTRA2 = "extra2";
	public static String PHONE = "phone";
	public static String FEEDBACKID = "id";
	public static String ANNEX = "annex";
	
	public String errorcode = "";
	public String identifycode = "";
	public String extra1 = "";
	public String extra2 = "";
	
	/**
	 * Builds a report with errorcode fixed to "0" and identifycode, extra1 and extra2 left empty.
	 * player is read from the static BipHelper.last_vvid at call time, so it holds whatever value
	 * was recorded last.
	 */
	public static FeedbackDetail getFeedbackDetail(Context mContext,String pfkw, String error, String message, String account, String username, boolean vip){
		FeedbackDetail feedbackDetail = new FeedbackDetail();
		
		feedbackDetail.pfkw = pfkw;
		feedbackDetail.errorcode = "0";
		feedbackDetail.setError(error);
		feedbackDetail.setMessage(message);
		feedbackDetail.setPlayer(BipHelper.last_vvid);
		feedbackDetail.setAccount(account);
		feedbackDetail.setUsername(username);
		feedbackDetail.setVip(vip);
		feedbackDetail.setDiskid(UtilMethod.getUUID(mContext));
		
		
		
		return feedbackDetail;
	}
	
	public String getAccount() {
		return account;
	}
	public String getDiskid() {
		return diskid;
	}
	public String getError() {
		return error;
	}
	public String getMessage() {
		return message;
	}
	public String getPlayer() {
		return player;
	}
	public String getUsername() {
		return username;
	}
	public String getVip() {
		return vip;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setDiskid(String diskid) {
		this.diskid = diskid;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPlayer(String player) {
		this.player = player;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * The parameter is boxed, so a null vip throws NullPointerException on unboxing; the value is
	 * stored as "true" or "false" text because the report is sent as form strings.
	 */
	public void setVip(Boolean vip) {
		if(!vip){
			this.vip = "false";
		}else{
			this.vip = "true";
		}
	}
}
