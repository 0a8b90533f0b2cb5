/*
 * Process-wide singleton that builds a feedback record and sends it on an AsyncTask. It can also
 * start the log manager on the player log directory so that logs get uploaded.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.log.LogManager;
import com.zalnera.sdk.BipHelper;

/**
 * 提交用户反馈；uploadLogs为true时同时把播放器日志目录里的日志发到日志服务器
 */
public class FeedBackManager {

	private static FeedBackManager instance;

	private Context mContext;

	private FeedBackManager(Context context) {
		// Keeping only the application context stops the singleton from holding on to an activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized FeedBackManager getInstance(Context context) {
		if (instance == null) {
			instance = new FeedBackManager(context);
		}
		return instance;
	}

	public void uploadFeedBack(String pfkw, String account, String username, boolean vip, boolean uploadLogs,
			String error, String message, String identifycode, FeedBackListener listener) {
		FeedbackDetail detail = FeedbackDetail.getFeedbackDetail(mContext, pfkw, error, message, account, username, vip);
		detail.identifycode = identifycode;
		new FeedbackSendTask(listener, mContext).execute(detail);
		if (uploadLogs) {
			// Log upload starts right after the send is queued and does not wait for its result.
			LogManager.getInstance().init(mContext, BipHelper.playerLogDir);
		}
	}
}
