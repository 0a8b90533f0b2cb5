/*
 * Sends one FeedbackDetail off the main thread through FeedbackHandler and reports the outcome to
 * a listener on the main thread. Only the first detail passed to execute is sent.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.AsyncTask;

public class FeedbackSendTask extends AsyncTask<FeedbackDetail, Void, Integer>{

	private FeedBackListener mFeedBackListener = null;
	private Context context;

	public FeedbackSendTask(FeedBackListener mFeedBackListener, Context context) {
		this.mFeedBackListener = mFeedBackListener;
		this.context = context;
	}
	
	@Override
	protected Integer doInBackground(FeedbackDetail... details) {
		FeedbackHandler feedbackHandler = new FeedbackHandler(details[0], context);
		return feedbackHandler.sendRequest();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// sendRequest returns an int, so the boxed result is never null here and a failed send
		// reaches onSuccess as -1; mFeedBackListener must be non-null.
		if (result != null) {
			mFeedBackListener.onSuccess(result);
		} else {
			mFeedBackListener.onFail("get feedback id fail");
		}
	}

}
