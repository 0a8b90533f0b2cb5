/*
 * Collection point record that ties its name and org, unit and collection ids to a list of
 * RubbishTypeBean entries.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.bean.RubbishTypeBean;

import java.util.List;

public class CollectionVO {

    public String collectName;
    public int collectionId;
    public int orgId;
    public int unitId;
    public List<RubbishTypeBean> retrieveIntegralVoList;
}
