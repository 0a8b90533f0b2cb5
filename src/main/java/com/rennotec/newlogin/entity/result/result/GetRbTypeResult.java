/*
 * Response with rType and goodsType lists; goodsType is empty in the sample. Here booty_redundancy
 * and booty_ratio are numbers, but in AllTypeResult's sample they are empty strings.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.GetRbTypeBean;

public class GetRbTypeResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"rType":[{"id":1,"createTime":"","code":"1","countType":"1","countEvery":"1","title":"1","goods_Code":"1","goods_Specification":"1","goods_sence":"1","goods_Trade":"1","goods_Bottle":"1","goods_Warnline":"1","booty_redundancy":1,"booty_ratio":1,"goods_Suitscene":"1","goods_packingCost":"1","is_Tax":"1","remark":"1"}],"goodsType":[]}
     */

    public GetRbTypeBean data;
}
