/*
 * Extends BaseResult; its data field is typed as the CusetomerInfoDetailBean class from the bean
 * package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.CusetomerInfoDetailBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    获取用户信息
public class CustomerInfoDetailResult extends BaseResult {
	public CusetomerInfoDetailBean data;
}
