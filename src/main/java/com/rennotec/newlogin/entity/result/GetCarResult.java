/*
 * Extends BaseResult; its data field holds a GetCarData from the entity package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.GetCarData;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetCarResult extends BaseResult {
	public GetCarData data;
}
