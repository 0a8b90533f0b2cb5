/*
 * Extends BaseResult; its data field holds a NoSmartData from the nested result package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.NoSmartData;

public class NoSmartResult extends BaseResult {
	public NoSmartData data;
}
