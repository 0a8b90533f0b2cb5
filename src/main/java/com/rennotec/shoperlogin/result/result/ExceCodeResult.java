/*
 * BaseResult subclass whose data field accepts any payload object without typing.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ExceCodeResult extends BaseResult {
    public Object data;
}
