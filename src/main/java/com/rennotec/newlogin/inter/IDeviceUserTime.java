/*
 * Two callbacks, delete and edit, each receiving the affected DeviceDateListBean entry.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.DeviceDateListBean;

public interface IDeviceUserTime {
    void deleteTime(DeviceDateListBean message);

    void editTime(DeviceDateListBean message);
}
