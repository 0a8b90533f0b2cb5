/*
 * Extends BaseResult; its data field holds a WeightXunJianListBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.WeightXunJianListBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WeightXunJianListResult extends BaseResult {
	public WeightXunJianListBean data;
}
