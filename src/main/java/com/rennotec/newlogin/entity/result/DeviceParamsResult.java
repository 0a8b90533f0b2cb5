/*
 * Extends BaseResult; data is the package's DataBean, a DataEntity list wrapper.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeviceParamsResult extends BaseResult {

	public DataBean data;

}
