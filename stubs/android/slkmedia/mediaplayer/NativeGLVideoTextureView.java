// Stand-in for the slkmedia player's native render core (NativeGLVideoTextureView, which drives the
// JNI player library and draws into the view's SurfaceTexture). No media is decoded: a source is
// "played" on the main looper's clock. prepareAsync reports onVideoSizeChanged(640, 360) and
// onPrepared; start plays from the current position and reports onCompletion when the position
// reaches the duration (DURATION_MS for on-demand sources; live types 1, 2 and 7 never complete).
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

public class NativeGLVideoTextureView implements VideoTextureViewInterface {
    public static final int DURATION_MS = 10 * 1000;
    public static final int VIDEO_WIDTH = 640;
    public static final int VIDEO_HEIGHT = 360;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;

    private Handler mHandler;
    private VideoViewListener mListener;
    private String mDataSource;
    private int mDuration;
    private boolean mLive;
    private int mState = IDLE;
    private long mPosition;
    private long mStartUptime;
    private float mRate = 1.0f;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mState = COMPLETED;
            if (mListener != null) {
                mListener.onCompletion();
            }
        }
    };

    @Override
    public void Setup() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void Finalize() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initialize(String externalLibraryDirectory, OnNativeCrashListener crashlistener) {
        mState = IDLE;
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibraryDirectory, OnNativeCrashListener crashlistener) {
        mState = IDLE;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        mState = IDLE;
    }

    @Override
    public void resizeSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void setListener(VideoViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setDataSource(String dataSource, int type) {
        mDataSource = dataSource;
        mLive = type == MediaPlayer.LIVE_HIGH_DELAY || type == MediaPlayer.LIVE_LOW_DELAY || type == MediaPlayer.REAL_TIME;
        mDuration = mLive ? 0 : DURATION_MS;
        mPosition = 0;
        mState = INITIALIZED;
    }

    @Override
    public void setMultiDataSource(MediaSource[] dataSource, int sourceType) {
        if (dataSource == null || dataSource.length == 0) {
            return;
        }
        setDataSource(dataSource[0].url, sourceType);
        long total = 0;
        for (MediaSource source : dataSource) {
            total += (long) ((source.endPos - source.startPos) / source.speed);
        }
        if (!mLive && total > 0) {
            mDuration = (int) total;
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        mPosition = Math.max(0, startPos);
        prepareAsync();
    }

    @Override
    public void prepareAsync() {
        if (mState != INITIALIZED && mState != STOPPED) {
            post(1, -38);
            return;
        }
        if (mDataSource == null || mDataSource.isEmpty()) {
            post(1, -1004);
            return;
        }
        mState = PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PREPARING) {
                    return;
                }
                mState = PREPARED;
                if (mListener != null) {
                    mListener.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
                    mListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void prepare() {
        prepareAsync();
    }

    @Override
    public void start() {
        if (mState == COMPLETED) {
            mPosition = 0;
        } else if (mState != PREPARED && mState != PAUSED) {
            return;
        }
        mState = STARTED;
        mStartUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
            mHandler.removeCallbacks(mCompletion);
            mState = PAUSED;
        }
    }

    @Override
    public void stop(boolean waitDecodeStop) {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        mState = mState == IDLE ? IDLE : STOPPED;
    }

    @Override
    public void seekTo(int timeMs) {
        if (mState < PREPARED) {
            return;
        }
        mPosition = mLive ? 0 : Math.max(0, Math.min(timeMs, mDuration));
        if (mState == STARTED) {
            mStartUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.OnSeekComplete();
                }
            }
        });
    }

    @Override
    public void seekToSource(int sourceRank) {
        seekTo(0);
    }

    @Override
    public int getCurrentPosition() {
        if (mState != STARTED) {
            return (int) mPosition;
        }
        long position = mPosition + (long) ((SystemClock.uptimeMillis() - mStartUptime) * mRate);
        return (int) (mLive ? position : Math.min(position, mDuration));
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public boolean isPlaying() {
        return mState == STARTED;
    }

    @Override
    public void setPlayRate(float rate) {
        if (rate <= 0) {
            return;
        }
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
            mStartUptime = SystemClock.uptimeMillis();
        }
        mRate = rate;
        if (mState == STARTED) {
            scheduleCompletion();
        }
    }

    @Override
    public void setVolume(float volumeLevel) {
    }

    @Override
    public void setVideoScalingMode(int mode) {
    }

    @Override
    public void setFilter(int type, String param) {
    }

    @Override
    public void setVideoRotationMode(int rotate) {
    }

    @Override
    public void backWardForWardRecordStart() {
    }

    @Override
    public void backWardForWardRecordEndAsync(String filePath) {
    }

    @Override
    public void backWardRecordAsync(String filePath) {
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (!mLive) {
            mHandler.postDelayed(mCompletion, (long) (Math.max(0, mDuration - mPosition) / mRate));
        }
    }

    private void post(final int what, final int extra) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(what, extra);
                }
            }
        });
    }
}
