/*
 * Has the same four counters as BreakBean, but its logwarn list holds BuckfuEntity items.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class BucketfulBean {


    public int bucketsMessage;
    public int doorRecycleLookUp;
    public int faultMessage;
    public int sysMessage;
    public List<BuckfuEntity> logwarn;

}
