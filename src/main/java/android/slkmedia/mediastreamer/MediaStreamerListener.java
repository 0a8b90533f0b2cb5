/*
 * Callbacks for a publish session: connection progress, start of streaming, error and info codes,
 * and the end of the session.
 */
package android.slkmedia.mediastreamer;

/**
 * States of a MediaStreamer publish session.
 */
public interface MediaStreamerListener {
    void onMediaStreamerConnecting();

    void onMediaStreamerConnected();

    void onMediaStreamerStreaming();

    void onMediaStreamerError(int errorType);

    void onMediaStreamerInfo(int infoType, int infoValue);

    void onMediaStreamerEnd();
}
