/*
 * Has the same four counters as BreakBean, but logwarn holds SysMessageBean items from the
 * shoperlogin package.
 */
package com.rennotec.newlogin.entity.bean;

import com.rennotec.shoperlogin.result.bean.SysMessageBean;

import java.util.List;

public class SysInfoBean {

    public List<SysMessageBean> logwarn;
    public int bucketsMessage;
    public int doorRecycleLookUp;
    public int faultMessage;
    public int sysMessage;

}
