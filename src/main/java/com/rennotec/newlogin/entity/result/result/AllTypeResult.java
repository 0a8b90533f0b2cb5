/*
 * Response carrying two catalogues in one payload: a goodsType list of goods records and a
 * typeList list of type records, both inside AllTypeBean beneath the errcode and errmsg inherited
 * from BaseResult.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.AllTypeBean;

/**
 * In the sample most goods attributes arrive as empty strings, while inBucket and outBucket are
 * numbers. The typeList entries carry a code, a title and an integer weight of 100 or 0, and their
 * codes mix two-digit and one-digit forms.
 */
public class AllTypeResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"goodsType":[{"booty_ratio":"","booty_redundancy":"","countEvery":"","countType":"","goods_Bottle":"","goods_Code":"001","goods_Specification":"","goods_Suitscene":"","goods_Trade":"","goods_Warnline":"","goods_packingCost":"","goods_sence":"","id":2,"inBucket":0,"is_Tax":"","outBucket":0,"title":"农夫山泉ddddd12","unit":"瓶","uuid":"fbcb0662:16200342a42:-7fdd","weight":""}],"typeList":[{"code":"01","createTime":"2018-04-26 14:42:01","createrId":null,"departmentId":null,"id":4,"organizationId":null,"remark":"自动贩卖机","title":"自贩机","updateTime":"2018-04-26 14:42:01","updaterId":32403,"weight":100},{"code":"02","createTime":"2018-05-11 15:46:25","createrId":null,"departmentId":null,"id":5,"organizationId":null,"remark":"玩耍","title":"游戏机","updateTime":"2018-05-11 15:46:25","updaterId":32403,"weight":100},{"code":"1","createTime":null,"createrId":null,"departmentId":null,"id":1,"organizationId":null,"remark":"加热售货机","title":"加热型","updateTime":"1927-08-29 12:00:00","updaterId":null,"weight":0},{"code":"2","createTime":null,"createrId":null,"departmentId":null,"id":2,"organizationId":null,"remark":"制冷售货机","title":"冷柜型","updateTime":"1927-08-29 12:00:00","updaterId":null,"weight":0},{"code":"3","createTime":null,"createrId":null,"departmentId":null,"id":3,"organizationId":null,"remark":"加温售货机","title":"制冰型","updateTime":"1927-08-29 12:00:00","updaterId":null,"weight":0}]}
     */

    public AllTypeBean data;

}
