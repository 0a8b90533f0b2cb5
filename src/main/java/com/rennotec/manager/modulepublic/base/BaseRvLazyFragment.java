/*
 * Defers data loading and list setup to the first lazy init, calling initData before initExtra
 * wires adapters.
 */
package com.rennotec.manager.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 初始化所需数据
 */

public abstract class BaseRvLazyFragment<T> extends BaseRvFragment<T>{
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initExtra();
    }
}
