/*
 * Wraps a list of AdsHomeList entries under the key adsHomeList.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class GuideData {
  public List<AdsHomeList> adsHomeList;
}
