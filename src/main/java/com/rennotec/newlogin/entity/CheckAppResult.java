/*
 * Response wrapper whose data is a CheckAppData price payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class CheckAppResult extends BaseResult{

   public CheckAppData data;//信息

}
