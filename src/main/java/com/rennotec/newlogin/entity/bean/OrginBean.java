/*
 * Wraps the orgList array of OrginBeanLis organization entries.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class OrginBean {

    public List<OrginBeanLis> orgList;

}
