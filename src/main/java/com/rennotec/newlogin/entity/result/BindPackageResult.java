/*
 * Extends BaseResult with a data field holding a BindPackagData from the entity package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.BindPackagData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介    保洁任务扫码绑定
public class BindPackageResult extends BaseResult {
	public BindPackagData data;
}
