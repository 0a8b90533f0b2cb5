/*
 * Declares the operations a camera streaming view exposes: setup through one of three initialize
 * overloads, activity lifecycle hooks, starting and stopping the stream, bitrate, audio and
 * camera-switch controls, and registration of a MediaStreamerListener and an InfoReportListener.
 * Only the contract is given here, so call order and threading are up to the implementing class.
 */
package android.slkmedia.mediastreamer;

import android.app.Activity;
import android.slkmedia.mediastreamer.inforeport.InfoReportListener;

public interface CameraViewInterface {
	void initialize(int videWidth, int videoHeight, int rotateDegrees, int videoBitrate,
					int videoFps, String previewOrientation, String cameraFace,
					AspectFrameLayout root, Activity activity);

	void initialize(int videWidth, int videoHeight, int rotateDegrees, int videoBitrate,
					int videoFps, String previewOrientation, String cameraFace,
					Activity activity);

	void initialize(int videoPreset, String previewOrientation, String cameraFace,
					AspectFrameLayout root, Activity activity);

	void resume();

	void pause();

	void startStreaming();

	void stopStreaming();

	void setAudioBitrate(int audioBitrate);

	void setVideoBitrate(int videoBitrate);

	void switchCamera();

	void setPublishUrl(String publishUrl);

	void enableAudio(boolean enabled);

	void setMediaStreamerListener(MediaStreamerListener listener);

	void setInfoReportListener(InfoReportListener listener);

	int getVideoWdith();

	int getVideoHeight();

	int getBitrate();

	void onResumeHandler();

	void onPauseHandler();

	void onInfoReport(String infoReport);

	void onDestroyHandler();
}
