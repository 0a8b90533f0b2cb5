/*
 * Extends BaseResult; its data field holds a SendPhoneBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.SendPhoneBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SendPhoneResult extends BaseResult {
	public SendPhoneBean data;
}
