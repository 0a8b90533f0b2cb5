/*
 * Builds a share popup that is anchored to the bottom of the screen. Subclasses supply the layout
 * and the animation, and the popup sends the chosen platform's share through the Umeng share SDK.
 * setShareMsgAndShow shows the popup, dims the host window and then calls setShare. setShare turns
 * a ShareEntity into a web link, a thumbnail, a description and a ShareAction. The per-platform
 * methods read that shared state, so a share can only follow a setShare that received an entity.
 * Results go to the caller's UMShareListener or to the built-in one, which notifies an
 * OnShareFinishListener and closes the popup. On dismiss, the window's alpha is restored when the
 * activity check allows it.
 */
package com.rennotec.manager.modulepublic.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.rennotec.manager.modulepublic.bean.ShareEntity;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.common.UMengShareConfig;
import com.rennotec.manager.modulepublic.utils.DeviceUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.KeyboardUtil;
import com.rennotec.manager.modulepublic.utils.ToastUtil;

import java.io.File;

/**
 * Description: 分享的弹窗基类
 */
public abstract class BaseSharePopup extends PopupWindow {
    protected Activity mActivity;
    /**
     * Set by setShare, which writes a default title into it when the title is blank. The share
     * methods read its url, title and picPath.
     */
    protected ShareEntity mShare;
    /**
     * Thumbnail built in setShare from the icon or from the launcher icon. The no-url branches and
     * sharePicture reuse or replace this same field.
     */
    private UMImage mImage;
    private UMShareAPI mShareAPI;
    private UMShareListener mShareListener;
    /**
     * Created in setShare with whichever callback is set at that moment.
     */
    private ShareAction mShareAction;
    private OnShareFinishListener mShareFinishListener;
    private UMWeb mWeb;

    /**
     * Bound to the looper of the thread that constructs the popup. It is used only to delay hiding
     * the keyboard after a cancel.
     */
    private Handler mHandler = new Handler();

    /**
     * bindView and animStyle are called from this constructor, so they run before any subclass
     * field initializer or constructor body and cannot rely on subclass state.
     */
    public BaseSharePopup(Activity context) {
        UMengShareConfig.initShare(context);
        mActivity = context;
        mShareAPI = UMShareAPI.get(mActivity);
        setContentView(bindView());
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(animStyle());
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置消失监听
        setDismissListener();
    }

    /**
     * 设置弹出框动画
     *
     * @return 动画样式
     */
    public abstract int animStyle();

    /**
     * 绑定布局
     *
     * @return 弹窗内容视图
     */
    public abstract View bindView();

