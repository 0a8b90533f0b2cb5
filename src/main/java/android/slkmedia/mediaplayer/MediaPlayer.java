/*
 * Wraps one of two playback backends behind a single facade, so callers use the same calls
 * whichever engine plays the media. The constructor picks the backend once: the native
 * SLKMediaPlayer or the platform-based SystemMediaPlayer. It keeps the choice in mPlayer. Every
 * playback, surface, recording and listener call is forwarded unchanged to that backend. The
 * facade adds only a null guard, which turns each call into a no-op after release() and makes the
 * getters return 0 or false. The class also holds the option holder, the callback interfaces and
 * the integer codes that callers and backends share.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer implements MediaPlayerInterface 
{
    /**
     * Player state codes. Each nonzero value is a distinct power of two: PAUSED evaluates to 16
     * and ERROR to 64+64+128+256 = 512. So ERROR does not collide with COMPLETED (256) or
     * INITIALIZED (128).
     */
    public static final int UNKNOWN          = 0;
    public static final int PREPARING        = 1;
    public static final int PREPARED         = 2;
    public static final int STARTED          = 4;
    public static final int PAUSED           = 8 + 8;
    public static final int COMPLETED        = 256;
    public static final int STOPPED          = 32;
    public static final int ERROR            = 64 + 64 + 128 + 256;
    public static final int INITIALIZED      = 128;
    public static final int SEEKING          = 4096;
    
    /**
     * The backend every call is forwarded to. It is set only by the constructors and cleared only
     * by release(), and nothing assigns it again. A released facade therefore stays inert, and
     * playback needs a new MediaPlayer.
     */
    private MediaPlayerInterface mPlayer = null;
    
    /**
     * Read from MediaPlayerOptions.mediaPlayerMode. Any value other than PRIVATE_MEDIAPLAYER_MODE,
     * including unknown ones, falls through to the system backend.
     */
    public static final int SYSTEM_MEDIAPLAYER_MODE = 1;
    public static final int PRIVATE_MEDIAPLAYER_MODE = 2;
    
    /**
     * Render modes, passed only to the native backend's constructor. SystemMediaPlayer is built
     * without one.
     */
    public static final int SYSTEM_RENDER_MODE = 0;
    public static final int GPUIMAGE_RENDER_MODE = 1;
    
    /**
     * Decode modes, handed to the native backend from MediaPlayerOptions.videoDecodeMode. The
     * two-argument constructor fixes software decoding.
     */
    public static final int VIDEO_AUTO_DECODE_MODE = 0;
    public static final int VIDEO_SOFTWARE_DECODE_MODE = 1;
    public static final int VIDEO_HARDWARE_DECODE_MODE = 2;
    
    /**
     * Recording modes, handed to the native backend from MediaPlayerOptions.recordMode.
     */
    public static final int NO_RECORD_MODE = 0;
    public static final int BACKWARD_RECORD_MODE = 1;
    public static final int FORWARD_RECORD_MODE = 2;
    
    /**
     * Source kinds. The values are not contiguous: after 7 the list jumps to 10, so 8 and 9 are
     * unassigned.
     */
    public static final int LIVE_HIGH_DELAY = 1;
    public static final int LIVE_LOW_DELAY = 2;
    public static final int VOD_HIGH_CACHE = 3;
    public static final int VOD_LOW_CACHE = 4;
    public static final int LOCAL_FILE = 5;
    public static final int VOD_QUEUE_HIGH_CACHE = 6;
    public static final int REAL_TIME = 7;
    public static final int PPBOX_DATA_SOURCE = 10;
    public static final int PPY_DATA_SOURCE = 11;

    /**
     * Values for setVideoScalingMode, forwarded to the backend without checks.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FILL = 0;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /**
     * Values for setVideoRotationMode, forwarded to the backend without checks.
     */
    public static final int VIDEO_NO_ROTATION = 0;
    public static final int VIDEO_ROTATION_LEFT = 1;
    public static final int VIDEO_ROTATION_RIGHT = 2;
    public static final int VIDEO_ROTATION_180 = 3;

    /**
     * Values for the filterType argument of setGPUImageFilter. The filter's settings travel
     * separately as the filterConfig string.
     */
    public static final int FILTER_RGB = 0;
    public static final int FILTER_SKETCH = 1;
    public static final int FILTER_AMARO = 2;
    public static final int FILTER_ANTIQUE = 3;
    public static final int FILTER_BLACKCAT = 4;
    public static final int FILTER_BEAUTY = 5;
    public static final int FILTER_BRANNAN = 6;
    public static final int FILTER_N1977 = 7;
    public static final int FILTER_BROOKLYN = 8;
    public static final int FILTER_COOL = 9;
    public static final int FILTER_CRAYON = 10;
    
    /**
     * Chooses the backend from the options. In private mode the native library is loaded first,
     * with the crash listener, and only then is SLKMediaPlayer built. The render mode, decode
     * mode, record mode and backup directory (null by default) are passed on. For example, an
     * untouched MediaPlayerOptions gives a native player with software decoding and no recording.
     * A null options object throws NullPointerException at the switch.
     */
    public MediaPlayer(MediaPlayerOptions mediaplayeroptions, String libraryname, OnNativeCrashListener nativeListener, int renderMode) {
    	switch(mediaplayeroptions.mediaPlayerMode) {
		case PRIVATE_MEDIAPLAYER_MODE:
			SLKMediaPlayer.loadMediaLibrary(libraryname, nativeListener); 
			mPlayer = new SLKMediaPlayer(this, renderMode, mediaplayeroptions.videoDecodeMode, mediaplayeroptions.recordMode, mediaplayeroptions.backupDir);
		    break;
		case SYSTEM_MEDIAPLAYER_MODE:
		default:
			mPlayer = new SystemMediaPlayer(this);
			break;
    	}
    }
    
    /**
     * Always builds the native backend, with system rendering, software decoding, no recording and
     * no backup directory. It loads the library the same way as the options constructor.
     */
    public MediaPlayer(String libraryname, OnNativeCrashListener nativeListener) {
        SLKMediaPlayer.loadMediaLibrary(libraryname, nativeListener);
        mPlayer = new SLKMediaPlayer(this, SYSTEM_RENDER_MODE, VIDEO_SOFTWARE_DECODE_MODE, NO_RECORD_MODE, null);
    }

    /**
     * Any exception the backend throws propagates unchanged. After release the call silently does
     * nothing.
     */
    @Override
    public void setDataSource(Context context, Uri uri, int type) throws IllegalStateException, IOException, 
                                                                     IllegalArgumentException, SecurityException
    {
        if (mPlayer != null)
        {
            mPlayer.setDataSource(context, uri, type);
        }
    }
    
    /**
     * Multi-source counterpart of setDataSource, guarded in the same way.
     */
    @Override
    public void setMultiDataSource(MediaSource[] sources, int type) throws IllegalStateException, IOException, 
                                                                    IllegalArgumentException, SecurityException {
        if (mPlayer != null)
        {
            mPlayer.setMultiDataSource(sources, type);
        }
    }

    @Override
    public void setDataSource(String path, int type) throws IllegalStateException, IOException, 
                                                           IllegalArgumentException, SecurityException
    {
        if (mPlayer != null)
        {
            mPlayer.setDataSource(path, type);
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.prepare();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.prepareAsync();
        }
    }
    
    /**
     * Same as prepareAsync, but the start offset in milliseconds is handed to the backend as
     * given.
     */
    @Override
    public void prepareAsyncWithStartPos(int msec) throws IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.prepareAsyncWithStartPos(msec);
        } 
    }
    
    /**
     * The recordUrl is passed as is. The facade does not check the record mode chosen at
     * construction.
     */
    @Override
    public void backWardRecordAsync(String recordUrl) throws IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.backWardRecordAsync(recordUrl);
        }
    }
    
    @Override
    public void backWardForWardRecordStart() throws IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.backWardForWardRecordStart();
        }
    }
    
    @Override
    public void backWardForWardRecordEndAsync(String recordUrl) throws IllegalStateException
    {
        if (mPlayer != null)
        {
            mPlayer.backWardForWardRecordEndAsync(recordUrl);
        }   
    }

    @Override
    public void setDisplay(SurfaceHolder sh) 
    {
        if (mPlayer != null)
        {
            mPlayer.setDisplay(sh);
        }     
    }

    @Override
    public void setSurface(Surface surface) 
    {
        if (mPlayer != null)
        {
            mPlayer.setSurface(surface);
        }  
    }
    
    @Override
    public void setPlayRate(float rate)
    {
        if (mPlayer != null)
        {
            mPlayer.setPlayRate(rate);
        }
    }

    @Override
    public void setVolume(float leftVolume) 
    {
        if (mPlayer != null)
        {
            mPlayer.setVolume(leftVolume);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) 
    {
        if (mPlayer != null)
        {
            mPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) 
    {
        if (mPlayer != null)
        {
            mPlayer.setWakeMode(context, mode);
        }
    }

    @Override
    public void setVideoScalingMode(int mode)
    {
        if (mPlayer != null)
        {
            mPlayer.setVideoScalingMode(mode);
        }
    }
    
    @Override
    public void setVideoRotationMode(int mode)
    {
        if (mPlayer != null)
        {
            mPlayer.setVideoRotationMode(mode);
        } 
    }
    
    @Override
    public void setGPUImageFilter(int filterType, String filterConfig)
    {
        if (mPlayer != null)
        {
            mPlayer.setGPUImageFilter(filterType, filterConfig);
        }   
    }

    @Override
    public void start() throws IllegalStateException 
    {
        if (mPlayer != null)
        {
            mPlayer.start();
        }  
    }

    /**
     * The needChangeStatus flag goes to the backend untouched. How the backend uses it is decided
     * there.
     */
    @Override
    public void stop(boolean needChangeStatus) throws IllegalStateException 
    {
        if (mPlayer != null)
        {
            mPlayer.stop(needChangeStatus);
        } 
    }

    @Override
    public void pause() throws IllegalStateException 
    {
        if (mPlayer != null)
        {
            mPlayer.pause();
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException 
    {
        if (mPlayer != null)
        {
            mPlayer.seekTo(msec);
        }
    }
    
    public void seekToSource(int iIndex) throws IllegalStateException {
        if (mPlayer != null) {
            mPlayer.seekToSource(iIndex);
        }
    }

    /**
     * This getter and the three below return 0 once the backend has been released.
     */
    @Override
    public int getVideoWidth() 
    {
        if(mPlayer == null ) {
        	return 0;
        }else {
        	 return mPlayer.getVideoWidth();
        }
       
    }

    @Override
    public int getVideoHeight() 
    {
    	if(mPlayer == null ) {
        	return 0;
        }else {
        	 return mPlayer.getVideoHeight();
        }
       
    }

    /**
     * After release it returns false instead of asking the backend, so it cannot throw
     * IllegalStateException.
     */
    @Override
    public boolean isPlaying() throws IllegalStateException 
    {
    	if(mPlayer == null) {
    		return false;
    	}
    	else {
    		return mPlayer.isPlaying();
    	}
       
    }

    @Override
    public int getCurrentPosition() 
    {
    	if(mPlayer == null ) {
        	return 0;
        }else {
        	 return mPlayer.getCurrentPosition();
        }
        
    }

    @Override
    public int getDuration() 
    {
    	if(mPlayer == null) {
        	return 0;
        }else {
        	 return mPlayer.getDuration();
        }
        
    }

    /**
     * Clears mPlayer after the backend releases. A second release() is then a no-op, and every
     * later call is ignored.
     */
    @Override
    public void release() 
    {
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Unlike release(), this keeps the same backend, so the facade can be given a new data source
     * afterwards.
     */
    @Override
    public void reset() 
    {
        if (mPlayer != null)
        {
            mPlayer.reset();
        }
    }

    @Override
    public void enableRender(boolean bEnable) 
    {
        if (mPlayer != null)
        {
            mPlayer.enableRender(bEnable);
        }
    }

    @Override
    public void resizeDisplay(SurfaceHolder sh) 
    {
        if (mPlayer != null)
        {
            mPlayer.resizeDisplay(sh);
        }
    }

    @Override
    public void resizeSurface(Surface surface) 
    {
        if (mPlayer != null)
        {
            mPlayer.resizeSurface(surface);
        }    
    }
    
    // Player creation options
    public static class MediaPlayerOptions
    {
        /**
         * Defaults select the native backend with software decoding, no recording, system
         * rendering and no backup directory. The options constructor reads all of these fields
         * except externalRenderMode.
         */
        public int mediaPlayerMode = PRIVATE_MEDIAPLAYER_MODE;
        public int recordMode = NO_RECORD_MODE;
        public int videoDecodeMode = VIDEO_SOFTWARE_DECODE_MODE;
        public int externalRenderMode = SYSTEM_RENDER_MODE;
        public String backupDir = null;
    }
    
    /**
     * Each listener setter below stores its listener here and passes it to the backend at once.
     * After release only the field is updated, and a null listener is forwarded as null.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnTimedTextListener mOnTimedTextListener;
    
    public void setOnPreparedListener(OnPreparedListener listener)
    {
        mOnPreparedListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnPreparedListener(mOnPreparedListener);
        }
    } 
    
    /**
     * Callbacks receive a MediaPlayer. The constructors give the backend this facade as that
     * reference.
     */
    public interface OnPreparedListener
    {
        public void onPrepared(MediaPlayer player);
    }

    public void setOnCompletionListener(OnCompletionListener listener)
    {
        mOnCompletionListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnCompletionListener(mOnCompletionListener);
        }
    }
    
    public interface OnCompletionListener
    {
        public void onCompletion(MediaPlayer player);
    }
    
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        }
    }
    
    public interface OnBufferingUpdateListener
    {
        public void onBufferingUpdate(MediaPlayer player, int percent);
    }
    
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mOnSeekCompleteListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        }
    }
    
    public interface OnSeekCompleteListener
    {
        public void onSeekComplete(MediaPlayer player);
    }
    
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        }
    }
    
    public interface OnVideoSizeChangedListener
    {
        public void onVideoSizeChanged(MediaPlayer player, int width, int height);
    }
    
    public void setOnErrorListener(OnErrorListener listener)
    {
        mOnErrorListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnErrorListener(mOnErrorListener);
        }
    }
    
    // Error Status
    public static final int ERROR_UNKNOWN = 201;
    /**
     * Error codes grouped in the 2xx, 3xx and 4xx ranges. Some numbers repeat info codes: 201 is
     * also INFO_NO_AUDIO_STREAM, 301 is INFO_PLAYBACK_STATE and 401 is INFO_BUFFERING_START. A
     * code is therefore only meaningful together with the listener it arrived through.
     */
    public static final int ERROR_AUDIO_DECODE_FAIL = 212;
    public static final int ERROR_VIDEO_DECODE_FAIL = 211;
    public static final int ERROR_DEMUXER_READ_FAIL = 210;
    
    public static final int ERROR_SOURCE_URL_INVALID = 301;
    public static final int ERROR_DEMUXER_PREPARE_FAIL = 302;
    public static final int ERROR_VIDEO_DECODER_OPEN_FAIL = 303;
    public static final int ERROR_VIDEO_RENDER_OPEN_FAIL = 304;
    public static final int ERROR_AUDIO_PLAYER_PREPARE_FAIL = 305;
    public static final int ERROR_AUDIO_DECODER_OPEN_FAIL = 306;
    public static final int ERROR_AUDIO_FILTER_OPEN_FAIL = 307;
    
    public static final int ERROR_DEMUXER_UPTATE_STREAMINFO_FAIL = 401;
    
    public interface OnErrorListener
    {
        /**
         * The what and extra values arrive as the backend supplies them.
         */
        public boolean onError(MediaPlayer player, int what, int extra);
    }
    
    public void setOnInfoListener(OnInfoListener listener)
    {
        mOnInfoListener = listener;
        if (mPlayer != null)
        {
            mPlayer.setOnInfoListener(mOnInfoListener);
        }
    }
    
    // Info/Warning
    public static final int INFO_CURRENT_SOURCE_ID  = 2000;
    
    /**
     * Info codes share some numbers with the error codes above, so they must be read only from
     * onInfo.
     */
    public static final int INFO_UPDATE_PLAY_SPEED  = 1000;
    
    public static final int INFO_PLAYBACK_STATE     = 301;
    
    public static final int INFO_BUFFERING_START    = 401; 
    public static final int INFO_BUFFERING_END      = 402;
    public static final int INFO_VIDEO_RENDERING_START = 403;
    public static final int INFO_NOT_SEEKABLE = 404;
    public static final int INFO_AUDIO_EOS = 405;
    public static final int INFO_ASYNC_PREPARE_ALREADY_PENDING = 406;
    
    public static final int INFO_REAL_BITRATE = 501;
    public static final int INFO_REAL_FPS = 502;
    public static final int INFO_REAL_BUFFER_DURATION = 503;
    public static final int INFO_REAL_BUFFER_SIZE = 504;
    
    public static final int INFO_GOT_FIRST_KEY_FRAME = 603;
    public static final int INFO_NO_AUDIO_STREAM = 201;
    public static final int INFO_NO_VIDEO_STREAM = 202;
    
    public static final int INFO_CONNECTED_SERVER = 601;
    public static final int INFO_DOWNLOAD_STARTED = 602;
    
    /**
     * Outcome codes for the recording calls, kept apart from the other info codes in the 3000
     * range.
     */
    public static final int INFO_RECORD_FILE_FAIL = 3000;
    public static final int INFO_RECORD_FILE_SUCCESS = 3001;

    public interface OnInfoListener
    {
        public boolean onInfo(MediaPlayer player, int what, int extra);
    }

    /**
     * Stores and forwards the listener like the other setters. After release only the field
     * changes.
     */
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnTimedTextListener(mOnTimedTextListener);
        }
    }

    public interface OnTimedTextListener {
        public void onTimedText(MediaPlayer player, String text);
    }
}
