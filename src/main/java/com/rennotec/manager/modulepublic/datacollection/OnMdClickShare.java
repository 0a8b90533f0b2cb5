/*
 * Reports a click on a share button as a statistics event, choosing the event id by target
 * platform and by the kind of content page. invoke maps the share type to one of three platform
 * methods (1 WeChat moments, 2 WeChat friends, 3 Weibo, per their comments). Each method passes
 * its seven platform-specific ClickEventConfig ids to OnMdClickModel. OnMdClickModel picks one id
 * by content-type code and sends it through StatisticsUtil.OnMDClick, with a page name that ends
 * in the content id.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;

import com.rennotec.manager.modulepublic.common.ClickEventConfig;

public class OnMdClickShare {
    /**
     * invoke reads this share type. With the three-argument constructor it stays 0, so invoke
     * reports nothing and events come only from calling a platform method directly.
     */
    public int i;
    public String mContentType;
    public String mContentId;
    public Context mContext;

    public OnMdClickShare(int shareType, String contentType, String contentId, Context context) {
        this.i = shareType;
        mContentType = contentType;
        mContentId = contentId;
        mContext = context;

    }

    public OnMdClickShare(String contentType, String contentId, Context context) {
        mContentType = contentType;
        mContentId = contentId;
        mContext = context;

    }

    public void invoke() {
        // Any value other than 1, 2 or 3 falls to default, and no event is sent.
        switch (i) {
            case 1:
                OnMdClickWeixinCir();
                break;
            case 2:
                onMdClickWeiXinLis();
                break;
            case 3:
                OnMdClickSina();
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件分享到新浪微博
     */
    public void OnMdClickSina() {
        // The argument order must match OnMdClickModel: first the id for type 3, then the context,
        // then the ids for types 4, 5, 10, 1, 8 and 2.
        OnMdClickModel(ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WEIBO, mContext,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_NEWS_WEIBO,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WEIBO,
                ClickEventConfig.SHORT_VOID_SHORE_SIN,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WEIBO,
                ClickEventConfig.DETIAL_SIN,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTOS_WEIBO);
    }

    /**
     * 点击事件分享到微信朋友圈
     */
    public void OnMdClickWeixinCir() {

        // Same argument layout as OnMdClickSina, using the WeChat moments ids.
        OnMdClickModel(ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WECHAT_MOMENTS, mContext,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_NEWS_WECHAT_MOMENTS,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WECHAT_MOMENTS,
                ClickEventConfig.SHORT_VOID_SHORE_PENGYQ,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WECHAT_MOMENTS,
                ClickEventConfig.DETIAL_F,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTOS_WECHAT_MOMENTS);
    }

    /**
     * 点击事件分享到微信好友
     */
    public void onMdClickWeiXinLis() {
        // Same argument layout again, using the WeChat friends ids.
        OnMdClickModel(ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_DETAIL_WECHAT, mContext,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_VOD_NEWS_WECHAT,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_COLLECTION_DETAIL_WECHAT,
                ClickEventConfig.SHORT_VOID_SHORE_WINXIN,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTO_TEXT_WECHAT,
                ClickEventConfig.DETIAL_WEIXIN,
                ClickEventConfig.PAGE_CLICK_PIT_SHARE_PHOTOS_WECHAT);
    }

    /**
     * Example: with type "5" and content id "77", the Weibo path sends the third id with page name
     * "资讯模块-视频详情页-合集视频页-77". An unlisted type sends nothing, and a null type throws
     * NullPointerException. The mContext parameter hides the field of the same name, and every
     * caller here passes that field.
     */
    private void OnMdClickModel(String tProGemC, Context mContext, String tVodC, String tCollectC, String tShortVodC, String tImageC, String tDailyC, String tImsetC) {
        if (mContentType.equals("3")) {
            StatisticsUtil.OnMDClick(tProGemC, "资讯模块-资讯详情页-点播详情页-" + mContentId, mContext);
        } else if (mContentType.equals("4")) {
            StatisticsUtil.OnMDClick(tVodC, "资讯模块-视频详情页-点播视频页-" + mContentId, mContext);
        } else if (mContentType.equals("5")) { //合集视频页
            StatisticsUtil.OnMDClick(tCollectC, "资讯模块-视频详情页-合集视频页-" + mContentId, mContext);
        } else if (mContentType.equals("10")) { //短视频资讯详情页
            StatisticsUtil.OnMDClick(tShortVodC, "资讯模块-资讯详情页-短视频资讯详情页-" + mContentId, mContext);
        } else if (mContentType.equals("1")) { //图文详情页
            StatisticsUtil.OnMDClick(tImageC, "资讯模块-资讯详情页-图文详情页-" + mContentId, mContext);
        } else if (mContentType.equals("8")) { //日报详情页
            StatisticsUtil.OnMDClick(tDailyC, "资讯模块-资讯详情页-日报详情页-" + mContentId, mContext);
        } else if (mContentType.equals("2")) { //图集详情页
            StatisticsUtil.OnMDClick(tImsetC, "资讯模块-资讯详情页-图集详情页-" + mContentId, mContext);
        }

    }
}
