/*
 * Common result shape: a status code and a message, both plain public strings.
 */
package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

/**
 * retCode 为 "0" 时表示成功
 */
public class BaseResult extends IResult {

    public String retCode;

    public String retMsg;
}
