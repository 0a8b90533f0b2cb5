/*
 * Extends BaseResult; its data field is a SetBean with errmsg and errcode.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SetParamsResult extends BaseResult {

	public SetBean data;
}
