/*
 * One organization with id, title, leader, mobile and status, plus its unitList of UnitList
 * entries. Because the class is Serializable, the list and each UnitList in it must be
 * Serializable too, or serialization fails.
 */
package com.rennotec.newlogin.entity.bean;

import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.io.Serializable;
import java.util.List;

public class OrginBeanLis implements Serializable {

    /**
     * id : 230
     * title : 广州官班
     * leader :
     * status : 0
     * mobile :
     * unitList : [{"unit":"个","title":"个","id":1,"inner_order":1,"status":0,"type_id":9}]
     */


    public int id;
    public String title;
    public String leader;
    public int status;
    public String mobile;
    public List<UnitList> unitList;
}
