/*
 * Response wrapper whose data is a DeviceWeightEqDetaiData payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeviceWeightEqDetailResult extends BaseResult{
    public DeviceWeightEqDetaiData data;
}
