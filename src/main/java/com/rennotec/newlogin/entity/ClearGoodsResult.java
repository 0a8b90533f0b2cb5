/*
 * Response wrapper with an untyped Object data payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ClearGoodsResult extends BaseResult{
    public Object data;//信息
}
