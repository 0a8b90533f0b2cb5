/*
 * Shows a camera preview in an OpenGL view and, while streaming, passes each NV21 preview frame to
 * a MediaStreamer for encoding and output. initialize stores the settings and builds the GL view.
 * That view's CameraSurfaceRenderer gets a CameraHandler, which turns its two message codes into
 * handleSetSurfaceTexture and handleSetCameraOrientation calls on this view. onResumeHandler opens
 * the camera, and handleSetCameraOrientation picks sizes, queues capture buffers and starts the
 * preview; only after that does startStreaming accept a call. onPreviewFrame forwards frames and
 * hands each buffer back to the camera, while onFrameAvailable triggers a GL redraw;
 * onPauseHandler and switchCamera release the camera again through releaseCamera.
 */
package android.slkmedia.mediastreamer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.slkmedia.mediastreamer.inforeport.InfoReportListener;
import android.slkmedia.mediastreamer.inforeport.InfoReporter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class CameraTextureView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, CameraViewInterface {
    private static final String TAG = "CameraTextureView";
    /**
     * Default video bitrate for a 1280x720 frame; choosePreviewSizeAndVideoSize scales it by pixel
     * area unless setVideoBitrate ran first.
     */
    private static final int DEFAULTVIDEOBITRATE = 750;
    private static final int DEFAULTAUDIOBITRATE = 64;

    /**
     * Encoded video size before rotation; initialize may set it, but choosePreviewSizeAndVideoSize
     * overwrites it with a display-aspect crop of the preview size.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Preview frame size as the camera delivers it, unrotated; this is the size given to the
     * renderer and to InputPreviewFrame.
     */
    private int mCameraPreviewFrameWidth = 0;
    private int mCameraPreviewFrameHeight = 0;

    /**
     * "landscape" or "portrait" fixes the rotation used for frames, and any other value, including
     * null, follows the display rotation; mCameraFace selects the back camera only when it equals
     * "back".
     */
    private String mOrientation = null;
    private String mCameraFace = null;
    /**
     * Held as frames per second times 1000: initialize stores 30 as 30000,
     * CameraUtils.chooseFixedPreviewFps may replace it, and startStreaming divides the result by
     * 1000.
     */
    private int mMachineVideoFps;
    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo;

    private CameraHandler mCameraHandler;
    private CameraSurfaceRenderer mRenderer;
    private WeakReference<Activity> weakFatherActivity = null;
    private WeakReference<AspectFrameLayout> weakAspectFrameLayout = null;

    private String mPublishUrl = null;
    private boolean isLocalFile = false;

    private int mVideoBitrate = DEFAULTVIDEOBITRATE;
    /**
     * Set by setVideoBitrate so the area-based default in choosePreviewSizeAndVideoSize no longer
     * overwrites mVideoBitrate.
     */
    private boolean mVideoBitrateSet = false;
    private int mAudioBitrate = DEFAULTAUDIOBITRATE;

    /**
     * The buffer size in handleSetCameraOrientation and videoRawType 1 in startStreaming both
     * depend on this NV21 format.
     */
    private final int mImageFormat = ImageFormat.NV21; // Do not change

    private WeakReference<SurfaceTexture> weakSurfaceTexture = null;

    /**
     * Preview size after applying mRotation: width and height are swapped when mRotation is 90 or
     * 270.
     */
    private int realCameraPreviewWidth = 0;
    private int realCameraPreviewHeight = 0;

    /**
     * Encoded size after rotation; these values go to the encoder and to getVideoWdith and
     * getVideoHeight.
     */
    private int realVideoWidth = 0;
    private int realVideoHeight = 0;

    /**
     * Rotation sent with every frame to InputPreviewFrame, computed in handleSetCameraOrientation
     * from the camera's mounting orientation and the device rotation.
     */
    private int mRotation = 0;
    /**
     * Number of preview buffers queued with the camera; each one has to be returned in
     * onPreviewFrame or the callbacks run dry.
     */
    private final int numCaptureBuffers = 6;

    private MediaStreamer.VideoOptions videoOptions = new MediaStreamer.VideoOptions();
    private MediaStreamer.AudioOptions audioOptions = new MediaStreamer.AudioOptions();

    /**
     * Becomes true once handleSetCameraOrientation has started the preview and false in
     * releaseCamera; startStreaming refuses to run while it is false.
     */
    private boolean canStartStreaming = false;

    /**
     * Volatile because startStreaming and stopStreaming write it while onPreviewFrame and the
     * other delegating methods read it, possibly on different threads.
     */
    private volatile MediaStreamer mediaStreamer = null;
    private InfoReporter infoReporter = null;

    private Context context;

    private MediaStreamerListener mediaStreamerListener = null;
    private InfoReportListener mInfoReportListener = null;


    public CameraTextureView(Context context) {
        super(context);
        this.context = context;
    }

    public CameraTextureView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Returns 90 for "landscape" and 0 for "portrait" without looking at the display; otherwise
     * maps the display's rotation constant to degrees.
     */
    private int getDeviceRotationDegrees() {

        if (mOrientation != null && mOrientation.equals("landscape")) {
            // Landscape
            return 90;
        }

        if (mOrientation != null && mOrientation.equals("portrait")) {
            // Portrait
            return 0;
        }

        // 根据屏幕旋转方向获取 拍摄者旋转多少度
        Activity activity = weakFatherActivity != null ? weakFatherActivity.get() : null;
        // If the activity is gone or was never given, the rotation falls back to 0.
        if (activity == null) return 0;
        int orientation = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (orientation) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Picks the camera preview size and writes it into parameters. It then sets mVideoWidth and
     * mVideoHeight to an even crop of that preview matching the display's aspect ratio, and sets
     * the default bitrate to match.
     */
    private void choosePreviewSizeAndVideoSize(Camera.Parameters parameters) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // deviceWidth takes the display's heightPixels and deviceHeight its widthPixels, so on a
        // portrait screen the display's long side is compared with the preview width.
        int deviceWidth = metrics.heightPixels;
        int deviceHeight = metrics.widthPixels;
        Camera.Size previewSize = parameters.getPreferredPreviewSizeForVideo();

        if ((previewSize != null)) {
            Log.d(TAG, "Camera preferred preview size for video is " + previewSize.width + "x" + previewSize.height);
        }

        // Fall back to 1280x720, or else the largest supported size not above it
        if ((previewSize == null) || ((previewSize.width * previewSize.height) > (1280 * 720))) {
            // Clears the preferred size so the searches below start empty: first an exact
            // 1280x720, then the largest area not above it, where a later size of equal area
            // replaces an earlier one.
            previewSize = null;
            for (Camera.Size item : parameters.getSupportedPreviewSizes()) {
                if (item.width == 1280 && item.height == 720) {
                    previewSize = item;
                    break;
                }
            }

            if (null == previewSize) {
                for (Camera.Size item : parameters.getSupportedPreviewSizes()) {
                    if ((item.width * item.height) > (1280 * 720)) {
                        continue;
                    }
                    if ((null == previewSize) || ((previewSize.width * previewSize.height) <= (item.width * item.height))) {
                        previewSize = item;
                        continue;
                    }
                }
            }

        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // Crops only one side of the preview to the display ratio. Example: a 1280x720 preview on
        // a 1080x2340 display gives deviceWidth 2340 and deviceHeight 1080; 1280*1080 is less than
        // 720*2340, so the width stays 1280 and the height becomes 1280*1080/2340 = 590.
        if (previewSize.width * deviceHeight < previewSize.height * deviceWidth) {
            mVideoWidth = previewSize.width;
            mVideoHeight = previewSize.width * deviceHeight / deviceWidth;
        } else {
            mVideoWidth = previewSize.height * deviceWidth / deviceHeight;
            mVideoHeight = previewSize.height;
        }
        // videoWidth needs to be an even number
        if (mVideoWidth % 2 > 0) mVideoWidth--;
        if (mVideoHeight % 2 > 0) mVideoHeight--;

        // Scales the default bitrate by pixel area against 1280x720, e.g. 640x360 gives 750/4 =
        // 187. A bitrate set earlier through setVideoBitrate is kept.
        if (!mVideoBitrateSet) {
            mVideoBitrate = mVideoWidth * DEFAULTVIDEOBITRATE * mVideoHeight / (1280 * 720);
        }
    }

    /**
     * Computes two angles: result, passed to setDisplayOrientation for the on-screen preview, and
     * mRotation, sent with each frame to the encoder. It then applies the size choice, points the
     * renderer at the new sizes, queues capture buffers and starts the preview, which is why
     * switchCamera calls it again.
     */
    private void handleSetCameraOrientation() {

        int rotation = getDeviceRotationDegrees();

        int result;

        // Facing 1 is the front camera, whose angle is negated to undo the mirror. Example: a
        // front camera mounted at 270 with display rotation 0 gives (360 - 270) % 360 = 90; a back
        // camera mounted at 90 gives (90 - 0 + 360) % 360 = 90.
        if (mCameraInfo.facing == 1) {
            result = (360 - (rotation + mCameraInfo.orientation) % 360) % 360;
        } else {
            result = (mCameraInfo.orientation - rotation + 360) % 360;
        }

        // For the back camera the device rotation is first subtracted from 360. Example: a back
        // camera mounted at 90 in a landscape activity (90) gives 360 - 90 = 270, then (90 + 270)
        // % 360 = 0; a front camera mounted at 270 at rotation 0 gives 270.
        mRotation = getDeviceRotationDegrees();

        if(mCameraInfo.facing == 0){
            mRotation = 360-mRotation;
        }
        mRotation =( mCameraInfo.orientation + mRotation )%360;

        // The size choice must be written into parameters and applied with setParameters before
        // the preview size is read back and the preview started.
        Camera.Parameters parameters = mCamera.getParameters();

        choosePreviewSizeAndVideoSize(parameters);

        mCamera.setParameters(parameters);

        int previewWidth = parameters.getPreviewSize().width;
        int previewHeight = parameters.getPreviewSize().height;

        mCameraPreviewFrameWidth = previewWidth;
        mCameraPreviewFrameHeight = previewHeight;

        // Both the renderer's viewport size and the encoded size are swapped for a quarter-turn,
        // so a 1280x720 preview with mRotation 90 yields 720x1280.
        if (mRotation == 0 || mRotation == 180) {
            realCameraPreviewWidth = previewWidth;
            realCameraPreviewHeight = previewHeight;
            realVideoWidth = mVideoWidth;
            realVideoHeight = mVideoHeight;

        } else if (mRotation == 90 || mRotation == 270) {
            realCameraPreviewWidth = previewHeight;
            realCameraPreviewHeight = previewWidth;
            realVideoWidth = mVideoHeight;
            realVideoHeight = mVideoWidth;
        }


        // Renderer state is changed only on the GL thread, so the new sizes are queued there
        // instead of being set directly.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderer.setIncomingSize(mCameraPreviewFrameWidth, mCameraPreviewFrameHeight);
                mRenderer.updateViewPort(realCameraPreviewWidth, realCameraPreviewHeight, realVideoWidth, realVideoHeight);
            }
        });

        // Bytes per NV21 frame at 12 bits per pixel: a 1280x720 preview needs 1280*720*12/8 =
        // 1,382,400 bytes for each of the six buffers.
        int size = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(mImageFormat) / 8;
        for (int i = 0; i < numCaptureBuffers; i++) {
            byte[] cameraBuffer = new byte[size];
            mCamera.addCallbackBuffer(cameraBuffer);
        }

        // With buffered callbacks the camera only delivers frames into queued buffers, which is
        // why onPreviewFrame returns each one.
        mCamera.setPreviewCallbackWithBuffer(this);
        mCamera.setDisplayOrientation(result);

        mCamera.startPreview();

        // Streaming is allowed only from here, once sizes are final and the preview runs.
        canStartStreaming = true;
    }

    /**
     * Keeps a weak reference to the texture so switchCamera can attach it to a newly opened
     * camera. It then registers this view for frame-available events and routes the camera preview
     * into the texture; an IOException becomes an unchecked exception.
     */
    private void handleSetSurfaceTexture(SurfaceTexture st) {
        if (weakSurfaceTexture != null) {
            weakSurfaceTexture.clear();
            weakSurfaceTexture = null;
        }

        weakSurfaceTexture = new WeakReference<SurfaceTexture>(st);

        st.setOnFrameAvailableListener(this);

        try {
            mCamera.setPreviewTexture(st);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * setEGLContextClientVersion has to precede setRenderer and setRenderMode has to follow it, as
     * GLSurfaceView requires; a second setRenderer on the same view throws.
     */
    private void initializeGLView() {

        // Create a handler that can be used to pass messages to the thread
        // hosting the GL surface view
        mCameraHandler = new CameraHandler(this);

        // Configure OpenGL ES
        setEGLContextClientVersion(2);

        mRenderer = new CameraSurfaceRenderer(mCameraHandler);
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // The renderer only
        // renders the current
        // frame when the
        // surface is created, or
        // when requestRender
        // explicitly
    }

    /**
     * Opens the first camera facing the requested side, or the default camera if none matches. It
     * then sets a fixed fps, the recording hint, NV21 format and a video-friendly focus mode, and
     * it must not be called while a camera is open.
     */
    private void openCamera() {

        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        // One CameraInfo object is reused for every camera inspected, so mCameraInfo ends up
        // describing the matched camera or, when none matched, the last one checked.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = 0;
        // Only "back" selects the back camera; any other value, including null, selects the front
        // one.
        int facing = (mCameraFace != null && mCameraFace.equals("back")) ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int numCameras = Camera.getNumberOfCameras();
        for (cameraId = 0; cameraId < numCameras; cameraId++) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == facing) {
                mCameraInfo = cameraInfo;
                mCamera = Camera.open(cameraId);
                break;
            } else {
                mCameraInfo = cameraInfo;
            }
        }

        if (mCamera == null) {
            // Couldn't find the one we want, open the first one found, whatever
            // that is
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open(); // opens first back-facing camera
        }

        // Camera.open() returns null when the device has no back-facing camera, which ends here
        // with an exception.
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parameters = mCamera.getParameters();
        // initialize stored the requested rate times 1000; the value chosen here replaces it.
        mMachineVideoFps = CameraUtils.chooseFixedPreviewFps(parameters, mMachineVideoFps);

        parameters.setRecordingHint(true);

        /* 列出所有支持的预览格式，目前只支持 NV21(ImageFormat=17)*/
        List<Integer> supportFormats = parameters.getSupportedPreviewFormats();
        Log.d(TAG, "TOTAL SUPPORTED FORMATS: " + supportFormats.size());
        for (Integer item : supportFormats) {
            Log.d(TAG, "SUPPORTED FORMAT: " + item);
        }
        // NV21 is set whatever the supported list says; the list is only logged.
        parameters.setPreviewFormat(mImageFormat);

        // Continuous video focus is preferred and auto focus is the fallback; with neither, the
        // focus mode is left as it is.
        List<String> FocusModes = parameters.getSupportedFocusModes();
        if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            Log.w(TAG, "Camera does not support autofocus");
        }

        mCamera.setParameters(parameters);

    }

    /**
     * Stops the preview before detaching the callback and texture and releasing the camera.
     * canStartStreaming is cleared even when no camera was open, so streaming waits for the next
     * preview start.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallbackWithBuffer(null);
            try {
                mCamera.setPreviewTexture(null);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            mCamera.release();
            mCamera = null;

            Log.d(TAG, "releaseCamera -- done");
        }

        canStartStreaming = false;
    }

    @Override
    public void initialize(int cameraFrameWidth, int cameraFrameHeight, int videoEncodedWidth, int videoEncodedHeight, int machineVideoFps, String orientation, String cameraFacing, Activity fatherActivity) {

        // Delegates with no AspectFrameLayout.
        initialize(cameraFrameWidth, cameraFrameHeight, videoEncodedWidth, videoEncodedHeight, machineVideoFps, orientation, cameraFacing, null, fatherActivity);
    }

    @Override
    public void initialize(int cameraFrameWidth, int cameraFrameHeight, int videoEncodedWidth, int videoEncodedHeight, int machineVideoFps, String orientation, String cameraFacing, AspectFrameLayout aspectFrameLayout, Activity fatherActivity) {

        // The sizes stored here are replaced once handleSetCameraOrientation runs on a surface
        // change.
        this.mCameraPreviewFrameWidth = cameraFrameWidth;
        this.mCameraPreviewFrameHeight = cameraFrameHeight;
        this.mVideoWidth = videoEncodedWidth;
        this.mVideoHeight = videoEncodedHeight;
        this.mMachineVideoFps = machineVideoFps * 1000;
        this.mOrientation = orientation;
        this.mCameraFace = cameraFacing;

        initialize(machineVideoFps, orientation, cameraFacing, aspectFrameLayout, fatherActivity);
    }

    /**
     * Stores settings, keeps weak references to the layout and activity, fixes the activity
     * orientation if requested and keeps its screen on, then builds the GL view. A null layout or
     * activity leaves any earlier reference in place.
     */
    @Override
    public void initialize(int machineVideoFps, String orientation, String cameraFacing, AspectFrameLayout aspectFrameLayout, Activity fatherActivity) {
        this.mMachineVideoFps = machineVideoFps * 1000;
        this.mOrientation = orientation;
        this.mCameraFace = cameraFacing;

        if (aspectFrameLayout != null) {
            if (weakAspectFrameLayout != null) {
                weakAspectFrameLayout.clear();
                weakAspectFrameLayout = null;
            }
            weakAspectFrameLayout = new WeakReference<AspectFrameLayout>(aspectFrameLayout);
        }

        if (fatherActivity != null) {
            if (weakFatherActivity != null) {
                weakFatherActivity.clear();
                weakFatherActivity = null;
            }

            weakFatherActivity = new WeakReference<Activity>(fatherActivity);
        }

        //landscape or portrait
        if (this.mOrientation != null) {
            if (this.mOrientation.equals("landscape") && fatherActivity != null) {
                fatherActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            if (this.mOrientation.equals("portrait") && fatherActivity != null) {
                fatherActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (fatherActivity != null) {
            //screen on always
            fatherActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Sets up the GL view and renderer, so this overload may only run once per view.
        initializeGLView();
    }

    /**
     * The camera is released before the renderer is told to pause and before GLSurfaceView.onPause
     * stops the GL thread.
     */
    @Override
    public void onPauseHandler() {
        releaseCamera();

        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Tell the renderer that it's about to be paused so it can
                // clean up.
                mRenderer.notifyPausing();
            }
        });

        onPause();
    }

    /**
     * The camera is opened before the GL thread resumes, since the CameraHandler drops surface
     * messages while mCamera is null.
     */
    @Override
    public void onResumeHandler() {
        openCamera();

        onResume();
    }

    /**
     * Stops any stream and cuts the handler's link to this view so later messages are dropped; the
     * camera itself is released in onPauseHandler, not here.
     */
    @Override
    public void onDestroyHandler() {
        stopStreaming();
        mCameraHandler.invalidateHandler();

        if (weakSurfaceTexture != null) {
            weakSurfaceTexture.clear();
            weakSurfaceTexture = null;
        }

        if (weakAspectFrameLayout != null) {
            weakAspectFrameLayout.clear();
            weakAspectFrameLayout = null;
        }

        if (weakFatherActivity != null) {
            weakFatherActivity.clear();
            weakFatherActivity = null;
        }


    }

    /**
     * Refuses to start before the preview runs or while a streamer exists. Otherwise it creates
     * one, fills the options from the sizes, fps and bitrates chosen earlier, and starts it.
     */
    @Override
    public void startStreaming() {

        if (canStartStreaming == false) {
            Log.w(TAG, "Camera Preview hasn't started, Please wait and retry");
            return;
        }

        if (mediaStreamer == null) {
            mediaStreamer = new MediaStreamer(context);
        } else {
            Log.w(TAG, "MediaStreamer is Working!!");
            return;
        }

        mediaStreamer.setMediaStreamerListener(mediaStreamerListener);

        videoOptions.hasVideo = true;
        videoOptions.videoEncoderType = MediaStreamer.SOFT_ENCODER;
        videoOptions.videoWidth = realVideoWidth;
        videoOptions.videoHeight = realVideoHeight;
        videoOptions.videoFps = mMachineVideoFps / 1000;
        videoOptions.videoBitRate = mVideoBitrate;
        // Matches the NV21 buffers the camera fills.
        videoOptions.videoRawType = 1; //0 : I420 1: NV21
        videoOptions.encodeMode = 1;
        videoOptions.quality = 0;
        videoOptions.maxKeyFrameIntervalMs = 2000;
        videoOptions.bStrictCBR = true;
        videoOptions.deblockingFilterFactor = 0;

        audioOptions.hasAudio = true;
        audioOptions.audioSampleRate = 44100;
        audioOptions.audioNumChannels = 1;
        audioOptions.audioBitRate = mAudioBitrate;

        // Without a publish URL, the output goes to a file in external storage.
        if (mPublishUrl == null) {
            mPublishUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Musically.mp4";
        }

        mediaStreamer.Start(videoOptions, audioOptions, mPublishUrl);

    }

    /**
     * Stop comes before Release, and the field is cleared so startStreaming can create a new
     * streamer.
     */
    @Override
    public void stopStreaming() {
        if (mediaStreamer != null) {
            mediaStreamer.Stop();
            mediaStreamer.Release();
            mediaStreamer = null;
        } else {
            Log.w(TAG, "MediaStreamer is not Working!!");
            return;
        }
    }

    /**
     * A value starting with "/" marks a local file path.
     */
    @Override
    public void setPublishUrl(String url) {
        mPublishUrl = url;

        if (mPublishUrl.startsWith("/")) {
            isLocalFile = true;
        }
    }

    /**
     * Also stops choosePreviewSizeAndVideoSize from replacing this value; nothing here passes it
     * to a stream that is already running.
     */
    @Override
    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
        mVideoBitrateSet = true;
    }

    @Override
    public void setAudioBitrate(int bitrate) {
        mAudioBitrate = bitrate;
    }

    /**
     * Sum of the configured video and audio bitrates, not a measured rate.
     */
    @Override
    public int getBitrate() {
        return mVideoBitrate + mAudioBitrate;
    }

    /**
     * Releases the current camera, toggles the side, opens the other camera, reattaches the saved
     * SurfaceTexture and reruns the size and preview setup. A null face counts as front, so the
     * first switch goes to "back".
     */
    @Override
    public void switchCamera() {
        releaseCamera();

        mCameraFace = ("back".equals(mCameraFace)) ? "front" : "back";
        openCamera();

        if (weakSurfaceTexture != null) {
            SurfaceTexture st = weakSurfaceTexture.get();

            st.setOnFrameAvailableListener(this);

            try {
                mCamera.setPreviewTexture(st);

            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        handleSetCameraOrientation();
    }

    @Override
    public void pause() {
        if (mediaStreamer != null) {
            mediaStreamer.Pause();
        }
    }

    @Override
    public void resume() {
        if (mediaStreamer != null) {
            mediaStreamer.Resume();
        }
    }

    /**
     * Needed because the view renders only when dirty.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // A new camera frame is available; ask the GL thread to draw it.
        this.requestRender();
    }

    /**
     * Forwards each frame with its unrotated size and mRotation while a streamer exists.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (camera != null) {
            if (camera != mCamera) {
                throw new RuntimeException("Unexpected camera in callback!");
            }

            if (this.mediaStreamer != null) {
                mediaStreamer.InputPreviewFrame(data, mCameraPreviewFrameWidth, mCameraPreviewFrameHeight, mRotation, 3);
            }

            // The buffer goes back to the camera even when nothing is streaming, keeping all six
            // buffers cycling.
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void enableAudio(boolean enable) {
        if (mediaStreamer != null) {
            mediaStreamer.EnableAudio(enable);
        }
    }

    /**
     * Sizes after rotation, as passed to the encoder.
     */
    @Override
    public int getVideoWdith() {
        return realVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return realVideoHeight;
    }

    /**
     * Forwarded only when a listener is set.
     */
    @Override
    public void onInfoReport(String info) {
        if (mInfoReportListener != null) {
            mInfoReportListener.onInfoReport(info);
        }
    }

    @Override
    public void setMediaStreamerListener(MediaStreamerListener mediaStreamerListener) {
        this.mediaStreamerListener = mediaStreamerListener;
    }

    @Override
    public void setInfoReportListener(InfoReportListener infoReportListener) {
        this.mInfoReportListener = infoReportListener;
    }

    /**
     * Handles camera operation requests from other threads. Necessary because the Camera must only be accessed from one thread.
     */
    public static class CameraHandler extends Handler {
        /**
         * Message codes: MSG_SET_SURFACE_TEXTURE carries the SurfaceTexture in obj, and
         * MSG_SURFACE_CHANGED triggers the size and preview setup.
         */
        public static final int MSG_SET_SURFACE_TEXTURE = 0;
        public static final int MSG_SURFACE_CHANGED = 1;

        // Weak reference to the view.
        private WeakReference<CameraTextureView> mWeakView;

        /**
         * The handler holds the view weakly so pending messages do not keep it alive.
         */
        public CameraHandler(CameraTextureView view) {
            mWeakView = new WeakReference<CameraTextureView>(view);
        }

        // Drop the reference to the view. Useful as a precaution against
        // leaks.
        public void invalidateHandler() {
            mWeakView.clear();
        }

        /**
         * Messages that arrive after invalidateHandler, after the view is collected or while the
         * camera is closed are logged and dropped; an unknown code throws.
         */
        @Override
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;

            Log.d(TAG, "CameraHandler [" + this + "]: what=" + what);

            CameraTextureView view = mWeakView.get();
            if (view == null) {
                Log.w(TAG, "CameraHandler.handleMessage: view is null");
                return;
            }

            if (view.mCamera == null) {
                Log.w(TAG, "CameraHandler.handleMessage: view mCamera is null");
                return;
            }

            switch (what) {
                case MSG_SET_SURFACE_TEXTURE: {
                    view.handleSetSurfaceTexture((SurfaceTexture) inputMessage.obj);
                    break;
                }
                case MSG_SURFACE_CHANGED: {
                    view.handleSetCameraOrientation();
                    break;
                }
                default:
                    throw new RuntimeException("unknown msg " + what);
            }
        }
    }
}
