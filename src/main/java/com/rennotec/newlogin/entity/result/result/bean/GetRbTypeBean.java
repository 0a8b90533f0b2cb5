/*
 * Wraps a list of GetRbTypeListBean rows under the key retrieveTypeList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class GetRbTypeBean {

  public List<GetRbTypeListBean> retrieveTypeList;
}
