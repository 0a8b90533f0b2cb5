/*
 * Single callback delivering a list of DeviceTypeEntity items together with an int proId.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeEntity;

import java.util.List;

public interface IRubbishType {
    void showRubbishType(List<DeviceTypeEntity> list,int proId);
}
