package android.slkmedia.mediaplayer.nativehandler;

/**
 * Called when the native player library crashes.
 */
public interface OnNativeCrashListener {
    /**
     * Capitalised name. Implementations must match it exactly.
     */
    void OnNativeCrash();
}
