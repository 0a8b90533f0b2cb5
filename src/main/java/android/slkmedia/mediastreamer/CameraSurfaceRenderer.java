/*
 * GLSurfaceView renderer that shows camera frames. onSurfaceCreated makes an external texture and
 * a SurfaceTexture on it and sends that to the camera handler. onDrawFrame latches the newest
 * frame and draws it through FullFrameRect using the SurfaceTexture's transform. The frame size
 * comes from setIncomingSize, and drawing is skipped until it is positive. notifyPausing frees the
 * GL-side objects and resets that size, and updateViewPort sizes the GL viewport so the video
 * covers the view.
 */
package android.slkmedia.mediastreamer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.slkmedia.mediastreamer.gles.FullFrameRect;
import android.slkmedia.mediastreamer.gles.Texture2dProgram;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer object for our GLSurfaceView.
 */
public class CameraSurfaceRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "CameraSurfaceRenderer";
    private static final boolean VERBOSE = false;

    private CameraTextureView.CameraHandler mCameraHandler;

    private FullFrameRect mFullScreen;

    private final float[] mSTMatrix = new float[16];
    private int mTextureId;

    private SurfaceTexture mSurfaceTexture;
    /**
     * Set by setIncomingSize and cleared by onDrawFrame once the program has the new texture size,
     * so the size is pushed only once per change.
     */
    private boolean mIncomingSizeUpdated;
    private int mIncomingWidth;
    private int mIncomingHeight;

    /**
     * Last viewport computed by updateViewPort, in surface pixels.
     */
    private int x = 0;
    private int y = 0;
    private int w = 0;
    private int h = 0;
    /**
     * Set by onSurfaceChanged; updateViewPort scales by these, so calling it before then gives a
     * zero-sized viewport.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    public CameraSurfaceRenderer(CameraTextureView.CameraHandler cameraHandler) {
        mCameraHandler = cameraHandler;

        mTextureId = -1;

        mIncomingSizeUpdated = false;
        mIncomingWidth = mIncomingHeight = -1;
    }

    public void notifyPausing() {
        if (mSurfaceTexture != null) {
            Log.d(TAG, "renderer pausing -- releasing SurfaceTexture");
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);     // assume the GLSurfaceView EGL context is about
            mFullScreen = null;             //  to be destroyed
        }
        // With the size back at -1, onDrawFrame skips drawing until setIncomingSize is called
        // again.
        mIncomingWidth = mIncomingHeight = -1;
    }

    public void setIncomingSize(int width, int height) {
        Log.d(TAG, "setCameraPreviewSize");
        mIncomingWidth = width;
        mIncomingHeight = height;
        mIncomingSizeUpdated = true;
    }

    public void updateViewPort(int viewWidth, int viewHeight, int videoWidth, int videoHeight){
        // Compares aspect ratios by cross-multiplying, and both video dimensions must be nonzero.
        // Example with view and surface both 1080x1920 and video 720x1440: 720*1920 < 1080*1440,
        // so the video scales to 960x1920. Then x = -120*1080/2/960 = -67 (integer division), w =
        // 1080*1080/960 = 1215 and h = 1920. The viewport is 1215 wide, centred over the 1080-wide
        // surface.
        if( videoWidth * viewHeight < viewWidth * videoHeight ){
            videoWidth = videoWidth * viewHeight / videoHeight;
            videoHeight = viewHeight;

            y = 0;
            x = (viewWidth - videoWidth) * -1 * mSurfaceWidth / 2 / videoWidth;
            w = mSurfaceWidth * viewWidth / videoWidth;
            h = mSurfaceHeight * viewHeight / videoHeight;
        }
        else {
            videoHeight = videoHeight * viewWidth / videoWidth;
            videoWidth = viewWidth;

            x = 0;
            y = (viewHeight - videoHeight)  * -1 * mSurfaceHeight / 2 / videoHeight;
            w = mSurfaceWidth * viewWidth / viewWidth;
            h = mSurfaceHeight * viewHeight / videoHeight;
        }

        // Applies to the GL context current on the calling thread, so this must run on the GL
        // thread.
        GLES20.glViewport(x, y, w, h);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        // Set up the texture blitter that will be used for on-screen display.
        mFullScreen = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        // Create a texture object
        mTextureId = mFullScreen.createTextureObject();

        // Create a SurfaceTexture, with an external texture, in this EGL context.
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        // The SurfaceTexture travels as the message object and is tied to the texture created in
        // this EGL context.
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(
                0, mSurfaceTexture));
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "x" + height);

        mSurfaceWidth = width;
        mSurfaceHeight = height;

        // Only the new surface size is stored here; the viewport itself is left to updateViewPort.
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(1));
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (VERBOSE) Log.d(TAG, "onDrawFrame tex=" + mTextureId);

        // The frame is latched before the size check, so frames keep being consumed even while
        // drawing is skipped.
        mSurfaceTexture.updateTexImage();
        if (mIncomingWidth <= 0 || mIncomingHeight <= 0) {
            // Texture size isn't set yet; skip drawing until it is.
            Log.i(TAG, "Drawing before incoming texture size set; skipping");
            return;
        }
        if ( mIncomingSizeUpdated ) {
            mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
            mIncomingSizeUpdated = false;
        }

        // Draw the video frame.
        mSurfaceTexture.getTransformMatrix(mSTMatrix);
        mFullScreen.drawFrame(mTextureId, mSTMatrix);
    }
}
