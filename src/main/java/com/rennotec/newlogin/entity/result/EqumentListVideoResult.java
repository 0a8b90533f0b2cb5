/*
 * Extends BaseResult; its data field holds an EqumentListVideoData from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.EqumentListVideoData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//获取回收设备相关检查视频列表接口

public class EqumentListVideoResult extends BaseResult {
	public EqumentListVideoData data;
}
