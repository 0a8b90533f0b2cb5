/*
 * Combines one CustomerBean with a list of OrderManagerData goods entries in a single payload
 * object.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.bean.CustomerBean;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;

import java.util.List;

public class SellerAppBean {
    public CustomerBean customer;
    public List<OrderManagerData> goodsList;
}
