/*
 * Response wrapper whose data is a WareInJGetData payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.bean.WareInJGetData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WareInJGetResult extends BaseResult{

    public WareInJGetData data;

}
