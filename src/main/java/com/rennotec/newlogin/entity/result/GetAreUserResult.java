/*
 * Extends BaseResult; data holds a GetUserUnitListBean from the nested result bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.bean.GetUserUnitListBean;

public class GetAreUserResult extends BaseResult {
	public GetUserUnitListBean data;

}
