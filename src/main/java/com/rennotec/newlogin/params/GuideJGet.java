/*
 * Chooses one of three image endpoints from tag and parses every reply as GuideResult; no other
 * request data is built.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.GuideResult;

/**
 * 描述：引导页参数
 */

public class GuideJGet extends JGetParams {

    /**
     * 1.登录页面背景
     * 0.引导界面
     * 2.首页的图片
     */
    public int tag =0;

    public GuideJGet(int tag){
        this.tag = tag;
    }

    @Override
    public String getHost() {
        return "https://admin.recycling.example/crra/";
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getAction() {

        // tag 0 selects the guide path and 1 the login background path; any other value, such as 2
        // or -1, falls through to homePage/getHomePageAds.
        if(tag == 0){
            return "homePage/getHomePageAdsGuide";
        }else if (tag == 1){
            return "homePage/getHomePageLogin";
        }else {
            return "homePage/getHomePageAds";
        }
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GuideResult.class;
    }
}
