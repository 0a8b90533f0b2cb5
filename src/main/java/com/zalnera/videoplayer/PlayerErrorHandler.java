/*
 * Turns player errors into retries. onError posts a message, and the handler either replays the
 * video, schedules a network check two seconds later, or shows a toast. Three counters alternate
 * between retrying and giving up. A playback error replays on odd counts. A network check replays
 * on odd counts and shows a toast on even ones. A box-play retry replays unless its count is a
 * multiple of three. uninit clears the video reference, so later messages return early.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * 错误信息处理
 */
public class PlayerErrorHandler {

	private Context mContext;
	private PPTVVideoView videoview;

	private static final int MSG_ERROR = 1;
	private static final int MESSAGE_DELAY_PLAY = 3;
	private static final int MESSAGE_DELAY_GETBOXPLAY = 4;
	public static final int CHECK_REQUEST = 9001;
	public static final int CHECK_RESULT = 9002;
	public static final String EXTRA_MESSAGE = "title";

	/**
	 * Only playErrorRetryCount is ever reset, to 0 when an error arrives while offline; the other
	 * two keep counting for the life of this object.
	 */
	private int retryBoxPlayCount = 0;
	private int networkErrorRetryCount = 0;
	private int playErrorRetryCount = 0;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LogUtils.debug("error handle!");
			if (videoview == null) {
				return;
			}
			switch (msg.what) {
			case MSG_ERROR:
				// arg1 holds onError's category: 0 is handled by onPlayerError, and 1 waits for
				// the network.
				switch (msg.arg1) {
				case 0:
					// obj is the boxed extra set by onError. When onPlayerError declines (online
					// and an even count), the network state decides between reading the quality
					// preference and showing the toast.
					if (!onPlayerError(msg.arg2, (Integer) msg.obj)) {
						if (NetworkUtils.isNetworkAvailable(mContext)) {
							ConfigUtil.getVideoQualityPref(mContext);
						} else {
							Toast.makeText(mContext, "没有找到网络，去设置一下吧~", Toast.LENGTH_LONG)
									.show();
						}
					}
					break;
				case 1:
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						// 网络已经连接上，开始获取播放
						handler.removeMessages(MESSAGE_DELAY_GETBOXPLAY);
						Message msg1 = handler
								.obtainMessage(MESSAGE_DELAY_GETBOXPLAY);
						handler.sendMessage(msg1);
					} else { // 网络未连接上
						Message msg1 = handler.obtainMessage(MESSAGE_DELAY_PLAY);
						handler.sendMessageDelayed(msg1, 2 * 1000);
					}
					break;
				default:
					break;
				}
				break;
			case MESSAGE_DELAY_PLAY:
				networkErrorRetryCount++;
				LogUtils.debug("MESSAGE_DELAY_PLAY:" + networkErrorRetryCount);
				// Offline from the start: count 1 calls tryAgain, which schedules another check in
				// 2 s; count 2 shows the toast and schedules nothing, which ends the chain.
				if (networkErrorRetryCount % 2 != 0) {
					tryAgain();
				} else {
					Toast.makeText(mContext, "没有找到网络，去设置一下吧~",
							0).show();
				}
				break;
			case MESSAGE_DELAY_GETBOXPLAY:
				retryBoxPlayCount++;
				LogUtils.debug("MESSAGE_DELAY_GETBOXPLAY:" + retryBoxPlayCount);
				// Counts 1 and 2 retry, 3 is skipped, 4 and 5 retry, 6 is skipped, and so on.
				if (retryBoxPlayCount % 3 != 0) {
					tryAgain();
				}
				break;
			default:
				break;
			}
		}
	};

	public PlayerErrorHandler(Context context, PPTVVideoView video) {
		this.mContext = context;
		videoview = video;
	}

	/**
	 * Returns true when it has acted (replayed, or scheduled a network check) and false when the
	 * handler should deal with the error; with no video view it returns false.
	 */
	private boolean onPlayerError(int what, int extra) {
		if (videoview == null) {
			return false;
		}
		LogUtils.debug("what=" + what + ";extra=" + extra);
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			playErrorRetryCount++;
			LogUtils.debug("playErrorRetryCount:" + playErrorRetryCount);
			// Online errors 1, 3 and 5 replay, while 2 and 4 return false to the handler.
			if (playErrorRetryCount % 2 != 0) {
				tryAgain();
				return true;
			}
		} else {
			// Because the count is reset here, the first error after reconnecting counts as 1 and
			// replays.
			playErrorRetryCount = 0;
			Message msg = handler.obtainMessage(MESSAGE_DELAY_PLAY);
			handler.sendMessageDelayed(msg, 2 * 1000);
			return true;
		}
		return false;
	}

	/**
	 * Offline it schedules a new delayed check; with the network up it plays the video again.
	 */
	private void tryAgain() {
		// 检查网络状态，无网路则开始延时重试
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Message msg = handler.obtainMessage(MESSAGE_DELAY_PLAY);
			handler.sendMessageDelayed(msg, 2 * 1000);
		} else {
			// The handler and onPlayerError have already checked videoview before this runs.
			videoview.replay();
		}
	}

	public void onError(int category, int what, int extra) {
		// Packs category, what and extra into one message, so handling runs on the handler's
		// looper; extra travels boxed in obj.
		Message msg = handler.obtainMessage(MSG_ERROR);
		msg.arg1 = category;
		msg.arg2 = what;
		msg.obj = extra;
		handler.sendMessage(msg);
	}

	public void uninit() {
		// Messages already queued stay queued but return early once this is null.
		videoview = null;
	}

}
