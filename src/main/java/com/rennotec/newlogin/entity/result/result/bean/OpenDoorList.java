/*
 * Wraps a list of OpenDoorListBean entries under the key goodList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class OpenDoorList {
  public List<OpenDoorListBean> goodList;
}
