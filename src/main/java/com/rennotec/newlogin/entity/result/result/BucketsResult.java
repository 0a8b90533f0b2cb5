/*
 * Response whose data is a BucketsBean. The sample holds lock flags, counters, a target of 400 and
 * the device id. Its goodsWay text packs every slot into one semicolon-terminated string, and
 * wxGoodsWay is null.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.BucketsBean;

public class BucketsResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"lock":0,"lockTime":0,"lockTimeStart":0,"ren_ce":0,"target":400,"int_caiword":0,"int_car":0,"int_customer":0,"int_commodity":0,"int_cmd":0,"deviceId":"00000000e5bd7c10","status":0,"int_work":0,"contents":0,"errorCarId":"","errorWorkId":"","goodsWay":"A01@-1:500:0:0;A02@-2:8:1:0;A03@2:7:1:0;A04@11:7:2:0;A05@-1:20:0:0;B01@-20:8:0:0;B02@-2:19:0:0;B03@-1:20:0:0;B04@-1:20:0:0;C01@-1:20:0:0;C02@-1:20:0:0;C03@-1:20:0:0;C04@-1:20:0:0;D01@-1:20:0:0;D02@-1:20:0:0;D03@-1:20:0:0;D04@-1:20:0:0;E01@-1:20:0:0;E02@-1:20:0:0;F01@1:7:1:0;F02@0:8:0:0;","wxGoodsWay":null}
     */

    public BucketsBean data;

}
