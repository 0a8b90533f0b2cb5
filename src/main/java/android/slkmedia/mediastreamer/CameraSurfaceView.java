/*
 * Runs an Android camera preview inside a SurfaceView and feeds every preview frame to a
 * MediaStreamer that encodes video and audio to a URL or a local file. One of the initialize
 * overloads must run first: it stores the fps, orientation and facing, holds the Activity and
 * AspectFrameLayout weakly, and registers this view as the surface holder callback. When the
 * surface is created, openCamera picks and configures the camera and startPreview chooses the
 * sizes and rotation, queues the callback buffers and sets canStartStreaming. Only then can
 * startStreaming build the streamer from the rotated ("real") sizes. Destroying the surface
 * releases the camera and clears the flag, and switchCamera runs the same release, open and
 * preview sequence with the other facing.
 */
package android.slkmedia.mediastreamer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.slkmedia.mediastreamer.inforeport.InfoReportListener;
import android.slkmedia.mediastreamer.inforeport.InfoReporter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

// ----------------------------------------------------------------------

/**
 * ********************************************************
 * Camera Surface View
 */
public class CameraSurfaceView extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback, CameraViewInterface {

    private static final String TAG = "CameraSurfaceView";

    // Camera Preview Frame Width and Height, Video Width and Height
    private int mVideoWidth          = 0;
    /**
     * Like mVideoWidth, this is overwritten by choosePreviewSizeAndVideoSize each time preview
     * starts, so the value given to initialize never reaches the streamer.
     */
    private int mVideoHeight         = 0;
    /**
     * Reset in startPreview from the size the camera actually applied; it sizes the callback
     * buffers and goes with every frame to the streamer.
     */
    private int mCameraPreviewFrameWidth = 0;
    private int mCameraPreviewFrameHeight = 0;
    /**
     * Holds fps times 1000 (30 becomes 30000), the scale of Camera.Parameters fps ranges;
     * startStreaming divides it back by 1000.
     */
    private int mMachineVideoFps;

    // Orientation, Camera Facing, Father Views
    private String mOrientation      = null;
    /**
     * Only "back" selects the back camera; any other value, including null, makes openCamera look
     * for the front one.
     */
    private String mCameraFace       = null;
    /**
     * Weak references keep this view from holding the Activity or layout alive; onDestroyHandler
     * clears both.
     */
    private WeakReference<Activity> weakFatherActivity = null;
    private WeakReference<AspectFrameLayout> weakAspectFrameLayout = null;
    private boolean isLocalFile = false;

    // Streaming
    private String mPublishUrl       = null;
    private int mVideoBitrate        = DEFAULTVIDEOBITRATE;
    /**
     * Once true, choosePreviewSizeAndVideoSize stops scaling mVideoBitrate by frame area.
     */
    private boolean mVideoBitrateSet = false;
    private int mAudioBitrate        = DEFAULTAUDIOBITRATE;
    /**
     * The video default is the rate for a 1280x720 area and is scaled by area: a 640x480 video
     * gets 640*750*480/921600 = 250.
     */
    private static final int DEFAULTVIDEOBITRATE  = 750;
    private static final int DEFAULTAUDIOBITRATE  = 64;

    // Camera Manager
    private Camera.CameraInfo mCameraInfo;
    /**
     * Non-null only between openCamera and releaseCamera; openCamera throws if it is already set.
     */
    private Camera mCamera;
    /**
     * Saved by initialize so that switchCamera can restart preview on the same surface.
     */
    SurfaceHolder mHolder              = null;
    /**
     * Both constructors set this to NV21, and startPreview sizes its buffers with NV21 directly,
     * so the two must stay the same format.
     */
    private final int mImageFormat; // for android Camera class fixed Value
    // real dimension
    int   realCameraPreviewWidth       = 0;
    /**
     * The "real" sizes are the preview and video sizes swapped when mRotation is 90 or 270, so
     * they describe the upright picture; the getters and startStreaming use them.
     */
    int   realCameraPreviewHeight      = 0;
    int   realVideoWidth               = 0;
    int   realVideoHeight              = 0;

