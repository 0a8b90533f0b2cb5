/*
 * Extends BaseResult with a data field typed as BreakBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.BreakBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    确认打破接口
public class BreakResult extends BaseResult {
	public BreakBean data;
}
