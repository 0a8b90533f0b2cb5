/*
 * Defines the playback contract that the MediaPlayer facade and both of its backends implement.
 * This is what lets the facade hold either backend in one field and forward each call unchanged.
 * It covers the whole call order: set the source, prepare, start, pause or stop, seek, and finally
 * release or reset, along with the surface, rendering, recording and listener calls. The listener
 * types are nested inside MediaPlayer, so the interface and the facade refer to each other.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface MediaPlayerInterface
{
    /**
     * Both setDataSource forms and setMultiDataSource take a source-kind type from the MediaPlayer
     * constants.
     */
    void setDataSource(Context context, Uri uri, int type)  throws IllegalStateException, IOException, 
                                                                   IllegalArgumentException, SecurityException;
    
    void setMultiDataSource(MediaSource[] sources, int type) throws IllegalStateException, IOException, 
                                                                    IllegalArgumentException, SecurityException;
    
    void setDataSource(String path, int type)       throws IllegalStateException, IOException, 
                                                           IllegalArgumentException, SecurityException;
 
    void prepare() throws IOException, IllegalStateException; 
    void prepareAsync() throws IllegalStateException;
    /**
     * Starts an asynchronous prepare that begins at the given millisecond offset instead of at
     * zero.
     */
    void prepareAsyncWithStartPos(int msec) throws IllegalStateException;
   
    /**
     * Recording calls. The start call takes no URL, while both asynchronous calls receive the
     * target recordUrl.
     */
    void backWardRecordAsync(String recordUrl) throws IllegalStateException;
    void backWardForWardRecordStart() throws IllegalStateException;
    void backWardForWardRecordEndAsync(String recordUrl) throws IllegalStateException;
    
    void setDisplay(SurfaceHolder sh);
    void setSurface(Surface surface);
    void setPlayRate(float rate);
    void setVolume(float leftVolume);
    void setScreenOnWhilePlaying(boolean screenOn);
    void setWakeMode(Context context, int mode);
    void setVideoScalingMode(int mode);
    void setVideoRotationMode(int mode);
    void setGPUImageFilter(int filterType, String filterConfig);
    
    void start() throws IllegalStateException;
    /**
     * The flag is passed on to the implementation, which decides whether the stop updates its
     * tracked state.
     */
    void stop(boolean needChangeStatus) throws IllegalStateException;
    void pause() throws IllegalStateException;
    
    void seekTo(int msec) throws IllegalStateException;
    void seekToSource(int iIndex) throws IllegalStateException;

    int getVideoWidth();
    int getVideoHeight();

    boolean isPlaying() throws IllegalStateException;
    
    int getCurrentPosition();
    int getDuration();
    
    void release();
    void reset();
    
    /**
     * This is the only rendering call that declares IllegalStateException, and the facade passes
     * it straight through.
     */
    void enableRender(boolean bEnable) throws IllegalStateException;
    void resizeDisplay(SurfaceHolder sh);
    void resizeSurface(Surface surface);
    
    /**
     * Each setter takes a listener type nested in MediaPlayer. Implementations receive whatever
     * the facade stored, including null.
     */
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);
    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);
    void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    void setOnInfoListener(MediaPlayer.OnInfoListener listener);
    void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener);
}
