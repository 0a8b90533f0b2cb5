/*
 * BaseResult subclass whose data field holds a ShopMessageData object from the bean.data package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.ShopMessageData;

/**
 * 描述：信息中心遍历数据
 */

public class ShopMessageResult extends BaseResult {
    public ShopMessageData data;
}
