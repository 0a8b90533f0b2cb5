/*
 * Response wrapper whose data is a DeviceManagerOpenDoorInnerData payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeviceManagerOpenDoorInner extends BaseResult{
    public DeviceManagerOpenDoorInnerData data;
}
