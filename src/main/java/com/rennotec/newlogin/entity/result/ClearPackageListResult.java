/*
 * Extends BaseResult with a data field typed as ClearPackageListData from the entity package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.ClearPackageListData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ClearPackageListResult extends BaseResult {
	public ClearPackageListData data;
}
