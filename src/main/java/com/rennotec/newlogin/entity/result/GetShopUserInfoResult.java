/*
 * Extends BaseResult; its data field holds a GetShopUserInfoBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.GetShopUserInfoBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetShopUserInfoResult extends BaseResult {

	public GetShopUserInfoBean data;
}
