package com.rennotec.shoperlogin.inter;

import com.rennotec.shoperlogin.result.bean.ProType;

/**
 * 权益排序
 */
public interface IProgressType {

    /**
     * @param proType 点击选择排序信息
     */
    void showProgressChose(ProType proType);
}
