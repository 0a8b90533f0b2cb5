/*
 * Groups a DeviceInfoBean, two integer codes (jumpType and jumpStatus) and a list of
 * ClearAndMoveList rows.
 */
package com.rennotec.newlogin.entity.test;

import com.rennotec.newlogin.entity.DeviceInfoBean;

import java.util.List;

public class ClearAndMoveBean {

    public int jumpType;
    public DeviceInfoBean device;
    public int jumpStatus;
    public List<ClearAndMoveList> deviceCleanList;

}
