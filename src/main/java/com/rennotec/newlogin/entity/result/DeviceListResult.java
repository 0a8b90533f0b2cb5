/*
 * Extends BaseResult with a data field typed as DeviceCheckInfoBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    主动获取绑定设备信息
public class DeviceListResult extends BaseResult {
	public DeviceCheckInfoBean data;
}
