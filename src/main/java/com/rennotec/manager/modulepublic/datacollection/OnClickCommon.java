/*
 * Turns a content-type code and content id into a click statistics event: invoke runs
 * OnClickAction, which logs the type and, if it equals the team-home or player-home type from
 * OnClickId, sends that section's event id, page tag and the content id through
 * StatisticsUtil.OnMDClick; other types are only logged.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.util.Log;

public class OnClickCommon {
    public static String TAG="Zhyy_点击";
    private String mContentType;
    private String mContentId;
    private Context mContext;
    public OnClickCommon(String contentType, String contentId, Context context) {
        mContentType = contentType;
        mContentId = contentId;
        mContext = context;
    }
    public void invoke() {
        OnClickAction();
    }
    public void OnClickAction() {
        Log.e(TAG, "类型=" + mContentType);
        // equals is called on the stored type, so a null type throws NullPointerException here.
        if (mContentType.equals(OnClickId.TEAM_HOME_CONTENTTYPE)) {
            //处理球队主页的点击事件-动态
            StatisticsUtil.OnMDClick(OnClickId.TEAM_HOME_ID, OnClickId.TEAM_HOME_PAGE_TAG, mContentId, mContext);
        } else if (mContentType.equals(OnClickId.PLAYER_HOME_CONTENTTYPE)) {
            StatisticsUtil.OnMDClick(OnClickId.PLAYER_HOME_ID, OnClickId.PLAYER_HOME_PAGE_TAG, mContentId, mContext);
            //处理球员主页的点击事件-动态
        }
    }
}
