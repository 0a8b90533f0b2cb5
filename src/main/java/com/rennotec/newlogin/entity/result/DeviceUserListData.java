/*
 * Pairs a single DeviceBean with a list of DeviceDateListBean entries; either stays null until
 * assigned.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.DeviceBean;
import com.rennotec.newlogin.entity.bean.DeviceDateListBean;

import java.util.List;

public class DeviceUserListData {
	public List<DeviceDateListBean> deviceDateList;

	public DeviceBean device;
}
