/*
 * Adapts the platform android.media.MediaPlayer to the library's MediaPlayerInterface. Each
 * library listener is stored in a field, while a fixed adapter is registered with the platform
 * player. When the platform fires an event, the adapter calls the stored listener and passes the
 * library MediaPlayer given to the constructor instead of the platform instance. Info codes are
 * also translated to the library's constants. Calls that carry extra library arguments drop them
 * and use the nearest platform call, and version-dependent features check the API level first.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class SystemMediaPlayer extends android.media.MediaPlayer implements MediaPlayerInterface {

    /**
     * The library-level player passed in. It is reported as the source of every forwarded
     * callback, so listeners never see the platform object.
     */
    private MediaPlayer mMediaPlayer;

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    /**
     * Forwards the percent unchanged; if no listener is stored the event is dropped.
     */
    private android.media.MediaPlayer.OnBufferingUpdateListener mSystemOnBufferingUpdateListener = new android.media.MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mediaPlayer, int percent) {
            if(mOnBufferingUpdateListener != null)
                mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, percent);
        }
    };

    public SystemMediaPlayer(android.slkmedia.mediaplayer.MediaPlayer interfacePlayer){
        mMediaPlayer = interfacePlayer;
    }

    /**
     * Re-attaching the holder or surface is just the platform setDisplay or setSurface call; no
     * size is computed here.
     */
    @Override
    public void resizeDisplay(SurfaceHolder surfaceHolder){
        super.setDisplay(surfaceHolder);
    }
    @Override
    public void resizeSurface(Surface surface){
        super.setSurface(surface);
    }
    @Override
    public void enableRender(boolean isEnable){

    }
    /**
     * The adapter is registered on every call. Passing null only clears the stored field, so the
     * adapter stays attached and drops later events. Each listener setter below follows the same
     * pattern.
     */
    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener){
        mOnBufferingUpdateListener = listener;
        super.setOnBufferingUpdateListener(mSystemOnBufferingUpdateListener);
    }

    @Override
    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener){}

    private MediaPlayer.OnCompletionListener mOnCompletionListener = null;
    private android.media.MediaPlayer.OnCompletionListener mSystemCompletionListener = new android.media.MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(android.media.MediaPlayer mediaPlayer) {
            if(mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    };
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        mOnCompletionListener = listener;
        super.setOnCompletionListener(mSystemCompletionListener);
    }

    private MediaPlayer.OnErrorListener mOnErrorListener = null;
    private android.media.MediaPlayer.OnErrorListener mSystemErrorListener = new android.media.MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(android.media.MediaPlayer mediaPlayer, int what, int extra) {
            // Without a listener the adapter returns false, which reports the error to the
            // platform as not handled.
            if(mOnErrorListener == null)
                return false;
            return mOnErrorListener.onError(mMediaPlayer, what, extra);
        }
    };
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener){
        mOnErrorListener = listener;
        super.setOnErrorListener(mSystemErrorListener);
    }

    private MediaPlayer.OnInfoListener mOnInfoListener = null;
    private android.media.MediaPlayer.OnInfoListener mSystemOnInfoListener = new android.media.MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(android.media.MediaPlayer mediaPlayer, int what, int extra) {
            if(mOnInfoListener == null)
                return false;
            // 系统信息码转换为本播放器的信息码
            switch(what){
                case MEDIA_INFO_BUFFERING_START:
                    return mOnInfoListener.onInfo(mMediaPlayer ,MediaPlayer.INFO_BUFFERING_START ,0);
                case MEDIA_INFO_BUFFERING_END:
                    return mOnInfoListener.onInfo(mMediaPlayer ,MediaPlayer.INFO_BUFFERING_END ,0);
                case MEDIA_INFO_NOT_SEEKABLE:
                    return mOnInfoListener.onInfo(mMediaPlayer ,MediaPlayer.INFO_NOT_SEEKABLE ,0);
                default:
                    // Rendering start is tested here rather than as a case because its constant
                    // exists only from API 17. Below that level, and for any other code, what and
                    // extra pass through unchanged.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && what == MEDIA_INFO_VIDEO_RENDERING_START){
                        return mOnInfoListener.onInfo(mMediaPlayer ,MediaPlayer.INFO_VIDEO_RENDERING_START ,0);
                    }
                    return mOnInfoListener.onInfo(mMediaPlayer, what, extra);
            }
        }
    };
    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener){
        mOnInfoListener = listener;
        super.setOnInfoListener(mSystemOnInfoListener);
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = null;
    private android.media.MediaPlayer.OnPreparedListener mSystemOnPreparedListener = new android.media.MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(android.media.MediaPlayer mediaPlayer) {
            if(mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(mMediaPlayer);
        }
    };
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener){
        mOnPreparedListener = listener;
        super.setOnPreparedListener(mSystemOnPreparedListener);
    }

    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = null;
    private android.media.MediaPlayer.OnSeekCompleteListener mSystemOnSeekCompleteListener = new android.media.MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(android.media.MediaPlayer mediaPlayer) {
            if(mOnSeekCompleteListener != null)
                mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
        }
    };
    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener){
        mOnSeekCompleteListener = listener;
        super.setOnSeekCompleteListener(mSystemOnSeekCompleteListener);
    }

    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    private android.media.MediaPlayer.OnVideoSizeChangedListener mSystemOnVideoSizeChangedListener = new android.media.MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mediaPlayer, int width, int height) {
            if(mOnVideoSizeChangedListener != null)
                mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, width, height);
        }
    };
    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener){
        mOnVideoSizeChangedListener = listener;
        super.setOnVideoSizeChangedListener(mSystemOnVideoSizeChangedListener);
    }

    /**
     * startPos is not used; preparation is a plain prepareAsync, so no start offset is applied
     * here.
     */
    @Override
    public void prepareAsyncWithStartPos(int startPos) throws IllegalStateException{
        super.prepareAsync();
    }

    /**
     * dataSourceType is ignored, and the string goes straight to the platform player as a path or
     * URI.
     */
    @Override
    public void setDataSource(String dataSource,int dataSourceType) throws IllegalStateException, IOException, IllegalArgumentException, SecurityException {
        super.setDataSource(dataSource);
    }
    @Override
    public void setDataSource(Context context, Uri uri ,int dataSourceType) throws IllegalStateException, IOException, IllegalArgumentException, SecurityException {
        super.setDataSource(context, uri);
    }

    @Override
    public void setMultiDataSource(MediaSource[] sourceArray,int source_type) throws IllegalStateException, IOException, IllegalArgumentException, SecurityException {}
    @Override
    public void seekToSource(int index) throws IllegalStateException{}

    @Override
    public void backWardRecordAsync(String outFilePath) throws IllegalStateException{}
    @Override
    public void backWardForWardRecordStart() throws IllegalStateException{}
    @Override
    public void backWardForWardRecordEndAsync(String outFilePath) throws IllegalStateException{}

    @Override
    public void seekTo(int timems) throws IllegalStateException{
        // Below API 26 the plain seek is used; from API 26 on, the seek goes to the closest frame.
        if (Build.VERSION.SDK_INT < 26) {
            super.seekTo(timems);
        } else {
            // The int milliseconds are widened to long for the two-argument platform seek.
            super.seekTo((long) timems, SEEK_CLOSEST);
        }
    }

    /**
     * isClearLastImage is ignored; the platform stop is called either way.
     */
    @Override
    public void stop(boolean isClearLastImage) throws IllegalStateException{
        super.stop();
    }

    /**
     * Below API 23 the rate is silently ignored. allowDefaults leaves the other playback
     * parameters at their defaults, so a rate of 1.5 changes only the speed, to 1.5x.
     */
    @Override
    public void setPlayRate(float playrate){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            PlaybackParams playbackParam = new PlaybackParams().allowDefaults();
            playbackParam.setSpeed(playrate);
            super.setPlaybackParams(playbackParam);
        }
    }

    /**
     * Library mode 1 maps to fit and mode 2 to fit with cropping. Any other value, or an API level
     * below 16, leaves the platform mode unchanged.
     */
    @Override
    public void setVideoScalingMode(int scalingmode){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            switch (scalingmode){
                case 1:
                    super.setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case 2:
                    super.setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    break;
            }
        }
    }

    /**
     * One level drives both channels; for example, 0.5 becomes (0.5, 0.5).
     */
    @Override
    public void setVolume(float volume){
        super.setVolume(volume,volume);
    }

    @Override
    public void setVideoRotationMode(int rotation){}
    @Override
    public void setGPUImageFilter(int index, String params){}
}
