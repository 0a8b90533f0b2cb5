/*
 * Holds the errcode and errmsg status pair, the same two fields BaseResult declares.
 */
package com.rennotec.newlogin.entity.result.result;

import com.android.volley.pojos.result.IResult;

public class BaseJianResult extends IResult {

    /**
     * errcode : 0
     * errmsg : ok
     */

    public int errcode;
    public String errmsg;

}
