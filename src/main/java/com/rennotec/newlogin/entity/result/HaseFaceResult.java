/*
 * Extends BaseResult; data is an inner class with one isHaveFace boolean, default false.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class HaseFaceResult extends BaseResult {

	public DataHaseFace data;

	public class DataHaseFace {
		public boolean isHaveFace;
	}
}
