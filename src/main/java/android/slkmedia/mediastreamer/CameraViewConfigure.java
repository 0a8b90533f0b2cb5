/*
 * String constants naming a camera facing (front or back) and a preview orientation (landscape or
 * portrait).
 */
package android.slkmedia.mediastreamer;

public class CameraViewConfigure {
	public static final String CAMERA_FACE_FRONT = "front";
	public static final String CAMERA_FACE_BACK = "back";

	public static final String ORIENTATION_LANDSCAPE = "landscape";
	public static final String ORIENTATION_PORTRAIT = "portrait";
}
