/*
 * Extends BaseResult; data is an inner DeviceListData, which needs an enclosing instance, holding
 * a list of EqumentList items.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

/**
 * 简介    获取保洁设备列表
 */
public class DeviceListAResult extends BaseResult {
	public DeviceListData data;

	public class DeviceListData {
		public List<EqumentList> eList;
	}

}
