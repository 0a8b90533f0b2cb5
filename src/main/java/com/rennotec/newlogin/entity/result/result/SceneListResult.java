/*
 * Scene list response with scenes, total and nums. The sample's "position of goods" key contains
 * spaces, so no plain Java field name equals it. A field in SceneListDataResult can receive it
 * only through an explicit name such as @SerializedName.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.bean.SceneListDataResult;

public class SceneListResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"scenes":[{"id":1,"created_at":"2018-03-01","updated_by":3,"organizationId":34,"adName":"早上的介绍","updated_at":"2018-03-01","created_by":3}],"total":1,"nums":1,"position of goods":"A01@-1:500:0:0;A02@3:9:0:0;A03@-49:7:0:0;A04@-20:77:0:0;A05@-49:50:0:0;B01@-19:8:0:0;B02@-19:8:0:0;B03@-19:9:0:0;B04@-19:8:0:0;C01@-19:8:0:0;C02@-19:8:0:0;C03@-19:8:0:0;C04@-19:8:0:0;D01@-19:8:0:0;D02@-19:8:0:0;D03@-19:5:0:0;D04@-19:8:0:0;E01@-19:8:0:0;E02@3:9:0:0;F01@-20:7:0:0;F02@-1:8:0:0;"}
     */

    public SceneListDataResult data;

}
