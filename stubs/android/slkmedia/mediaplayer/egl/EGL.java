// Stand-in for the slkmedia player's EGL helper (android.slkmedia.mediaplayer.egl.EGL): an EGL14
// GLES 2.0 context with a window surface on the given SurfaceTexture, current on the calling
// thread.
package android.slkmedia.mediaplayer.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class EGL {
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

    public boolean Egl_Initialize(SurfaceTexture surfaceTexture) {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (mDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            return false;
        }
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(mDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            return false;
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        mSurface = EGL14.eglCreateWindowSurface(mDisplay, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        return mContext != EGL14.EGL_NO_CONTEXT && mSurface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
    }

    public boolean Egl_SwapBuffers() {
        return mSurface != EGL14.EGL_NO_SURFACE && EGL14.eglSwapBuffers(mDisplay, mSurface);
    }

    public void Egl_Terminate() {
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (mSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(mDisplay, mSurface);
        }
        if (mContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mDisplay, mContext);
        }
        EGL14.eglTerminate(mDisplay);
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mSurface = EGL14.EGL_NO_SURFACE;
    }
}
