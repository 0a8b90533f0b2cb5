/*
 * Extends BaseResult with an Object data field that carries no declared type.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ClearPackageResult extends BaseResult {
	public Object data;
}
