/*
 * Reports a successful share as a custom statistics event under ClickEventConfig.INFO_SHARE.
 * invoke picks the channel name from the share platform (Weibo, WeChat moments or WeChat) and
 * builds three candidate attribute strings carrying contentID, videoID, shareLocation, isRm and
 * amv. setPlatsData chooses one of them from isRm and whether amv is empty. OmMdCustomModel pairs
 * the chosen string with a page name derived from the content-type code. Any other platform sends
 * nothing.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.text.TextUtils;

import com.rennotec.manager.modulepublic.common.ClickEventConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OnMdCustomShareSuccess {

    /**
     * invoke compares SHARE_MEDIA constants against this with equals, so a null value matches none
     * of them and nothing is sent.
     */
    private SHARE_MEDIA share_media;
    public String mContentType;
    public String mContentId;
    public Context context;
    /**
     * A value of 0 is written as an empty isRm field; any other value is written as its number.
     */
    public int isRm;
    public String amv;
    public String videoid;
    public String location;
    /**
     * Only the nine-argument constructor sets this; it forms the page name for content type 105
     * and stays null with the eight-argument constructor.
     */
    public String channelId;

    public OnMdCustomShareSuccess(SHARE_MEDIA share_media, String contentType, String contentId, Context context, int isRm, String amv, String videoid, String location) {
        this.share_media = share_media;
        this.mContentType = contentType;
        this.mContentId = contentId;
        this.context = context;
        this.isRm = isRm;
        this.amv = amv;
        this.videoid = videoid;
        this.location = location;
    }

    public OnMdCustomShareSuccess(SHARE_MEDIA share_media, String contentType, String contentId, Context context, int isRm, String amv, String videoid, String location, String channelId) {
        this.share_media = share_media;
        this.mContentType = contentType;
        this.mContentId = contentId;
        this.context = context;
        this.isRm = isRm;
        this.amv = amv;
        this.videoid = videoid;
        this.location = location;
        this.channelId = channelId;
    }

    /**
     * Each branch passes three strings. The first carries isRm (blank when 0) and amv. The second
     * carries the same isRm with amv blank. The third leaves isRm blank and carries amv.
     */
    public void invoke() {
        if (SHARE_MEDIA.SINA.equals(share_media)) {
            if (isRm == 0) {
                setPlatsData(amv, "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv,
                        "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=",
                        "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            } else {
                setPlatsData(amv, "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=" + amv,
                        "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=",
                        "share_channel=weibo#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            }
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
            // Same three-string layout as the Weibo branch, with pengyouquan as the channel.
            if (isRm == 0) {
                setPlatsData(amv, "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv,
                        "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=",
                        "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            } else {
                setPlatsData(amv, "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=" + amv,
                        "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=",
                        "share_channel=pengyouquan#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            }
        } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
            // Same layout again, with weixin as the channel.
            if (isRm == 0) {
                setPlatsData(amv, "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv,
                        "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=",
                        "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            } else {
                setPlatsData(amv, "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=" + amv,
                        "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=" + isRm + "#@#amv=",
                        "share_channel=weixin#@#contentID=" + mContentId + "#@#videoID=" + videoid + "#@#shareLocation=" + location + "#@#isRm=#@#amv=" + amv);
            }

        }
    }

    /**
     * The net effect is that isRm appears only when nonzero and amv only when non-empty. Example:
     * Weibo with isRm 2 and amv empty yields string1, ending "#@#isRm=2#@#amv="; isRm 0 with amv
     * "x" yields string2, ending "#@#isRm=#@#amv=x". Using string1 for an empty amv also keeps a
     * null amv from being written as "null".
     */
    private void setPlatsData(String amv, String string, String string1, String string2) {
        if (isRm == 0) {
            if (TextUtils.isEmpty(amv)) {
                OmMdCustomModel(string1);
            } else {
                OmMdCustomModel(string2);
            }
        } else {
            if (TextUtils.isEmpty(amv)) {
                OmMdCustomModel(string1);
            } else {
                OmMdCustomModel(string);
            }
        }
    }

    /**
     * Type 4 builds its page name from videoid rather than mContentId. Types 100 and 101 use a
     * fixed name with no id, and type 105 uses channelId. A null or unlisted type sends nothing,
     * because each equals is called on the constant.
     */
    private void OmMdCustomModel(String ColuID) {
        if ("1" .equals(mContentType)) {
            //图文
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-资讯详情页-图文详情页-" + mContentId, ColuID, context);
        } else if ("2" .equals(mContentType)) {
            //图集
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-资讯详情页-图集详情页-" + mContentId, ColuID, context);
        } else if ("3" .equals(mContentType)) {
            //点播
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-资讯详情页-点播详情页-" + mContentId, ColuID, context);
        } else if ("4" .equals(mContentType)) {
            //点播页
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-视频详情页-点播视频页-" + videoid, ColuID, context);
        } else if ("5" .equals(mContentType)) {
            //合集页
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-视频详情页-合集视频页-" + mContentId, ColuID, context);
        } else if ("10" .equals(mContentType)) {
            //短新闻
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-资讯详情页-短视频资讯详情页-" + mContentId, ColuID, context);
        } else if ("8" .equals(mContentType)) {
            //日报
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-资讯详情页-日报详情页-" + mContentId, ColuID, context);
        } else if ("100" .equals(mContentType)) {
            //播放列表
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-视频频道-播放列表页", ColuID, context);
        } else if ("101" .equals(mContentType)) {
            //视频列表
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-视频频道-视频列表页", ColuID, context);
        } else if ("105" .equals(mContentType)) {
            //频道
            StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHARE, "资讯模块-频道页-" + channelId, ColuID, context);
        }
    }
}
