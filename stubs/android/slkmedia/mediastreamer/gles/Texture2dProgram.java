// Stand-in for the slkmedia streamer's GLES helper program (mediastreamer.gles.Texture2dProgram):
// draws an external OES camera texture with a texture transform matrix.
package android.slkmedia.mediastreamer.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;

import java.nio.FloatBuffer;

/**
 * Builds one GL program that samples an external OES texture through a texture matrix, whatever
 * programType is passed; FullFrameRect calls draw with its quad buffers, which binds the texture
 * to unit 0, draws four vertices as a strip, then unbinds texture and program.
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_EXT
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private int mProgramHandle;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;
    private int mTexWidth;
    private int mTexHeight;

    public Texture2dProgram(ProgramType programType) {
        mProgramHandle = OpenGLUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
    }

    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /** Size of the incoming frames, kept for filters that sample neighbours. */
    public void setTexSize(int width, int height) {
        mTexWidth = width;
        mTexHeight = height;
    }

    public int createTextureObject() {
        return OpenGLUtils.getExternalOESTextureID();
    }

    void draw(FloatBuffer vertexBuffer, FloatBuffer texBuffer, float[] texMatrix, int textureId) {
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }
}
