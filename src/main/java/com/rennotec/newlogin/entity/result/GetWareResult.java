/*
 * Extends BaseResult; data holds a GetWareData from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.GetWareData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetWareResult extends BaseResult {

	public GetWareData data;
}
