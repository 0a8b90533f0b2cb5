/*
 * Receives each player event together with the view that raised it, so one collector can trace
 * several views. The methods mirror VideoViewListener, with the view added as the first argument.
 */
package android.slkmedia.mediaplayerwidget.infocollection;

import android.slkmedia.mediaplayerwidget.VideoViewInterface;

/**
 * Collects player events of a view for tracing.
 */
public interface InfoCollectorInterface {
    void onPrepared(VideoViewInterface videoPlayer);

    void onCompletion(VideoViewInterface videoPlayer);

    void onBufferingUpdate(VideoViewInterface videoPlayer, int percent);

    void OnSeekComplete(VideoViewInterface videoPlayer);

    void onError(VideoViewInterface videoPlayer, int what, int extra);

    void onInfo(VideoViewInterface videoPlayer, int what, int extra);

    void onVideoSizeChanged(VideoViewInterface videoPlayer, int width, int height);
}
