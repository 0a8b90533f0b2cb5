/*
 * Extends BaseResult; its data field holds a BucketfulBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.BucketfulBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介     手动报满
public class BucketfulResult extends BaseResult {
	public BucketfulBean data;
}
