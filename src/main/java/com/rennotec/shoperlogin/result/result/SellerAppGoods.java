/*
 * BaseResult subclass whose data field is a SellerAppBean customer-and-goods pair.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SellerAppGoods extends BaseResult{
    public SellerAppBean data;


}
