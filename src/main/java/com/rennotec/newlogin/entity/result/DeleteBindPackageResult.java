/*
 * Extends BaseResult with an Object data field, carrying no typed payload.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeleteBindPackageResult extends BaseResult {
	public Object data;
}
