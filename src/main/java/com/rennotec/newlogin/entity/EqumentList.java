/*
 * Serializable device entry with names, address, board id and integer ids, listed in
 * EqumentListBean.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class EqumentList implements Serializable {

    public String deviceName;
    public String orgName;
    public String address;
    public String aMainBoard;
    public int id;
    public int orgId;
}
