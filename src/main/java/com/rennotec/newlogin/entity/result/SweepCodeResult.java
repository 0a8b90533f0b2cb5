/*
 * Extends BaseResult; its data field holds a SweepCodeBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.SweepCodeBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SweepCodeResult extends BaseResult {

	public SweepCodeBean data;
}
