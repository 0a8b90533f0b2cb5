/*
 * Wraps a list of SysMessageBean entries; the list is null until assigned.
 */
package com.rennotec.shoperlogin.result.bean.data;

import com.rennotec.shoperlogin.result.bean.SysMessageBean;

import java.util.List;

public class SysMessageData {

    public List<SysMessageBean> list;
}
