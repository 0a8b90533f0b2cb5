/*
 * Extends BaseResult; its data field holds a HomeReBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.HomeReBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * 简介    首tab 接口
 */
public class HomeResult extends BaseResult {

	public HomeReBean data;
}
