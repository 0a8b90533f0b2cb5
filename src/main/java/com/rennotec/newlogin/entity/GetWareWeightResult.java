/*
 * Response wrapper whose inner data holds the current stock weight as a double.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetWareWeightResult extends BaseResult{

    public GetWareWeightBean data;

    public class GetWareWeightBean{
        /*当前库存重量*/
        public double stockWeight;
    }
}
