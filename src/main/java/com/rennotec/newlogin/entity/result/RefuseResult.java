/*
 * Extends BaseResult; its data field holds a RefuseBean from the bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.bean.RefuseBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;

//简介        辨别异形接口
public class RefuseResult extends BaseResult {
	public RefuseBean data;
}
