/*
 * Wraps a list of WaitForReBackEntity rows under the key list.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;

import java.util.List;

public class SearchReBackBean {
  public List<WaitForReBackEntity> list;
}
