/*
 * Extends BaseResult; its data field holds a JiZhongDianBean from the nested bean package.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.bean.JiZhongDianBean;

public class JiZhongDianResult extends BaseResult {

	public JiZhongDianBean data;
}
