/*
 * Base of the result types here; each subclass adds its own data field.
 */
package com.rennotec.newlogin.entity.result.result;

import com.android.volley.pojos.result.IResult;

public class BaseResult extends IResult {

    /**
     * errcode : 0
     * errmsg : ok
     */

    public int errcode;
    public String errmsg;

}
