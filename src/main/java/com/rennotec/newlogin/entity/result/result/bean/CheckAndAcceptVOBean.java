/*
 * Summary for one period: start and end times, pass and no-pass weights as strings, two names, and
 * per-type weights.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class CheckAndAcceptVOBean {
  public String start_time;
  public String end_time;

  public String passWeight;
  public String noPassWeight;

  public String org_name;
  public String inspect_name;
  public List<RubbishBackVO> rubbishBackVO;
}
