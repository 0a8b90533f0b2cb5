/*
 * Bridges Java to a native live-streaming engine. Start hands video and audio options, a publish
 * URL and a weak reference to this object to native code, and InputPreviewFrame feeds raw camera
 * frames in while connected. Native events arrive through postEventFromNative, which queues them
 * on a private HandlerThread whose handler calls the MediaStreamerListener and tracks isConnected.
 * One ReentrantLock guards isStarted, isConnected and isPaused across app and handler threads. The
 * expected order is Start, then frames and Pause/Resume, then Stop, with Release last because it
 * also shuts down the handler thread.
 */
package android.slkmedia.mediastreamer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaStreamer {
	private static final String TAG = "MediaStreamer";

    // video
    public static final int SOFT_ENCODER = 1;
    /**
     * Values for VideoOptions.videoEncoderType; VideoOptions defaults to the software encoder.
     */
    public static final int HARD_ENCODER = 0;

    public static final int VIDEOFRAME_RAWTYPE_I420 = 1;    // YUV420
    public static final int VIDEOFRAME_RAWTYPE_NV12 = 2;    // NV12
    public static final int VIDEOFRAME_RAWTYPE_NV21 = 3;    // NV21
    public static final int VIDEOFRAME_RAWTYPE_BGRA = 4;    // BGRA
    public static final int VIDEOFRAME_RAWTYPE_RGBA = 5;    // RGBA

	// callback
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_UNKNOWN = -1;
	//
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_CONNECT_FAIL = 0;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_MUX_FAIL = 1;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_COLORSPACECONVERT_FAIL = 2;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_VIDEO_ENCODE_FAIL = 3;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_START_FAIL = 4;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_ENCODE_FAIL = 5;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_STOP_FAIL = 6;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR_POOR_NETWORK = 7;
	//
	public static final int CALLBACK_MEDIA_STREAMER_CONNECTING = 0;
	/**
	 * These are the Message.what codes the callback handler switches on. They share numbers with
	 * the error and info codes, e.g. 1 is both CONNECTED and ERROR_MUX_FAIL, so a value only has
	 * meaning together with the field that carries it.
	 */
	public static final int CALLBACK_MEDIA_STREAMER_CONNECTED = 1;
	public static final int CALLBACK_MEDIA_STREAMER_STREAMING = 2;
	public static final int CALLBACK_MEDIA_STREAMER_ERROR = 3;
	public static final int CALLBACK_MEDIA_STREAMER_INFO = 4;
	public static final int CALLBACK_MEDIA_STREAMER_END = 5;
	public static final int CALLBACK_MEDIA_STREAMER_PAUSED = 6;
	//
	public static final int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_CONNECTING = 1;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DELAY_TIME = 2;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_ENDING = 3;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_BITRATE = 4;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_FPS = 5;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DOWN_BITRATE = 6;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_UP_BITRATE = 7;
	public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_TIME = 8;

	private int mNativeContext;        // accessed by native methods

	/**
	 * Set true on CONNECTED and false on ERROR or END by the handler thread; InputPreviewFrame,
	 * Pause and Resume do nothing while it is false.
	 */
	private boolean isConnected = false;
	private Lock mMediaStreamerLock = null;
	private Condition mMediaStreamerCondition = null;
	private HandlerThread mHandlerThread = null;
	private Handler mediaStreamerCallbackHandler = null;
	private MediaStreamerListener mediaStreamerListener = null;
	private boolean isStarted = false;
	/**
	 * Created fresh on each Start and passed to Native_Start; cleared on Stop.
	 */
	private WeakReference<MediaStreamer> mWeakReferenceMediaStreamer_this = null;
	private boolean isPaused = false;
	/**
	 * Set once Release's final runnable has emptied the callback queue; Release blocks until it is
	 * true.
	 */
	private boolean isFinishAllCallbacksAndMessages = false;
	private Context context = null;

	static {
		// Native_Init runs only after all three libraries load; a missing library throws
		// UnsatisfiedLinkError while the class initialises.
		System.loadLibrary("amr-codec");
		System.loadLibrary("ffmpeg_pptv");
		System.loadLibrary("MediaStreamer");
		Native_Init();
	}

	/**
	 * Passed to Native_Start as is; the constructor sets no video, zero sizes and rates, software
	 * encoding and I420 input, so the caller fills in what it needs.
	 */
	public static class VideoOptions {
		public boolean hasVideo;
		public int videoEncoderType;
		public int videoWidth;
		public int videoHeight;
		public int videoFps;
		public int videoRawType;
		public int videoBitRate;
		public int encodeMode;
		public int quality;
		public int maxKeyFrameIntervalMs;
		public boolean bStrictCBR;
		public int deblockingFilterFactor;

		public VideoOptions() {
			hasVideo = false;
			videoEncoderType = SOFT_ENCODER;
			videoWidth = 0;
			videoHeight = 0;
			videoFps = 0;
			videoRawType = VIDEOFRAME_RAWTYPE_I420;
			videoBitRate = 0;
			encodeMode = 0;
			quality = 0;
			maxKeyFrameIntervalMs = 0;
			bStrictCBR = false;
			deblockingFilterFactor = 0;
		}
	}

	public static class AudioOptions {
		public boolean hasAudio;
		public int audioSampleRate;
		public int audioNumChannels;
		public int audioBitRate;

		public AudioOptions() {
			hasAudio = false;
			audioSampleRate = 0;
			audioNumChannels = 0;
			audioBitRate = 0;
		}
	}

	/**
	 * The MediaEventHandler thread starts here, so every listener callback runs on that thread,
	 * not on the caller's; it lives until Release quits it.
	 */
	public MediaStreamer(Context context) {
		this.context = context;
		mMediaStreamerLock = new ReentrantLock();
		mMediaStreamerCondition = mMediaStreamerLock.newCondition();
		mHandlerThread = new HandlerThread("MediaEventHandler");
		mHandlerThread.start();
		mediaStreamerCallbackHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case CALLBACK_MEDIA_STREAMER_CONNECTING:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_CONNECTING");
						if (mediaStreamerListener != null) {
							mediaStreamerListener.onMediaStreamerConnecting();
						}
						break;
					case CALLBACK_MEDIA_STREAMER_CONNECTED:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_CONNECTED");
						if (mediaStreamerListener != null) {
							mediaStreamerListener.onMediaStreamerConnected();
						}
						// The flag is raised only after the listener returns, so frames pushed
						// from inside onMediaStreamerConnected are still dropped.
						mMediaStreamerLock.lock();
						isConnected = true;
						mMediaStreamerLock.unlock();
						break;
					case CALLBACK_MEDIA_STREAMER_STREAMING:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_STREAMING");
						if (mediaStreamerListener != null) {
							mediaStreamerListener.onMediaStreamerStreaming();
						}
						break;
					case CALLBACK_MEDIA_STREAMER_ERROR:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_ERROR");
						if (mediaStreamerListener != null) {
							// arg1 from the native event reaches the listener unchanged. Messages
							// whose what matches no case, such as PAUSED, are ignored.
							mediaStreamerListener.onMediaStreamerError(msg.arg1);
						}
						mMediaStreamerLock.lock();
						isConnected = false;
						mMediaStreamerLock.unlock();
						break;
					case CALLBACK_MEDIA_STREAMER_INFO:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_INFO");
						if (mediaStreamerListener != null) {
							mediaStreamerListener.onMediaStreamerInfo(msg.arg1, msg.arg2);
						}
						break;
					case CALLBACK_MEDIA_STREAMER_END:
						Log.i(TAG, "CALLBACK_MEDIA_STREAMER_END");
						if (mediaStreamerListener != null) {
							mediaStreamerListener.onMediaStreamerEnd();
						}
						mMediaStreamerLock.lock();
						isConnected = false;
						mMediaStreamerLock.unlock();
						break;
				}
			}
		};
	}

	private static boolean hasPermission(Context context, String permission) {
		final int perm = context.checkPermission(
				permission, android.os.Process.myPid(), android.os.Process.myUid());
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * A second Start only logs a warning. The lock is held across Native_Start, so frame input and
	 * state changes wait until native setup returns. Native events are not blocked by this, since
	 * they travel through the handler queue.
	 */
	public void Start(VideoOptions videoOptions, AudioOptions audioOptions, String publishUrl) {
		mMediaStreamerLock.lock();
		if (isStarted) {
			Log.w(TAG, "MediaStreamer has started!!");
			mMediaStreamerLock.unlock();
			return;
		}

		if (mWeakReferenceMediaStreamer_this != null) {
			mWeakReferenceMediaStreamer_this.clear();
			mWeakReferenceMediaStreamer_this = null;
		}
		mWeakReferenceMediaStreamer_this = new WeakReference<MediaStreamer>(this);

		if (audioOptions.hasAudio) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Audio switches to communication mode before native capture starts; a missing
			// RECORD_AUDIO permission is only logged, and Native_Start still runs.
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			if (!hasPermission(context, "android.permission.RECORD_AUDIO")) {
				Log.e(TAG, "RECORD_AUDIO permission is missing");
			}
		}

		Native_Start(videoOptions, audioOptions, publishUrl, mWeakReferenceMediaStreamer_this);
		isStarted = true;
		isPaused = false;
		mMediaStreamerLock.unlock();
	}

	/**
	 * Frames arriving before CONNECTED or after ERROR or END are dropped without notice. The
	 * timestamp is wall-clock milliseconds at this call, and the whole array length is passed as
	 * the frame size.
	 */
	public void InputPreviewFrame(byte[] data, int width, int height, int rawType, int rotation) {
		mMediaStreamerLock.lock();
		if (isConnected) {
			long timeStamp = System.currentTimeMillis();        // current time in milliseconds
			Native_InputPreviewFrame(data, data.length, width, height, timeStamp, rawType, rotation);
		}
		mMediaStreamerLock.unlock();
	}

	public void EnableAudio(boolean enabled) {
		mMediaStreamerLock.lock();
		if (isStarted) {
			// Calls made before Start or after Stop are dropped, not remembered; true maps to 1
			// and false to 0.
			if (!enabled) {
				Native_EnableAudio(0);
			} else {
				Native_EnableAudio(1);
			}
		}
		mMediaStreamerLock.unlock();
	}

	public void Pause() {
		mMediaStreamerLock.lock();
		if (isConnected) {
			// Only the first Pause on a connected stream reaches native code; repeats do nothing
			// until Resume.
			if (!isPaused) {
				Native_Pause();
				isPaused = true;
			}
		}
		mMediaStreamerLock.unlock();
	}

	public void Resume() {
		mMediaStreamerLock.lock();
		if (isConnected) {
			if (isPaused) {
				Native_Resume();
				isPaused = false;
			}
		}
		mMediaStreamerLock.unlock();
	}

	/**
	 * Stops streaming, then posts a final runnable. Because post appends, events already queued
	 * still reach the listener before it clears what follows, sets the flag, wakes the waiter and
	 * quits the thread. The caller then waits; afterwards no event can be delivered again.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void Release() {
		/* 阻塞模式：调用者调用Release，等待消息处理全部结束，并且关闭所有的消息循环 */
		Stop();
		// Called from a listener on the handler thread itself, the runnable below could run only
		// after Release returns, so the queue is dropped here and the wait skipped.
		if (Looper.myLooper() == mHandlerThread.getLooper()) {
			// The flag is set early so the wait below returns at once; the posted runnable still
			// runs after Release returns and quits the thread.
			mediaStreamerCallbackHandler.removeCallbacksAndMessages(null);
			isFinishAllCallbacksAndMessages = true;
		}
		mediaStreamerCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				mediaStreamerCallbackHandler.removeCallbacksAndMessages(null);
				mMediaStreamerLock.lock();
				isFinishAllCallbacksAndMessages = true;
				mMediaStreamerCondition.signalAll();
				mMediaStreamerLock.unlock();
				if (Build.VERSION.SDK_INT < 18) {
					mHandlerThread.quit();
				} else {
					mHandlerThread.quitSafely();
				}
			}
		});
		mMediaStreamerLock.lock();
		try {
			while (!isFinishAllCallbacksAndMessages) {
				// The loop re-checks the flag after every wake or one-second timeout, so it
				// returns only once the runnable has run; an interrupt is the one other exit and
				// is only logged.
				mMediaStreamerCondition.await(1, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} finally {
			mMediaStreamerLock.unlock();
		}
	}

	public void Stop() {
		mMediaStreamerLock.lock();
		if (!isStarted) {
			Log.w(TAG, "MediaStreamer has stopped");
			mMediaStreamerLock.unlock();
			return;
		}

		Native_Stop();

		// Clearing the weak reference given to native code makes postEventFromNative drop any
		// event posted through it afterwards.
		if (mWeakReferenceMediaStreamer_this != null) {
			mWeakReferenceMediaStreamer_this.clear();
			mWeakReferenceMediaStreamer_this = null;
		}
		isStarted = false;
		mMediaStreamerLock.unlock();
	}

	/**
	 * Passing null turns callbacks off; the listener is invoked on the MediaEventHandler thread.
	 */
	public void setMediaStreamerListener(MediaStreamerListener mediaStreamerListener) {
		this.mediaStreamerListener = mediaStreamerListener;
	}

	/**
	 * Native events enter here: the weak reference is unwrapped and, if the streamer still exists,
	 * what, arg1, arg2 and object are queued as one Message, so native threads never call the
	 * listener directly.
	 */
	private static void postEventFromNative(Object mediaStreamer_ref,
											int what, int arg1, int arg2,
											Object object) {
		MediaStreamer mediaStreamer = (MediaStreamer) ((WeakReference) (mediaStreamer_ref)).get();
		if (mediaStreamer == null) {
			return;
		}
		if (mediaStreamer.mediaStreamerCallbackHandler != null) {
			Message m = mediaStreamer.mediaStreamerCallbackHandler.obtainMessage(what, arg1, arg2, object);
			mediaStreamer.mediaStreamerCallbackHandler.sendMessage(m);
		}
	}

	private static final native void Native_Init();

	private native void Native_Start(VideoOptions videoOptions,
									 AudioOptions audioOptions,
									 String publishUrl,
									 Object mediaStreamer_this);

	private native void Native_InputPreviewFrame(byte[] data, int length,
												 int width, int height,
												 long timeStamp, int rawType,
												 int rotation);

	private native void Native_EnableAudio(int enable);

	private native void Native_Pause();

	private native void Native_Resume();

	private native void Native_Stop();
}
