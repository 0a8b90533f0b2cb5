/*
 * Static helpers that pick camera preview settings on a Camera.Parameters object. The fps helper
 * applies a supported range that contains the requested rate. The size helpers first look for an
 * exact supported preview size. If none matches, they fall back to the driver's preferred video
 * preview size; the extended variant first tries the widest supported size with the video's aspect
 * ratio. They only change the passed parameters, so the caller must still hand them to the camera
 * with setParameters.
 */
package android.slkmedia.mediastreamer;

import android.hardware.Camera;
import android.util.Log;

@SuppressWarnings("deprecation")
public class CameraUtils {
	private static final String TAG = "CameraUtils";

	/**
	 * Rates are in thousandths of a frame per second, as the camera API reports them. The first
	 * supported range whose bounds include the request is applied: for 30000 with ranges
	 * [15000,15000] and [15000,30000], the second is chosen. The input is returned whether or not
	 * a range matched, so the result does not show success.
	 */
	public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
		for (int[] entry : parms.getSupportedPreviewFpsRange()) {
			Log.i(TAG, "entry: " + entry[0] + " - " + entry[1]);
			if (desiredThousandFps >= entry[0] && desiredThousandFps <= entry[1]) {
				parms.setPreviewFpsRange(entry[0], entry[1]);
				return desiredThousandFps;
			}
		}

		return desiredThousandFps;
	}
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {

        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        // Camera.Size ppsfv could be null
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            Log.d(TAG, "supported: " + size.width + "x" + size.height);
        }

        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                Log.d(TAG, "setting preview size: " + width + "x" + height);
                parms.setPreviewSize(width, height);
                return;
            }
        }

        // No exact match: fall back to the preferred video size if the driver reports one, else
        // keep the current preview size.
        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
        // else use whatever the default size is
    }
    
    public static void choosePreviewSizeExtend(Camera.Parameters parms, int width, int height, int videoWidth, int videoHeight) {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
            		ppsfv.width + "x" + ppsfv.height);
        }

        // Camera.Size ppsfv could be null
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            Log.d(TAG, "supported: " + size.width + "x" + size.height);
        }

        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                Log.d(TAG, "setting preview size: " + width + "x" + height);
                parms.setPreviewSize(width, height);
                return;
            }
        }
        
        // Fall back to the widest supported size with the video's aspect ratio
        Camera.Size ppsDst = null;
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
        	// Cross-multiplying compares aspect ratios without integer division: for a 1280x720
        	// video, 960x540 matches because 540*1280 and 960*720 are both 691200.
        	if ((size.height * videoWidth == size.width * videoHeight) 
        			&& ((ppsDst == null) || (size.width > ppsDst.width))) {
            	ppsDst = size;
        	}
        }
        
        // No size has the video's ratio, so use the preferred size if reported, else keep the
        // current one.
        if (ppsDst == null) {
        	if (ppsfv != null) {
            	parms.setPreviewSize(ppsfv.width, ppsfv.height);
        	}
            return;
        }
        
        parms.setPreviewSize(ppsDst.width, ppsDst.height);
    }
}
