/*
 * Extends BaseResult with an untyped Object data field, so callers must cast it.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * 简介    通过审核接口
 */
public class PassOrNoPassResult extends BaseResult {

	public Object data;
}
