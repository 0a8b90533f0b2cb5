/*
 * Totals of money and score plus two counts, and per-type ReBackEntity counts in list.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class ReBackBean {
  public int sumMoney;
  public int sumScore;
  public int countByStart;
  public int countBySuccess;
  public List<ReBackEntity> list;
}
