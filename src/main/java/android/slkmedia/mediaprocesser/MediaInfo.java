/*
 * Java front end to native media code. Static sync* wrappers answer queries such as duration,
 * detail info and cover images directly. start and stop drive an asynchronous native job that
 * reports back through the static post*FromNative methods, passing a WeakReference to this object.
 * Those reports become Messages on a private HandlerThread and reach the MediaProcesserListener by
 * what (0 error, 1 info, 2 end). A ReentrantLock guards isStarted and the weak reference. release
 * stops the job, then blocks until the handler thread has drained its queue and quit.
 */
package android.slkmedia.mediaprocesser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaInfo {
	
    private static final String TAG = "MediaInfo";

    private int mNativeContext;

    private Lock mMediaProcesserLock = null;
    private Condition mMediaProcesserCondition = null;
    private boolean isFinishAllCallbacksAndMessages = false;
    private boolean isStarted = false;
    private HandlerThread mHandlerThread = null;
    private Handler mediaProcesserCallbackHandler = null;
    private MediaProcesserListener mediaProcesserListener = null;
    /**
     * Handed to native code so pending callbacks don't keep this object alive; callbacks return
     * early once it is cleared or collected.
     */
    private WeakReference<MediaInfo> mWeakReferenceMediaInfo_this = null;


    static {
        // Both libraries are loaded before Native_Init so the native methods resolve; this runs
        // once, when the class is loaded.
        System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
        Native_Init();
    }

    public MediaInfo(){
        mMediaProcesserLock = new ReentrantLock();
        mMediaProcesserCondition = mMediaProcesserLock.newCondition();
        mHandlerThread = new HandlerThread("MediaEventHandler");
        mHandlerThread.start();

        // Listener methods are called on this background thread, not on the thread that called
        // start.
        mediaProcesserCallbackHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: { // error
                        Log.i(TAG, "CALLBACK_MEDIA_PROCESSER_ERROR");
                        if (mediaProcesserListener != null){
                            mediaProcesserListener.onMediaProcesserError(msg.arg1);
                        }

                        break;
                    }
                    case 1: { // info
                        Log.i(TAG, "CALLBACK_MEDIA_PROCESSER_INFO");
                        // For info messages arg1 selects the payload: 3 carries a thumbnail path,
                        // 2 detail info, and anything else passes through as raw arg1 and arg2.
                        switch (msg.arg1) {
                            case 3: { // thumbnail
                                Bundle b = msg.getData();
                                if (mediaProcesserListener != null && b != null){
                                    mediaProcesserListener.onMediaProcesserMediaThumbnail(b.getString("MediaThumbnail"));
                                }

                                break;
                            }
                            case 2: { // detail info
                                Bundle b = msg.getData();
                                if (mediaProcesserListener != null && b != null){
                                    mediaProcesserListener.onMediaProcesserMediaDetailInfo(b.getLong("MediaDuration"), b.getInt("MediaWidth"), b.getInt("MediaHeight"));
                                }

                                break;
                            }
                            default:
                                if (mediaProcesserListener != null){
                                    mediaProcesserListener.onMediaProcesserInfo(msg.arg1, msg.arg2);
                                }

                                break;
                        }

                        break;
                    }
                    case 2: { // end
                        Log.i(TAG, "CALLBACK_MEDIA_PROCESSER_END");
                        if (mediaProcesserListener != null){
                            mediaProcesserListener.onMediaProcesserEnd();
                        }

                        break;
                    }
                    default:break;
                }
            }
        };
    }

    // Go through the media and return the detail information of media
    public static MediaDetailInfo getMediaDetailInfo(String mediaUrl){

        // The native call fills mdi in place; a false result discards the partly filled object and
        // returns null.
        MediaDetailInfo mdi = new MediaDetailInfo();

        if (syncGetMediaDetailInfo(mediaUrl, mdi) == false){
            return null;
        }

        return mdi;
    }

    // Go through the media and return the duration of media
    public static long getMediaDuration(String mediaUrl){
        return syncGetMediaDuration(mediaUrl);
    }

    // Return the cover image of media at the given position
    public static boolean getCoverImageToImageFileWithPosition(String mediaUrl, long msec, int width, int height, String imageUrl){
        int ret = syncGetCoverImageToImageFileWithPosition(mediaUrl, msec, width, height, imageUrl);

        // Native status 0 means success; any other value maps to false.
        return (ret == 0 ? true : false);
    }

    // Return the first cover image of media
    public static boolean getCoverImageToImageFile(String mediaUrl, int width, int height, String imageUrl){
        int ret = syncGetCoverImageToImageFile(mediaUrl, width, height, imageUrl);

        return (ret == 0 ? true : false);
    }

    @TargetApi(18)
    public void release(){
        // Stopping first clears the weak reference, so native posts arriving afterwards are
        // dropped.
        stop();

        // The posted runnable runs after every message already queued, so earlier callbacks are
        // delivered before the flag is set and the thread quits.
        mediaProcesserCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                /* because all callbacks and messages have been finished executing, so remove all callbacks and messages */
                mediaProcesserCallbackHandler.removeCallbacksAndMessages(null);

                mMediaProcesserLock.lock();
                isFinishAllCallbacksAndMessages = true;
                mMediaProcesserCondition.signalAll();
                mMediaProcesserLock.unlock();

                // quitSafely needs API 18, hence the annotation; older devices fall back to quit.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mHandlerThread.quit();
                } else {
                    mHandlerThread.quitSafely();
                }
            }
        });

        mMediaProcesserLock.lock();
        try {
            // The timed wait rechecks the flag each second; an interrupt ends the wait without the
            // flag being set.
            while (isFinishAllCallbacksAndMessages == false) {
                mMediaProcesserCondition.await(1, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            mMediaProcesserLock.unlock();
        }
    }

    public void setMediaProcesserListener(MediaProcesserListener listener){
        mediaProcesserListener = listener;
    }

    /**
     * Starts only once until stop; a fresh weak reference replaces any old one, so callbacks still
     * holding the old reference get null and are ignored.
     */
    public void start(String mediaUrl, long startPosition, long endPosition, String outMediaUrl, int format, int videoBitRate, int audioBitRate){
        mMediaProcesserLock.lock();
        if (isStarted == false){
            if(mWeakReferenceMediaInfo_this != null){
                mWeakReferenceMediaInfo_this.clear();
                mWeakReferenceMediaInfo_this = null;
            }
            mWeakReferenceMediaInfo_this = new WeakReference<MediaInfo>(this);

            Native_StartWithPosition(mediaUrl, startPosition, endPosition, outMediaUrl, format, videoBitRate, audioBitRate, mWeakReferenceMediaInfo_this);

            isStarted = true;
            mMediaProcesserLock.unlock();
        }
        else{
            Log.w(TAG, "MediaInfo has started!!");
            mMediaProcesserLock.unlock();
        }
    }

    /**
     * Same as the ranged start, without start and end positions.
     */
    public void start(String mediaUrl, String outMediaUrl, int format, int videoBitRate, int audioBitRate){
        mMediaProcesserLock.lock();
        if (isStarted == false){
            if(mWeakReferenceMediaInfo_this != null){
                mWeakReferenceMediaInfo_this.clear();
                mWeakReferenceMediaInfo_this = null;
            }
            mWeakReferenceMediaInfo_this = new WeakReference<MediaInfo>(this);

            Native_Start(mediaUrl, outMediaUrl, format, videoBitRate, audioBitRate, mWeakReferenceMediaInfo_this);

            isStarted = true;
            mMediaProcesserLock.unlock();
        }
        else{
            Log.w(TAG, "MediaInfo has started!!");
            mMediaProcesserLock.unlock();
        }
    }

    /**
     * Native_Stop runs under the lock before the weak reference is cleared; calling stop when not
     * started only logs.
     */
    public void stop(){
        mMediaProcesserLock.lock();
        if (isStarted){
            Native_Stop();

            if(mWeakReferenceMediaInfo_this != null){
                mWeakReferenceMediaInfo_this.clear();
                mWeakReferenceMediaInfo_this = null;
            }

            isStarted = false;
            mMediaProcesserLock.unlock();
        }
        else{
            Log.w(TAG, "MediaInfo has stopped");
            mMediaProcesserLock.unlock();
        }
    }

    /**
     * Packs detail info into a what=1, arg1=2 message so it reaches the detail-info branch of the
     * handler.
     */
    private static void postDetailInfoFromNative(Object mediaProcessObj, long durationMs, int width, int height, Object obj){

        MediaInfo mediaInfoNative = ((WeakReference<MediaInfo>)mediaProcessObj).get();
        if (mediaInfoNative == null) {
            return;
        }

        if (mediaInfoNative.mediaProcesserCallbackHandler != null) {
            Message m = new Message();
            Bundle b = new Bundle();

            b.putLong("MediaDuration", durationMs);
            b.putInt("MediaWidth", width);
            b.putInt("MediaHeight", height);
            m.setData(b);
            m.what = 1;
            m.arg1 = 2;
            mediaInfoNative.mediaProcesserCallbackHandler.sendMessage(m);
        }
    }

    private static void postEventFromNative(Object mediaInfoObj, int what, int arg1, int arg2, Object obj) {

        MediaInfo mediaInfoNative = ((WeakReference<MediaInfo>)mediaInfoObj).get();
        if (mediaInfoNative == null) {
            return;
        }

        if (mediaInfoNative.mediaProcesserCallbackHandler != null) {
            // Native what, arg1 and arg2 pass straight through, so only what values 0, 1 and 2
            // reach the listener.
            Message m = mediaInfoNative.mediaProcesserCallbackHandler.obtainMessage(what, arg1, arg2, obj);
            m.sendToTarget();
        }
    }

    private static void postThumbnailFromNative(Object mediaProcessObj, String thumbnailPath, Object obj){

        MediaInfo mediaInfoNative = ((WeakReference<MediaInfo>)mediaProcessObj).get();
        if (mediaInfoNative == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // StringBuilder.append turns a null path into the string "null".
        sb.append(thumbnailPath);

        if (mediaInfoNative.mediaProcesserCallbackHandler != null) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putString("MediaThumbnail", sb.toString());
            m.setData(b);
            m.what = 1;
            m.arg1 = 3;
            mediaInfoNative.mediaProcesserCallbackHandler.sendMessage(m);
        }

    }

    /**
     * Output holder filled by syncGetMediaDetailInfo; fields stay 0 if the native side doesn't set
     * them.
     */
    public static class MediaDetailInfo
    {
        public int videoWidth = 0;
        public int videoHeight = 0;
        public int videoFps = 0;
        public int kbps = 0;
        public long durationMs = 0;

    }

    /**
     * weak_this is the reference native code passes back as the first argument of the
     * post*FromNative callbacks.
     */
    private native void Native_StartWithPosition(String mediaUrl, long startPosition, long endPosition, String outMediaUrl, int format, int videoBitRate, int audioBitRate, Object weak_this);
    private native void Native_Start(String mediaUrl, String outMediaUrl, int format, int videoBitRate, int audioBitRate, Object weak_this);

    private native void Native_Stop();

    private static native int syncGetCoverImageToImageFile(String mediaUrl, int width, int height, String imageUrl);
    private static native int syncGetCoverImageToImageFileWithPosition(String mediaUrl, long msec, int width, int height, String imageUrl);
    private static native long syncGetMediaDuration(String mediaUrl);
    private static native boolean syncGetMediaDetailInfo(String mediaUrl, MediaDetailInfo info);

    private static final native void Native_Init();
}
