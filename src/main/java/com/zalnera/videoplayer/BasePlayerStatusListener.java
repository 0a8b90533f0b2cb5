/*
 * Defines the callbacks a player uses to report events to its host. The callbacks cover ad
 * playback (start, countdown, clicks, size, errors), main playback (prepare, start, pause, stop,
 * completion, progress, seek), buffering, definition switching, and status or log reporting. The
 * int constants are status codes in separate numeric bands: small values for ad buffering and
 * playback state, 701 and 702 for main buffering, and 2000 and above for network state.
 * Implementers must provide every method, since none has a default body.
 */
package com.zalnera.videoplayer;

public abstract interface BasePlayerStatusListener
{
  /**
   * 广告开始
   */
  public static final int STATUS_BUFFER_AD_START = 1;
  /**
   * 广告结束
   */
  public static final int STATUS_BUFFER_AD_END = 2;
  /**
   * 主片开始
   */
  public static final int STATUS_BUFFER_START = 701;
  /**
   * 主片结束
   */
  public static final int STATUS_BUFFER_END = 702;
  /**
   * 播放器重新开始
   */
  public static final int STATUS_NEW_START = 0;
  /**
   * 播放取流开始
   */
  public static final int STATUS_PREPARE_START = 3;
  /**
   * 播放取流结束
   */
  public static final int STATUS_PREPARE_FINISH = 4;
  /**
   * 播放结束的状态
   */
  public static final int STATUS_PLAY_FINISH = 5;
  /**
   * 播放启动
   */
  public static final int STATUS_PLAY_START = 7;
  /***
   * 播放停止回调
   **/
  public static final int STATUS_PLAY_STOP = 10;
  /**
   * 播放暂停回调
   */
  public static final int STATUS_PLAY_PAUSE = 8;
  /**
   * 播放状态未知
   */
  public static final int STATUS_PLAY_UNKNOWN = -1;
  /**
   * 播放资源准备完毕
   */
  public static final int STATUS_PLAY_PREPARED = 11;
  /**
   *播放未完成回调
   */
  public static final int STATUS_PLAY_UNCOMPLETED = 12;
  /**
   * 请求到URL
   */
  public static final int STATUS_PLAY_REQUESTURL = 13;

  /**
   * 网络连接成功
   * */
  public static final int STATUS_NETWORK_CONNECTED = 2000;

  /**
   * 网络未连接
   * */
  public static final int STATUS_NETWORK_DISCONNECTED = 2001;

  /**
   * Passes the ad's link along with an int ad type; the meaning of the type values is not defined
   * here.
   */
  public abstract void onAdClick(String url, int adType);

  public abstract void onAdCountDown(int times);

  public abstract void onAdError(int what, int extra);

  public abstract void onAdFinished();

  public abstract void onAdLoading();

  public abstract void onAdSizeChanged(int width, int height);

  public abstract void onAdStarted();

  public abstract void onAdWebViewVisibleChanged(int visibility);

  public abstract void onAdHasLink(boolean hasLink);

  public abstract void onCompletion();

  /**
   * Unlike onAdError, carries an extra category argument ahead of the what and extra codes.
   */
  public abstract void onError(int category, int what, int extra);

  /**
   * One callback covers both showing and hiding the loading indicator, selected by the flag.
   */
  public abstract void onLoading(boolean show);

  public abstract void onPaused();

  public abstract void onPrepared();

  public abstract void onProgressUpdate(int position, int duration);

  /**
   * Reports the position reached together with the duration, the same pair as onProgressUpdate.
   */
  public abstract void onSeekComplete(int position, int duration);

  public abstract void onSeekStartFromUser();

  public abstract void onSizeChanged(int width, int height);

  public abstract void onStarted();

  public abstract void onStoped();

  public abstract void onBufferingUpdate(int percent);

  public abstract void onBufferStart();

  public abstract void onBufferEnd();

  /**
   * 切换清晰度结束
   */
  public abstract void changFtEnd(int ft);

  /**
   * 切换清晰度开始
   */
  public abstract void changFtStart(int ft);

  /**
   * 暂停后停止展示暂停广告
   **/
  public abstract void onPauseAdFinished();

  /**
   * 暂停后播放暂停广告
   **/
  public abstract void onPauseAdView();

  /**
   * 获得第一个关键帧回调
   */
  public abstract void onGetFirstKeyFrame(int captureTime);

  /**播放状态*/
  public abstract void onStatus(int playerStatus);

  /**获取到码流中的分辨率*/
  public abstract void onResolutionChanged(int resolution);

  /**上传播放日志*/
  public abstract void onSubmitPeerLog(String log);

  /**上传点播播放日志*/
  public abstract void onPlayInfoErrorCode(String code,String guid);
}
