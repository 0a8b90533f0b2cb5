/*
 * BaseResult subclass whose only added member is an untyped data payload.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AddEditProResult extends BaseResult{
    public Object data;
}
