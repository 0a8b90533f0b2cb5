/*
 * Wrapper placing one DeviceBean under the device key, read as result.data.device.
 */
package com.rennotec.newlogin.entity.result.result;

public class DeviceInfoBean {
    public DeviceBean device;
}
