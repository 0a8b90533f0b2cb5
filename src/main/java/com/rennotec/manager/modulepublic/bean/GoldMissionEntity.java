/*
 * Serializable item pairing a task name with an integer gold amount.
 */
package com.rennotec.manager.modulepublic.bean;

import java.io.Serializable;

public class GoldMissionEntity implements Serializable{

    /**
     * 任务类型(友情提示、金币获得数量)
     */
    public String taskName;

    public int gold;
}
