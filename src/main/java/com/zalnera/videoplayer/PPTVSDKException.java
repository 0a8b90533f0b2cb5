/*
 * Checked exception for SDK failures, built with a message, a cause, both or neither.
 */
package com.zalnera.videoplayer;

public class PPTVSDKException extends Exception {
	private static final long serialVersionUID = 6606571318569965728L;

	public PPTVSDKException() {
		super();
	}

	public PPTVSDKException(String detailMessage) {
		super(detailMessage);
	}

	public PPTVSDKException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public PPTVSDKException(Throwable throwable) {
		super(throwable);
	}
}
