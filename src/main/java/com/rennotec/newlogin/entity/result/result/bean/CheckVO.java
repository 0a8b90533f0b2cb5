/*
 * Single-field wrapper holding a CheckOBean under the name checkVO.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class CheckVO {
  public CheckOBean checkVO;
}
