// Stand-in for the slkmedia streamer's GLES helper (mediastreamer.gles.FullFrameRect): draws a
// texture over the whole viewport with a Texture2dProgram.
package android.slkmedia.mediastreamer.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FullFrameRect {
    private static final float[] RECT = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] RECT_TEX = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final FloatBuffer mVertexBuffer = toBuffer(RECT);
    private final FloatBuffer mTexBuffer = toBuffer(RECT_TEX);
    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /** doEglCleanup false: the EGL context is going away, so GL objects are only dropped. */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public Texture2dProgram getProgram() {
        return mProgram;
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(mVertexBuffer, mTexBuffer, texMatrix, textureId);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
