package android.slkmedia.mediaplayerwidget;

import android.content.Context;

/**
 * The player package's hardware decode view, with the widget interface's trace-file form of
 * setDataSource.
 */
public class GLVideoView extends android.slkmedia.mediaplayer.GLVideoView implements VideoViewInterface {

    public GLVideoView(Context context) {
        super(context);
    }

    /** No info collector on the SurfaceView path, so the trace file is not written. */
    @Override
    public void setDataSource(String path, int formatHint, String traceFilePath) {
        // traceFilePath is dropped. This behaves like the two-argument form, which always decodes
        // in hardware.
        setDataSource(path, formatHint);
    }
}
