/*
 * Hosts one player view, chosen at initialization, inside this FrameLayout and forwards the
 * playback calls to it. The library folder and native crash listener are held statically and
 * shared by all instances. They are handed to the chosen view class just before it is built, so
 * they must be set before initialize. initialize(options, type) picks a texture view, a plain
 * surface view or a GL view from the requested container, the API level and the decode mode. It
 * then adds that child centered and initializes it. Before initialize and after release the inner
 * view is null, so setters are dropped and getters return 0 or false.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SLKVideoView extends FrameLayout implements VideoViewInterface {

    /*
    * 外部函数调用部分
    * */
    // 设置库so库所在路径
    public static void setExternalLibraryDirectory(String dir){
        if(dir == null || dir.isEmpty())
            return;
        if(externalLibraryDirectory == null || !externalLibraryDirectory.equals(dir)){
            externalLibraryDirectory = new String(dir);
        }
    }

    // 设置Native Crash监听器
    public static void setOnNativeCrashListener(OnNativeCrashListener listener){
        mNativeCrashListener = listener;
    }
    /*
    * 外部函数调用部分结束
    * */

    /*
    * 内部变量部分
    * */
    private static OnNativeCrashListener mNativeCrashListener = null;
    private static String externalLibraryDirectory = null;
    /**
     * The active player view. It is null before initialize and after release, and every delegating
     * method checks for that.
     */
    private VideoViewInterface mVideoView = null;
    /*
    * 内部变量部分结束
    * */

    /*
    * 容器类型设置
    * */
    // surfaceView
    public static int SURFACEVIEW_CONTAINER = 0;
    // textureView
    public static int TEXTUREVIEW_CONTAINER = 1;
    /*
    * 容器类型设置结束
    * */

    /*
    * 初始化部分
    * */
    public SLKVideoView(Context context) {
        super(context);
    }
    public SLKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SLKVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SLKVideoView(Context context, AttributeSet attrs, int defStyle, int attr){
        super(context, attrs, defStyle,attr);
    }

    /**
     * Always builds the plain VideoView whatever the API level, and calls its no-argument
     * initialize.
     */
    @Override
    public void initialize() {
        // 设置库so库搜索路径
        VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
        // 设置监听器
        VideoView.setOnNativeCrashListener(mNativeCrashListener);
        // 实例化播放器
        mVideoView = new VideoView(getContext());
        // 添加播放View
        View mVideoViewView = mVideoView.getView();
        // The child is sized to its content and centered in this frame rather than stretched to
        // fill it.
        LayoutParams layoutParms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mVideoViewView.setLayoutParams(layoutParms);
        addView(mVideoViewView);
        // 执行初始化
        mVideoView.initialize();
    }

    /**
     * Defaults to the texture container; on devices below API 14 this still ends up as a surface
     * view.
     */
    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        initialize(options, TEXTUREVIEW_CONTAINER);
    }

    /**
     * The caller's options object is changed in place when the decode mode is lowered. It must not
     * be null because its mode is read on both paths. Example: container 1 with hardware decode on
     * API 15 gives a VideoTextureView with software decode. Container 0 with hardware decode on
     * API 16 or newer gives a GLVideoView.
     */
    public void initialize(MediaPlayer.MediaPlayerOptions options, int container_type) {
        int real_container_type = container_type;
        // 系统低于Android 4.0时不支持TextureView，改用SurfaceView
        if(real_container_type == TEXTUREVIEW_CONTAINER && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            real_container_type = SURFACEVIEW_CONTAINER;
        }
        // Any container value other than 0 lands here, so an unknown value such as 5 also yields a
        // VideoTextureView.
        if(real_container_type != SURFACEVIEW_CONTAINER){
            // 解码模式2需要Android 4.1及以上，否则改为模式1
            if(options.videoDecodeMode == MediaPlayer.VIDEO_HARDWARE_DECODE_MODE && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                options.videoDecodeMode = MediaPlayer.VIDEO_SOFTWARE_DECODE_MODE;
            }
            VideoTextureView.setExternalLibraryDirectory(externalLibraryDirectory);
            // 设置监听器
            VideoTextureView.setOnNativeCrashListener(mNativeCrashListener);
            mVideoView = new VideoTextureView(getContext());
        }else{
            // The same downgrade runs before the view choice below, so on API below 16 a hardware
            // request always ends in a plain VideoView.
            if(options.videoDecodeMode == MediaPlayer.VIDEO_HARDWARE_DECODE_MODE && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                options.videoDecodeMode = MediaPlayer.VIDEO_SOFTWARE_DECODE_MODE;
            }
            // 解码模式2使用GLVideoView
            if(options.videoDecodeMode != MediaPlayer.VIDEO_HARDWARE_DECODE_MODE){
                VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                // 设置监听器
                VideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new VideoView(getContext());
            }else{
                GLVideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                // 设置监听器
                GLVideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new GLVideoView(getContext());
            }
        }
        // The child is attached to this frame before its own initialize is called with the
        // possibly adjusted options.
        View mVideoViewView = mVideoView.getView();
        LayoutParams layoutParms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mVideoViewView.setLayoutParams(layoutParms);
        addView(mVideoViewView);
        // 执行初始化
        mVideoView.initialize(options);
    }
    /*
    * 初始化部分结束
    * */

    /*
    * 参数设置部分
    * */
    @Override
    public void setDataSource(String dataSource ,int dataType) {
        if(mVideoView != null)
            mVideoView.setDataSource(dataSource, dataType);
    }

    @Override
    public void setMultiDataSource(MediaSource[] sourceArray,int source_type) {
        if(mVideoView != null)
            mVideoView.setMultiDataSource(sourceArray, source_type);
    }

    /**
     * Dropped silently if called before initialize, so listeners have to be set after it.
     */
    @Override
    public void setListener(VideoViewListener listener) {
        if(mVideoView != null)
            mVideoView.setListener(listener);
    }

    @Override
    public void setVideoScalingMode(int scalingmode) {
        if(mVideoView != null)
            mVideoView.setVideoScalingMode(scalingmode);
    }

    @Override
    public void setVideoRotationMode(int rotation) {
        if(mVideoView != null)
            mVideoView.setVideoRotationMode(rotation);
    }

    @Override
    public void setVolume(float volume) {
        if(mVideoView != null)
            mVideoView.setVolume(volume);
    }

    @Override
    public void setPlayRate(float playrate) {
        if(mVideoView != null)
            mVideoView.setPlayRate(playrate);
    }

    @Override
    public void setFilter(int index, String params) {
        if(mVideoView != null)
            mVideoView.setFilter(index,params);
    }
    /*
    * 参数设置部分结束
    * */

    /*
    * 状态获取部分
    * */
    @Override
    public int getCurrentPosition() {
        // Returns 0 rather than failing when there is no player view.
        if(mVideoView == null)
            return 0;
        return mVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if(mVideoView == null)
            return 0;
        return mVideoView.getDuration();
    }
    
    @Override
    public boolean isPlaying() {
        if(mVideoView == null)
            return false;
        return mVideoView.isPlaying();
    }
    /*
    * 状态获取结束
    * */

    /*
    * 从指定位置开始预加载
    * */
    @Override
    public void prepareAsyncWithStartPos(int startPostions){
        if(mVideoView != null)
            mVideoView.prepareAsyncWithStartPos(startPostions);
    }

    /*
    * 开始播放、暂停播放、停止播放、释放对象
    * */
    @Override
    public void prepare() {
        if(mVideoView != null)
            mVideoView.prepare();
    }

    @Override
    public void prepareAsync() {
        if(mVideoView != null)
            mVideoView.prepareAsync();
    }

    @Override
    public void start() {
        if(mVideoView != null)
            mVideoView.start();
    }

    @Override
    public void pause() {
        if(mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public void stop(boolean isClearLastImage) {
        if(mVideoView != null)
            mVideoView.stop(isClearLastImage);
    }

    @Override
    public void release() {
        // The child is released first and then detached from the frame. Clearing the field
        // afterwards turns further calls into no-ops until initialize runs again and attaches a
        // new child.
        if(mVideoView != null) {
            mVideoView.release();
            removeView(mVideoView.getView());
        }
        mVideoView = null;
    }
    /*
    * 开始播放、暂停播放、停止播放、释放对象结束
    * */

    /*
    * 播放进度控制部分
    * */
    @Override
    public void seekTo(int timems) {
        if(mVideoView != null)
            mVideoView.seekTo(timems);
    }

    @Override
    public void seekToSource(int index) {
        if(mVideoView != null)
            mVideoView.seekToSource(index);
    }

    /**
     * Returns this wrapper, not the inner child, so callers lay out the frame while the child
     * stays managed here.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void backWardRecordAsync(String outFilePath){
        if(mVideoView != null)
            mVideoView.backWardRecordAsync(outFilePath);
    }
    @Override
    public void backWardForWardRecordStart(){
        if(mVideoView != null)
            mVideoView.backWardForWardRecordStart();
    }
    @Override
    public void backWardForWardRecordEndAsync(String outFilePath){
        if(mVideoView != null)
            mVideoView.backWardForWardRecordEndAsync(outFilePath);
    }

}
