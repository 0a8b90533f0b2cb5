/*
 * Static OpenGL ES 2.0 helpers that generate a configured texture name with no image, compile and
 * link a vertex/fragment shader pair into a program, and upload pixels from an image file or a raw
 * buffer into a 2D texture. Every method issues GLES20 calls against the context current on the
 * calling thread, so callers must run them on the thread that owns that context. Program building
 * logs and returns 0 on failure, the file loader throws, and the buffer loader returns -1 when
 * given no data.
 */
package android.slkmedia.mediaplayer.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;

public class OpenGLUtils {
    public static final int NOT_INIT = -1;
    public static final int ON_DRAWN = 1;
    /**
     * Equals the -1 that loadTexture(Buffer, ...) takes as "allocate a new texture" for usedTexId
     * and returns for null data.
     */
    public static final int NO_TEXTURE = -1;

    public OpenGLUtils() {
    }

    /**
     * Generates one texture name, binds it and sets four sampling parameters on that target, then
     * returns the name with the texture still bound. No image storage is allocated here, so the
     * pixels must come from whatever the name is handed to.
     */
    public static int getExternalOESTextureID() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(36197, texture[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        return texture[0];
    }

    /**
     * Compiles the vertex source first and stops before touching the fragment source if it fails.
     * The result is either a linked program handle or 0, so callers test for 0 rather than
     * catching an exception.
     */
    public static int loadProgram(String vertexShaderSource, String fragmentShaderSource) {
        int[] linked = new int[1];
        int vertexShader = loadShader(vertexShaderSource, 35633);
        if (vertexShader == 0) {
            Log.e("Load Program", "Vertex Shader Failed");
            return 0;
        } else {
            int fragmentShader = loadShader(fragmentShaderSource, 35632);
            if (fragmentShader == 0) {
                Log.e("Load Program", "Fragment Shader Failed");
                return 0;
            } else {
                int program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                GLES20.glGetProgramiv(program, 35714, linked, 0);
                // The link status is queried into a one-element array; any value that is not
                // positive counts as a failed link.
                if (linked[0] <= 0) {
                    GLES20.glDeleteProgram(program);
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                    Log.d("Load Program", "Linking Failed");
                    return 0;
                } else {
                    // Deleting the shaders after a successful link only flags them, because GL
                    // keeps attached shaders alive until the program itself is deleted.
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                    return program;
                }
            }
        }
    }

    /**
     * Returns a compiled shader handle of the given type, or 0 after logging the compiler's info
     * log and deleting the failed shader object.
     */
    private static int loadShader(String strSource, int iType) {
        int[] compiled = new int[1];
        int iShader = GLES20.glCreateShader(iType);
        GLES20.glShaderSource(iShader, strSource);
        GLES20.glCompileShader(iShader);
        GLES20.glGetShaderiv(iShader, 35713, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(iShader));
            GLES20.glDeleteShader(iShader);
            return 0;
        } else {
            return iShader;
        }
    }

    /**
     * Decodes the file into a Bitmap and uploads it as mip level 0 of a new 2D texture. The Bitmap
     * is recycled right after the upload because GL now holds its own copy of the pixels. A zero
     * texture name is the only failure turned into a RuntimeException.
     */
    public static int loadTexture(String fileName) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if(textures[0] != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(fileName);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            bitmap.recycle();
        }
        if(textures[0] == 0) {
            throw new RuntimeException("Error Loading Texture");
        } else {
            return textures[0];
        }
    }

    /**
     * Uploads RGBA byte pixels of width x height. Example: the first call with usedTexId -1
     * creates texture 7 and returns 7; passing 7 back on later frames rewrites the same texture
     * instead of allocating a new one.
     */
    public static int loadTexture(Buffer data, int width, int height, int usedTexId) {
        int outputTexture = -1;
        if(data == null) {
            return outputTexture;
        } else {
            int[] textureID = new int[1];
            // Reuse writes through a sub-image at offset (0,0), so the existing texture must
            // already be at least width x height.
            if(usedTexId != -1) {
                GLES20.glBindTexture(3553, usedTexId);
                GLES20.glTexSubImage2D(3553, 0, 0, 0, width, height, 6408, 5121, data);
                textureID[0] = usedTexId;
            } else {
                GLES20.glGenTextures(1, textureID, 0);
                GLES20.glBindTexture(3553, textureID[0]);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10241, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, data);
            }

            return textureID[0];
        }
    }
}
