/*
 * POST request for the collect status of a post or activity. The request layer sends contentId,
 * contentType, username and token to the host from getHost, uses getAction for the path, and
 * parses the reply into QryCollectStatusResult, whose data carries the flag.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.common.IAction;

/**
 * 查询当前用户对帖子的收藏状态
 */
public class QryCollectStatusParam extends JPostParams {

    //内容ID tab 为post时，id=帖子id;tab为activity时，id=活动ID
    public String contentId;
    //内容类型 0=帖子；1=活动
    public String contentType;
    public String username;
    public String token;

    @Override
    public Class<? extends IResult> getResultClass() {
        return QryCollectStatusResult.class;
    }

    @Override
    public String getHost() {
        return Common.ATTENTION_HOST_URL;
    }

    @Override
    public String getAction() {
        return IAction.URL_QRY_COLLECT_STATUS;
    }

}
