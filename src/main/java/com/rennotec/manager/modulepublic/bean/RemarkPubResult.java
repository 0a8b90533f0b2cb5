/*
 * Response to posting a remark, with the RemarkRiskEntity result in data.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.request.BaseResult;

/**
 * 帖子详情 评论回复结果
 */
public class RemarkPubResult extends BaseResult {

	public RemarkRiskEntity data;

}
