/*
 * Forwards each event from an attached MediaPlayer to the current VideoViewListener, or drops it
 * when none is set. One bridge can serve successive players, since attach only registers
 * callbacks.
 */
package android.slkmedia.mediaplayer;

/**
 * Passes a MediaPlayer's events on to a view's VideoViewListener, read at each event so the
 * listener can be changed or cleared at any time.
 */
class MediaPlayerListenerBridge implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Read at each event rather than captured, so replacing or clearing it takes effect from the
     * next event.
     */
    VideoViewListener listener = null;

    /**
     * Registers this object for all seven event kinds and keeps the screen on while playing; call
     * it once for each new player.
     */
    void attach(MediaPlayer player) {
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Returns true whether or not a listener is set; onInfo does the same.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Rendering is enabled on every size change before the listener is called, even when no
        // listener is set.
        mp.enableRender(true);
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.OnSeekComplete();
        }
    }
}
