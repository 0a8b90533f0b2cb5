/*
 * Response whose data is an XunJDataBean; in the sample data is an empty object.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.XunJDataBean;

public class XunJDataResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {}
     */

    public XunJDataBean data;

}
