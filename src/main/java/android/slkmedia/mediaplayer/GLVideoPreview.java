/*
 * A GLSurfaceView that plays a list of media clips back to back as one timeline and draws each
 * decoded frame through GPU filters. Public calls such as setMultiDataSource, prepareAsync, start,
 * pause, seekTo, stop and release check and update a state value under mMediaPlayerLock, then post
 * event codes to a handler thread. That thread creates, seeks and releases the TextureMediaPlayer
 * for the current clip, tearing down the old player before building the next. The player's frame
 * callback requests a render, and onDrawFrame on the GL thread copies the SurfaceTexture through
 * the input filter and draws it with the work filter, fitted or cropped to the surface. A 50 ms
 * loop on the handler thread keeps the combined position current and moves to the next clip when
 * one passes its end position.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.slkmedia.mediaplayer.gpuimage.GPUImageAmaroFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageAntiqueFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBeautyFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBlackCatFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrannanFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrooklynFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCoolFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCrayonFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageInputFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageN1977Filter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;
import android.slkmedia.mediaplayer.gpuimage.GPUImageSketchFilter;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own renderer and as the frame listener of every player it creates, so a new decoded
 * frame leads straight to requestRender.
 */
public class GLVideoPreview extends GLSurfaceView implements GLSurfaceView.Renderer, TextureMediaPlayer.OnVideoFrameAvailableListener {

    private static final String TAG = "GLVideoPreview";
    /**
     * Playback states held in currentPlayState; each public control method accepts, ignores or
     * rejects a call by comparing against these.
     */
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int PAUSED = 6;
    private static final int END = 8;
    private static final int ERROR = 9;
    private static final int UNKNOWN = -1;

    /**
     * Message codes handled by mMediaPlayerCallbackHandler; removeAllMessages removes exactly
     * these codes from its queue.
     */
    private static final int EVENT_PREPARE_ASYNC = 1;
    private static final int EVENT_START = 2;
    private static final int EVENT_PAUSE = 3;
    private static final int EVENT_STOP = 4;
    private static final int EVENT_SEEK = 5;
    private static final int EVENT_SEEK_SOURCE = 6;
    private static final int EVENT_LOOP_PLAY_POS = 7;
    private static final int EVENT_NEXT_SOURCE = 8;
    private static final int EVENT_ERROR = 9;
    private static final int EVENT_SEEK_COMPLETED = 10;

    /**
     * Static, so shared by every instance and read each time resetWorkTextureMediaPlayer builds a
     * player; changes affect only players created afterwards.
     */
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;

    /**
     * mGLCubeBuffer holds fixed vertex positions; mGLTextureBuffer is refilled from rotatedTex on
     * every draw by the scaling methods.
     */
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;
    /**
     * Eight floats, four texture coordinate pairs, written by TextureRotationUtil for the current
     * rotation and crop.
     */
    private float[] rotatedTex;

    /**
     * The input filter turns the player's SurfaceTexture into an ordinary texture; the work filter
     * draws that texture to the screen and is swapped out by setFilter.
     */
    private GPUImageInputFilter mInputFilter = null;
    private GPUImageFilter mWorkFilter = null;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Written only on the GL thread through queueEvent, and read there in onDrawFrame.
     */
    private GPUImageRotationMode rotationModeForWorkFilter;
    /**
     * mGLVideoRenderLock keeps the GL thread from using mWorkMediaPlayer while the handler thread
     * stops or replaces it; mMediaPlayerLock guards state, clip list, clip index and duration;
     * mCurrentPosLock guards only mCurrentPos so getCurrentPosition need not wait on player work.
     */
    private Lock mGLVideoRenderLock = null;
    private Lock mMediaPlayerLock = null;
    private Condition mMediaPlayerCondition = null;
    private Lock mCurrentPosLock = null;
    /**
     * Texture from the input filter's last successful draw; -1 until the first frame, after which
     * the old value stays, so the last frame keeps being redrawn even when no new one arrives.
     */
    private int mInputFilterTextureID = -1;
    /**
     * UNKNOWN until initialize sets IDLE; every public control call made before then falls into
     * its throwing branch.
     */
    private int currentPlayState = UNKNOWN;
    private MediaPlayer.MediaPlayerOptions mMediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
    private HandlerThread mMediaPlayerHandlerThread = null;
    private Handler mMediaPlayerCallbackHandler = null;
    private TextureMediaPlayer mWorkMediaPlayer = null;
    /**
     * Index in mMediaSourceList of the clip loaded in mWorkMediaPlayer; every call to
     * resetWorkTextureMediaPlayer passes this same value.
     */
    private int mWorkSourceID = 0;
    private ArrayList<MediaSource> mMediaSourceList = new ArrayList<>();
    private VideoViewListener mVideoViewListener = null;
    /**
     * Set by the runnable that release posts, ending the caller's wait loop.
     */
    private boolean isFinishAllCallbacksAndMessages = false;
    /**
     * mCurrentPos and mDuration are timeline milliseconds, where each clip counts as (endPos -
     * startPos) / speed; a clip from 0 to 10000 at speed 2 counts as 5000.
     */
    private long mCurrentPos = 0;
    private long mDuration = 0;
    // 1: scale to fit, anything else: scale to fill (with cropping)
    private int mVideoScalingMode = 1;
    /**
     * Last size passed to the work filter; isOutputSizeUpdated forces it to be sent again after
     * the filter is recreated or the surface is rebuilt.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    private boolean isOutputSizeUpdated = false;

    /**
     * Both constructors run init, which installs this object as renderer; setRenderer may be
     * called only once per view.
     */
    public GLVideoPreview(Context context) {
        super(context);
        init();
    }

