/*
 * Wraps a list of ShopMessageBean entries; the list is null until assigned.
 */
package com.rennotec.shoperlogin.result.bean.data;

import com.rennotec.shoperlogin.result.bean.ShopMessageBean;

import java.util.List;

public class ShopMessageData {
    public List<ShopMessageBean> list;
}
