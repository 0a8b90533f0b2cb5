/*
 * Holds an errmsg string and an errcode int, which defaults to zero.
 */
package com.rennotec.newlogin.entity.result;

public class SetBean {

	public String errmsg;
	public int errcode;

}
