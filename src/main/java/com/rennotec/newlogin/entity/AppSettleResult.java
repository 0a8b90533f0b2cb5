/*
 * Response wrapper whose data payload is left untyped as Object.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AppSettleResult extends BaseResult{

    public Object data;//信息

}
