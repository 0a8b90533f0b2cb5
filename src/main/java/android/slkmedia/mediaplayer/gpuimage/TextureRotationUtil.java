/*
 * Fills an 8-float texture-coordinate array for a crop rectangle given in normalized texture
 * space, rotated or flipped according to a GPUImageRotationMode. The output is four x,y pairs in
 * the same corner order as CUBE: bottom-left, bottom-right, top-left, top-right. The caller owns
 * the array, and drawing CUBE with these coordinates shows the crop under the chosen orientation.
 */
package android.slkmedia.mediaplayer.gpuimage;

public class TextureRotationUtil {
    public TextureRotationUtil() {
    }

    /**
     * Full-screen quad in clip space as four x,y vertices ordered for a triangle strip; each
     * calculateCropTextureCoordinates result pair maps onto the vertex at the same index.
     */
    public static final float[] CUBE = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};

    /**
     * The result array must hold at least 8 floats, and rotation must be non-null, since a switch
     * on a null enum throws NullPointerException. For the crop 0.1, 0.2, 0.9, 0.8 with no
     * rotation, the output is (0.1,0.2), (0.9,0.2), (0.1,0.8), (0.9,0.8).
     */
    public static void calculateCropTextureCoordinates(GPUImageRotationMode rotation, float minX, float minY, float maxX, float maxY, float[] result) {
        switch(rotation) {
            case kGPUImageNoRotation:
                result[0] = minX;
                result[1] = minY;
                result[2] = maxX;
                result[3] = minY;
                result[4] = minX;
                result[5] = maxY;
                result[6] = maxX;
                result[7] = maxY;
                break;
            // The rotate cases swap the axes: x comes from the Y range and y comes from 1 minus
            // the X range. Example: crop 0.1, 0.2, 0.9, 0.8 gives (0.8,0.1), (0.8,0.9), (0.2,0.1),
            // (0.2,0.9).
            case kGPUImageRotateLeft:
                result[0] = maxY;
                result[1] = 1.0F - maxX;
                result[2] = maxY;
                result[3] = 1.0F - minX;
                result[4] = minY;
                result[5] = 1.0F - maxX;
                result[6] = minY;
                result[7] = 1.0F - minX;
                break;
            case kGPUImageRotateRight:
                result[0] = minY;
                result[1] = 1.0F - minX;
                result[2] = minY;
                result[3] = 1.0F - maxX;
                result[4] = maxY;
                result[5] = 1.0F - minX;
                result[6] = maxY;
                result[7] = 1.0F - maxX;
                break;
            // The flip and 180 cases keep the axes and only swap min and max on one or both of
            // them, so no 1 minus term appears.
            case kGPUImageFlipHorizonal:
                result[0] = maxX;
                result[1] = minY;
                result[2] = minX;
                result[3] = minY;
                result[4] = maxX;
                result[5] = maxY;
                result[6] = minX;
                result[7] = maxY;
                break;
            case kGPUImageFlipVertical:
                result[0] = minX;
                result[1] = maxY;
                result[2] = maxX;
                result[3] = maxY;
                result[4] = minX;
                result[5] = minY;
                result[6] = maxX;
                result[7] = minY;
                break;
            case kGPUImageRotateRightFlipVertical:
                result[0] = minY;
                result[1] = 1.0F - maxX;
                result[2] = minY;
                result[3] = 1.0F - minX;
                result[4] = maxY;
                result[5] = 1.0F - maxX;
                result[6] = maxY;
                result[7] = 1.0F - minX;
                break;
            case kGPUImageRotate180:
                result[0] = maxX;
                result[1] = maxY;
                result[2] = minX;
                result[3] = maxY;
                result[4] = maxX;
                result[5] = minY;
                result[6] = minX;
                result[7] = minY;
                break;
            case kGPUImageRotateRightFlipHorizontal:
                result[0] = maxY;
                result[1] = 1.0F - minX;
                result[2] = maxY;
                result[3] = 1.0F - maxX;
                result[4] = minY;
                result[5] = 1.0F - minX;
                result[6] = minY;
                result[7] = 1.0F - maxX;
                break;
            // Any mode not listed above falls back to the unrotated mapping rather than leaving
            // the result unchanged.
            default:
                result[0] = minX;
                result[1] = minY;
                result[2] = maxX;
                result[3] = minY;
                result[4] = minX;
                result[5] = maxY;
                result[6] = maxX;
                result[7] = maxY;
        }

    }
}
