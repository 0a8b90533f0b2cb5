/*
 * Shows a toast once a comment or reply is posted, then reports a custom statistics event. invoke
 * compares tag with reply_comment to pick the toast text and in either case calls
 * OnMdCustomeReplayModel. That method builds a page name from the content-type code and content
 * id. OmMdCustomModel then sends the page name under ClickEventConfig.INFO_PINGLUN, together with
 * an isRm/amv attribute string.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.text.TextUtils;

import com.rennotec.manager.modulepublic.common.ClickEventConfig;
import com.rennotec.manager.modulepublic.utils.ToastUtil;

public class  OnMdCustomReplaySuccess {
    public String tag;
    public String reply_comment;
    public String mContentType;
    public String mContentId;
    public String isRm;
    public String avm;
    public Context context;
    public OnMdCustomReplaySuccess(String tag, String reply_comment, String contentType, String contentId,String isRm, String avm,Context context) {
        this.tag = tag;
        this.reply_comment = reply_comment;
        mContentType = contentType;
        mContentId = contentId;
        this.context=context;
        this.isRm=isRm;
        this.avm=avm;
    }
    public void invoke() {
        // Only the toast differs: unequal values show the post text and equal ones the reply text,
        // and the same event is reported either way. tag must be non-null.
        if(!tag.equals(reply_comment)){
            ToastUtil.displayToast("发表成功");
            OnMdCustomeReplayModel();
        }else{
            ToastUtil.displayToast("回复成功");
            //回复
            OnMdCustomeReplayModel();
        }


    }
    private void OnMdCustomeReplayModel() {
        // Because the constant comes first in equals, a null content type matches nothing and no
        // event is sent; unlisted codes behave the same way.
        if ("3" .equals(mContentType)) {
           //点播
            OmMdCustomModel("资讯模块-资讯详情页-点播详情页-" + mContentId, context);
        } else if ("4" .equals(mContentType)) {
            //点播页
            OmMdCustomModel("资讯模块-视频详情页-点播视频页-" + mContentId, context);
        } else if ("5" .equals(mContentType)) {
            //合集页
            OmMdCustomModel("资讯模块-视频详情页-合集视频页-" + mContentId, context);
        } else if ("10" .equals(mContentType)) {
            //短新闻
            OmMdCustomModel("资讯模块-资讯详情页-短视频资讯详情页-" + mContentId, context);
        } else if ("1" .equals(mContentType)) {
            //图文
            OmMdCustomModel("资讯模块-资讯详情页-图文详情页-" + mContentId, context);
        } else if ("8" .equals(mContentType)) {
            //日报
            OmMdCustomModel("资讯模块-资讯详情页-日报详情页-" + mContentId, context);
        } else if ("2" .equals(mContentType)) {
            //图集
            OmMdCustomModel("资讯模块-资讯详情页-图集详情页-" + mContentId, context);
        }
    }
    /**
     * Pairs in the attribute string are separated by #@#, and an empty or null value
     * (TextUtils.isEmpty) becomes an empty field. For example, isRm "1" with avm null gives
     * "isRm=1#@#amv=", and both empty give "isRm=#@#amv=".
     */
    private void OmMdCustomModel(String ColuID, Context context) {
        if(TextUtils.isEmpty(isRm)&&TextUtils.isEmpty(avm)){
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PINGLUN, ColuID, "isRm="+ "#@#amv=", context);
        }else if(!TextUtils.isEmpty(isRm)&&TextUtils.isEmpty(avm)){
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PINGLUN, ColuID, "isRm="+isRm+"#@#amv="+ "", context);
        } else if(TextUtils.isEmpty(isRm)&&!TextUtils.isEmpty(avm)){
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PINGLUN, ColuID, "isRm="+ "#@#amv="+avm, context);
        }else{
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_PINGLUN, ColuID, "isRm="+isRm+"#@#amv="+avm, context);
        }
    }
}
