package com.rennotec.newlogin.entity.result.result;

/**
 * Nested status pair returned inside the delete response data, separate from the outer errcode and
 * errmsg.
 */
public class DeleteActionBean {
    /**
     * errcode : 0/1
     * errmsg : [errorIds] 贩卖机删除成功/失败
     */

    public String errmsg;
    public int errcode;
}
