/*
 * BaseResult subclass whose data field is an InputExceCodeBean from the bean package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;

public class InputExceCodeResult extends BaseResult {
    public InputExceCodeBean data;
}
