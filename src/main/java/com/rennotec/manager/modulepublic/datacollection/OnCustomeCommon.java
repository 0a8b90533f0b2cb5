/*
 * Exposure counterpart of OnClickCommon: invoke runs OnCommonAction, which logs the content type
 * and, for the team-home or player-home type, reports that section's custom id, page tag and
 * content id through StatisticsUtil.OnMDBrows; any other type sends nothing.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.util.Log;

public class OnCustomeCommon {
    public static String TAG="Zhyy_曝光";
    private String mContentType;
    private String mContentId;
    private Context mContext;
    public OnCustomeCommon(String contentType, String contentId, Context context) {
        mContentType = contentType;
        mContentId = contentId;
        mContext = context;
    }
    public void invoke() {
        OnCommonAction();
    }
    private void OnCommonAction() {
        Log.e(TAG, "类型=" + mContentType);
        // A null content type throws here before anything is reported.
        if (mContentType.equals(OnClickId.TEAM_HOME_CONTENTTYPE)) {
            StatisticsUtil.OnMDBrows(OnClickId.TEAM_HOME_CUSTOME_ID, OnClickId.TEAM_HOME_PAGE_TAG, mContentId, mContext);
        } else if (mContentType.equals(OnClickId.PLAYER_HOME_CONTENTTYPE)) {
            StatisticsUtil.OnMDBrows(OnClickId.PLAYER_HOME_CUSTOME_ID, OnClickId.PLAYER_HOME_PAGE_TAG, mContentId, mContext);
        }
    }
}
