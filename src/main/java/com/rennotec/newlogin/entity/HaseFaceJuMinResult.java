/*
 * Response wrapper whose inner data carries a single integer status code.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class HaseFaceJuMinResult extends BaseResult{

public HaseFacData data;

public class HaseFacData{
    /*状态码*/
    public int status;
}

}
