/*
 * BaseResult subclass adding a single untyped data field to the common reply fields.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class CancleOrderResult extends BaseResult {
    public Object data;
}
