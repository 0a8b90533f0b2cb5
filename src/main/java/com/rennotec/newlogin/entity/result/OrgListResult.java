/*
 * Extends BaseResult; its data field holds an OrginBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.OrginBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    获取组织单位列表
public class OrgListResult extends BaseResult {
	public OrginBean data;
}
