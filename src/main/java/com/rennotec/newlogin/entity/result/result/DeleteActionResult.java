package com.rennotec.newlogin.entity.result.result;

/**
 * The outer errcode can be 0 while the nested data reports its own result, so check both; the
 * sample nested message lists the affected device ids in brackets.
 */
public class DeleteActionResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"errcode":0,"errmsg":"[e2526d9e63300234] 贩卖机删除成功"}
     */

    public DeleteActionBean data;

}
