package android.slkmedia.mediaplayer;

import android.content.Context;

/**
 * VideoView for hardware decoding (video decode mode 2): the decoder renders straight into the
 * surface, so filters set with setFilter go to the player.
 */
public class GLVideoView extends VideoView {

    public GLVideoView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        initialize(new MediaPlayer.MediaPlayerOptions());
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        // Any decode mode in the caller's options is overwritten, so this view always decodes in
        // hardware. The caller's options object itself is changed.
        options.videoDecodeMode = MediaPlayer.VIDEO_HARDWARE_DECODE_MODE;
        super.initialize(options);
    }
}
