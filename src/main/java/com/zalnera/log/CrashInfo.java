/*
 * Holds a crash flag and message; the flag starts as null and the message as an empty string.
 */
package com.zalnera.log;

public class CrashInfo {
	private String flg = null;
	private String msg = "";
	public String getFlg() {
		return flg;
	}
	public String getMsg() {
		return msg;
	}
	public void setFlg(String flg) {
		this.flg = flg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