    // SLKMedia rotate degree
    private int mRotation              = 0;
    /**
     * Six buffers are queued so that the camera can fill new frames while earlier ones are still
     * being handed to the streamer; onPreviewFrame returns each one.
     */
    private final int numCaptureBuffers = 6; // 预览回调缓冲区数目

    // SLKMedia Streaming
    private MediaStreamer.VideoOptions videoOptions = new MediaStreamer.VideoOptions();
    private MediaStreamer.AudioOptions audioOptions = new MediaStreamer.AudioOptions();
    /**
     * True only from the end of startPreview until releaseCamera; startStreaming refuses to run
     * while it is false.
     */
    private boolean canStartStreaming = false;
    /**
     * Null means not streaming; volatile so that the writes in startStreaming and stopStreaming
     * are seen by the thread delivering preview frames.
     */
    private volatile MediaStreamer mediaStreamer = null;
    private InfoReporter infoReporter = null;
    /**
     * Listeners are handed over only when a streamer is created, so setting one during a session
     * does not reach the running streamer.
     */
    private MediaStreamerListener mediaStreamerListener = null;
    private InfoReportListener mInfoReportListener = null;
    private Context context = null;
    // ------------------------------------------------------------------------

    // CameraSurfaceView extend SurfaceView, so add two Params, when inflate View from xml file
    public CameraSurfaceView(Context context) {
        super(context);

        mImageFormat = ImageFormat.NV21;
        this.context = context;
    }