    public GLVideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Crops the video so it covers the whole display with no bars, trimming equal amounts from
     * both sides of the longer direction. For a 1080x1920 display and a 1920x1080 unrotated video,
     * 1920*1920 exceeds 1080*1080, so cropWidth = 1080*1080/1920 = 607 and cropX = (1920-607)/2 =
     * 656; the texture coordinates then start at 656/1920, about 0.342.
     */
    private void ScaleAspectFill(GPUImageRotationMode rotationMode,
                                 int dispWidth, int dispHeight,
                                 int videoWidth, int videoHeight) {
        int subWidth;
        int subHeight;

        // A quarter-turn rotation swaps width and height, so the comparison below uses the video
        // as it will appear on screen.
        if (rotationMode == GPUImageRotationMode.kGPUImageRotateLeft ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRight ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            subWidth = videoHeight;
            subHeight = videoWidth;
        } else {
            subWidth = videoWidth;
            subHeight = videoHeight;
        }

        int cropX = 0;
        int cropY = 0;
        int cropWidth;
        int cropHeight;

        // Compares subWidth/subHeight with dispWidth/dispHeight by cross-multiplying, so no
        // division happens before the branch is chosen.
        if ((subWidth * dispHeight) <= (dispWidth * subHeight)) {
            if ((subWidth * dispHeight) >= (dispWidth * subHeight)) {
                // Same aspect ratio, nothing to cut off
                cropWidth = subWidth;
                cropHeight = subHeight;
            } else {
                // display will cut off top & bottom of sub-video
                cropHeight = (dispHeight * subWidth) / dispWidth;
                cropY = (subHeight - cropHeight) / 2; // Keep texture in the center vertically
                cropWidth = subWidth;
            }
        } else {
            // display will cut off left & right of sub-video
            cropWidth = (dispWidth * subHeight) / dispHeight;
            cropX = (subWidth - cropWidth) / 2; // Keep texture in the center horizontally
            cropHeight = subHeight;
        }

        // Crop offsets as fractions of the texture; the scale values are 1 minus those fractions,
        // matching a crop that trims the same amount from each side.
        float texTransportX = (float) cropX / subWidth;
        float texTransportY = (float) cropY / subHeight;
        float texScaleX = 1.f - texTransportX;
        float texScaleY = 1.f - texTransportY;

        // The work filter's output size is the cropped region in video pixels, and it is pushed to
        // the filter only when it changes or a rebuild has set the flag.
        if (outputWidth != cropWidth || outputHeight != cropHeight) {
            outputWidth = cropWidth;
            outputHeight = cropHeight;
            isOutputSizeUpdated = true;
        }

        if (isOutputSizeUpdated) {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }

        // clear background color
        GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
        // With fill scaling the viewport is the whole display, because the crop is done in the
        // texture coordinates instead.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // set rendering rect (display rect)
        GLES20.glViewport(0, 0, dispWidth, dispHeight);

        TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, texTransportX, texTransportY, texScaleX, texScaleY, rotatedTex);

