/*
 * Wraps a list of DeviceCastCheckListBean rows under deviceCastCheckList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class MyExceptionBean {
  public List<DeviceCastCheckListBean> deviceCastCheckList;
}
