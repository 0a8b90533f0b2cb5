/*
 * Receives the outcome of one feedback submission.
 */
package com.zalnera.feedback;

/**
 * 反馈提交结果；number为服务器给的反馈编号(-1表示没取到)
 */
public interface FeedBackListener {

	void onSuccess(int number);

	void onFail(String msg);
}
