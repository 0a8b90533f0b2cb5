/*
 * Extends BaseResult; its data field holds a DeviceUserListData with a device and dates.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeviceUserListResult extends BaseResult {
	public DeviceUserListData data;
}
