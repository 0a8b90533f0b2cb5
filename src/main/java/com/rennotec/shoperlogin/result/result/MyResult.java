/*
 * BaseResult subclass whose data field holds a MyData object from the bean package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.MyData;

public class MyResult extends BaseResult {

    /**
     * 描述：商户中心数据
     */
    public MyData data;
}
