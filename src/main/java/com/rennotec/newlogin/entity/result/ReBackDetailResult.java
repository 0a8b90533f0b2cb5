/*
 * Extends BaseResult; its data field holds a ReBackDetailBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.ReBackDetailBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    回收任务详情接口
public class ReBackDetailResult extends BaseResult {
	public ReBackDetailBean data;
}
