/*
 * Response nesting one BCar record under data.bCar, so callers reach the car as result.data.bCar.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.BCar;

public class CarInfoResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"bCar":{"carCheverLong":"","carGas":"","carId":"1","carMaxhous":"","carSales":"","carTotal":"","car_Code":"001","car_Type":"10","car_Work":"3","carbularj":"","carz":"","wx_Code":null}}
     */

    public CarInfoBean data;

    /**
     * Every car value in the sample is text, even numeric-looking ones such as carId "1", and
     * wx_Code may be null.
     */
    public class CarInfoBean {
        /**
         * bCar : {"carCheverLong":"","carGas":"","carId":"1","carMaxhous":"","carSales":"","carTotal":"","car_Code":"001","car_Type":"10","car_Work":"3","carbularj":"","carz":"","wx_Code":null}
         */

        public BCar bCar;

    }

}
