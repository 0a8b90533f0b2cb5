/*
 * Response wrapper whose inner data holds the weight awaiting review as a string, not a number.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WareWeightJGetResult extends BaseResult{
public WareWeightJGetData data;

    public class WareWeightJGetData{
        /*当前审核待入库重量*/
        public String sumReviewWeight;
    }
}
