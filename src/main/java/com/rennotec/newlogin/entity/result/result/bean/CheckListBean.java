/*
 * Wraps a list of PassListBean rows under the key checkList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class CheckListBean {
  public List<PassListBean> checkList;
}
