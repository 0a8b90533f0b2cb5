/*
 * Plain holder of one item's id, device_id, type_id, inner_order, status and retrieveTitle, with
 * public fields and no checks.
 */
package com.rennotec.newlogin.entity;

public class WeightXunJEnti {

    /**
     * id : 69
     * device_id : 6
     * retrieveTitle :
     * type_id : 5
     * inner_order : 3
     * status : 0
     */

    public int id;
    public int device_id;
    public String retrieveTitle;
    public int type_id;
    public int inner_order;
    public int status;
}
