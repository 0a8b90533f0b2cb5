/*
 * Response whose data field is the CollectStatusResult holding the flag string.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.request.BaseResult;

/**
 * 查询帖子、活动收藏状态返回结果
 */
public class QryCollectStatusResult extends BaseResult {

    public CollectStatusResult data;

}
