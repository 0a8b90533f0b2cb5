/*
 * Wraps a list of WaitForReBackEntity orders, which is null until assigned.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class WaitForReBackBean {

    public List<WaitForReBackEntity> list;
}
