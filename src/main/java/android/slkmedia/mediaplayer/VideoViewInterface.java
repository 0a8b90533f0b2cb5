package android.slkmedia.mediaplayer;

import android.view.View;

/**
 * Player view contract. initialize() must come before any other call: the TextureView version
 * ignores commands and returns 0 or false until then.
 */
public interface VideoViewInterface {
	/**
	 * init native resource
	 * 
	 */
	public void initialize();

	/**
	 * init native resource
	 * @param options : extra options for init data
	 */
	public void initialize(MediaPlayer.MediaPlayerOptions options);

	/**
	 * release native resource
	 * 
	 */
	public void release();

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
	 * Release native resources with release(); stop alone is not enough.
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
	 * The View to place in a layout; the TextureView version returns itself.
	 */
	public View getView();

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