    /**
     * 根据分享图标响应对应分享
     *
     * @param share_media
     */
    public void doShareByMedia(SHARE_MEDIA share_media) {
        // Only Weibo, WeChat moments and WeChat chat are handled. Any other value, including null,
        // does nothing.
        if (SHARE_MEDIA.SINA.equals(share_media)) {
            doShareWeibo();
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
            doShareCircle();
        } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
            doShareWechat();
        }
    }

    /**
     * 设置隐藏监听
     */
    protected void setDismissListener() {
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // The 0.5 alpha set by setShareMsgAndShow goes back to opaque only when
                // AndroidLifecycleUtils.canLoadImage accepts the activity.
                if (AndroidLifecycleUtils.canLoadImage(mActivity)) {
                    DeviceUtil.setBackgroundAlpha(mActivity, 1.0f);
                }
            }
        });
    }

    public void setOnShareFinishListener(OnShareFinishListener shareFinishListener) {
        mShareFinishListener = shareFinishListener;
    }

    /**
     * Must be called before setShare, because the callback is bound into mShareAction there. A
     * later call does not affect the current share.
     */
    public void setOnShareListener(UMShareListener listener) {
        mShareListener = listener;
    }

    /**
     * 设置分享信息
     */
    public void setShare(ShareEntity shareEntity) {
        mShare = shareEntity;
        if (mShare != null) {
            mWeb = new UMWeb(mShare.url);
            // A blank title is written back into the entity, so doShareWeibo and the no-url
            // branches also share this default text.
            if (TextUtils.isEmpty(mShare.title)) {
                mShare.title = "来自PP体育的分享";
                mWeb.setTitle(mShare.title);
            } else {
                mWeb.setTitle(mShare.title);
            }
            if (!TextUtils.isEmpty(mShare.icon)) {
                mImage = new UMImage(mActivity, mShare.icon);
            } else {
                mImage = new UMImage(mActivity, R.mipmap.ic_launchers);
            }
            mWeb.setThumb(mImage);

            if (!TextUtils.isEmpty(mShare.content)) {
                mWeb.setDescription(mShare.content);
            } else {
                mWeb.setDescription("来自PP体育的分享");
            }
            // A caller-supplied listener replaces the built-in one entirely. mShareFinishListener,
            // the toasts and the automatic dismiss are then skipped.
            if (mShareListener == null) {
                mShareAction = new ShareAction(mActivity).setCallback(mUMShareListener);
            } else {
                mShareAction = new ShareAction(mActivity).setCallback(mShareListener);
            }
        } else {
            // With no entity the popup closes at once, and the dismiss listener undoes the
            // dimming. mShare stays null.
            ToastUtil.displayToast("分享内容获取失败");
            dismiss();
        }
    }

    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onSuccess(media);
            }
            ToastUtil.displayToast("分享成功");
            dismiss();
            // Logged-in users also get the gold mission check, which is passed the fixed type "7"
            // and DeviceUtil's height.
            if (AccountManager.getInstance().isLogin()) {
                ToastUtil.checkGoldMission(mActivity, "", "7", DeviceUtil.getHeight(mActivity));
            }
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onError(media);
            }
            // No toast is shown on error. The dismiss goes through runOnUiThread, so it runs on
            // the main thread whichever thread reports the error.
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onCancel(share_media);
            }
            // The popup stays open after a cancel, and the keyboard is hidden 200 ms later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.hideInputMethod(mActivity);
                }
            }, 200);
            ToastUtil.displayToast("分享取消");
        }
    };

    private void doShareWeibo() {
        if (!FastClickLimitUtil.isFastClick()) {
            // If the text is over 140 chars, the title is dropped. Example: a 4-char topic and
            // mention, an 80-char title and a 60-char url give 153 chars, so the shortened 73-char
            // text is sent.
            String content = "#" + mActivity.getString(R.string.public_share_weibo_topic) + "#" + mShare.title + " @" + mActivity.getString(R.string.public_share_weibo_at) + " " + mShare.url;
            if (content.length() > 140) {
                content = "#" + mActivity.getString(R.string.public_share_weibo_topic) + "# @" + mActivity.getString(R.string.public_share_weibo_at) + " " + mShare.url;
            }
            // Without a url the built text is unused. The title and mImage are sent instead, and
            // mImage is left with the launcher icon as its own thumb and with SCALE compression.
            if (TextUtils.isEmpty(mShare.url)) {
                UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
                mImage.setThumb(image);
                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.SINA).share();
            } else {
                mShareAction.withText(content).setPlatform(SHARE_MEDIA.SINA).share();
            }
        }
    }

    private void doShareWechat() {
        if (!FastClickLimitUtil.isFastClick()) {
            // The link share sends mWeb, which carries the title, description and thumbnail
            // prepared in setShare.
            if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                if (TextUtils.isEmpty(mShare.url)) {
                    UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
                    mImage.setThumb(image);
                    mImage.compressStyle = UMImage.CompressStyle.SCALE;
                    mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
                } else {
                    mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN).share();
                }
            } else {
                ToastUtil.displayToast("您未安装微信客户端，请安装后重试");
            }
        }
    }

    private void doShareCircle() {
        if (!FastClickLimitUtil.isFastClick()) {
            // Same flow as doShareWechat but aimed at moments. The install check still uses
            // SHARE_MEDIA.WEIXIN.
            if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                if (TextUtils.isEmpty(mShare.url)) {
                    UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
                    mImage.setThumb(image);
                    mImage.compressStyle = UMImage.CompressStyle.SCALE;
                    mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                } else {
                    mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                }
            } else {
                ToastUtil.displayToast("您未安装微信客户端，请安装后重试");
            }
        }
    }

    public void sharePicture(SHARE_MEDIA platform) {
        // Uses mShare and mShareAction, so setShare must have run first. An empty picPath returns
        // silently, and unlike the icon shares there is no fast-click or install check.
        if (TextUtils.isEmpty(mShare.picPath)) {
            return;
        }
        File file = new File(mShare.picPath);
        // Replacing the field means later no-url shares from this popup send this picture too.
        mImage = new UMImage(mActivity, file);
        String text = mShare.title;
        if (platform == SHARE_MEDIA.SINA) {
            // Weibo gets a fixed tag and mention around the title, while other platforms get the
            // bare title.
            text = "#PP体育#" + mShare.title + " @PP体育 ";
        }
        mImage.compressStyle = UMImage.CompressStyle.SCALE;
        mShareAction.withText(text).withMedia(mImage).setPlatform(platform).share();
    }

    /**
     * 显示分享弹框
     */
    public void setShareMsgAndShow(ShareEntity shareEntity) {
        // Only a hidden popup is shown and filled, so a call while it is showing keeps the old
        // entity. setShare runs after the dimming, so a null entity's immediate dismiss still
        // restores the alpha.
        if (!isShowing()) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            //背景变暗
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            mActivity.getWindow().setAttributes(lp);
            setShare(shareEntity);
        }
    }

    /**
     * 分享监听
     */
    public interface OnShareFinishListener {
        /**
         * These callbacks fire only from the built-in listener. A listener set through
         * setOnShareListener bypasses them.
         */
        void onSuccess(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA media);

    }
}
