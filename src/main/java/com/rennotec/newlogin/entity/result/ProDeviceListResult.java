/*
 * Extends BaseResult; data is a list of ProDeviceListData rather than a single object.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.ProDeviceListData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class ProDeviceListResult extends BaseResult {
	public List<ProDeviceListData> data;
}
