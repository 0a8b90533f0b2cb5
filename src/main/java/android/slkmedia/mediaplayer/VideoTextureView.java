/*
 * Wraps a TextureView around a replaceable playback core: initialize builds the core, and each
 * playback call after that is forwarded to it, doing nothing or returning 0 or false while no core
 * exists. Every constructor registers the view's own surface listener, which caches the latest
 * SurfaceTexture and size so that a core built later still gets the current surface, and which
 * pushes later surface changes to a live core. Core events come back through an inner relay
 * listener that forwards them to the caller's listener. Call initialize before setting a data
 * source, preparing or starting; after release, initialize must run again.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView implements VideoViewInterface {

	/**
	 * Shared by all instances and handed to each core when initialize runs, so it must be set
	 * before initialize to take effect; it stays null until setExternalLibraryDirectory receives a
	 * non-empty value.
	 */
	private static String externalLibraryDirectory = null;
	/**
	 * Shared by all instances and read only inside initialize, so a change made later does not
	 * reach a core that already exists.
	 */
	private static OnNativeCrashListener mNativeCrashListener = null;

	@Override
	public void backWardForWardRecordEndAsync(String filename) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.backWardForWardRecordEndAsync(filename);
	}

	@Override
	public void backWardForWardRecordStart() {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.backWardForWardRecordStart();
	}

	@Override
	public void backWardRecordAsync(String filename) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.backWardRecordAsync(filename);
	}

	@Override
	public int getCurrentPosition() {
		// Before initialize or after release there is no core, so the position reads as 0 rather
		// than throwing.
		if (mVideoTextureViewCore == null)
			return 0;
		else
			return mVideoTextureViewCore.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		if (mVideoTextureViewCore == null)
			return 0;
		else
			return mVideoTextureViewCore.getDuration();
	}

	@Override
	public View getView() {
		return this;
	}
	
	@Override
	public void initialize() {
		// Setup runs before anything else, then the cached surface is passed in; if the texture is
		// not yet available this is null with size 0x0, and onSurfaceTextureAvailable supplies the
		// real one later.
		mVideoTextureViewCore = new NativeGLVideoTextureView();
		mVideoTextureViewCore.Setup();
		mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
		// Takes the static library directory and crash listener as they stand at this moment.
		mVideoTextureViewCore.initialize(externalLibraryDirectory, mNativeCrashListener);
		mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
	}

	@Override
	public void initialize(MediaPlayer.MediaPlayerOptions options) {
		// The Java core is chosen only when GPUIMAGE_RENDER_MODE is requested and the SDK is 16 or
		// higher; for example, GPUImage mode on SDK 15 still gets the native core. The options
		// field is read directly, so options must not be null.
		if (options.externalRenderMode != MediaPlayer.GPUIMAGE_RENDER_MODE || Build.VERSION.SDK_INT < 16) {
			mVideoTextureViewCore = new NativeGLVideoTextureView();
			mVideoTextureViewCore.Setup();
			mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
			mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener);
			mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
		} else {
			mVideoTextureViewCore = new JavaGLVideoTextureView();
			mVideoTextureViewCore.Setup();
			mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
			mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener);
			mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
		}
	}

	@Override
	public boolean isPlaying() {
		if (mVideoTextureViewCore == null)
			return false;
		else
			return mVideoTextureViewCore.isPlaying();
	}

	@Override
	public void pause() {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.pause();
	}

	@Override
	public void prepare() {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.prepare();
	}

	@Override
	public void prepareAsync() {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.prepareAsync();
	}

	@Override
	public void prepareAsyncWithStartPos(int startPos) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.prepareAsyncWithStartPos(startPos);
	}

	@Override
	public void release() {
		if (mVideoTextureViewCore != null) {
			// release runs before Finalize, and clearing the field afterwards turns every later
			// call into a no-op, so a second release does nothing.
			mVideoTextureViewCore.release();
			mVideoTextureViewCore.Finalize();
			mVideoTextureViewCore = null;
		}
	}

	@Override
	public void seekTo(int pos) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.seekTo(pos);
	}

	@Override
	public void seekToSource(int pos) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.seekToSource(pos);
	}

	@Override
	public void setDataSource(String url, int videoType) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setDataSource(url, videoType);
	}

	@Override
	public void setFilter(int type, String config) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setFilter(type, config);
	}

	@Override
	public void setListener(VideoViewListener listener) {
		// Only stores the reference; the relay listener reads this field on every event, so a
		// listener set before or after initialize takes effect at once, and null silences events.
		this.mVideoTextureViewListener = listener;
	}

	@Override
	public void setMultiDataSource(MediaSource[] mediaSources, int sourceType) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setMultiDataSource(mediaSources, sourceType);
	}

	@Override
	public void setPlayRate(float rate) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setPlayRate(rate);
	}

	@Override
	public void setVideoRotationMode(int rotationMode) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setVideoRotationMode(rotationMode);
	}

	@Override
	public void setVideoScalingMode(int renderMode) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setVideoScalingMode(renderMode);
	}

	@Override
	public void setVolume(float volume) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.setVolume(volume);
	}

	@Override
	public void start() {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.start();
	}

	@Override
	public void stop(boolean waitDecodeStop) {
		if (mVideoTextureViewCore != null)
			mVideoTextureViewCore.stop(waitDecodeStop);
	}
	
	public static void setExternalLibraryDirectory(String directory) {
		// Null or empty input is ignored, so any previously set directory is kept.
		if (directory == null || directory.isEmpty())
			return;
		if (externalLibraryDirectory != null && externalLibraryDirectory.equals(directory))
			return;
		// A new String is stored rather than the caller's reference.
		externalLibraryDirectory = new String(directory);
	}

	public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
		// Passing null clears the listener for cores initialized afterwards.
		mNativeCrashListener = listener;
	}

	private VideoTextureViewInterface mVideoTextureViewCore = null;
	private VideoViewListener mVideoTextureViewListener = null;
	private int mOutputSurfaceTextureWidth = 0;
	private int mOutputSurfaceTextureHeight = 0;
	/**
	 * The latest texture from the surface callbacks; it is null until the view's texture is
	 * available and again after it is destroyed.
	 */
	private SurfaceTexture mOutputSurfaceTexture = null;
	private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
		
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
			// Cached even when no core exists, so that initialize can hand it over later.
			mOutputSurfaceTexture = surfaceTexture;
			mOutputSurfaceTextureWidth = width;
			mOutputSurfaceTextureHeight = height;
			if (mVideoTextureViewCore != null)
				mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
		}
		
		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
			// The cache is cleared and the core is given null with a 0x0 size so that it stops
			// using the old texture.
			mOutputSurfaceTexture = null;
			mOutputSurfaceTextureWidth=0;
			mOutputSurfaceTextureHeight=0;
			if (mVideoTextureViewCore != null)
				mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
			// Returning true tells TextureView to release the SurfaceTexture itself after this
			// callback.
			return true;
		}
		
		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
			// Only the size is updated; the texture stays the same, so the core is told to resize
			// rather than given a new surface.
			mOutputSurfaceTextureWidth = width;
			mOutputSurfaceTextureHeight = height;
			if (mVideoTextureViewCore != null)
				mVideoTextureViewCore.resizeSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
		}
		
		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		}
	};
	
	/**
	 * The core always holds this fixed relay rather than the caller's listener, so the caller's
	 * listener can change without calling into the core; each event is dropped while no caller
	 * listener is set.
	 */
	private VideoViewListener mVideoTextureViewCoreListener = new VideoViewListener() {
		
		@Override
		public void OnSeekComplete() {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.OnSeekComplete();
		}
		
		@Override
		public void onBufferingUpdate(int percent) {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onBufferingUpdate(percent);
		}
		
		@Override
		public void onCompletion() {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onCompletion();
		}
		
		@Override
		public void onError(int where, int error) {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onError(where, error);
		}
		
		@Override
		public void onInfo(int what, int extra) {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onInfo(what, extra);
		}
		
		@Override
		public void onPrepared() {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onPrepared();
		}
		
		@Override
		public void onVideoSizeChanged(int width, int height) {
			if (mVideoTextureViewListener != null)
				mVideoTextureViewListener.onVideoSizeChanged(width, height);
		}
	};
	public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Each constructor registers the surface listener so the texture is tracked from the
		// moment the view exists.
		setSurfaceTextureListener(mSurfaceTextureListener);
	}
	public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSurfaceTextureListener(mSurfaceTextureListener);
	}
	public VideoTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(mSurfaceTextureListener);
	}
	public VideoTextureView(Context context) {
		super(context);
		setSurfaceTextureListener(mSurfaceTextureListener);
	}
}
