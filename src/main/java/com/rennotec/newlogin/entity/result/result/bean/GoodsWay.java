/*
 * Extends GoodsWayResult with a list of GoodsWayBean entries named goodswayVOList; each of those
 * entries also extends GoodsWayResult.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.GoodsWayResult;

import java.util.List;

public class GoodsWay extends GoodsWayResult {
  public List<GoodsWayBean> goodswayVOList;
}
