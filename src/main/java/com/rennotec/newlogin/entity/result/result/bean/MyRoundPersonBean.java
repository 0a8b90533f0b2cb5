/*
 * Single-field wrapper holding a CheckAndAcceptVOBean under checkAndAcceptVO.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class MyRoundPersonBean {
  public CheckAndAcceptVOBean checkAndAcceptVO;
}
