/*
 * Groups four lists that travel together: device types, organizations, retrieve types, and device
 * types grouped by level.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class AllTypeBean {
  public List<DeviceTypeListBean> deviceTypeList;
  public List<OrgListBean> orgList;
  public List<RetrieveTypeListBean> retrieveTypeList;
  public List<DeviceTypeLevelList> deviceTypeLevelList;
}
