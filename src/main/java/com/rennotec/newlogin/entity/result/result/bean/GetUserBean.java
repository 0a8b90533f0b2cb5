/*
 * Two-string record holding only nick and mobile.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class GetUserBean {

  /**
   * 昵称
   */
  public String nick;
  /**
   * 联系方式
   */
  public String mobile;

}
