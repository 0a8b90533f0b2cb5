/*
 * Weight detail payload holding time and totals as strings plus per-garbage-type rows in GetList.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class DeviceWeightEqDetaiData {

    public String time;
    public String allWeight;
    public String averageCapacity;
    public List<GetList> getList;

    /**
     * Non-static inner class, so each instance needs an enclosing DeviceWeightEqDetaiData.
     */
    public class GetList{
        public String garbageType;
        public String weight;
        public String capacity;
    }
}
