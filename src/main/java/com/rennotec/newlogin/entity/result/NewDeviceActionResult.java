/*
 * Extends BaseResult; its data field holds a NewDeviceActionBean from the entity package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.NewDeviceActionBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * 简介    新设备参数接口
 */
public class NewDeviceActionResult extends BaseResult {

    public NewDeviceActionBean data;

}
