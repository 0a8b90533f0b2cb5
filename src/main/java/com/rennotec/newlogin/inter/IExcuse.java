/*
 * Two callbacks on an OpenDoorListBean: one for the excuse action, one for its detail.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;

public interface IExcuse {
    void onClickExcuse(OpenDoorListBean message);

    void onClickExcuseDetail(OpenDoorListBean message);
}
