/*
 * Response wrapper whose data is a WareJGetData payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WareJGetResult extends BaseResult{
    public WareJGetData data;
}
