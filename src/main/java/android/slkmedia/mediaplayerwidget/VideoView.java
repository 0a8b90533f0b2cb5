package android.slkmedia.mediaplayerwidget;

import android.content.Context;

/**
 * The player package's SurfaceView player, with the widget interface's trace-file form of
 * setDataSource.
 */
public class VideoView extends android.slkmedia.mediaplayer.VideoView implements VideoViewInterface {

    public VideoView(Context context) {
        super(context);
    }

    /** No info collector on the SurfaceView path, so the trace file is not written. */
    @Override
    public void setDataSource(String path, int formatHint, String traceFilePath) {
        // traceFilePath is dropped. This behaves exactly like the two-argument setDataSource.
        setDataSource(path, formatHint);
    }
}