    /**
     * Constructor used when the view is inflated from XML; nothing happens on surface creation
     * until initialize registers the holder callback.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mImageFormat = ImageFormat.NV21;
        this.context = context;
    }

    // 选择合适的视频预览尺寸
    private void choosePreviewSizeAndVideoSize(Camera.Parameters parms) {

        // Writes the chosen preview size into parms (the caller must still call setParameters),
        // then crops a video size from it to the screen's aspect ratio, using display metrics in
        // the current orientation.
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int mDisplayHeight = mDisplayMetrics.heightPixels;
        int mDisplayWidth  = mDisplayMetrics.widthPixels;


        // 显示摄像头采集到的部分
        Camera.Size retCsize = parms.getPreferredPreviewSizeForVideo();
        if (null != retCsize){
            Log.d(TAG, "Camera preferred preview size for video is " + retCsize.width + "x" + retCsize.height);
        }

        // The camera's preferred size is used unless it is missing or its area exceeds 1280x720;
        // for 1920x1080 (2073600 > 921600) the supported list is searched, taking an exact
        // 1280x720 first.
        if ((null == retCsize) ||
                (retCsize.width*retCsize.height > 1280*720)) {
            // 获取所有支持的 camera preview size
            List<Camera.Size> csizeList = parms.getSupportedPreviewSizes();

            retCsize = null;
            for(Camera.Size csize : csizeList) {
                if ((csize.width == 1280) && (csize.height == 720)) {
                    retCsize = csize;
                    break;
                }
            }

            // 没有找到 1280x720, 就在不超过该面积的 preview size 中找一个最大的
            if (null == retCsize) {
                for(Camera.Size csize : csizeList) {
                    if (csize.width*csize.height > 1280*720)
                        continue;

                    if (null == retCsize) {
                        retCsize = csize;
                        continue;
                    }

                    // Using <= means that among sizes of equal area, the later entry in the list
                    // wins.
                    if (retCsize.width*retCsize.height <= csize.width*csize.height)
                        retCsize = csize;
                }
            }
        }

        // 设置 camera preview size
        parms.setPreviewSize(retCsize.width, retCsize.height);

        // 录制的视频块, 凑成全屏
        if (retCsize.width*mDisplayWidth < retCsize.height*mDisplayHeight) {
            // The preview's width/height is compared with the display's height/width. With preview
            // 1280x720 on a 1080x2340 portrait screen, 1382400 < 1684800, so width stays 1280 and
            // height becomes 1280*1080/2340 = 590.
            mVideoWidth  = retCsize.width;
            mVideoHeight = retCsize.width*mDisplayWidth/mDisplayHeight;
        } else {
            // On a 1920x1080 landscape screen, 1280*1920 = 2457600 is not below 720*1080 = 777600,
            // so height stays 720 and width becomes 720*1080/1920 = 405, which the even rounding
            // below turns into 404.
            mVideoWidth  = retCsize.height*mDisplayHeight/mDisplayWidth;
            mVideoHeight = retCsize.height;
        }

        // 宽高都取为2的倍数
        if (mVideoWidth%2 > 0)
            mVideoWidth -= 1;
        // Both sizes are rounded down to an even number by dropping one pixel when odd.
        if (mVideoHeight%2 > 0)
            mVideoHeight -= 1;

        // 按视频面积调整码率
        if (!mVideoBitrateSet)
            mVideoBitrate = mVideoWidth*DEFAULTVIDEOBITRATE*mVideoHeight/(1280*720);
    }

    // Call this API when you initialize the widget
    @Override
    public void initialize(int cameraPreviewFrameWidth, int cameraPreviewFrameHeight, int videoWidth, int videoHeight, int fps, String orientation, String cameraFacing, Activity curActivity) {
        // Passes a null layout, so no aspect ratio is forwarded and any layout reference saved
        // earlier is kept.
        initialize(cameraPreviewFrameWidth, cameraPreviewFrameHeight, videoWidth, videoHeight, fps, orientation, cameraFacing, (AspectFrameLayout)null, curActivity);
    }

    @Override
    public void initialize(int cameraPreviewFrameWidth, int cameraPreviewFrameHeight, int videoWidth, int videoHeight, int fps, String orientation, String cameraFacing,
                           AspectFrameLayout fatherAspectFrameLayout, Activity curActivity) {
        // These sizes are stored, but startPreview replaces the preview and video sizes with its
        // own choices.
        mCameraPreviewFrameWidth = cameraPreviewFrameWidth;
        mCameraPreviewFrameHeight = cameraPreviewFrameHeight;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mMachineVideoFps = fps * 1000;
        mOrientation = orientation;
        mCameraFace = cameraFacing;

        // A null argument leaves the previous weak reference in place rather than clearing it; the
        // Activity below is handled the same way.
        if (fatherAspectFrameLayout != null) {
            if (weakAspectFrameLayout != null) {
                // 清除原来保存的 AspectFrameLayout 弱引用
                weakAspectFrameLayout.clear();
                weakAspectFrameLayout = null;
            }

            weakAspectFrameLayout = new WeakReference<AspectFrameLayout>(fatherAspectFrameLayout);
        }

        if (curActivity != null) {
            if (weakFatherActivity != null) {
                weakFatherActivity.clear();
                weakFatherActivity = null;
            }

            weakFatherActivity = new WeakReference<Activity>(curActivity);
        }

        // Setup Screen Orientation
        if ((mOrientation != null) &&
                mOrientation.equals("landscape") && (curActivity != null)) {
            // 强制横屏
            curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Any orientation other than "landscape" or "portrait" leaves the Activity free to rotate,
        // and getDeviceRotationDegrees then reads the real display rotation.
        if ((mOrientation != null) &&
                mOrientation.equals("portrait") && (curActivity != null)) {
            // 强制竖屏
            curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 点亮屏幕
        if (curActivity != null)
            curActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 将 Holder 与 Callback 关联到一起
        // 从而在创建和销毁时, 能够与 CameraSurfaceView 中的 Callback 关联到一起
        mHolder = this.getHolder();
        // Without this registration surfaceCreated never runs, so the camera would never open and
        // streaming could never start.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void initialize(int fps, String orientation, String cameraFacing, AspectFrameLayout fatherAspectFrameLayout, Activity curActivity) {

        // Same as the sized overload except that the size fields are left alone; startPreview sets
        // them anyway.
        mMachineVideoFps = fps * 1000;
        mOrientation = orientation;
        mCameraFace = cameraFacing;

        if (fatherAspectFrameLayout != null) {
            if (weakAspectFrameLayout != null) {
                // 清除原来保存的 AspectFrameLayout 弱引用
                weakAspectFrameLayout.clear();
                weakAspectFrameLayout = null;
            }

            weakAspectFrameLayout = new WeakReference<AspectFrameLayout>(fatherAspectFrameLayout);
        }

        if (curActivity != null) {
            if (weakFatherActivity != null) {
                weakFatherActivity.clear();
                weakFatherActivity = null;
            }

            weakFatherActivity = new WeakReference<Activity>(curActivity);
        }

        // Setup Screen Orientation
        if ((mOrientation != null) &&
                mOrientation.equals("landscape") && (curActivity != null)) {
            // 强制横屏
            curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if ((mOrientation != null) &&
                mOrientation.equals("portrait") && (curActivity != null)) {
            // 强制竖屏
            curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 点亮屏幕
        if (curActivity != null)
            curActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 将 Holder 与 Callback 关联到一起
        // 从而在创建和销毁时, 能够与 CameraSurfaceView 中的 Callback 关联到一起
        mHolder = this.getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private double getAspectRatio() {

        // The ratio of the upright preview, such as 720/1280 = 0.5625 for a rotated 1280x720
        // frame; it is meaningful only after startPreview has set both fields.
        double viewAspectRatio = (double) realCameraPreviewWidth / realCameraPreviewHeight;

        return viewAspectRatio;
    }

    // Get Device Rotation degrees
    private int getDeviceRotationDegrees() {
        // A forced orientation returns a fixed angle (landscape 90, portrait 0) without querying
        // the display. Otherwise the display rotation is used, or 0 when no Activity is held.
        if ((mOrientation != null) &&
                mOrientation.equals("landscape")) {
            // 强制横屏
            return 90;
        }

        if ((mOrientation != null) &&
                mOrientation.equals("portrait")) {
            // 强制竖屏
            return 0;
        }

        Activity curActivity = weakFatherActivity != null ? weakFatherActivity.get() : null;
        if (curActivity == null)
            return 0;

        final WindowManager wm = curActivity.getWindowManager();
        final int defaultDegrees;
        // Maps the Surface rotation constants to degrees; any unknown value counts as 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                defaultDegrees = 90;
                break;
            case Surface.ROTATION_180:
                defaultDegrees = 180;
                break;
            case Surface.ROTATION_270:
                defaultDegrees = 270;
                break;
            case Surface.ROTATION_0:
            default:
                defaultDegrees = 0;
                break;
        }

        return defaultDegrees;
    }

    // Camera Open, And Set Something
    private void openCamera() {
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        // 查找目标朝向的摄像头
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();

        // The front camera is the default target; only "back" switches it.
        int targetCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        if ((null != mCameraFace) && mCameraFace.equals("back"))
            targetCameraType = Camera.CameraInfo.CAMERA_FACING_BACK;

        // Stops at the first camera with the target facing. In that case mCameraInfo holds that
        // camera's facing and mounting orientation, which startPreview uses for rotation.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == targetCameraType) {
                mCameraInfo = info;
                mCamera = Camera.open(i);
                break;
            }

            mCameraInfo = info;
        }

        // 如果没有找到，就选择默认的
        if (mCamera == null) {
            // Camera.open() with no index opens the first back-facing camera and returns null if
            // there is none, which the next check turns into an exception.
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        // Camera 参数
        Camera.Parameters parms = mCamera.getParameters();

        // 设置 fixed preview fps
        mMachineVideoFps=CameraUtils.chooseFixedPreviewFps(parms, mMachineVideoFps);

        // 列出所有支持的颜色格式
        List<Integer> fmlist = parms.getSupportedPictureFormats();
        // Only logs the formats; nothing below depends on this list.
        Log.d(TAG, "TOTAL SUPPORTED FORMATS: " + fmlist.size());
        for (Integer formatitem : fmlist) {
            Log.d(TAG, "SUPPORTED FORMAT: " + formatitem);
        }

        // 设置预览格式为 NV21
        parms.setPreviewFormat(mImageFormat);

        List<String> focusModes = parms.getSupportedFocusModes();

        // Continuous-video focus is preferred, auto focus comes next, and otherwise the focus mode
        // is left unchanged.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parms.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            Log.w(TAG, "Camera does not support autofocus");
        }

        // 最终设置 camera 参数
        mCamera.setParameters(parms);
    }

    // Camera Release
    private void releaseCamera() {
        // Preview is stopped and the buffer callback detached before release, so that no frame is
        // delivered for a released camera; nulling mCamera lets openCamera run again.
        if (mCamera != null) {
            mCamera.stopPreview();

            mCamera.setPreviewCallbackWithBuffer(null);
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }

        // Cleared even when no camera was open, so startStreaming waits for the next startPreview.
        canStartStreaming = false;
    }

    /**
     * Expects openCamera to have succeeded. If the holder's surface is invalid, the display is not
     * attached but preview still starts.
     */
    private void startPreview(SurfaceHolder holder) {
        // SurfaceHolder 有效性检测
        if (holder != null && holder.getSurface() != null &&
                holder.getSurface().isValid()) {
            try {
                //预览
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 设备的旋转角度
        int rotation = getDeviceRotationDegrees();
        // 图像矫正角度 ：（旋转的补角 + orientation 摄像头安装的角度）% 360
        // orientation 摄像头安装角度，算上正反面
        int degrees = 0;

        // Display angle for the screen. A front camera mounted at 270 with rotation 0 gives
        // (0+270)%360 = 270, mirrored to (360-270)%360 = 90. A back camera at 90 with rotation 90
        // gives (90-90+360)%360 = 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (rotation + mCameraInfo.orientation) % 360;
            degrees = (360 - degrees) % 360;  // compensate the mirror
        } else { // back-facing
            degrees = (mCameraInfo.orientation - rotation + 360) % 360;
        }

        // 传递给 SLKMedia 的帧旋转角度
        mRotation = getDeviceRotationDegrees();
        // 后置摄像头时设备旋转角度取反
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // For the back camera the device angle is negated (0 becomes 360, which the modulo
            // below reduces).
            mRotation = 360 - mRotation;
        }

        // Frame rotation passed to the streamer. A back camera at 90 with rotation 0 gives
        // (90+360)%360 = 90; with rotation 90 it gives (90+270)%360 = 0. A front camera at 270
        // with rotation 0 gives 270.
        mRotation = (mCameraInfo.orientation + mRotation) % 360;

        // A fresh copy of the parameters that still carries the fps, format and focus set in
        // openCamera.
        Camera.Parameters parms = mCamera.getParameters();

        choosePreviewSizeAndVideoSize(parms);

        // 设置 Preview 尺寸
        mCamera.setParameters(parms);

        // Read back from the parameters so that the buffer size matches the size actually
        // requested.
        mCameraPreviewFrameWidth = parms.getPreviewSize().width;
        mCameraPreviewFrameHeight = parms.getPreviewSize().height;

        boolean needSwapDimension = false;
        if (mRotation == 0 || mRotation == 180) {
            needSwapDimension = false;
        } else if (mRotation == 90 || mRotation == 270) {
            needSwapDimension = true;
        }

        // With mRotation 90, a 1280x720 preview and a 1280x590 video become 720x1280 and 590x1280.
        if (needSwapDimension) {
            realCameraPreviewWidth = mCameraPreviewFrameHeight;
            realCameraPreviewHeight = mCameraPreviewFrameWidth;
            realVideoWidth = mVideoHeight;
            realVideoHeight = mVideoWidth;
        } else {
            realCameraPreviewWidth = mCameraPreviewFrameWidth;
            realCameraPreviewHeight = mCameraPreviewFrameHeight;
            realVideoWidth = mVideoWidth;
            realVideoHeight = mVideoHeight;
        }

        // Lets the parent layout match the upright preview's ratio.
        if (weakAspectFrameLayout != null) {
            weakAspectFrameLayout.get().setAspectRatio(getAspectRatio());
        }

        // 增加如下 bufs 视频缓冲区
        // preview init callback with buffer
        int sizeNeeded = mCameraPreviewFrameWidth * mCameraPreviewFrameHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        // NV21 uses 12 bits per pixel, so a 1280x720 frame needs 1280*720*12/8 = 1382400 bytes,
        // and six such buffers are allocated on every startPreview.
        for (int i = 0; i < numCaptureBuffers; i++) {
            mCamera.addCallbackBuffer(new byte[sizeNeeded]);
        }

        // 关联 preview callback with buffer
        mCamera.setPreviewCallbackWithBuffer(this);

        // 设置摄像头数据旋转角度
        mCamera.setDisplayOrientation(degrees);
        // 启动 preview
        mCamera.startPreview();

        // Set last, so startStreaming only sees it once preview is actually running.
        canStartStreaming = true;
    }

