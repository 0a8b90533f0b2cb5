/*
 * Payload holding a list of BindPackagBean entries.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.bean.BindPackagBean;

import java.util.List;

public class BindPackagData {
    public List<BindPackagBean> list ;
}
