/*
 * Hosts a main video view and, when asked, an ad view and a full-size image inside one
 * FrameLayout, and forwards public playback calls to the main view's manager. Most getters return
 * a fallback (0, -1 or null) when there is no main view. The child views call back through
 * PPTVViewListener: pleaseRequestAd hides the main view and starts the ad view, while
 * pleasePlayVideo tears the ad down and then either reloads the main view from its stored refer or
 * resumes it if it is already prepared. isAdPlaying (the ad view exists and is visible) decides
 * whether pause, resume and seek go to the ad or to the main view. unInitVideoView releases both
 * and leaves only the main view attached.
 */
package com.zalnera.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.ixraren.measure.MeasureSpeedHelper;

import java.util.List;

/**
 * Passes itself to each child view it creates, both as the parent to draw in and as the
 * PPTVViewListener that receives their requests.
 */
public class PPTVView extends FrameLayout implements PPTVViewListener {

    private PPTVVideoView pptvVideoView;
    /**
     * Created by the first pleaseRequestAd and reused by later ones; only unInitVideoView sets it
     * back to null.
     */
    private PPTVADView pptvVideoViewAd;
    /**
     * setAdScaleType stores it on every call, but pushes it only to an ad view that already
     * exists.
     */
    public int adScaleType = 1;
    /**
     * setADVolume stores this on every call and applies it only while an ad is playing.
     */
    public float adVolume = 1f;// 片头播放器声音
    public float videoVolume = 1f;// 默认视频声音
    private Context mContext;
    /**
     * Created once by initVideoView and hidden by default; it is handed to the manager, and
     * pleasePlayVideo hides it again.
     */
    private ImageView adImageView;
    /**
     * Supplied by the caller in initVideoView; this class only stores the reference and clears it
     * in unInitVideoView.
     */
    public ImageView pauseAdImageView;
    /**
     * Kept so pleaseRequestAd can hand it to the ad view, and so pleasePlayVideo can report ad
     * completion and network errors.
     */
    private BasePlayerStatusListener onPlayerStatusListener;
    public Activity activity;

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views and the network check get the application context, while the original
        // context must be an Activity or the cast below throws ClassCastException.
        this.mContext = context.getApplicationContext();
        activity = (Activity) context;
        // The main view is built only in a fresh layout with no children. It fills the parent and
        // is the first child, so views added later (the image and the ad view) draw above it.
        if (pptvVideoView == null && getChildCount() == 0) {
            // 实例化PPTVVideoView对象,它是UI子组件
            LogUtils.error("pptvVideoViewOne null");
            pptvVideoView = new PPTVVideoView(mContext, this, this);
            pptvVideoView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            addView(pptvVideoView);
        }
    }

    private PPTVVideoView getCurrentPPTVVideoView() {
        return pptvVideoView;
    }

    /**
     * Identifies this player to MeasureSpeedHelper by its hashCode as a decimal string, or "-1"
     * when there is no main view. play and stop use this id to turn speed measurement on and off.
     */
    private String getPlayerNum() {
        if (getCurrentPPTVVideoView() != null) {
            return this.hashCode() + "";
        } else {
            return "-1";
        }
    }

    /**
     * 修改清晰度
     *
     * @param style
     */
    public void changeFt(Integer style) {
        LogUtils.error("PPTVView changeFt" + style);
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().changeFt(style);
        }
    }

    /**
     * 修改宽高比
     *
     * @param style
     */
    public void changeScaleType(Integer style) {
        LogUtils.error("PPTVView changeScaleType");
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().changeScaleType(style);
        }
    }

    public float getADVolume() {
        return adVolume;
    }

    /**
     * 用于直播 得到播放时间-绝对时间
     *
     * @return
     */
    public long getAbsTime() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getAbsTime();
        } else {
            return 0l;
        }
    }

    /**
     * 在直播的情况下,获取盒与服务器的回看时间差
     *
     * @return
     */
    public long getBoxplayTimeOffset() {
        LogUtils.error("PPTVView getBoxplayTimeOffset");
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getBoxplayTimeOffset();
        } else {
            return 0l;
        }
    }

    /**
     * 获取当前清晰度
     *
     * @return
     */
    public Integer getCurrentFt() {
        LogUtils.error("PPTVView getCurrentFt");
        if (getCurrentPPTVVideoView() != null) {
            // Reads the manager's s_ft field directly, not through a getter; returns 0 when there
            // is no main view.
            return getCurrentPPTVVideoView().getmVideoViewManager().s_ft;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getCurrentPosition();
        } else {
            return 0;
        }
    }

    public Integer getCurrentScaleType() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getCurrentScaleType();
        } else {
            return 0;
        }
    }

    /**
     * -1 means no speed is available: no main view, no manager, or s_isp2pStart is false. The
     * manager is asked only when that flag is set.
     */
    public int getDownLoadSpeed() {
        if (getCurrentPPTVVideoView() != null) {
            if (getCurrentPPTVVideoView().getmVideoViewManager() != null) {
                if (getCurrentPPTVVideoView().getmVideoViewManager().s_isp2pStart) {
                    return getCurrentPPTVVideoView().getmVideoViewManager().getDownLoadSpeed();
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public long getDuration() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getDuration();
        } else {
            return 0l;
        }
    }

    /**
     * 获取清晰度列表
     *
     * @return
     */
    public List<Integer> getFtList() {
        LogUtils.error("PPTVView getFtList");
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getFtList();
        } else {
            return null;
        }
    }

    /**
     * 获取视频信息
     *
     * @return
     */
    public PPTVMediaInfo getPPTVMediaInfo() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getPPTVMediaInfo();
        } else {
            return null;
        }
    }

    /**
     * 获取视频时间消耗信息
     *
     * @return
     */
    public PPTVPlayCost getPPTVPlayCost() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getPPTVPlayCost();
        } else {
            return null;
        }
    }

    /**
     * 得到当前播放状态
     *
     * @return 参考播放器枚举
     */
    public int getPlayState() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getPlayState();
        } else {
            return -1;
        }
    }

    public int getPlayType() {
        LogUtils.error("PPTVView getPlayType");
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getPlayType();
        } else {
            return 0;
        }
    }

    /**
     * 用于直播 得到播放时间-相对时间
     *
     * @return
     */
    public long getRelTime() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getRelTime();
        } else {
            return 0l;
        }
    }

    /**
     * 获取适应类型列表
     *
     * @return
     */
    public List<Integer> getScaleTypeList() {
        LogUtils.error("PPTVView getScaleTypeList");
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getScaleTypeList();
        } else {
            return null;
        }
    }

    /**
     * 用于直播 得到盒子服务器时间
     *
     * @return
     */
    public long getSvrTime() {
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().getSvrTime();
        } else {
            return 0l;
        }
    }

    /**
     * 获取音量
     *
     * @return
     */
    public float getVolume() {
        return videoVolume;
    }

    /**
     * 初始化VideoView
     *
     * @param context
     */
    public void initVideoView(Context context, ImageView ad2ImageView) {
        LogUtils.error("PPTVView initVideoView");
        // The image is created and added only on the first call, so later calls reuse it. Because
        // it is added after the main view, it sits above it. pauseAdImageView is replaced on every
        // call.
        if (adImageView == null) {
            adImageView = new ImageView(context.getApplicationContext());
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            adImageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            adImageView.setVisibility(View.GONE);
            addView(adImageView);
        }
        pauseAdImageView = ad2ImageView;
        if (pptvVideoView != null) {
            // The manager gets the same image instance that pleasePlayVideo later hides.
            pptvVideoView.getmVideoViewManager().initVideoView(context, adImageView);
        }
    }

    /**
     * @return 广告视图已创建且可见时为true
     */
    public boolean isAdPlaying() {
        if (pptvVideoViewAd != null && pptvVideoViewAd.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAdLast5Second() {
        LogUtils.error("PPTVView onAdLast5Second");
        mHandler.sendEmptyMessage(LAST5SECOND);
    }

    public void pause(boolean isOpenAD) {
        LogUtils.error("PPTVView pause =" + isOpenAD);
        if (getCurrentPPTVVideoView() != null) {
            // While an ad is playing, the ad is paused and isOpenAD is ignored; otherwise the flag
            // goes to the manager.
            if (!isAdPlaying()) {
                getCurrentPPTVVideoView().getmVideoViewManager().pause(isOpenAD);
            } else {
                pptvVideoViewAd.pauseAd();
            }
        }
    }

    public boolean play(Context activity, String key) throws Exception {
        LogUtils.error("PPTVView play param=" + key + ",PPTVView play getChildCount=" + getChildCount());
        if (getCurrentPPTVVideoView() != null) {
            // Speed measurement is switched on for this player id before the key reaches the
            // manager. With no main view nothing plays and false is returned.
            MeasureSpeedHelper.getInstance().measureSpeedSetStatus(true, getPlayerNum());
            return getCurrentPPTVVideoView().getmVideoViewManager().play(activity, key);
        } else {
            return false;
        }
    }

    public void playAdDetail() {
        LogUtils.error("PPTVView playAdDetail");
        if (pptvVideoViewAd != null) {
            // The ad detail opens only while the ad view is visible; otherwise the call does
            // nothing.
            if (isAdPlaying()) {
                pptvVideoViewAd.playAdDetail();
            }
        }
    }

    public boolean playUrl(Context context, String url, String chl) throws Exception {
        LogUtils.error("PPTVView playUrl");
        if (getCurrentPPTVVideoView() != null) {
            return getCurrentPPTVVideoView().getmVideoViewManager().playUrl(context, url, chl);
        } else {
            return false;
        }
    }

    @Override
    public void pleasePlayVideo() {
        LogUtils.error("PPTVView pleasePlayVideo");
        // The ad is torn down only while its view is visible. Because the view is set to GONE at
        // the end, a second call (for example skipAd after the ad has ended) does not fire
        // onAdFinished again.
        if (pptvVideoViewAd != null && pptvVideoViewAd.getVisibility() == VISIBLE) {
            // 结束并释放
            pptvVideoViewAd.stop();
            pptvVideoViewAd.release();
            LogUtils.error("PPTVView pleasePlayVideo onPlayerStatusListener=" + onPlayerStatusListener);
            // 广告播放完成
            if (onPlayerStatusListener != null) {
                onPlayerStatusListener.onAdFinished();
            }
            pptvVideoViewAd.setVisibility(GONE);
        }

        // The shared image is hidden on every path, even when the main view is then stopped.
        if (adImageView != null) {
            adImageView.setVisibility(View.GONE);
        }
        // With no network, the listener gets onError(1, 0, 0) and the main view is stopped rather
        // than started; the check is skipped if mContext is null.
        if (mContext != null && !NetworkUtils.isNetworkAvailable(mContext)) {
            if (onPlayerStatusListener != null) {
                onPlayerStatusListener.onError(1, 0, 0);
            }
            pptvVideoView.stop(false);
            return;
        }
        // With no stored refer there is nothing to load, so the main view is stopped and left
        // hidden if the ad had hidden it.
        if (pptvVideoView.mVideoData == null || pptvVideoView.mVideoData.mRefer == null) {
            pptvVideoView.stop(false);
            return;
        }
        pptvVideoView.setVisibility(VISIBLE);
        // A main view already in STATUS_PLAY_PREPARED is only resumed; any other state reloads
        // from mRefer. For example, after onAdLast5Second has called setUrl during the ad, the
        // view may already be prepared here.
        if (pptvVideoView.getPlayState() != BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
            LogUtils.error("PPTVView pleasePlayVideo setUrl");
            pptvVideoView.setUrl(pptvVideoView.mVideoData.mRefer, false);
        } else {
            LogUtils.error("PPTVView pleasePlayVideo resume");
            pptvVideoView.getmVideoViewManager().resume();
        }
    }

    @Override
    public void pleaseRequestAd() {
        LogUtils.error("PPTVView pleaseRequestAd");
        // The first call builds the ad view with the main view's manager and adds it last, so it
        // draws above everything; later calls only reinitialise its data.
        if (pptvVideoViewAd != null) {
            pptvVideoViewAd.initVideoData();
        } else {
            // 实例化PPTVADView对象,它是UI子组件
            pptvVideoViewAd = new PPTVADView(mContext, getCurrentPPTVVideoView().getmVideoViewManager(), this, this);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            pptvVideoViewAd.setLayoutParams(param);
            addView(pptvVideoViewAd);
        }
        // The main view is hidden while the ad shows; pleasePlayVideo and unInitVideoView make it
        // visible again.
        pptvVideoView.setVisibility(GONE);
        // 状态监听
        pptvVideoViewAd.setStatusListener(onPlayerStatusListener);
        pptvVideoViewAd.setVisibility(VISIBLE);
        pptvVideoViewAd.playPlayerAd();
    }

    public void replay() {
        LogUtils.error("PPTVView replay");
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().replay();
        }
    }

    public void resume() {
        LogUtils.error("PPTVView resume");
        if (getCurrentPPTVVideoView() != null) {
            // Same split as pause: the ad is resumed if it is showing, otherwise the manager is
            // resumed.
            if (!isAdPlaying()) {
                getCurrentPPTVVideoView().getmVideoViewManager().resume();
            } else {
                pptvVideoViewAd.resumeAd();
            }
        }
    }

    /**
     * 跳转播放位置，广告播放时忽略
     *
     * @param time
     */
    public void seek(int time) {
        LogUtils.error("PPTVView seek =" + time);
        if (getCurrentPPTVVideoView() != null) {
            if (!isAdPlaying()) {
                getCurrentPPTVVideoView().getmVideoViewManager().seek(time);
            }
        }
    }

    public void setADVolume(float adVolume) {
        this.adVolume = adVolume;
        // The volume is always stored, but is applied immediately only while the ad is visible.
        if (isAdPlaying() && pptvVideoViewAd != null) {
            pptvVideoViewAd.setVolume(adVolume);
        }
    }

    public void setAdScaleType(int scaleType) {
        this.adScaleType = scaleType;
        if (pptvVideoViewAd != null) {
            pptvVideoViewAd.setAdScaleType(adScaleType);
        }
    }

    /**
     * 播放完成后是否保持视频最后帧
     *
     * @param isKeepLastFrame
     */
    public void setKeepLastFrame(boolean isKeepLastFrame) {
        LogUtils.error("PPTVView isKeepLastFrame =" + isKeepLastFrame);
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().setKeepLastFrame(isKeepLastFrame);
        }
    }

    /**
     * 播放器状态监听
     *
     */
    public void setOnPlayerStatusListener(BasePlayerStatusListener l) {
        LogUtils.error("PPTVView setOnPlayerStatusListener");
        // Stored here for the ad view and for pleasePlayVideo, and also registered on the manager.
        // Passing null clears both.
        this.onPlayerStatusListener = l;
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().setOnPlayerStatusListener(l);
        }
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setVolume(float volume) {
        LogUtils.error("PPTVView setVolume =" + volume);
        this.videoVolume = volume;
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().setVolume(volume);
        }
    }

    public void skipAd() {
        LogUtils.error("PPTVView skipAd");
        // Skipping takes the same path as an ad that ended on its own, including onAdFinished and
        // the network and refer checks.
        if (getCurrentPPTVVideoView() != null) {
            pleasePlayVideo();
        }
    }

    public void stop(boolean isKeepLastFrame) {
        LogUtils.error("PPTVView stop =" + isKeepLastFrame);
        if (getCurrentPPTVVideoView() != null) {
            // The ad view is hidden and stopped but not released or removed, so the next
            // pleaseRequestAd reuses it through initVideoData. Speed measurement is then turned
            // off for this player id.
            if (pptvVideoViewAd != null) {
                pptvVideoViewAd.setVisibility(View.GONE);
                pptvVideoViewAd.stop();
            }
            getCurrentPPTVVideoView().getmVideoViewManager().stop(isKeepLastFrame);
            MeasureSpeedHelper.getInstance().measureSpeedSetStatus(false, getPlayerNum());
        }
    }

    public void stopPauseAD() {
        LogUtils.error("PPTVView stopPauseAD");
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().stopPauseAD();
        }
    }

    /**
     * 释放
     */
    public void unInitVideoView() {
        LogUtils.error("PPTVView unInitVideoView");
        // Order: the ad view is stopped and released, and the manager loses its listener before
        // its own unInitVideoView. Queued messages are then dropped, every child is removed, and
        // only the main view is added back, visible.
        if (pptvVideoViewAd != null) {
            // 结束并释放
            pptvVideoViewAd.stop();
            pptvVideoViewAd.release();
            pptvVideoViewAd.setVisibility(GONE);
        }
        if (getCurrentPPTVVideoView() != null) {
            getCurrentPPTVVideoView().getmVideoViewManager().setOnPlayerStatusListener(null);
            getCurrentPPTVVideoView().getmVideoViewManager().unInitVideoView();
        }
        if (adImageView != null) {
            adImageView = null;
        }
        if (pauseAdImageView != null) {
            pauseAdImageView = null;
        }
        if (mHandler != null) {
            // Dropping queued messages stops a pending LAST5SECOND from calling setUrl after
            // teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removes the ad view and the image. With their fields cleared, the next pleaseRequestAd
        // or initVideoView builds new ones.
        removeAllViews();
        pptvVideoViewAd = null;
        if (pptvVideoView != null) {
            pptvVideoView.setVisibility(VISIBLE);
            addView(pptvVideoView);
        }
    }

    /**
     * The only message mHandler acts on; it is sent by onAdLast5Second.
     */
    private static final int LAST5SECOND = 1;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LAST5SECOND:
                    // Loads the main view from its stored refer while it is still hidden under the
                    // ad, so pleasePlayVideo may find it prepared and only resume it.
                    getCurrentPPTVVideoView().setUrl(getCurrentPPTVVideoView().mVideoData.mRefer, false);
                    break;
                default:
                    break;
            }
        }
    };
}
