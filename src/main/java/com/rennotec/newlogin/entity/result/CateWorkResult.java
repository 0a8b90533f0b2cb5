/*
 * Extends BaseResult; its single data field holds a CateWorkBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.CateWorkBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    获取保洁人员任务信息
public class CateWorkResult extends BaseResult {

	public CateWorkBean data;
}