    @Override
    public void enableAudio(boolean enabled) {
        // Has no effect before startStreaming, because no streamer exists yet.
        if (mediaStreamer != null)
            mediaStreamer.EnableAudio(enabled);
    }

    @Override
    public int getBitrate() {
        // The total of both rates, 750 + 64 = 814 with the defaults.
        return (mVideoBitrate + mAudioBitrate);
    }

    @Override
    public int getVideoHeight() {
        // Rotated size; it is 0 until startPreview has run.
        return realVideoHeight;
    }

    @Override
    public int getVideoWdith() {
        return realVideoWidth;
    }

    @Override
    public void onDestroyHandler() {
        // Stops any streamer but leaves the camera alone; the camera is released only through
        // surfaceDestroyed.
        stopStreaming();

        // clear
        if (weakAspectFrameLayout != null) {
            weakAspectFrameLayout.clear();
            weakAspectFrameLayout = null;
        }

        if (weakFatherActivity != null) {
            weakFatherActivity.clear();
            weakFatherActivity = null;
        }
    }

    @Override
    public void onInfoReport(String infoDesc) {
        // Forwards only when a listener was set; otherwise the report is dropped.
        if (mInfoReportListener != null) {
            mInfoReportListener.onInfoReport(infoDesc);
        }
    }

