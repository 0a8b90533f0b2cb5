/*
 * Holds a deviceIns list of DeviceSetTabBean, one DeviceInfoBean, and two int ids that default to
 * zero when unset.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.DeviceInfoBean;
import com.rennotec.newlogin.entity.DeviceSetTabBean;

import java.util.List;

public class DeviceSetScoreData {
	public List<DeviceSetTabBean> deviceIns;
	public int deviceCheckId;
	public DeviceInfoBean deviceCheckInfo;
	public int deviceId;
}
