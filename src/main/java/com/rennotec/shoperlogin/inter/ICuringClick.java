/*
 * Callback that receives the tapped CuringListBean item.
 */
package com.rennotec.shoperlogin.inter;

import com.rennotec.newlogin.entity.CuringListBean;

/**
 * 养护项目
 */
public interface ICuringClick {
    void curingClick(CuringListBean curingListBean);
}
