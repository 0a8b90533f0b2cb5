/*
 * Wraps one CarrierRangeVO that groups a type, an integer integral, two double weights, a units
 * string and a list of RetrieveTypeSecondList entries.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.RetrieveTypeSecondList;

import java.util.List;

public class SureTimeBean {

    public CarrierRangeVO carrierRangeVO;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing SureTimeBean.
     */
    public class CarrierRangeVO {

        public String type;
        public int integral;
        public double balanceWeight;
        public double sumWeight;
        public String metering_units;
        public List<RetrieveTypeSecondList> retrieveTypeList;

    }
}
