package com.rennotec.shoperlogin.inter;

import com.rennotec.shoperlogin.result.bean.ShoperType;

/**
 * 选择排序
 */
public interface IShopType {
    /**
     * @param shoperType 点击选择排序信息
     */
    void showChose(ShoperType shoperType);
}
