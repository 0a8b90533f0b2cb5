/*
 * Extends BaseResult; data holds a DeviceSetScoreData with its ids and entries.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class DeviceSetScoreResult extends BaseResult {

	public DeviceSetScoreData data;
}
