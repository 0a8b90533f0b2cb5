package android.slkmedia.mediaplayer;

/**
 * Events of a player view, passed on from its MediaPlayer.
 */
public interface VideoViewListener {
    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    /**
     * Capital O, unlike the other methods. Implementations must use exactly this name.
     */
    void OnSeekComplete();
}
