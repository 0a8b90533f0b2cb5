package com.rennotec.shoperlogin.inter;

import com.rennotec.shoperlogin.result.bean.ShopManagerBean;

/**
 * 商品管理item的两个按钮操作
 */
public interface IShopManager {
    //编辑
    void editShop(ShopManagerBean shopManagerBean,int detail);

    //删除
    void deleteShop(ShopManagerBean shopManagerBean);
}
