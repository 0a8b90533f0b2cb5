/*
 * Plays video through a MediaPlayer and draws each decoded frame through GPU filters into this
 * TextureView, on a dedicated render thread. The player decodes into a Surface backed by an
 * external OES texture. Each new frame signals a condition that wakes the render thread, which
 * latches the frame, draws it through the input filter into a texture, then draws that with the
 * selected work filter into the view's SurfaceTexture via EGL. One ReentrantLock guards the state
 * shared between the callbacks, the public setters and the render thread; filter, rotation and
 * scaling setters only record the request and signal. EGL and the GL objects are created lazily
 * once the output SurfaceTexture exists and torn down when it goes away or the thread stops.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.slkmedia.mediaplayer.egl.EGL;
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
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeprecatedGLVideoTextureView extends TextureView {

    private static final String TAG = "DeprecatedGLVideoTextureView";

    /**
     * Both static fields are shared by every instance and read only when initialize builds a
     * player, so changing them later affects only players created afterwards.
     */
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;

    /**
     * Guards every field shared between the callbacks and the render thread; mCondition is the
     * render thread's only wake-up signal, and each request method signals it after changing
     * state.
     */
    private Lock mLock = null;
    private Condition mCondition = null;
    private Thread mRenderThread = null;
    /**
     * Set under mLock by deleteRenderThread and checked at the top of each loop pass; cleared only
     * by onAttachedToWindow before it starts a new thread.
     */
    private boolean isBreakRenderThread = false;

    /**
     * Created, used and terminated only inside the render loop, so the EGL context is current on
     * the thread that issues every GL call.
     */
    private EGL mEGL = null;

    private Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass takes mLock once and releases it once; await gives the lock up while
            // sleeping and takes it back on wake-up, so other threads can change state and signal
            // in between.
            while (true) {
                mLock.lock();
                // Breaking out leaves the lock held; it is released right after the loop, before
                // teardown.
                if( isBreakRenderThread ){
                    break;
                }
                if( mOutputSurfaceTexture != null ){
                    // Setup order matters: EGL first so a context is current, then the worker that
                    // creates the GL texture and initialises the filters, then any pending filter
                    // switch, which also needs the live context.
                    if( mEGL == null ){
                        mEGL = new EGL();
                        mEGL.Egl_Initialize(mOutputSurfaceTexture);
                        Log.d(TAG,"Egl_Initialize");
                    }
                    if( !isGPUImageWorkerOpened ){
                        openGPUImageWorker();
                        isGPUImageWorkerOpened = true;
                        Log.d(TAG,"openGPUImageWorker");
                    }
                    // A switch requested while no output surface existed stays pending in
                    // isSwitchFilter and is applied here once the worker has opened.
                    if( isSwitchFilter ){
                        isSwitchFilter = false;
                        switchFilter(mFilterType,mFilterDir);
                        Log.d(TAG,"Switch Filter");
                    }
                    // A frame is drawn and swapped on every wake-up, whether caused by a new video
                    // frame, a size change or a setting request.
                    onDrawFrame();
                    if( mEGL != null ){
                        mEGL.Egl_SwapBuffers();
                    }
                    try {
                        mCondition.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mLock.unlock();
                }else {
                    // Without an output surface, GL state is torn down in reverse order of
                    // creation: the worker, which detaches the player and deletes the texture,
                    // before the EGL context it depends on.
                    if (isGPUImageWorkerOpened) {
                        closeGPUImageWorker();
                        isGPUImageWorkerOpened = false;
                        Log.d(TAG,"closeGPUImageWorker");
                    }
                    if (mEGL != null) {
                        mEGL.Egl_Terminate();
                        mEGL = null;
                        Log.d(TAG,"Egl_Terminate");
                    }
                    try {
                        mCondition.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mLock.unlock();
                }
            }
            // The lock is released before teardown; closeGPUImageWorker and Egl_Terminate then run
            // on this thread while deleteRenderThread waits in join.
            mLock.unlock();
            if( isGPUImageWorkerOpened ){
                closeGPUImageWorker();
                isGPUImageWorkerOpened = false;
                Log.d(TAG,"closeGPUImageWorker");
            }
            if( mEGL != null ){
                mEGL.Egl_Terminate();
                mEGL = null;
                Log.d(TAG,"Egl_Terminate");
            }
        }
    };

    /**
     * Every constructor uses the same order: buffers and filter objects exist before the render
     * thread starts, and the surface listener is installed last, after the lock and thread exist.
     */
    public DeprecatedGLVideoTextureView(Context context) {
        super(context);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * The new thread finds no output surface, has nothing to tear down, and sleeps until
     * onSurfaceTextureAvailable signals.
     */
    private void createRenderThread() {
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        mRenderThread = new Thread(mRenderRunnable);
        mRenderThread.start();
    }

    /**
     * The flag is set and signalled under the lock, but join happens after unlocking, because the
     * render thread must reacquire the lock to return from await and leave its loop.
     */
    private void deleteRenderThread() {
        mLock.lock();
        isBreakRenderThread = true;
        mCondition.signal();
        mLock.unlock();
        try {
            mRenderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"Finish deleteRenderThread");
    }

    /**
     * If the thread has already ended, the signal finds no waiter and join returns at once.
     */
    @Override
    protected void finalize() throws Throwable {
        try{
            deleteRenderThread();
        }finally {
                super.finalize();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stops the render thread, so reattaching starts a fresh one on the same
        // runnable; the flag is cleared first or the new thread would exit on its first pass.
        // Right after construction the thread is alive and nothing happens here.
        if( !mRenderThread.isAlive() ){
            isBreakRenderThread = false;
            mRenderThread = new Thread(mRenderRunnable);
            mRenderThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        deleteRenderThread();
    }

    /**
     * Called from the input SurfaceTexture's frame callback to wake the render thread for each new
     * decoded frame.
     */
    private void requestRender() {
        mLock.lock();
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * 1 selects aspect fit in onDrawFrame; any other value selects aspect fill.
     */
    private int mVideoScalingMode = 1;
    /**
     * The scaling methods swap width and height when this is one of the 90-degree modes they list,
     * and pass it on to the texture-coordinate calculation.
     */
    private GPUImageRotationMode rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
    private int mFilterType = 0;
    private String mFilterDir = null;
    private boolean isSwitchFilter = false;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * The view's own SurfaceTexture that EGL renders into; whether it is null decides whether the
     * render loop sets up or tears down GL.
     */
    private SurfaceTexture mOutputSurfaceTexture = null;
    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Only records the surface and size and wakes the render thread, which creates EGL and
            // the worker on its next pass.
            mLock.lock();
            mOutputSurfaceTexture = surface;
            mSurfaceWidth  = width;
            mSurfaceHeight = height;
            mCondition.signal();
            mLock.unlock();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // The new size is used by the viewport math of the next draw.
            mLock.lock();
            mSurfaceWidth  = width;
            mSurfaceHeight = height;
            mCondition.signal();
            mLock.unlock();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Clearing the surface under the lock makes the render thread close the worker and
            // terminate EGL on its next pass; returning true lets TextureView release the
            // SurfaceTexture itself.
            mLock.lock();
            mSurfaceWidth = 0;
            mSurfaceHeight = 0;
            mOutputSurfaceTexture = null;
            mCondition.signal();
            mLock.unlock();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * The input filter draws the external video texture into a texture, and the work filter draws
     * that texture to the screen with the chosen effect.
     */
    private GPUImageInputFilter mInputFilter = null;
    private GPUImageFilter mWorkFilter = null;
    /**
     * Vertex positions and texture coordinates handed to the work filter; the scaling methods
     * rewrite the coordinate buffer on every draw.
     */
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;
    /**
     * -1 means no input texture exists; open and close use it as the marker for creating and
     * deleting the texture, SurfaceTexture and Surface together.
     */
    private int mInputTextureId = -1;
    private SurfaceTexture mInputSurfaceTexture = null;
    private Surface mInputSurface = null;

    /**
     * Written under mLock by the player's size callback and read by the render thread.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private SurfaceTexture.OnFrameAvailableListener mOnVideoFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            requestRender();
        }
    };

    private boolean isGPUImageWorkerOpened = false;

    /**
     * Start at -1 so the first draw always differs and pushes a size to the work filter.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    private float[] rotatedTex;
    /**
     * Forces onOutputSizeChanged on the next draw even if the size is unchanged; set whenever a
     * work filter has just been initialised, since a fresh filter has not yet been told its size.
     */
    private boolean isOutputSizeUpdated = false;

    private void initGPUImageParam(){
        // Four bytes per float in native byte order, as GL expects for client-side vertex arrays.
        mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        rotatedTex = new float[8];
        TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0, 0, 1, 1, rotatedTex);
        // 32 bytes hold the eight floats of rotatedTex, two coordinates for each of four vertices,
        // here the full unrotated texture.
        mGLTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLTextureBuffer.put(rotatedTex).position(0);
        // Only Java objects are made here; their GL resources come from init on the render thread
        // in openGPUImageWorker. RGB is the default effect.
        mInputFilter = new GPUImageInputFilter();
        mWorkFilter = new GPUImageRGBFilter();
    }

    /**
     * Runs on the render thread with the EGL context current. The OES texture, SurfaceTexture and
     * Surface are created only when none exist, so each open after a close builds a fresh set.
     */
    private void openGPUImageWorker(){

        if( mInputTextureId == -1 ){
            mInputTextureId = OpenGLUtils.getExternalOESTextureID();
            mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
            mInputSurfaceTexture.setOnFrameAvailableListener( mOnVideoFrameAvailableListener );
            mInputSurface = new Surface(mInputSurfaceTexture);
        }

        mInputFilter.init();
        mWorkFilter.init();
        isOutputSizeUpdated = true;

        // This runs under mLock, so initialize either finds mInputSurface already set or has its
        // player picked up here; either way the player ends up decoding into the input Surface.
        if( mMediaPlayer != null ){
            mMediaPlayer.setSurface(mInputSurface);
        }
    }

    private void closeGPUImageWorker(){
        // Detaches the player before the Surface it writes to is released below.
        if( mMediaPlayer != null ){
            mMediaPlayer.setSurface(null);
        }
        if( mInputTextureId != -1 ){
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = -1;
        }
        if( mInputSurfaceTexture != null ){
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }
        if( mInputSurface != null ){
            mInputSurface.release();
            mInputSurface = null;
        }
        // The filter objects are kept and re-initialised by the next open, which also sets the
        // size flag again.
        mInputFilter.destroy();
        mWorkFilter.destroy();
        isOutputSizeUpdated = false;
    }

    /**
     * Runs on the render thread. The old filter's GL resources are destroyed before the new one is
     * initialised; only Amaro, Brannan, N1977 and Brooklyn receive filterDir, and an unknown type
     * falls back to the RGB filter.
     */
    private void switchFilter(int filterType, String filterDir){
        if( mWorkFilter != null ){
            mWorkFilter.destroy();
            mWorkFilter = null;
        }
        switch ( filterType ) {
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
                mWorkFilter = new GPUImageRGBFilter();
                mWorkFilter.init();
                break;
        }
        // The new filter has not been sized yet, so the next draw calls onOutputSizeChanged.
        isOutputSizeUpdated = true;
    }

    private void onDrawFrame() {
        // Clearing first means the early returns below still leave an empty transparent frame,
        // because the loop swaps buffers regardless.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if( mInputTextureId == -1 || mInputSurfaceTexture == null || mInputSurface == null || mInputFilter == null ){
            return;
        }

        if( mVideoWidth <= 0 || mVideoHeight <= 0 ){
            return;
        }

        // Latches the newest decoded frame into the OES texture; its transform matrix goes to the
        // input filter so the frame is sampled with the orientation and crop the SurfaceTexture
        // reports.
        mInputSurfaceTexture.updateTexImage();
        float [] transMatrix = new float[16];
        mInputSurfaceTexture.getTransformMatrix(transMatrix);
        mInputFilter.setTextureTransformMatrix(transMatrix);

        // A result of -1 means no texture was produced, and the work filter is then skipped.
        int outputFrameTextureId = mInputFilter.onDrawToTexture(mInputTextureId,mVideoWidth,mVideoHeight);

        if( outputFrameTextureId != -1 ){
            // scaling mode 1 fits the whole frame into the surface, any other value crops it to fill
            if( mVideoScalingMode != 1 ){
                ScaleAspectFill(rotationModeForWorkFilter,mSurfaceWidth,mSurfaceHeight,mVideoWidth,mVideoHeight);
            }
            else {
                ScaleAspectFit(rotationModeForWorkFilter,mSurfaceWidth,mSurfaceHeight,mVideoWidth,mVideoHeight);
            }
            mWorkFilter.onDrawFrame(outputFrameTextureId, mGLCubeBuffer, mGLTextureBuffer );

        }
    }

    /**
     * Crops the video to fill the surface with no bars: the viewport is the whole surface and only
     * the texture coordinates narrow. Example: a 1080x1920 surface and 1920x1080 video give
     * scale_output_x = 1920*1920 = 3686400 > scale_output_y = 1080*1080 = 1166400, so the second
     * branch keeps height 1080 and width 1080*1080/1920 = 607, offset (1920-607)/2 = 656, hence
     * clip_x = 656/1920 ≈ 0.342 and clip_y = 0.
     */
    private void ScaleAspectFill(GPUImageRotationMode mode, int width,int height,int output_width,int output_height){
        if ( mode == GPUImageRotationMode.kGPUImageRotateLeft || mode == GPUImageRotationMode.kGPUImageRotateRight || mode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical || mode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal ) {
            int temp = output_width;
            output_width = output_height;
            output_height = temp;
        }

        // Compares aspect ratios by cross-multiplying: output_width/output_height <= width/height
        // exactly when this product is not larger, meaning the video is relatively taller, and its
        // top and bottom are cut.
        int scale_output_x = output_width * height;
        int scale_output_y = output_height * width;

        int new_output_width = 0;
        int new_output_height = 0;

        int new_output_x = 0;
        int new_output_y = 0;
        if (scale_output_x <= scale_output_y) {
            new_output_width = output_width;
            new_output_height = output_width * height / width;
            new_output_x = 0;
            new_output_y = ( output_height - new_output_height ) / 2;
        }else if( scale_output_x >= scale_output_y ){
            new_output_width = output_height * width / height;
            new_output_height = output_height;
            new_output_x = ( output_width - new_output_width ) / 2;
            new_output_y = 0;
        }
        else{
            new_output_width = output_width;
            new_output_height = output_height;
            new_output_x = 0;
            new_output_y = 0;
        }

        float clip_x = (float)new_output_x / output_width;
        float clip_y = (float)new_output_y / output_height;

        float clip_width = 1.0f - clip_x;
        float clip_height = 1.0f - clip_y;
        // 设置画面比例与尺寸
        if( outputWidth != new_output_width || outputHeight != new_output_height ){
            // Fill reports the cropped region's size to the work filter, 607x1080 in the example
            // above.
            outputWidth  = new_output_width;
            outputHeight = new_output_height;
            isOutputSizeUpdated = true;
        }
        if( isOutputSizeUpdated ){
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Fill draws over the whole surface; the cropping is done entirely in the texture
        // coordinates.
        GLES20.glViewport(0, 0, width, height);

        TextureRotationUtil.calculateCropTextureCoordinates(mode, clip_x, clip_y, clip_width, clip_height , rotatedTex );

        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    /**
     * Fits the whole video inside the surface with transparent bars: texture coordinates cover the
     * full frame and only the viewport shrinks and is centred. Example: a 1080x1920 surface and
     * 1920x1080 video give scale_output_x = 1080*1080 = 1166400 <= scale_output_y = 1920*1920 =
     * 3686400, so the viewport is 1080 wide and 1080*1080/1920 = 607 high, at y = -(607-1920)/2 =
     * 656, leaving bars of about 656 pixels above and below.
     */
    private void ScaleAspectFit(GPUImageRotationMode mode, int width,int height,int output_width,int output_height){
        if ( mode == GPUImageRotationMode.kGPUImageRotateLeft || mode == GPUImageRotationMode.kGPUImageRotateRight || mode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical || mode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal ) {
            int temp = output_width;
            output_width = output_height;
            output_height = temp;
        }

        int new_viewpoint_x = 0;
        int new_viewpoint_y = 0;
        int new_viewpoint_width = 0;
        int new_viewpoint_height = 0;
        int scale_output_x = width * output_height;
        int scale_output_y = output_width * height;
        if (scale_output_x <= scale_output_y) {
            new_viewpoint_width = width;
            new_viewpoint_height = width * output_height / output_width;
            new_viewpoint_x = 0;
            new_viewpoint_y = 0 - (new_viewpoint_height - height) / 2;
        }else if( scale_output_x >= scale_output_y ){
            new_viewpoint_width = height * output_width / output_height;
            new_viewpoint_height = height;
            new_viewpoint_x = 0 - (new_viewpoint_width - width) / 2;
            new_viewpoint_y = 0;
        }
        else{
            new_viewpoint_width = width;
            new_viewpoint_height = height;
            new_viewpoint_x = 0;
            new_viewpoint_y = 0;
        }

        // 设置画面比例与尺寸
        if( outputWidth != output_width || outputHeight != output_height ){
            // Unlike fill, fit tells the work filter the full video size, with width and height
            // swapped for the 90-degree modes.
            outputWidth  = output_width;
            outputHeight = output_height;
            isOutputSizeUpdated = true;
        }
        if( isOutputSizeUpdated ){
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(new_viewpoint_x, new_viewpoint_y, new_viewpoint_width, new_viewpoint_height);

        // The full texture, 0 to 1 on both axes, with only the rotation applied.
        TextureRotationUtil.calculateCropTextureCoordinates(mode, 0.0f, 0.0f, 1.0f, 1.0f , rotatedTex );

        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    private MediaPlayer mMediaPlayer = null;
    private VideoViewListener mVideoViewListener = null;

    /**
     * Null or empty values are ignored and any earlier directory is kept; otherwise a new String
     * copy is stored, used by players created afterwards by any instance.
     */
    public static void setExternalLibraryDirectory(String dir){
        if( dir == null || dir.isEmpty() ){
            return;
        }
        if( externalLibraryDirectory == null || !externalLibraryDirectory.equals(dir) ){
            externalLibraryDirectory = new String(dir);
        }
    }

    public static void setOnNativeCrashListener(OnNativeCrashListener listener){
        mNativeCrashListener = listener;
    }

    /**
     * Each player callback here forwards to the view listener when one is set and is dropped
     * otherwise.
     */
    MediaPlayer.OnPreparedListener mOnMediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if( mVideoViewListener != null ){
                mVideoViewListener.onPrepared();
            }
        }
    };
    /**
     * Returns true whether or not a listener is set.
     */
    MediaPlayer.OnErrorListener mOnMediaPlayerOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if( mVideoViewListener != null ){
                mVideoViewListener.onError(what,extra);
            }
            return true;
        }
    };
    MediaPlayer.OnInfoListener mOnMediaPlayerOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if( mVideoViewListener != null ){
                mVideoViewListener.onInfo(what,extra);
            }
            return true;
        }
    };
    MediaPlayer.OnCompletionListener mOnMediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if( mVideoViewListener != null ){
                mVideoViewListener.onCompletion();
            }
        }
    };
    MediaPlayer.OnVideoSizeChangedListener mOnMediaPlayerVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The video size is recorded, and rendering enabled, whether or not a view listener is
            // set. Until mVideoWidth and mVideoHeight are positive, onDrawFrame draws nothing.
            if( mVideoViewListener != null ){
                mVideoViewListener.onVideoSizeChanged(width, height);
            }
            // No signal is sent here, so the new size is first used on the render thread's next
            // wake-up, such as the next decoded frame.
            mLock.lock();
            mVideoWidth = width;
            mVideoHeight = height;
            mLock.unlock();
            mMediaPlayer.enableRender( true );
        }
    };
    MediaPlayer.OnBufferingUpdateListener mOnMediaPlayerBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if( mVideoViewListener != null ){
                mVideoViewListener.onBufferingUpdate(percent);
            }
        }
    };
    MediaPlayer.OnSeekCompleteListener mOnMediaPlayerSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if( mVideoViewListener != null ){
                mVideoViewListener.OnSeekComplete();
            }
        }
    };

    /**
     * Signals so the render thread redraws with the new mode at once rather than waiting for the
     * next video frame.
     */
    private void requestScalingMode(int scalingMode){
        mLock.lock();
        mVideoScalingMode = scalingMode;
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * filterDir may be null for filter types that do not use it. The switch itself happens on
     * the next render pass.
     */
    private void requestFilter(int filterType, String filterDir){
        mLock.lock();
        mFilterType = filterType;
        mFilterDir = filterDir;
        isSwitchFilter = true;
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * 0 is no rotation, 1 right, 2 left and 3 180 degrees; any other value means no rotation. Only
     * 1 and 2 make the scaling methods swap width and height.
     */
    private void requestRotationMode(int rotationMode){
        mLock.lock();
        switch(rotationMode){
            case 0:
                rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
                break;
            case 1:
                rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateRight;
                break;
            case 2:
                rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateLeft;
                break;
            case 3:
                rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotate180;
                break;
            default:
                rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
                break;
        }
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * Returns 0 when no player exists.
     */
    public int getCurrentPosition() {
        if( mMediaPlayer != null ){
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if( mMediaPlayer != null ){
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Uses fixed options: system player mode, no recording, hardware decoding. The player is
     * created and given mInputSurface under mLock so this cannot interleave with the worker
     * opening or closing; if the worker is not open yet, mInputSurface is null here and
     * openGPUImageWorker attaches it later.
     */
    public void initialize() {
        MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
        mediaPlayerOptions.mediaPlayerMode = MediaPlayer.SYSTEM_MEDIAPLAYER_MODE;
        mediaPlayerOptions.recordMode = MediaPlayer.NO_RECORD_MODE;
        mediaPlayerOptions.videoDecodeMode = MediaPlayer.VIDEO_HARDWARE_DECODE_MODE;

        mLock.lock();
        mMediaPlayer = new MediaPlayer(mediaPlayerOptions, externalLibraryDirectory, mNativeCrashListener, MediaPlayer.GPUIMAGE_RENDER_MODE);
        mMediaPlayer.setSurface( mInputSurface );
        mLock.unlock();
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    /**
     * Writes hardware decoding into the caller's own options object before use; everything else
     * matches initialize() without arguments.
     */
    public void initialize(MediaPlayer.MediaPlayerOptions mediaPlayerOptions) {
        mediaPlayerOptions.videoDecodeMode = MediaPlayer.VIDEO_HARDWARE_DECODE_MODE;

        mLock.lock();
        mMediaPlayer = new MediaPlayer(mediaPlayerOptions, externalLibraryDirectory, mNativeCrashListener, MediaPlayer.GPUIMAGE_RENDER_MODE);
        mMediaPlayer.setSurface( mInputSurface );
        mLock.unlock();
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    public boolean isPlaying() {
        if( mMediaPlayer != null  ){
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * With no player the call is ignored, and an IllegalStateException from the player is printed
     * and swallowed; the forwarding methods below follow the same pattern.
     */
    public void pause() {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void prepare() {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void prepareAsync() {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.prepareAsync();
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Done under mLock so the render thread never calls setSurface on a player mid-release;
     * afterwards open and close skip the player entirely.
     */
    public void release() {
        mLock.lock();
        if( mMediaPlayer != null ){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mLock.unlock();
    }

    public void seekTo(int msec) {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.seekTo(msec);
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void seekToSource(int sourId) {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.seekToSource(sourId);
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Four exception types are printed and swallowed here, so a failed source is not reported to
     * the caller.
     */
    public void setDataSource(String urlOrFilepath, int mediaPlayerVideoType ) {
        if( mMediaPlayer != null ){
            try {
                mMediaPlayer.setDataSource(urlOrFilepath,mediaPlayerVideoType);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applied by the render thread on its next pass, or once the output surface exists.
     */
    public void setFilter(int filterType, String filterDir) {
        requestFilter(filterType,filterDir);
    }

    /**
     * The callbacks read this field each time they fire, so replacing it affects later events, and
     * null stops forwarding.
     */
    public void setListener(VideoViewListener listener) {
        mVideoViewListener = listener;
    }

    public void setMultiDataSource(MediaSource[] sources, int videoType ) {
        if( mMediaPlayer != null ){
            try {
                mMediaPlayer.setMultiDataSource(sources,videoType);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPlayRate(float playRate) {
        if( mMediaPlayer != null ){
            mMediaPlayer.setPlayRate(playRate);
        }
    }

    /**
     * Applied on the next render pass; requestRotationMode lists the accepted values.
     */
    public void setVideoRotationMode(int rotationMode) {
        requestRotationMode(rotationMode);
    }

    /**
     * 1 fits and any other value fills; applied on the next render pass.
     */
    public void setVideoScalingMode(int scalingMode) {
        requestScalingMode(scalingMode);
    }

    public void setVolume(float volume) {
        if( mMediaPlayer != null ){
            mMediaPlayer.setVolume(volume);
        }
    }

    public void start() {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.start();
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * stopable is passed to the player unchanged.
     */
    public void stop(boolean stopable) {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.stop(stopable);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwarded with the same null check and IllegalStateException handling as the playback
     * controls.
     */
    public void backWardRecordAsync( String url ) {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.backWardRecordAsync( url );
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void backWardForWardRecordEndAsync( String url ){
        try{
            if( mMediaPlayer != null ){
                mMediaPlayer.backWardForWardRecordEndAsync( url );
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void backWardForWardRecordStart() {
        try {
            if( mMediaPlayer != null ){
                mMediaPlayer.backWardForWardRecordStart();
            }
        } catch ( IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
