/*
 * Wraps a list of OrderManagerData rows; the list is null until assigned.
 */
package com.rennotec.shoperlogin.result.bean;

import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;

import java.util.List;

public class OrderManagerBean {

    public List<OrderManagerData> list;
}
