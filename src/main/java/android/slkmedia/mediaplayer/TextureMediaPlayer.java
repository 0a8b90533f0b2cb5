/*
 * Runs the library player into an off-screen GL texture instead of a view. The constructor creates
 * an external texture, wraps it in a SurfaceTexture and a Surface, and hands that Surface to the
 * player. Each frame that arrives triggers onFrameAvailable, which notifies the registered frame
 * listener. A private size listener records the video size under a lock and enables rendering, and
 * getVideoSize reads the size under the same lock. release frees the player first, then the
 * texture, the SurfaceTexture and the Surface.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TextureMediaPlayer extends MediaPlayer implements SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "TextureMediaPlayer";

    private int mInputTextureId = -1;
    private SurfaceTexture mInputSurfaceTexture = null;
    private Surface mInputSurface = null;
    private Lock mTextureMediaPlayerLock = null;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public static class VideoSize{
        public int width = 0;
        public int height = 0;
    }
    /**
     * One shared instance is returned by every getVideoSize call and overwritten each time, so
     * callers that need a stable pair should copy its fields.
     */
    private VideoSize mVideoSize = new VideoSize();



    public TextureMediaPlayer(MediaPlayerOptions mPlayerOptions, String LibLoadFolder, OnNativeCrashListener listener, int instance_id){
        super(mPlayerOptions, LibLoadFolder, listener ,instance_id);
        // 如果纹理不存在，生成纹理
        if(mInputTextureId == -1){
            mInputTextureId = OpenGLUtils.getExternalOESTextureID();
            mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
            mInputSurfaceTexture.setOnFrameAvailableListener(this);
            mInputSurface = new Surface(mInputSurfaceTexture);
        }
        // The player renders into the texture-backed Surface rather than onto a display.
        super.setSurface(mInputSurface);
        super.setScreenOnWhilePlaying(true);
        // This internal listener occupies the player's size-change slot.
        super.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);

        mTextureMediaPlayerLock = new ReentrantLock();
    }


    public SurfaceTexture getInputSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    public int getInputTextureId() {
        return mInputTextureId;
    }

    /**
     * Rendering is enabled only once a size is reported. Width and height are written together
     * under the lock, so getVideoSize never sees a half-updated pair.
     */
    MediaPlayer.OnVideoSizeChangedListener mOnMediaPlayerVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener(){
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            mTextureMediaPlayerLock.lock();
            mVideoWidth = width;
            mVideoHeight = height;
            mTextureMediaPlayerLock.unlock();
            Log.d(TAG, "Width : " + String.valueOf(width));
            Log.d(TAG, "Height :" + String.valueOf(height));
            mediaPlayer.enableRender(true);
        }
    };

    public VideoSize getVideoSize(){
        mTextureMediaPlayerLock.lock();
        mVideoSize.width = mVideoWidth;
        mVideoSize.height = mVideoHeight;
        mTextureMediaPlayerLock.unlock();
        return mVideoSize;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // With no listener set, frames still arrive but nothing is notified.
        if(mOnVideoFrameAvailableListener != null)
            mOnVideoFrameAvailableListener.onVideoFrameAvailable();
    }

    public interface OnVideoFrameAvailableListener{
        public void onVideoFrameAvailable();
    }

    private OnVideoFrameAvailableListener mOnVideoFrameAvailableListener = null;


    public void setOnVideoFrameAvailableListener(OnVideoFrameAvailableListener l){
        mOnVideoFrameAvailableListener = l;
    }

    @Override
    public void release(){
        // The player is released before the texture and surfaces it renders into. Each resource is
        // reset after it is freed, so a second release skips it. glDeleteTextures acts on the GL
        // context current on the calling thread.
        super.release();
        if(mInputTextureId != -1){
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = -1;
        }
        if(mInputSurfaceTexture != null){
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

}
