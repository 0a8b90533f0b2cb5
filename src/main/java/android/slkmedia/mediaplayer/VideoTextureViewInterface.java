package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

/**
 * Render core behind VideoTextureView. It is driven as Setup, setSurfaceTexture, initialize,
 * setListener, and torn down as release then Finalize.
 */
public interface VideoTextureViewInterface {

	/**
	 * Called before initialize and before any surface is set.
	 */
	public void Setup();
	
	/**
	 * Called after release; the core is dropped afterwards.
	 */
	public void Finalize();
	
	/**
	 * init native resource
	 * @param externalLibraryDirectory : directory for native to find their dependant libraries,
	 *   the value can be set by setExternalLibraryDirectory
	 * 
	 */
	public void initialize(String externalLibraryDirectory, OnNativeCrashListener crashlistener);
	
	/**
	 * init native resource
	 * @param options : extra options for init data
	 * @param externalLibraryDirectory : look initialize(String)
	 * 
	 */
	public void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibraryDirectory, OnNativeCrashListener crashlistener);

	/**
	 * release native resource
	 * 
	 */
	public void release();
	
	/**
	 * new size of the output surface texture
	 * @param width
	 * @param height
	 */
	public void resizeSurfaceTexture(SurfaceTexture surfaceTexture, final int width, final int height);
	
	/**
	 * May be called before initialize with a null surface and 0x0, and again whenever the view
	 * surface becomes available or is destroyed (null, 0x0 again).
	 */
	public void setSurfaceTexture(SurfaceTexture surfaceTexture, final int width, final int height);

	/**
	 * @param listener
	 */
	public void setListener(VideoViewListener listener);

	/**
	 * it is a asynchronous function
	 * @param dataSource
	 */
	public void setDataSource(String dataSource, int type);

	/**
	 * it is a asynchronous function
	 * @param dataSource
	 * @param sourceType
	 */
	public void setMultiDataSource(MediaSource[] dataSource, int sourceType);

	/**
	 * it is a asynchronous function to play from startPos(millisecond)
	 * @param startPos
	 */
	public void prepareAsyncWithStartPos(int startPos);

	/**
	 * it is a asynchronous function
	 */
	public void prepareAsync();
	
	/**
	 * it is a syncronous function
	 */
	public void prepare();

	/**
	 * it is a asynchronous function
	 */
	public void start();

	public void pause();

	/**
	 * Forwarded unchanged from VideoViewInterface.stop.
	 */
	public void stop(boolean waitDecodeStop);

	/**
	 * it is a asynchronous function
	 * @param timeMs : in milliseconds
	 */
	public void seekTo(int timeMs);
	
	public void seekToSource(int sourceRank);
	
	/**
	 * it is a synchronous function
	 * @return time in milliseconds of current position
	 */
	public int getCurrentPosition();

	/**
	 * it is a synchronous function
	 * @return time in milliseconds of the duration
	 */
	public int getDuration();

	/**
	 * it is a synchronous function
	 * @return bool, true for possitive play
	 */
	public boolean isPlaying();

	public void setPlayRate(float rate);

	public void setVolume(float volumeLevel);
	
	public void setVideoScalingMode(int mode);

	public void setFilter(int type, String param);
    
    public void setVideoRotationMode(int rotate);
	
	/**
	 * start record for backward and forward play
	 */
	public void backWardForWardRecordStart();
	
	/**
	 * stop record for backward and forward play
	 * it is a asynchronous function
	 */
	public void backWardForWardRecordEndAsync(String filePath);
	
	/**
	 * record recent videos
	 * it is a asynchronous function
	 */
	public void backWardRecordAsync(String filePath);
}
