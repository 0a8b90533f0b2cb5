/*
 * BaseResult subclass typing its data as ShopManagerListData, so callers can test the reply type
 * with instanceof.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.ShopManagerListData;

/**
 * 描述：  商品管理页 --- >  返回数据model
 */

public class ShopManagerListResult extends BaseResult {
    public ShopManagerListData data;
}
