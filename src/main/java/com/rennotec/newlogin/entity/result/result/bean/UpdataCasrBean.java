/*
 * Wraps a single list of QualifiedTotalBean entries in the field qualifiedTotal.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class UpdataCasrBean {
    public List<QualifiedTotalBean> qualifiedTotal;
}
