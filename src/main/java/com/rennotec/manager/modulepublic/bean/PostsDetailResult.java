/*
 * Response wrapper whose data field holds the full PostsDetailData.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.request.BaseResult;

/**
 * 帖子详情
 */
public class PostsDetailResult extends BaseResult {

    public PostsDetailData data;


}
