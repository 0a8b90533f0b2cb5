/*
 * BaseResult subclass carrying a SysDatailMessageData payload from the bean package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.SysDatailMessageData;

public class SysDatailsMessageResult extends BaseResult {
    public SysDatailMessageData data;
}