    @Override
    public void onPauseHandler() {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A null camera is ignored and its buffer is not re-queued.
        if (camera != null) {
            if (camera != mCamera) {
                throw new RuntimeException("Unexpected camera in callback!");
            }

            // Frames arrive while previewing even when not streaming; they are passed on only
            // while a streamer exists.
            if (mediaStreamer != null) {
                mediaStreamer.InputPreviewFrame(data,
                        mCameraPreviewFrameWidth, mCameraPreviewFrameHeight,
                        mRotation, 3);
            }

            // The buffer must go back to the camera after every frame. Otherwise all six buffers
            // are used up and no further preview callbacks arrive.
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void onResumeHandler() {
    }

    @Override
    public void pause() {
        // Pause and resume act only on a running streamer and are ignored otherwise.
        if (mediaStreamer != null)
            mediaStreamer.Pause();
    }

    @Override
    public void resume() {
        if (mediaStreamer != null)
            mediaStreamer.Resume();
    }

    @Override
    public void setAudioBitrate(int audioBitrate) {
        // Read only when startStreaming builds the options, so it affects the next session, not
        // the running one.
        mAudioBitrate = audioBitrate;
    }

    @Override
    public void setInfoReportListener(InfoReportListener infoReportListener) {
        mInfoReportListener = infoReportListener;
    }

    @Override
    public void setMediaStreamerListener(MediaStreamerListener listener) {
        mediaStreamerListener = listener;
    }

    @Override
    public void setPublishUrl(String publishUrl) {
        // Must not be null, since startsWith is called on it; a path starting with "/" marks the
        // target as a local file.
        mPublishUrl = publishUrl;

        if (mPublishUrl.startsWith("/")) {
            isLocalFile = true;
        }
    }

    @Override
    public void setVideoBitrate(int videoBitrate) {
        // 设置视频码率
        mVideoBitrate = videoBitrate;
        // Applies on the next startStreaming, and it also stops the area-based scaling at the next
        // preview start.
        mVideoBitrateSet = true;
    }

    @Override
    public void startStreaming() {
        // 开始录制
        if (canStartStreaming == false) {
            Log.w(TAG, "Camera Preview hasn't started, Please wait and retry");
            return;
        }

        // A second call while streaming logs a warning and keeps the existing streamer with its
        // options.
        if (mediaStreamer == null) {
            mediaStreamer = new MediaStreamer(context);
            mediaStreamer.setMediaStreamerListener(mediaStreamerListener);

            // 视频的参数
            videoOptions.hasVideo = true;
            videoOptions.videoEncoderType = MediaStreamer.SOFT_ENCODER;
            // The rotated sizes, so the encoded video is upright: 590x1280 for a portrait
            // back-camera stream in the earlier example.
            videoOptions.videoWidth = realVideoWidth;
            videoOptions.videoHeight = realVideoHeight;
            // Converts the stored fps*1000 back to frames per second.
            videoOptions.videoFps = mMachineVideoFps/1000;
            videoOptions.videoBitRate = mVideoBitrate;
            videoOptions.videoRawType = 1;
            videoOptions.encodeMode = 1;
            videoOptions.quality = 0;
            videoOptions.maxKeyFrameIntervalMs = 2000;
            videoOptions.bStrictCBR = true;
            videoOptions.deblockingFilterFactor = 0;

            // 音频的参数
            audioOptions.hasAudio = true;
            // Audio is sampled mono at 44100 Hz.
            audioOptions.audioSampleRate = 44100;
            audioOptions.audioNumChannels = 1;
            audioOptions.audioBitRate = mAudioBitrate;

            // Without a publish URL, a fixed file name under the external storage root is used and
            // kept in mPublishUrl for later sessions.
            if (null == mPublishUrl) {
                String localFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                mPublishUrl = localFilePath + "/Musically.mp4";
            }

            // Start
            mediaStreamer.Start(videoOptions,
                    audioOptions,
                    mPublishUrl);
        } else {
            Log.w(TAG, "MediaStreamer is Working!!");
        }
    }

    @Override
    public void stopStreaming() {
        // 停止录制
        if (mediaStreamer != null) {
            // Stop comes before Release; nulling the field makes the next startStreaming build a
            // new streamer from the current settings.
            mediaStreamer.Stop();
            mediaStreamer.Release();
            mediaStreamer = null;
        } else {
            Log.w(TAG, "MediaStreamer is not Working!!");
        }
    }

    // Callback
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs the open and preview sequence each time the surface appears.
        openCamera();
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera but keeps any streamer, which then gets no frames until preview resumes
        // or stopStreaming is called.
        releaseCamera();
    }

    @Override
    public void switchCamera() {
        releaseCamera();
        // The current camera is released before toggling the facing, because openCamera throws
        // while a camera is still held. A null mCameraFace counts as front.
        mCameraFace = "back".equals(mCameraFace) ? "front" : "back";
        // startPreview recomputes the sizes, rotation and buffers for the new camera, reusing the
        // holder saved by initialize.
        openCamera();
        startPreview(mHolder);
    }
}

// ----------------------------------------------------------------------
