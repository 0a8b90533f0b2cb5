/*
 * Response type that adds a ProDeviceListData payload as its data field.
 */
package com.rennotec.newlogin.entity.bean;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ProDeviceDetailResult extends BaseResult {

    public ProDeviceListData data;
}
