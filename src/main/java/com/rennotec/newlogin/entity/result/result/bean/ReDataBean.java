/*
 * Pairs countCast with a list of ReDataEntity rows; countCast is stored, not derived from the
 * list.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.ReDataEntity;

import java.util.List;

public class ReDataBean {
  public int countCast;
  public List<ReDataEntity> list;

}
