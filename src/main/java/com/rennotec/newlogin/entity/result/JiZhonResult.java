/*
 * Extends BaseResult; its data field holds a JiZhongInit from the entity package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.JiZhongInit;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class JiZhonResult extends BaseResult {

	public JiZhongInit data;
}
