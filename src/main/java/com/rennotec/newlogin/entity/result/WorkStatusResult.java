/*
 * Response wrapper around the same WorkStatusData type that WorkDakaResult uses, so changing that
 * type reshapes both; this sample fills the times and ids but leaves id null.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.WorkStatusData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WorkStatusResult extends BaseResult {

    /**
     * data : {"createTime":"2018-08-01 19:23","createrId":3,"departmentId":2,"id":null,"lat":0,"lng":0,"organizationId":2,"remark":"故障","type":0,"updateTime":null,"updaterId":null,"userId":3,"userName":null}
     * errcode : 0
     * errmsg : ok
     */

    public WorkStatusData data;

}
