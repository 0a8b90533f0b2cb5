/*
 * BaseResult subclass carrying a ShopLoginData payload alongside the inherited errcode and errmsg.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.ShopLoginData;

public class ShopLoginResult extends BaseResult {
    public ShopLoginData data;
}
