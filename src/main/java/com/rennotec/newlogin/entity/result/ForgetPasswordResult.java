/*
 * Extends BaseResult; data reuses the package's DataBean list wrapper of DataEntity items.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ForgetPasswordResult extends BaseResult {
	public DataBean data;
}
