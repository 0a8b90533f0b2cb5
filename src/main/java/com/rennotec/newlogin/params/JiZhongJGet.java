/*
 * Describes a request that submits collection point content through a GET: token, u and content
 * are formatted into INIT_DATA, and the reply is parsed as JiZhongDianResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.JiZhongDianResult;

/**
 * 描述：提交集中点的数据呀
 */

public class JiZhongJGet extends JGetParams{

    /**
     * 用户id
     */
    @JsonIgnore
    public String u;
    /**
     * 用户标记
     */
    @JsonIgnore
    public String token;
    /**
     * 上传内容
     */
    @JsonIgnore
    public String content;

    /**
     * Stored as u, token, content, but passed to the template as token, u, content.
     */
    public JiZhongJGet(String u,String token,String content){
        this.u = u;
        this.token = token;
        this.content = content;

    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }

    @Override
    public String getAction() {

        // content travels inside the action string itself, and String.format inserts it unescaped,
        // so any & or = in it appears in the URL as is.
        return String.format(URLConstants.INIT_DATA,token,u,content);

    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return JiZhongDianResult.class;
    }
}
