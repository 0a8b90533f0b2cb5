/*
 * Extends BaseResult; its data field holds a GuideData from the nested result bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.bean.GuideData;

/**
 * 简介		用户指引接口
 */
public class GuideResult extends BaseResult {

	public GuideData data;

}
