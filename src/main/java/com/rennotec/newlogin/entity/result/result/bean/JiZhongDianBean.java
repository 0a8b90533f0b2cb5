/*
 * Single-field wrapper holding a CollectionVO under the name collectionVO.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.CollectionVO;

public class JiZhongDianBean {
  public CollectionVO collectionVO;

}
