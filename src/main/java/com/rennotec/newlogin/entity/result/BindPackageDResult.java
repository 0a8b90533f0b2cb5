/*
 * Extends BaseResult with an untyped data field, so readers must cast before use.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class BindPackageDResult extends BaseResult {
	public Object data;

}
