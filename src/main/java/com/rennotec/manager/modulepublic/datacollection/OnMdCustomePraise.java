/*
 * Sends a praise custom event for a content detail page through StatisticsUtilTwo.OnMDCustom, with
 * ClickEventConfig.INFO_PRAISE as the event id. Constructor values stay in public fields, and
 * invoke() reads them. It picks a page path from the content type, appends the content id, and
 * passes the path to the private helper, which adds the evi string.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.text.TextUtils;

import com.rennotec.manager.modulepublic.common.ClickEventConfig;

// 普光 赞 自定义事件
public class OnMdCustomePraise {
    public String mContentType;
    public String mContentId;
    public Context context;

    public String isRm;
    public String avm;

    public OnMdCustomePraise(String contentType, String contentId, String isRm, String amv, Context context) {

        this.mContentType = contentType;
        this.mContentId = contentId;
        this.context = context;
        this.isRm = isRm;
        this.avm = amv;
    }

    /**
     * evi always has the shape "isRm=...#@#amv=...", and a null or empty isRm or avm leaves its
     * part blank. For example, isRm "0" with avm "v9" gives "isRm=0#@#amv=v9", and both null give
     * "isRm=#@#amv=".
     */
    private void OnMdCustomModel(String url, Context mcontext) {
        if (TextUtils.isEmpty(isRm)) {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PRAISE, url, "isRm=#@#amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PRAISE, url, "isRm=#@#amv=" + avm, mcontext);
            }
        } else {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PRAISE, url, "isRm=" + isRm + "#@#amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PRAISE, url, "isRm=" + isRm + "#@#amv=" + avm, mcontext);
            }
        }
    }

    //赞
    public void invoke() {
        //1:图文，10短视频，3点播，4视频(点播)，8 日报，5 合集视频，2 图集   详情页
        if ("3".equals(mContentType)) {
            // The "x".equals comparisons throw nothing on a null type, which, like any unlisted
            // type, sends no event. For example, type "10" with id "7" reports
            // "资讯模块-资讯详情页-短视频资讯详情页-7".
            OnMdCustomModel("资讯模块-资讯详情页-点播详情页-" + mContentId, context);
        } else if ("4".equals(mContentType)) {
            OnMdCustomModel("资讯模块-视频详情页-点播视频页-" + mContentId, context);
        } else if ("5".equals(mContentType)) {
            OnMdCustomModel("资讯模块-视频详情页-合集视频页-" + mContentId, context);
        } else if ("10".equals(mContentType)) {
            OnMdCustomModel("资讯模块-资讯详情页-短视频资讯详情页-" + mContentId, context);
        } else if ("1".equals(mContentType)) {
            OnMdCustomModel("资讯模块-资讯详情页-图文详情页-" + mContentId, context);
        } else if ("8".equals(mContentType)) {
            OnMdCustomModel("资讯模块-资讯详情页-日报详情页-" + mContentId, context);
        } else if ("2".equals(mContentType)) {
            OnMdCustomModel("资讯模块-资讯详情页-图集详情页-" + mContentId, context);
        }
    }
}
