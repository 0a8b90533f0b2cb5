/*
 * Response wrapper whose data holds one WorkStatusData record; the sample fills id, remark, userId
 * and userName but leaves the time and type fields null.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.WorkStatusData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WorkDakaResult extends BaseResult {

    /**
     * data : {"createTime":null,"createrId":null,"departmentId":null,"id":69,"organizationId":null,"remark":"你大爷的不会吧","type":null,"updateTime":null,"updaterId":null,"userId":3,"userName":"admin"}
     * errcode : 0
     * errmsg : ok
     */

    public WorkStatusData data;

}
