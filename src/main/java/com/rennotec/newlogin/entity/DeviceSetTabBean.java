/*
 * Tab entry pairing a label string with its integer type id.
 */
package com.rennotec.newlogin.entity;

public class DeviceSetTabBean {
    public String retrieveTitle;//标签
    public int type_id;//标签id
}