        ((Buffer) mGLTextureBuffer.put(rotatedTex)).position(0);
    }

    /**
     * Letterboxes the video: the full texture is drawn into a viewport with the video's aspect
     * ratio, centred on the display. For a 1080x1920 display and a 1920x1080 video the else branch
     * runs, newSubHeight = 1080*1080/1920 = 607, and videoOutputY = (1920-607)/2 = 656, giving
     * viewport (0, 656, 1080, 607).
     */
    private void ScaleAspectFit(GPUImageRotationMode rotationMode,
                                int dispWidth, int dispHeight,
                                int videoWidth, int videoHeight) {
        int subWidth;
        int subHeight;

        if (rotationMode == GPUImageRotationMode.kGPUImageRotateLeft ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRight ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            subWidth = videoHeight;
            subHeight = videoWidth;
        } else {
            subWidth = videoWidth;
            subHeight = videoHeight;
        }

        int videoOutputX = 0;
        int videoOutputY = 0;
        int videoOutputWidth = subWidth;
        int videoOutputHeight = subHeight;

        // The video is relatively taller than the display, so it takes the full height and
        // newSubWidth is at most dispWidth, making videoOutputX the non-negative half of the side
        // gap.
        if ((subWidth * dispHeight) <= (dispWidth * subHeight)) {
            //Use full display height
            int newSubWidth = (subWidth * dispHeight) / subHeight;

            int texTransportWidth = newSubWidth - dispWidth;
            videoOutputX = (texTransportWidth * -1) / 2; // Keep texture in the center horizontally
            videoOutputY = 0;
            videoOutputWidth = newSubWidth;
            videoOutputHeight = dispHeight;
        } else {
            //Use full display width
            int newSubHeight = (subHeight * dispWidth) / subWidth;

            videoOutputX = 0;
            int texTransportHeight = newSubHeight - dispHeight;
            videoOutputY = (texTransportHeight * -1) / 2; // Keep texture in the center vertically
            videoOutputWidth = dispWidth;
            videoOutputHeight = newSubHeight;
        }

        // Nothing is cropped here, so the work filter's output size is the whole rotated video
        // size.
        if (outputWidth != subWidth || outputHeight != subHeight) {
            outputWidth = subWidth;
            outputHeight = subHeight;
            isOutputSizeUpdated = true;
        }

        if (isOutputSizeUpdated) {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }

        // clear background color
        GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
        // The clear runs before the viewport shrinks and so blanks the whole surface, leaving the
        // bars black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // set rendering rect (display rect)
        GLES20.glViewport(videoOutputX, videoOutputY, videoOutputWidth, videoOutputHeight);

        // Offsets 0 and scales 1 map the full texture with only the rotation applied.
        TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, 0, 0, 1, 1, rotatedTex);

        ((Buffer) mGLTextureBuffer.put(rotatedTex)).position(0);
    }

    /**
     * Direct buffers in native byte order are needed for GL vertex data, at 4 bytes per float. The
     * filters are only constructed here; their GL objects are built in onSurfaceCreated on the GL
     * thread.
     */
    private void init() {
        mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(TextureRotationUtil.CUBE)).position(0);
        rotatedTex = new float[8];
        TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0, 0, 1, 1, rotatedTex);
        mGLTextureBuffer = ByteBuffer.allocateDirect(rotatedTex.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLTextureBuffer.put(rotatedTex)).position(0);

        mInputFilter = new GPUImageInputFilter();
        mWorkFilter = new GPUImageRGBFilter();
        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;

        mGLVideoRenderLock = new ReentrantLock();
        mMediaPlayerLock = new ReentrantLock();
        mMediaPlayerCondition = mMediaPlayerLock.newCondition();
        mCurrentPosLock = new ReentrantLock();

        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, which is called on surface change and on each
        // new video frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the handler thread for a player error message, whose arg1 is the error code and arg2
     * the clip index. The player is released and all queued events, including the position loop,
     * are dropped before ERROR is set; the listener is called after unlocking.
     */
    private void onErrorEvent(int what, int extra) {
        mMediaPlayerLock.lock();
        onStopEvent_l();
        currentPlayState = ERROR;
        mMediaPlayerLock.unlock();
        if (mVideoViewListener != null) {
            mVideoViewListener.onError(what, extra);
        }
    }

    /**
     * Runs every 50 ms on the handler thread. The position is the timeline length of all earlier
     * clips plus the player's offset from the current clip's start divided by its speed. With clip
     * 0 spanning 0 to 10000 at speed 1, and clip 1 spanning 2000 to 8000 at speed 2 with the
     * player at 5000, mCurrentPos becomes 10000 + 3000/2 = 11500.
     */
    private void onLoopEvent() {
        mMediaPlayerLock.lock();
        if (mWorkMediaPlayer != null) {
            mCurrentPosLock.lock();
            mCurrentPos = 0;
            for (int i = 0; i < mWorkSourceID; ++i) {
                mCurrentPos += (long) ((mMediaSourceList.get(i).endPos - mMediaSourceList.get(i).startPos) / mMediaSourceList.get(i).speed);
            }
            mCurrentPos += (long) ((mWorkMediaPlayer.getCurrentPosition() - mMediaSourceList.get(mWorkSourceID).startPos) / mMediaSourceList.get(mWorkSourceID).speed);
            mCurrentPosLock.unlock();
            // Clip end is detected here as well as through the player's completion callback; both
            // post the next index, and onNextSourceEvent drops the duplicate.
            boolean isSourceEnded = (mWorkMediaPlayer.getCurrentPosition() >= mMediaSourceList.get(mWorkSourceID).endPos);
            if (isSourceEnded) {
                if (mMediaPlayerCallbackHandler != null) {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_NEXT_SOURCE, mWorkSourceID + 1, 0, null).sendToTarget();
                }
            }
            if (mMediaPlayerCallbackHandler != null) {
                // The loop re-posts itself with or without a player, and ends only when
                // removeAllMessages or release clears the queue.
                mMediaPlayerCallbackHandler.sendEmptyMessageDelayed(EVENT_LOOP_PLAY_POS, 50);
            }
            mMediaPlayerLock.unlock();
        } else {
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.sendEmptyMessageDelayed(EVENT_LOOP_PLAY_POS, 50);
            }
            mMediaPlayerLock.unlock();
        }
    }

    /**
     * arg1_SourceID is the index the sender expected to move to; if the index already equals it,
     * an earlier message did the move. Otherwise the index advances by one.
     */
    private void onNextSourceEvent(int arg1_SourceID) {
        mMediaPlayerLock.lock();
        if (mWorkSourceID == arg1_SourceID) {
            // We have already handled this message. Ignore message.
            mMediaPlayerLock.unlock();
            return;
        }

        mWorkSourceID++;
        // Within the list, the next clip is loaded and sought to its start; playback resumes from
        // onSeekCompletedEvent if the state is STARTED.
        if (mWorkSourceID < mMediaSourceList.size()) {
            long startPos = mMediaSourceList.get(mWorkSourceID).startPos;
            if (!resetWorkTextureMediaPlayer(mWorkSourceID)) {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onError(MediaPlayer.ERROR_UNKNOWN, mWorkSourceID);
                }
            } else {
                mWorkMediaPlayer.seekTo((int) startPos);
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onInfo(MediaPlayer.INFO_CURRENT_SOURCE_ID, mWorkSourceID);
                }
            }
        } else {
            // Past the last clip the player is released under the render lock so onDrawFrame
            // cannot touch it. The index returns to 0 and completion is reported, while
            // currentPlayState keeps its value.
            mGLVideoRenderLock.lock();
            if (mWorkMediaPlayer != null) {
                mWorkMediaPlayer.stop(false);
                mWorkMediaPlayer.release();
                mWorkMediaPlayer = null;
            }
            mGLVideoRenderLock.unlock();

            mWorkSourceID = 0;
            mMediaPlayerLock.unlock();
            if (mVideoViewListener != null) {
                mVideoViewListener.onCompletion();
            }
        }
    }

    /**
     * Pauses only the underlying player; the PAUSED state was already set by pause().
     */
    private void onPauseEvent() {
        mMediaPlayerLock.lock();
        if (mWorkMediaPlayer != null) {
            if (mWorkMediaPlayer.isPlaying()) {
                mWorkMediaPlayer.pause();
            }
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * No player is created here; the first one is built lazily by onStartEvent or a seek. An empty
     * clip list leads to ERROR and listener error code 301.
     */
    private void onPrepareAsyncEvent() {
        mMediaPlayerLock.lock();
        if (mMediaSourceList.isEmpty() || mMediaSourceList.size() <= 0) {
            onStopEvent_l();
            currentPlayState = ERROR;
            mMediaPlayerLock.unlock();
            Log.e(TAG, "No Media Source");
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(301, 0);
            }
            return;
        }

        mWorkSourceID = 0;
        currentPlayState = PREPARED;
        // Starts the 50 ms position loop, which keeps running until the next stop or error clears
        // the queue.
        mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_LOOP_PLAY_POS);
        mMediaPlayerLock.unlock();

        if (mVideoViewListener != null) {
            mVideoViewListener.onPrepared();
        }
    }

    /**
     * Each new player is prepared but not started; once its first seek finishes, posting
     * EVENT_START makes onStartEvent start it if play was requested.
     */
    private void onSeekCompletedEvent() {
        mMediaPlayerLock.lock();
        if ((currentPlayState == STARTED) && (mMediaPlayerCallbackHandler != null)) {
            mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_START);
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Maps a timeline position to a clip and a position inside that clip by walking cumulative
     * clip lengths. With the two clips from onLoopEvent and arg 11500, clip 0 brings the total to
     * 10000, which is below the target; clip 1 brings it to 13000. The remainder 1500 times speed
     * 2 plus start 2000 gives 5000 in clip 1.
     */
    private void onSeekToEvent(int arg1_position) {
        boolean isInsideSource = false;
        long currentPos = 0;
        int targetSourceID = 0;
        long targetPos = arg1_position;

        mMediaPlayerLock.lock();

        for (int i = 0; i < mMediaSourceList.size(); ++i) {
            MediaSource source = mMediaSourceList.get(i);
            currentPos += (long) ((source.endPos - source.startPos) / source.speed);
            if (currentPos < targetPos) {
                continue;
            } else {
                currentPos -= (long) ((source.endPos - source.startPos) / source.speed);
                targetPos = targetPos - currentPos;
                targetPos *= source.speed;
                targetPos += source.startPos;
                // The result is clamped to the clip's own start and end.
                if (targetPos < source.startPos) {
                    targetPos = source.startPos;
                }
                if (targetPos > source.endPos) {
                    targetPos = source.endPos;
                }
                isInsideSource = true;
                targetSourceID = i;
                break;
            }
        }

        // A target past every clip falls back to the start of clip 0.
        if (!isInsideSource) {
            targetPos = mMediaSourceList.get(0).startPos;
            targetSourceID = 0;
        }

        // A different clip, or no player yet, needs a fresh player; the same clip only needs a
        // seek on the existing one.
        if ((targetSourceID != mWorkSourceID) || (mWorkMediaPlayer == null)) {
            mWorkSourceID = targetSourceID;
            if (!resetWorkTextureMediaPlayer(mWorkSourceID)) {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onError(MediaPlayer.ERROR_UNKNOWN, mWorkSourceID);
                }
            } else {
                mWorkMediaPlayer.seekTo((int) targetPos);
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onInfo(MediaPlayer.INFO_CURRENT_SOURCE_ID, mWorkSourceID);
                }
            }
        } else {
            mWorkMediaPlayer.seekTo((int) targetPos);
            mMediaPlayerLock.unlock();
        }
    }

    /**
     * Jumps to the start of the given clip, which seekToSource has already clamped into the list
     * range.
     */
    private void onSeekToSourceEvent(int arg1_sourceID) {
        mMediaPlayerLock.lock();
        long targetPos = mMediaSourceList.get(arg1_sourceID).startPos;
        if ((arg1_sourceID != mWorkSourceID) || (mWorkMediaPlayer == null)) {
            mWorkSourceID = arg1_sourceID;
            if (!resetWorkTextureMediaPlayer(mWorkSourceID)) {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onError(MediaPlayer.ERROR_UNKNOWN, mWorkSourceID);
                }
            } else {
                mWorkMediaPlayer.seekTo((int) targetPos);
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onInfo(MediaPlayer.INFO_CURRENT_SOURCE_ID, mWorkSourceID);
                }
            }
        } else {
            mWorkMediaPlayer.seekTo((int) targetPos);
            mMediaPlayerLock.unlock();
        }
    }

    /**
     * With a paused player this just resumes it. With no player, after prepare or after the last
     * clip completed, a player for mWorkSourceID is built and sought to the clip start; actual
     * playback then begins through onSeekCompletedEvent.
     */
    private void onStartEvent() {
        mMediaPlayerLock.lock();
        if (mWorkMediaPlayer != null) {
            if (!mWorkMediaPlayer.isPlaying()) {
                mWorkMediaPlayer.start();
                mMediaPlayerLock.unlock();
            } else {
                mMediaPlayerLock.unlock();
            }
        } else {
            if (!resetWorkTextureMediaPlayer(mWorkSourceID)) {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onError(MediaPlayer.ERROR_UNKNOWN, mWorkSourceID);
                }
            } else {
                mWorkMediaPlayer.seekTo((int) mMediaSourceList.get(mWorkSourceID).startPos);
                mMediaPlayerLock.unlock();
                if (mVideoViewListener != null) {
                    mVideoViewListener.onInfo(MediaPlayer.INFO_CURRENT_SOURCE_ID, mWorkSourceID);
                }
            }
        }
    }

    /**
     * Handles EVENT_STOP on the handler thread, releasing the player and clearing the queue
     * through onStopEvent_l.
     */
    private void onStopEvent() {
        mMediaPlayerLock.lock();
        onStopEvent_l();
        // A prepareAsync called after stop() was dropped with the other events, so it is posted again.
        if (currentPlayState == PREPARING && mMediaPlayerCallbackHandler != null) {
            mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_PREPARE_ASYNC);
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Every caller holds mMediaPlayerLock. Clearing the queue also stops the position loop and
     * discards player callbacks already queued for the released player.
     */
    private void onStopEvent_l() {
        mGLVideoRenderLock.lock();
        if (mWorkMediaPlayer != null) {
            mWorkMediaPlayer.stop(false);
            mWorkMediaPlayer.release();
            mWorkMediaPlayer = null;
        }
        mGLVideoRenderLock.unlock();

        removeAllMessages();
    }

    /**
     * Only these message codes are removed; plain posted runnables stay queued, so the runnable
     * from release survives the stop it follows.
     */
    private void removeAllMessages() {
        if (mMediaPlayerCallbackHandler != null) {
            mMediaPlayerCallbackHandler.removeMessages(EVENT_PREPARE_ASYNC);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_START);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_PAUSE);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_STOP);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK_SOURCE);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_LOOP_PLAY_POS);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_NEXT_SOURCE);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_ERROR);
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK_COMPLETED);
        }
    }

    /**
     * Replaces the player for the given clip under the render lock, which blocks onDrawFrame for
     * the whole synchronous prepare(). Each listener captures workSourceId, so completion posts
     * workSourceId + 1, and errors post the code with the clip index. Returns false if setting the
     * source or preparing throws; the unprepared player is left in place, and every caller then
     * releases it through onStopEvent_l.
     */
    private boolean resetWorkTextureMediaPlayer(final int workSourceId) {
        mGLVideoRenderLock.lock();

        if (mWorkMediaPlayer != null) {
            mWorkMediaPlayer.stop(false);
            mWorkMediaPlayer.release();
            mWorkMediaPlayer = null;
        }
        mWorkMediaPlayer = new TextureMediaPlayer(mMediaPlayerOptions, GLVideoPreview.externalLibraryDirectory, mNativeCrashListener, 1);
        mWorkMediaPlayer.setOnVideoFrameAvailableListener(this);
        mWorkMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mMediaPlayerCallbackHandler != null) {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_NEXT_SOURCE, workSourceId + 1, 0, null).sendToTarget();
                }
            }
        });

        mWorkMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mMediaPlayerCallbackHandler != null) {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_ERROR, what, workSourceId, null).sendToTarget();
                }
                return true;
            }
        });

        mWorkMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mMediaPlayerCallbackHandler != null) {
                    mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_SEEK_COMPLETED);
                }
            }
        });

        try {
            mWorkMediaPlayer.setDataSource(mMediaSourceList.get(workSourceId).url, MediaPlayer.VOD_HIGH_CACHE);
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        } catch (SecurityException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        // Volume and rate are read through mWorkSourceID, which every caller sets to workSourceId
        // before calling.
        mWorkMediaPlayer.setVolume(mMediaSourceList.get(mWorkSourceID).volume);
        mWorkMediaPlayer.setPlayRate(mMediaSourceList.get(mWorkSourceID).speed);
        try {
            mWorkMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }

        mGLVideoRenderLock.unlock();

        return true;
    }

    /**
     * Null or empty paths are ignored, keeping the previous value; a new path is stored as a
     * separate String.
     */
    public static void setExternalLibraryDirectory(String dir) {
        if (dir == null || dir.isEmpty())
            return;

        if (GLVideoPreview.externalLibraryDirectory == null || !GLVideoPreview.externalLibraryDirectory.equals(dir)) {
            GLVideoPreview.externalLibraryDirectory = new String(dir);
        }
    }

    /**
     * Static, so one listener serves all instances; players created afterwards receive it.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener pListener) {
        GLVideoPreview.mNativeCrashListener = pListener;
    }

    /**
     * Destroys any filters still held; super.finalize runs even if a destroy throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (mWorkFilter != null) {
                mWorkFilter.destroy();
                mWorkFilter = null;
            }

            if (mInputFilter != null) {
                mInputFilter.destroy();
                mInputFilter = null;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the cached timeline position, refreshed by the 50 ms loop and set directly by seekTo
     * and seekToSource, narrowed to int.
     */
    public int getCurrentPosition() {
        int position = 0;

        mCurrentPosLock.lock();
        position = (int) mCurrentPos;
        mCurrentPosLock.unlock();

        return position;
    }

    /**
     * The sum of clip lengths computed when the sources were set.
     */
    public int getDuration() {
        int duration = 0;

        mMediaPlayerLock.lock();
        duration = (int) mDuration;
        mMediaPlayerLock.unlock();

        return duration;
    }

    /**
     * Default options use the system player mode with no recording and hardware decoding.
     */
    public void initialize() {
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.mediaPlayerMode = MediaPlayer.SYSTEM_MEDIAPLAYER_MODE;
        options.recordMode = MediaPlayer.NO_RECORD_MODE;
        options.videoDecodeMode = MediaPlayer.VIDEO_HARDWARE_DECODE_MODE;
        initialize(options);
    }

    /**
     * Must run before the control methods, since it creates the handler thread and moves the state
     * from UNKNOWN to IDLE. The caller's options object is modified, and its three fields are then
     * copied into this view's own options.
     */
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        // Texture rendering requires decode mode 2
        options.videoDecodeMode = MediaPlayer.VIDEO_HARDWARE_DECODE_MODE;
        mMediaPlayerOptions.mediaPlayerMode = options.mediaPlayerMode;
        mMediaPlayerOptions.recordMode = options.recordMode;
        mMediaPlayerOptions.videoDecodeMode = options.videoDecodeMode;
        mMediaPlayerHandlerThread = new HandlerThread("MultiMediaPlayerHandlerThread");
        mMediaPlayerHandlerThread.start();
        mMediaPlayerCallbackHandler = new Handler(mMediaPlayerHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every event method runs on this single thread, so they never overlap each other;
                // the public methods and the GL thread still take the locks.
                switch (msg.what) {
                    case EVENT_PREPARE_ASYNC: {
                        onPrepareAsyncEvent();
                        break;
                    }
                    case EVENT_START: {
                        onStartEvent();
                        break;
                    }
                    case EVENT_PAUSE: {
                        onPauseEvent();
                        break;
                    }
                    case EVENT_STOP: {
                        onStopEvent();
                        break;
                    }
                    case EVENT_SEEK: {
                        onSeekToEvent(msg.arg1);
                        break;
                    }
                    case EVENT_SEEK_SOURCE: {
                        onSeekToSourceEvent(msg.arg1);
                        break;
                    }
                    case EVENT_LOOP_PLAY_POS: {
                        onLoopEvent();
                        break;
                    }
                    case EVENT_NEXT_SOURCE: {
                        onNextSourceEvent(msg.arg1);
                        break;
                    }
                    case EVENT_ERROR: {
                        onErrorEvent(msg.arg1, msg.arg2);
                        break;
                    }
                    case EVENT_SEEK_COMPLETED: {
                        onSeekCompletedEvent();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        currentPlayState = IDLE;
    }

    /**
     * Reflects the requested state, which changes before the handler thread acts, not whether the
     * player is currently playing.
     */
    public boolean isPlaying() {
        boolean playerIsPlaying = false;

        mMediaPlayerLock.lock();
        playerIsPlaying = currentPlayState == STARTED;
        mMediaPlayerLock.unlock();

        return playerIsPlaying;
    }

    /**
     * Runs on the GL thread in two phases. Under the render lock the newest frame is pulled from
     * the SurfaceTexture into the input filter's texture; if there is no player, texture, surface
     * or valid size, that phase is skipped. Outside the lock the last input texture is scaled and
     * drawn with the work filter.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        mGLVideoRenderLock.lock();
        if (mWorkMediaPlayer == null) {
            mGLVideoRenderLock.unlock();
        } else {
            int inputTexID = mWorkMediaPlayer.getInputTextureId();
            SurfaceTexture inputSurface = mWorkMediaPlayer.getInputSurfaceTexture();
            TextureMediaPlayer.VideoSize size = mWorkMediaPlayer.getVideoSize();
            if (inputTexID == -1 || inputSurface == null || size.width <= 0 || size.height <= 0) {
                mGLVideoRenderLock.unlock();
            } else {
                mVideoWidth = size.width;
                mVideoHeight = size.height;
                // Clear Window
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                // Update frame
                inputSurface.updateTexImage();
                // Let GPUImageInputFilter render the frame SurfaceTexture to texture and render to workfilter target texture.
                float[] transformMatrix = new float[16];
                inputSurface.getTransformMatrix(transformMatrix);
                mInputFilter.setTextureTransformMatrix(transformMatrix);
                mInputFilterTextureID = mInputFilter.onDrawToTexture(inputTexID, mVideoWidth, mVideoHeight);
                mGLVideoRenderLock.unlock();
            }
        }

        // Scaling mode 1 letterboxes; any other value crops to fill.
        if (mInputFilterTextureID != -1) {
            if (mVideoScalingMode != 1)
                ScaleAspectFill(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, mVideoWidth, mVideoHeight);
            else
                ScaleAspectFit(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, mVideoWidth, mVideoHeight);
            mWorkFilter.onDrawFrame(mInputFilterTextureID, mGLCubeBuffer, mGLTextureBuffer);
        }
    }

    /**
     * The stored size is what both scaling methods use as the display rectangle.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged");
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        requestRender();
    }

    /**
     * A new EGL context means earlier GL objects are gone, so both filters are destroyed and
     * rebuilt here, and the flag forces the output size to be sent to the new work filter.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        mInputFilter.destroy();
        mInputFilter.init();
        mWorkFilter.destroy();
        mWorkFilter.init();
        isOutputSizeUpdated = true;
    }

    /**
     * GLSurfaceView allows requestRender from any thread, so the player may call this from its own
     * thread.
     */
    @Override
    public void onVideoFrameAvailable() {
        //The Texture has ready, now request to render
        requestRender();
    }

    /**
     * STARTED moves to PAUSED at once while the real pause happens later on the handler thread;
     * PAUSED is a no-op, and any other state throws.
     */
    public void pause() {
        mMediaPlayerLock.lock();
        if (currentPlayState == PAUSED) {
            mMediaPlayerLock.unlock();
        } else if (currentPlayState == STARTED) {
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_PAUSE);
            }
            currentPlayState = PAUSED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Allowed after sources are set or after a stop or error. After stop() the queued EVENT_STOP
     * would drop this prepare, which is why onStopEvent posts it again.
     */
    public void prepareAsync() {
        mMediaPlayerLock.lock();
        if (currentPlayState == INITIALIZED || currentPlayState == STOPPED || currentPlayState == ERROR) {
            currentPlayState = PREPARING;
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_PREPARE_ASYNC);
            }
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Blocks the caller until the handler thread has finished its queued work, then ends that
     * thread and moves to END; a second call is a no-op.
     */
    public void release() {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
        } else {
            if ((currentPlayState == PREPARING) || (currentPlayState == PREPARED) ||
                    (currentPlayState == STARTED) || (currentPlayState == PAUSED) || (currentPlayState == ERROR)) {
                if (mMediaPlayerCallbackHandler != null) {
                    mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_STOP);
                }
            }

            // Posted after EVENT_STOP, so it runs after the stop, then drops anything still queued
            // and wakes the waiting caller.
            mMediaPlayerCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
                    mMediaPlayerLock.lock();
                    isFinishAllCallbacksAndMessages = true;
                    mMediaPlayerCondition.signalAll();
                    mMediaPlayerLock.unlock();
                }
            });
            // Called from a listener on the handler thread itself, the queued stop and runnable
            // could not run there, so the stop is done here and the queue dropped.
            if (Looper.myLooper() == mMediaPlayerHandlerThread.getLooper()) {
                onStopEvent_l();
                mMediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
                isFinishAllCallbacksAndMessages = true;
            }

            try {
                // await releases mMediaPlayerLock while waiting, which lets the handler thread
                // take it in onStopEvent and in the runnable; the 10 ms timeout rechecks the flag
                // regardless of the signal.
                while (!isFinishAllCallbacksAndMessages)
                    mMediaPlayerCondition.await(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }

            // quitSafely exists only from API level 18; older systems use quit.
            if (Build.VERSION.SDK_INT < 18) {
                mMediaPlayerHandlerThread.quit();
            } else {
                mMediaPlayerHandlerThread.quitSafely();
            }

            mMediaSourceList.clear();
            currentPlayState = END;
            mMediaPlayerLock.unlock();
        }
    }

    /**
     * Clamps the target to 0 through mDuration and publishes it to mCurrentPos at once, so
     * getCurrentPosition shows the target before the seek runs. For example, with a duration of
     * 13000 a request of 20000 becomes 13000.
     */
    public void seekTo(int msec) {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED || currentPlayState == PREPARED) {
            if (msec < 0)
                msec = 0;

            if (!(msec <= mDuration))
                msec = (int) mDuration;

            mCurrentPosLock.lock();
            mCurrentPos = msec;
            mCurrentPosLock.unlock();
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.obtainMessage(EVENT_SEEK, msec, 0, null).sendToTarget();
            }
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Clamps the index into the list and sets the position to the summed length of all earlier
     * clips, so clip 1 after a 10000 ms clip reads 10000.
     */
    public void seekToSource(int sourceID) {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED || currentPlayState == PREPARED) {
            if (sourceID < 0)
                sourceID = 0;

            if (sourceID > mMediaSourceList.size() - 1)
                sourceID = mMediaSourceList.size() - 1;

            mCurrentPosLock.lock();
            mCurrentPos = 0;
            for (int i = 0; i < sourceID; ++i) {
                MediaSource source = mMediaSourceList.get(i);
                mCurrentPos += (long) ((source.endPos - source.startPos) / source.speed);
            }
            mCurrentPosLock.unlock();
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.obtainMessage(EVENT_SEEK_SOURCE, sourceID, 0, null).sendToTarget();
            }
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Runs on the GL thread through queueEvent because building and destroying filter programs
     * needs the GL context. filterDir is passed only to the filters that take it, and the flag
     * makes the new filter receive the output size on the next draw.
     */
    public void setFilter(final int type, final String filterDir) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mWorkFilter != null) {
                    mWorkFilter.destroy();
                    mWorkFilter = null;
                }
                switch (type) {
                    case MediaPlayer.FILTER_SKETCH:
                        mWorkFilter = new GPUImageSketchFilter();
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_AMARO:
                        mWorkFilter = new GPUImageAmaroFilter(filterDir);
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_ANTIQUE:
                        mWorkFilter = new GPUImageAntiqueFilter();
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_BLACKCAT:
                        mWorkFilter = new GPUImageBlackCatFilter();
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_BEAUTY:
                        mWorkFilter = new GPUImageBeautyFilter();
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_BRANNAN:
                        mWorkFilter = new GPUImageBrannanFilter(filterDir);
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_N1977:
                        mWorkFilter = new GPUImageN1977Filter(filterDir);
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_BROOKLYN:
                        mWorkFilter = new GPUImageBrooklynFilter(filterDir);
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_COOL:
                        mWorkFilter = new GPUImageCoolFilter();
                        mWorkFilter.init();
                        break;
                    case MediaPlayer.FILTER_CRAYON:
                        mWorkFilter = new GPUImageCrayonFilter();
                        mWorkFilter.init();
                        break;
                    default:
                        // Unknown filter types fall back to the RGB filter
                        mWorkFilter = new GPUImageRGBFilter();
                        mWorkFilter.init();
                        break;
                }
                isOutputSizeUpdated = true;
            }
        });
    }

    /**
     * Listener callbacks are invoked on the handler thread, except when release runs them on the
     * caller's thread.
     */
    public void setListener(VideoViewListener listener) {
        mVideoViewListener = listener;
    }

    /**
     * Allowed only from IDLE, STOPPED or ERROR. Each source is copied, and the duration is summed
     * clip by clip, each term truncated to a whole millisecond; a clip from 0 to 10000 at speed 2
     * adds 5000.
     */
    public void setMultiDataSource(MediaSource[] mediaSources, int sourceCount) {
        mMediaPlayerLock.lock();
        if (currentPlayState == IDLE || currentPlayState == STOPPED || currentPlayState == ERROR) {
            mMediaSourceList.clear();
            mDuration = 0;
            for (MediaSource src : mediaSources) {
                MediaSource source = new MediaSource();
                source.url = new String(src.url);
                source.startPos = src.startPos;
                source.endPos = src.endPos;
                source.volume = src.volume;
                source.speed = src.speed;
                mMediaSourceList.add(source);
                mDuration += (long) ((source.endPos - source.startPos) / source.speed);
            }
            currentPlayState = INITIALIZED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Mode 1 rotates right, 2 rotates left, and any other value means no rotation; the change
     * takes effect on the next draw, where quarter turns swap width and height.
     */
    public void setVideoRotationMode(final int mode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case 1:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateRight;
                        break;
                    case 2:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateLeft;
                        break;
                    default:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
                        break;
                }
            }
        });
    }

    /**
     * Applied on the GL thread before the next draw; 1 fits and any other value fills.
     */
    public void setVideoScalingMode(final int mode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mVideoScalingMode = mode;
            }
        });
    }

    /**
     * PREPARED or PAUSED moves to STARTED and posts EVENT_START; STARTED is a no-op, and any other
     * state throws.
     */
    public void start() {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED) {
            mMediaPlayerLock.unlock();
        } else if (currentPlayState == PREPARED || currentPlayState == PAUSED) {
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_START);
            }
            currentPlayState = STARTED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * STOPPED is a no-op; the listed active states post EVENT_STOP and set STOPPED at once, and
     * IDLE, INITIALIZED, UNKNOWN and END throw.
     */
    public void stop(boolean xflg) {
        mMediaPlayerLock.lock();
        if (currentPlayState == STOPPED) {
            mMediaPlayerLock.unlock();
        } else if ((currentPlayState == PREPARING) || (currentPlayState == PREPARED) ||
                (currentPlayState == STARTED) || (currentPlayState == PAUSED) || (currentPlayState == ERROR)) {
            if (mMediaPlayerCallbackHandler != null) {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_STOP);
            }
            currentPlayState = STOPPED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }
}
