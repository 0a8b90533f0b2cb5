/*
 * Payload holding one WareInJGetBean under scanStorage.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.bean.WareInJGetBean;

public class WareJGetData {
    public WareInJGetBean scanStorage;
}
