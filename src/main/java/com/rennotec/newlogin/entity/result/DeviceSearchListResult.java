/*
 * Extends BaseResult; its data field holds a DeviceSearchCheckInfoBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.DeviceSearchCheckInfoBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    获取计划任务列表
public class DeviceSearchListResult extends BaseResult {
	public DeviceSearchCheckInfoBean data;
}
