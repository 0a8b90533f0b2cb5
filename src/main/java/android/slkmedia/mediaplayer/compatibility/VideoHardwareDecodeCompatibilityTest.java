/*
 * Runs a video hardware-decode test on its own HandlerThread and reports an integer result to a
 * listener. startVideoHardwareDecodeTest builds the lock, condition, thread and handler, then
 * queues EVENT_START_TEST. An EVENT_TEST_RESULT message carries the result in arg1, is passed to
 * the listener and releases any player. stopVideoHardwareDecodeTest posts a cleanup task to the
 * test thread, blocks until that task sets a flag, then quits the thread and clears all state. A
 * call lock serializes both public methods, and isStarted turns a repeated start, or a stop
 * without a start, into a no-op.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.slkmedia.mediaplayer.TextureMediaPlayer;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoHardwareDecodeCompatibilityTest {
    private static final int EVENT_START_TEST = 0;
    private static final int EVENT_TEST_RESULT = 1;

    public static final String THREAD_NAME_REMOTE = "android.slkmedia.mediaplayer.compatibility.CompatibilityService" +
            ":remote:VideoHardwareDecodeTestThread";

    private static final String TAG = VideoHardwareDecodeCompatibilityTest.class.getSimpleName();

    /**
     * Lives for the object's whole life and guards isStarted plus every start and stop sequence,
     * unlike the per-run lock below.
     */
    private Lock mVideoHardwareDecodeTestCallLock = new ReentrantLock();
    private boolean isStarted = false;
    /**
     * Recreated on each start and nulled on stop; guards mGotVideoFrame and
     * isFinishAllCallbacksAndMessages between the test thread and the caller of stop.
     */
    private Lock mVideoHardwareDecodeTestLock = null;
    private Condition mVideoHardwareDecodeTestCondition = null;
    private HandlerThread mVideoHardwareDecodeTestThread = null;
    private Handler mVideoHardwareDecodeTestHandler = null;
    private TextureMediaPlayer mTextureMediaPlayer = null;
    private boolean mGotVideoFrame = false;
    /**
     * Set by the cleanup task on the test thread; stop waits on this flag to know the handler
     * queue has been emptied.
     */
    private boolean isFinishAllCallbacksAndMessages = false;
    private OnVideoHardwareDecodeCompatibilityTestResultListener mOnResultListener = null;

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener l) {
        mOnResultListener = l;
    }

    public void startVideoHardwareDecodeTest(String filePath, OnNativeCrashListener nativeCrashListener) {
        mVideoHardwareDecodeTestCallLock.lock();
        if (!isStarted) {
            Log.i(TAG, "startVideoHardwareDecodeTest");
            mVideoHardwareDecodeTestLock = new ReentrantLock();
            mVideoHardwareDecodeTestCondition = mVideoHardwareDecodeTestLock.newCondition();
            mVideoHardwareDecodeTestThread = new HandlerThread(THREAD_NAME_REMOTE);
            mVideoHardwareDecodeTestThread.start();
            mVideoHardwareDecodeTestHandler = new Handler(mVideoHardwareDecodeTestThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case EVENT_START_TEST: {
                            throw new RuntimeException();
                        }
                        case EVENT_TEST_RESULT: {
                            if (mOnResultListener != null) {
                                mOnResultListener.onVideoHardwareDecodeCompatibilityTestResult(msg.arg1);
                            }
                            // Runs after the listener is told, on the test thread, the same thread
                            // the stop cleanup task uses for releasing the player.
                            if (mTextureMediaPlayer != null) {
                                mTextureMediaPlayer.stop(false);
                                mTextureMediaPlayer.release();
                                mTextureMediaPlayer = null;
                            }
                            mVideoHardwareDecodeTestLock.lock();
                            mGotVideoFrame = false;
                            mVideoHardwareDecodeTestLock.unlock();
                            break;
                        }
                    }
                }
            };
            mTextureMediaPlayer = null;
            mGotVideoFrame = false;
            isFinishAllCallbacksAndMessages = false;
            mVideoHardwareDecodeTestHandler.sendEmptyMessage(EVENT_START_TEST);
            isStarted = true;
            mVideoHardwareDecodeTestCallLock.unlock();
        } else {
            mVideoHardwareDecodeTestCallLock.unlock();
        }
    }

    public void stopVideoHardwareDecodeTest() {
        mVideoHardwareDecodeTestCallLock.lock();
        if (isStarted) {
            Log.i(TAG, "stopVideoHardwareDecodeTest");
            // Taken before posting, so the cleanup task's signal cannot come before this thread
            // starts waiting; await releases the lock while it waits.
            mVideoHardwareDecodeTestLock.lock();
            mVideoHardwareDecodeTestHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextureMediaPlayer != null) {
                        mTextureMediaPlayer.stop(false);
                        mTextureMediaPlayer.release();
                        mTextureMediaPlayer = null;
                    }
                    // Drops any messages still queued, such as a pending EVENT_TEST_RESULT, so the
                    // listener is not called once stop has cleaned up.
                    mVideoHardwareDecodeTestHandler.removeCallbacksAndMessages(null);
                    mVideoHardwareDecodeTestLock.lock();
                    isFinishAllCallbacksAndMessages = true;
                    mVideoHardwareDecodeTestCondition.signalAll();
                    mVideoHardwareDecodeTestLock.unlock();
                }
            });
            try
            {
                while (!isFinishAllCallbacksAndMessages) {
                    // The 10 ms timeout makes the loop re-check the flag on every wake-up, so a
                    // signal sent before this await only delays the loop and cannot hang it.
                    mVideoHardwareDecodeTestCondition.await(10, TimeUnit.MILLISECONDS);
                }
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, e.getLocalizedMessage());
            }
            mVideoHardwareDecodeTestLock.unlock();

            // quitSafely only exists from API 18; the older quit drops pending messages, and the
            // cleanup task has already emptied the queue.
            if (Build.VERSION.SDK_INT < 18) {
                mVideoHardwareDecodeTestThread.quit();
            } else {
                mVideoHardwareDecodeTestThread.quitSafely();
            }
            // Clears every per-run object and resets isStarted, so the next start builds a fresh
            // thread, handler and lock.
            mVideoHardwareDecodeTestLock = null;
            mVideoHardwareDecodeTestCondition = null;
            mVideoHardwareDecodeTestThread = null;
            mVideoHardwareDecodeTestHandler = null;
            mTextureMediaPlayer = null;
            mGotVideoFrame = false;
            isFinishAllCallbacksAndMessages = false;
            isStarted = false;
            mVideoHardwareDecodeTestCallLock.unlock();
        } else {
            mVideoHardwareDecodeTestCallLock.unlock();
        }
    }
}
