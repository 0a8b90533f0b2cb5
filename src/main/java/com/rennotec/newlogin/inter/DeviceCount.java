/*
 * Callback contract delivering a string id, two int values, or a chosen device-type bean.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeListBean;

public interface DeviceCount {
    void showQuId(String message);
    void showXiaoQId(int message);
    void showOrgId(int message);
    void showChose(DeviceTypeListBean message);
}
