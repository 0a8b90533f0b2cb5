/*
 * Extends BaseResult with an untyped Object data field, so callers must cast it.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class BindCarResult extends BaseResult {
	public Object data;
}
