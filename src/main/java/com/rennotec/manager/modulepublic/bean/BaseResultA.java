/*
 * Response base that adds an integer errcode and its errmsg text to IResult from the volley
 * library, leaving each subclass to declare its own payload field.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.pojos.result.IResult;

/**
 * @description 通用结果bean。
 * 对于通用的结果bean参数，抽取在父类中，如errcode，errmsg等，这些字段基本每个返回内容都带有，所以抽取在一块。
 * 再加上这个基类并没有限定返回结果字段名字，如data具体返回的数据，而实际代码中可以由不同的类型bean类型定义。
 */

public class BaseResultA extends IResult {

    //定义通用数据属性，如code码，与code码相对应的错误信息message
    public int errcode;
    public String errmsg;


}
