package com.rennotec.newlogin.entity.result.result;

/**
 * data is an Object because the server sends either a plain string or a statistics object; callers
 * must check its runtime type before converting it.
 */
public class HomeReBackResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"fatigue":{"name":"疲软","num":0},"number":{"name":"机器人次","num":2786},"sales":{"name":"销售额","num":836.5}}
     */

    public Object data;  //"未提交布局" 或者为数据对象  分别是转化为string和转化成数据对象的json

}
