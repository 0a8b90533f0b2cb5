package android.slkmedia.mediaplayer.compatibility;

/**
 * Result of the hardware decode test: 1 works, 0 fails.
 */
public interface OnVideoHardwareDecodeCompatibilityTestResultListener {
    void onVideoHardwareDecodeCompatibilityTestResult(int result);
}
