/*
 * Extends BaseResult with a data field typed as BaseInfoBean from the nested result package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseInfoBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    基础信息接口
public class BaseInfoResult extends BaseResult {
	public BaseInfoBean data;
}
