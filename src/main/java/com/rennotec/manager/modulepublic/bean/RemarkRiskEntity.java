/*
 * Result of posting a remark: the new count, the saved remark and its id, plus riskList.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

public class RemarkRiskEntity {

    public long remarkCount;
    public RemarkEntity remarkInfo;
    public String id;
    public List<SensitiveWordEntity> riskList;

}
