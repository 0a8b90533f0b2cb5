/*
 * Payload holding the EqumentList device list under eList.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class EqumentListBean {
    public List<EqumentList> eList;
}
