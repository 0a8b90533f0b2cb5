/*
 * Reply type extending BaseResult, with its payload left as a plain Object.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DuiHuanShangPinResult extends BaseResult {
    public Object data;
}
