/*
 * Implements every callback of BasePlayerStatusListener with an empty body, so an instance ignores
 * all playback, buffering, ad and error events. A subclass can override just the callbacks it
 * needs and keep the no-op handling for the rest.
 */
package com.zalnera.player;

import com.zalnera.videoplayer.BasePlayerStatusListener;

public class PPTVPlayerStatusListener implements BasePlayerStatusListener {

	/**
	 * Position and duration are received and ignored.
	 */
	@Override
	public void onProgressUpdate(int position, int duration) {

	}

	@Override
	public void onPaused() {

	}

	@Override
	public void onPauseAdFinished() {

	}

	@Override
	public void onPauseAdView() {

	}
	@Override
	public void onStoped() {
	}

	@Override
	public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onBufferStart() {

	}

	@Override
	public void onBufferEnd() {

	}

	@Override
	public void onSeekComplete(int position, int duration) {

	}

	/**
	 * Errors are dropped here; category, what and extra reach no code unless a subclass overrides
	 * this.
	 */
	@Override
	public void onError(int category, int what, int extra) {

	}

	@Override
	public void onStatus(int status) {

	}

	@Override
	public void changFtStart(int newft) {

	}

	@Override
	public void changFtEnd(int newft) {

	}

	@Override
	public void onResolutionChanged(int newft) {

	}

	@Override
	public void onCompletion() {

	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onAdCountDown(int times) {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onSeekStartFromUser() {

	}

	@Override
	public void onAdError(int errorCode,int adFlag) {

	}

	@Override
	public void onAdHasLink(boolean hasLink) {

	}

	@Override
	public void onAdClick(String url, int adType) {

	}

	@Override
	public void onAdFinished() {

	}

	@Override
	public void onSizeChanged(int screenWidth, int screenHeight) {

	}

	@Override
	public void onPlayInfoErrorCode(String pidStatus, String msg) {

	}

	/**
	 * The peer log path is received and discarded; nothing is submitted from this class.
	 */
	@Override
	public void onSubmitPeerLog(String logPath) {

	}
	@Override
	public void onLoading(boolean show) {
		
	}
	@Override
	public void onAdLoading() {
		
	}
	@Override
	public void onAdSizeChanged(int width, int height) {
		
	}
	@Override
	public void onAdWebViewVisibleChanged(int isVisible) {
		
	}
	@Override
	public void onGetFirstKeyFrame(int timestamp) {
		
	}

}
