/*
 * Callback through which an adapter reports a tapped merchant message item.
 */
package com.rennotec.shoperlogin.inter;

import com.rennotec.shoperlogin.result.bean.ShopMessageBean;

/**
 * 商家消息item点击
 */
public interface IShopMessage {
    void OnItemClick(ShopMessageBean itemData);
}
