/*
 * Sends one custom analytics event for a content detail page through StatisticsUtilTwo.OnMDCustom.
 * The constructor only stores its arguments in public fields. invoke() turns the content type into
 * a page path ending in the content id, and the private helper sends that path with a
 * ClickEventConfig event id and an evi string built from isRm and avm.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.text.TextUtils;

import com.rennotec.manager.modulepublic.common.ClickEventConfig;

// 普光二次封装  自定义事件
public class OnMdCustomeCollcet {
    public String mContentType;
    public String mContentId;
    public Context context;
    public String isRm;
    public String avm;

    public OnMdCustomeCollcet(String contentType, String contentId, String isRm, String amv, Context context) {

        this.mContentType = contentType;
        this.mContentId = contentId;
        this.context = context;
        this.isRm = isRm;
        this.avm = amv;
    }

    /**
     * evi has the form "isRm=<isRm>#@#amv=<avm>". TextUtils.isEmpty leaves a null or empty part
     * blank, so the text "null" never appears; e.g. isRm "1" with avm null gives "isRm=1#@#amv=".
     * The constructor's amv argument is the value held in avm.
     */
    private void OnMdCustomeModel(String url, Context mcontext) {
        if (TextUtils.isEmpty(isRm)) {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, url, "isRm=#@#amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, url, "isRm=#@#amv=" + avm, mcontext);
            }
        } else {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, url, "isRm=" + isRm + "#@#amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, url, "isRm=" + isRm + "#@#amv=" + avm, mcontext);
            }
        }
    }

    /**
     * Types are matched with "3".equals(mContentType), so a null type, like any unlisted type,
     * sends no event. For example, type "1" with id "42" reports the page "资讯模块-资讯详情页-图文详情页-42".
     */
    public void invoke() {
        //1:图文，10短视频，3点播，4视频(点播)，8 日报，5 合集视频，2 图集   详情页
        if ("3".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-资讯详情页-点播详情页-" + mContentId, context);
        } else if ("4".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-视频详情页-点播视频页-" + mContentId, context);
        } else if ("5".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-视频详情页-合集视频页-" + mContentId, context);
        } else if ("10".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-资讯详情页-短视频资讯详情页-" + mContentId, context);
        } else if ("1".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-资讯详情页-图文详情页-" + mContentId, context);
        } else if ("8".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-资讯详情页-日报详情页-" + mContentId, context);
        } else if ("2".equals(mContentType)) {
            OnMdCustomeModel("资讯模块-资讯详情页-图集详情页-" + mContentId, context);
        }
    }
}
