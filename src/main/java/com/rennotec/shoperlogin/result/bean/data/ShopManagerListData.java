/*
 * Wraps a list of ShopManagerBean rows; the list is null until assigned.
 */
package com.rennotec.shoperlogin.result.bean.data;

import com.rennotec.shoperlogin.result.bean.ShopManagerBean;

import java.util.List;

public class ShopManagerListData {
    public List<ShopManagerBean> list;
}
