/*
 * Extends BaseResult; data is a list of DeviceUserTimeListData, not a single object.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class DeviceUserTimeListReslt extends BaseResult {
	public List<DeviceUserTimeListData> data;
}
