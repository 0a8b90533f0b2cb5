/*
 * Wraps the listWeightByPd list of ListWeightByPd weighing records.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class WeightXunJianListBean {

    public List<ListWeightByPd> listWeightByPd;
}
