/*
 * Extends BaseResult; its data field holds a WaitForReBackBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.WaitForReBackBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class WaitForReBackResult extends BaseResult {
	public WaitForReBackBean data;
}
