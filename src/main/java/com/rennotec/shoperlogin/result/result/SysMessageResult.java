/*
 * BaseResult subclass whose data field is a SysMessageData object; its shape matches
 * ShopMessageResult.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.SysMessageData;

/**
 * 描述：信息中心遍历数据
 */

public class SysMessageResult extends BaseResult {
    public SysMessageData data;
}
