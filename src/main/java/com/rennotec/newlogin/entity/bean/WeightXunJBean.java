/*
 * Holds a device id with its check info and a list of item entries.
 */
package com.rennotec.newlogin.entity.bean;

import com.rennotec.newlogin.entity.WeightXunJEnti;
import com.rennotec.newlogin.entity.WeightXunJEntity;

import java.util.ArrayList;
import java.util.List;

public class WeightXunJBean {

    public int deviceId;
    public WeightXunJEntity deviceCheckInfo;


    /**
     * Starts as an empty ArrayList, so reading it before assignment gives size 0 rather than null.
     */
    public List<WeightXunJEnti> deviceIns = new ArrayList<>();
}
