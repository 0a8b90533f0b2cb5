// Stand-in for the GPUImage library's input filter used by the slkmedia player: draws the
// decoder's external OES texture, with the SurfaceTexture transform, into an offscreen texture.
package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageInputFilter extends GPUImageFilter {
    private static final String OES_VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "}";
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";
    private static final float[] FULL_TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final FloatBuffer mCubeBuffer = toBuffer(TextureRotationUtil.CUBE);
    private final FloatBuffer mTextureBuffer = toBuffer(FULL_TEXTURE);
    private float[] mTextureTransformMatrix = new float[16];
    private int mUniformTextureTransform;
    private int[] mFrameBuffer = null;
    private int[] mFrameBufferTexture = null;
    private int mFrameWidth = -1;
    private int mFrameHeight = -1;

    public GPUImageInputFilter() {
        super(OES_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        android.opengl.Matrix.setIdentityM(mTextureTransformMatrix, 0);
    }

    @Override
    public void init() {
        super.init();
        mUniformTextureTransform = GLES20.glGetUniformLocation(mProgramId, "textureTransform");
    }

    @Override
    public void destroy() {
        destroyFrameBuffer();
        super.destroy();
    }

    public void setTextureTransformMatrix(float[] matrix) {
        mTextureTransformMatrix = matrix;
    }

    @Override
    protected int getTextureTarget() {
        return 0x8D65; // GL_TEXTURE_EXTERNAL_OES
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniformMatrix4fv(mUniformTextureTransform, 1, false, mTextureTransformMatrix, 0);
    }

    /** Renders the OES texture into a width x height texture and returns that texture's id. */
    public int onDrawToTexture(int textureId, int width, int height) {
        if (width <= 0 || height <= 0) {
            return OpenGLUtils.NO_TEXTURE;
        }
        if (mFrameBuffer == null || width != mFrameWidth || height != mFrameHeight) {
            destroyFrameBuffer();
            createFrameBuffer(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        onDrawFrame(textureId, mCubeBuffer, mTextureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBufferTexture[0];
    }

    private void createFrameBuffer(int width, int height) {
        mFrameBuffer = new int[1];
        mFrameBufferTexture = new int[1];
        GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        GLES20.glGenTextures(1, mFrameBufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFrameBufferTexture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mFrameWidth = width;
        mFrameHeight = height;
    }

    private void destroyFrameBuffer() {
        if (mFrameBufferTexture != null) {
            GLES20.glDeleteTextures(1, mFrameBufferTexture, 0);
            mFrameBufferTexture = null;
        }
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
        mFrameWidth = -1;
        mFrameHeight = -1;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
