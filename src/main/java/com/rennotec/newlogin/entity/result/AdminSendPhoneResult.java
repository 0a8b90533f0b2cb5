/*
 * Result type whose data field carries an AdminSendPhoneBean alongside the BaseResult members.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.AdminSendPhoneBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AdminSendPhoneResult extends BaseResult {
	public AdminSendPhoneBean data;
}
