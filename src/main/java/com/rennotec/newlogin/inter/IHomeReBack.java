/*
 * Single callback onListener delivering a HomeReEntity to the implementer.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.HomeReEntity;

public interface IHomeReBack {
    void onListener(HomeReEntity entity);
}
