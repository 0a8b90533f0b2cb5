// Stand-in for the GPUImage library's base filter used by the slkmedia player: a pass-through
// GLES 2.0 program that draws a 2D texture with the given vertex and texture coordinates.
package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    protected static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mProgramId = 0;
    protected int mAttribPosition;
    protected int mAttribTextureCoordinate;
    protected int mUniformTexture;
    protected int mOutputWidth;
    protected int mOutputHeight;

    public GPUImageFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    protected GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void init() {
        mProgramId = OpenGLUtils.loadProgram(mVertexShader, mFragmentShader);
        mAttribPosition = GLES20.glGetAttribLocation(mProgramId, "position");
        mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgramId, "inputTextureCoordinate");
        mUniformTexture = GLES20.glGetUniformLocation(mProgramId, "inputImageTexture");
    }

    public void destroy() {
        if (mProgramId != 0) {
            GLES20.glDeleteProgram(mProgramId);
            mProgramId = 0;
        }
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    protected void onDrawArraysPre() {
    }

    /** Draws textureId into the current framebuffer; returns OpenGLUtils.ON_DRAWN. */
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mProgramId == 0 || textureId == OpenGLUtils.NO_TEXTURE) {
            return OpenGLUtils.NOT_INIT;
        }
        GLES20.glUseProgram(mProgramId);
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(mUniformTexture, 0);
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mAttribPosition);
        GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glBindTexture(getTextureTarget(), 0);
        return OpenGLUtils.ON_DRAWN;
    }
}
