/*
 * One page of DeviceResult rows with its paging numbers: total, page number and size, page count,
 * offset and start index.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class DeviceNoCheckVOBean {
  public int total;
  public int pageNum;
  public int pageSize;
  public int pages;
  public int offset;
  public int startIndex;
  public List<DeviceResult> results;
}
