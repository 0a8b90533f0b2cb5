/*
 * Extends BaseResult; its data field holds a SysInfoBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.SysInfoBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    系统消息接口
public class SysInfoResult extends BaseResult {
	public SysInfoBean data;

}
