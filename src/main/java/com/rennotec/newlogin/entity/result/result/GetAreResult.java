/*
 * Region list response. data.areaCode holds entries with a title, code, weight and letter. In the
 * sample uuid is null while strUuid carries the id text, and the second entry has weight 0 and an
 * empty remark.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.GetAreBean;

public class GetAreResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"areaCode":[{"id":2,"uuid":null,"strUuid":"e34d80c75f03019cda8d1abcdefd0628","createTime":null,"updateTime":null,"createrId":null,"updaterId":null,"delFlag":null,"organizationId":null,"tel":null,"title":"安徽省","code":"340000","remark":"001","weight":9,"letter":"A","countEvery":null},{"id":3,"uuid":null,"strUuid":"673403922cb8fb939bd85e489b1f7a42","createTime":null,"updateTime":null,"createrId":null,"updaterId":null,"delFlag":null,"organizationId":null,"tel":null,"title":"测试地址","code":"33333","remark":"","weight":0,"letter":"A","countEvery":null}]}
     */

    public GetAreBean data;
    
}
