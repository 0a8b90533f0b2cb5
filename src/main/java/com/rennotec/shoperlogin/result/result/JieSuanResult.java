/*
 * BaseResult subclass typing its payload as JieSuanData; errcode and errmsg are inherited from
 * BaseResult.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.JieSuanData;

/**
 * 描述：清算  --- 返回数据model
 */

public class JieSuanResult extends BaseResult {
    public JieSuanData data;
}
