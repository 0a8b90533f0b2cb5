/*
 * Device detail payload with org and device names, device id, address and mbid, plus a list of
 * DeviceInsBean entries.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.DeviceInsBean;

import java.util.List;

public class DeviceManagerOpenDoorInnerData {
    public String orgName;
    public int deviceId;
    public String deviceName;
    public String adress;
    public String mbid;
    public List<DeviceInsBean> deviceIns;
}
