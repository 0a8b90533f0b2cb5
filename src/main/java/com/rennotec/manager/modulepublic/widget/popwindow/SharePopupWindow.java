/*
 * Shows a bottom share panel that sends content to WeChat chat, WeChat Moments or Weibo through
 * UMeng ShareAction, and offers collect, report and complain entries whose handling goes to an
 * OnShareItemClickListener. Callers supply the content through setShare or setShareMsg, which
 * build the UMWeb and UMImage payloads and the ShareAction that the doShare methods reuse, so one
 * of them must run before any share is started. setShareStatusEntity asks the server for the
 * collect state through AsyncDataLoader, and the reply comes back in resolveResultData, which
 * updates the collect icon and notifies listeners. Share outcomes arrive on mUMShareListener, or
 * on a listener supplied by the caller, which forwards them to ShareSuccessListener and tracks
 * whether a WeChat share is still pending.
 */
package com.rennotec.manager.modulepublic.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.rennotec.manager.modulepublic.bean.QryCollectStatusParam;
import com.rennotec.manager.modulepublic.bean.QryCollectStatusResult;
import com.rennotec.manager.modulepublic.bean.ShareEntity;
import com.rennotec.manager.modulepublic.bean.ShareStatusEntity;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.common.IAccount;
import com.rennotec.manager.modulepublic.common.ClickEventConfig;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.common.UMengShareConfig;
import com.rennotec.manager.modulepublic.datacollection.StatisticsUtilTwo;
import com.rennotec.manager.modulepublic.task.AsyncDataLoader;
import com.rennotec.manager.modulepublic.utils.DeviceUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.KeyboardUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.utils.ToastUtil;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener, ICallBackData {
    /**
     * Tags compared with BaseResult.getTag() in resolveResultData to tell a collect reply from a
     * cancel-collect reply; any other tag is treated as a report reply.
     */
    private static final String DO_COLLCET = "DO_COLLCET";
    private static final String CANCEL_COLLCET = "CANCEL_COLLCET";

    /**
     * Server flag values for collect status; setCollectStatusIcon treats only "1" as collected, so
     * null or any other value shows the uncollected state.
     */
    private static final String HAS_COLLECT = "1";//有
    private static final String NO_COLLECT = "0";//无

    private LinearLayout mShareCircle;
    private LinearLayout mShareWeChat;
    private LinearLayout mShareSina;
    private LinearLayout mLCollect, mLReport;
    private LinearLayout mLLComplain;
    private LinearLayout mComplain;
    private TextView mCancelTv;
    private LinearLayout mLMark;
    private ImageView mCollectImg;
    private ImageView mImgReport;
    private TextView mCollectTv, mTvReport;
    private View mView;
    /**
     * Image payload built in setShare or setSharePic; sent directly when the share has no URL, and
     * used as the thumbnail of mWeb otherwise.
     */
    private UMImage mImage;
    private OnShareItemClickListener mOnShareItemClickListener;
    private ShareEntity mShare;
    private UMWeb mWeb;
    private ShareStatusEntity mStatusEntity;
    /**
     * Last collect-status reply; resolveResultData flips its flag after a collect or cancel so the
     * icon stays in step without another query.
     */
    private QryCollectStatusResult mQryCollectStatusResult;
    private isCollectedListener mCollectedListener;
    /**
     * Built anew on each setShare call with a non-null entity; doShareCircle, doShareWechat and
     * doShareWeibo reuse it, so they depend on that call having run.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private ShareSuccessListener mSuccessListener;
    private TextView mCommonTitle, mLiveTitle;
    private Activity mActivity;
    private UMShareAPI mShareAPI;
    private AsyncDataLoader mLoader;
    /**
     * Set by setType and read only to build the statistics label after a successful collect.
     */
    private String mType;
    private String mContentId;
    private String mIsRm;
    private String mAmv;
    private OnCollectResultCallBack mCallBack;
    /**
     * Bound to the thread that builds the popup; used only to delay hiding the keyboard after a
     * cancelled share.
     */
    private Handler mHandler = new Handler();
    /**
     * 分享到微信后是否停留在当前页面
     */
    private boolean isShareWechatAndStay;
    /**
     * Default share callback, attached in setShare when no listener was given through
     * setOnShareListener; each outcome clears the pending WeChat flag and forwards to
     * mSuccessListener before showing its own toast.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            isShareWechatAndStay = false;
            if (mSuccessListener != null) {
                mSuccessListener.onSuccess(share_media);
            }
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            dismiss();
            IAccount accountManager = AccountManager.getInstance();
            accountManager.isLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            isShareWechatAndStay = false;
            if (mSuccessListener != null) {
                mSuccessListener.onError(share_media);
            }
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
            // The dismiss is sent through runOnUiThread so it runs on the UI thread whichever
            // thread reports the error; it is skipped when mActivity is null.
            if (mActivity != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            isShareWechatAndStay = false;
            if (mSuccessListener != null) {
                mSuccessListener.onCancel(share_media);
            }
            // Hides the soft keyboard after 200 ms; unlike success and error, a cancel leaves the
            // popup open.
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         KeyboardUtil.hideInputMethod(mActivity);
                                     }
                                 }
                    , 200);

            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Callbacks for panel taps; onClick dismisses the popup before calling them, and for WeChat
     * and Moments the callback fires before the share starts.
     */
    public interface OnShareItemClickListener {
        void onWeixinFriendListener();

        void onWeixinListener();

        void onSinaListener();

        void onCollectionListener();

        void onAccuseListener();

        void onComplainListener();
    }

    /**
     * 分享完成回调
     */
    public interface ShareSuccessListener {
        void onSuccess(SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media);
    }

    /**
     * Told the collect state on every setCollectStatusIcon call, whether it came from a server
     * reply or from setCollectStatus.
     */
    public interface isCollectedListener {
        void onCollected(boolean result);
    }

    /**
     * Called only after a collect or cancel-collect request succeeds: true for collect, false for
     * cancel.
     */
    public interface OnCollectResultCallBack {
        void onCallBackCollectResult(boolean isCollect);
    }

    public void setIsCollectedListener(isCollectedListener listener) {
        mCollectedListener = listener;
    }

    /**
     * Initialises sharing for the activity, inflates the share board and routes every item tap to
     * onClick; only the inner complain view gets a listener, not its mLLComplain container. The
     * popup is focusable and has a background drawable, so taps outside it and the back key can
     * close it.
     */
    public SharePopupWindow(final Activity activity) {
        UMengShareConfig.initShare(activity);
        mActivity = activity;
        mShareAPI = UMShareAPI.get(mActivity);
        mView = LayoutInflater.from(activity).inflate(R.layout.popup_window_share_board_p, null);
        mShareCircle = (LinearLayout) mView.findViewById(R.id.share_moments);
        mShareWeChat = (LinearLayout) mView.findViewById(R.id.share_wechat);
        mShareSina = (LinearLayout) mView.findViewById(R.id.share_weibo);
        mLCollect = (LinearLayout) mView.findViewById(R.id.share_collection);
        mLReport = (LinearLayout) mView.findViewById(R.id.share_accuse);
        mLLComplain = (LinearLayout) mView.findViewById(R.id.share_ll_complain);
        mComplain = (LinearLayout) mView.findViewById(R.id.share_complain);
        mCancelTv = (TextView) mView.findViewById(R.id.tv_cancel);
        mLMark = (LinearLayout) mView.findViewById(R.id.share_lv_down);
        mCollectImg = (ImageView) mView.findViewById(R.id.iv_share_collection);
        mCollectTv = (TextView) mView.findViewById(R.id.collection_text);
        mImgReport = (ImageView) mView.findViewById(R.id.img_report);
        mTvReport = (TextView) mView.findViewById(R.id.tv_report);
        mCommonTitle = (TextView) mView.findViewById(R.id.tv_common_share_title);
        mLiveTitle = (TextView) mView.findViewById(R.id.tv_live_share_title);

        mShareCircle.setOnClickListener(this);

        mShareWeChat.setOnClickListener(this);

        mShareSina.setOnClickListener(this);

        mLCollect.setOnClickListener(this);

        mLReport.setOnClickListener(this);

        mCancelTv.setOnClickListener(this);
        mComplain.setOnClickListener(this);

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Circle_PopAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Restores full window alpha on dismiss, undoing the 0.5 dim from setShareMsg; skipped
        // when AndroidLifecycleUtils.canLoadImage reports the activity unusable.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (AndroidLifecycleUtils.canLoadImage(activity)) {
                    DeviceUtil.setBackgroundAlpha(activity, 1f);
                }
            }
        });
        // The loader reports back through this object's ICallBackData methods; its host URL is set
        // here, before setShareStatusEntity can run a query.
        mLoader = new AsyncDataLoader(this, false);
        mLoader.setHostUrl(Common.ATTENTION_HOST_URL);
    }

    /**
     * GONE removes the row from the layout entirely instead of leaving an empty gap.
     */
    public void showReportAndMark(boolean isShow) {
        mLMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares to WeChat Moments. With no URL it sends the title as text and mImage, scaled down and
     * serving as its own thumbnail; with a URL it sends the prepared mWeb card. The install check
     * uses WEIXIN because Moments is reached through the WeChat app.
     */
    private void doShareCircle() {
        // A second call within 1000 ms of the last returns without sharing.
        if (FastClickLimitUtil.isFastClick(1000)) {//1秒内不能重复点击
            return;
        }
        if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            if (TextUtils.isEmpty(mShare.url)) {
                mImage.setThumb(mImage);
                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            } else {
                mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        } else {
            Toast.makeText(mActivity, "您未安装微信客户端，请安装后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like doShareCircle but targets WeChat chat, and sets isShareWechatAndStay before
     * sharing so getIsShareWechatAndStay reports a pending share until a callback or
     * informShareWechatSuccessListener clears it.
     */
    private void doShareWechat() {

        if (FastClickLimitUtil.isFastClick(1000)) {
            return;
        }
        if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            isShareWechatAndStay = true;
            if (TextUtils.isEmpty(mShare.url)) {
                mImage.setThumb(mImage);
                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
            } else {
                mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        } else {
            Toast.makeText(mActivity, "您未安装微信客户端，请安装后重试", Toast.LENGTH_SHORT).show();

        }
    }

    private void doShareWeibo() {
        if (FastClickLimitUtil.isFastClick(1000)) {
            return;
        }
        // Text takes the form "#topic#title @account url"; for example topic "T", title "Hi",
        // account "A" and url "u" give "#T#Hi @A u", 10 chars. Above 140 chars the title is
        // dropped, giving "#T# @A u".
        String weiBoText = "#" + mActivity.getString(R.string.circle_share_weibo_topic) + "#" + mShare.title + " @" + mActivity.getString(R.string.circle_share_weibo_at) + " " + mShare.url;
        if (weiBoText.length() > 140) {
            weiBoText = "#" + mActivity.getString(R.string.circle_share_weibo_topic) + "# @" + mActivity.getString(R.string.circle_share_weibo_at) + " " + mShare.url;
        }
        // With no URL, the built text is not used: the title is sent with the image and the
        // launcher icon as thumbnail. With a URL, only the text, which contains the link, is sent.
        // No install check is made for Weibo.
        if (TextUtils.isEmpty(mShare.url)) {
            UMImage thumb = new UMImage(mActivity, R.mipmap.ic_launchers);
            mImage.setThumb(thumb);
            mImage.compressStyle = UMImage.CompressStyle.SCALE;
            mShareAction.withText(mShare.title).withMedia(mImage).setPlatform(SHARE_MEDIA.SINA).share();
        } else {
            mShareAction.withText(weiBoText).setPlatform(SHARE_MEDIA.SINA).share();
        }
    }

    /**
     * A null array and a zero-length array both count as having no image bytes.
     */
    private boolean isEmpty(byte[] data) {
        return data == null || data.length <= 0;
    }

    /**
     * 点击分享平台
     *
     * @param share_media The platform which you wanna share
     */

    public void doShareByMedia(SHARE_MEDIA share_media) {
        // Any media other than SINA, WEIXIN_CIRCLE or WEIXIN does nothing; unlike onClick, this
        // path neither dismisses the popup nor calls the item listener.
        if (SHARE_MEDIA.SINA.equals(share_media)) {
            doShareWeibo();
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
            doShareCircle();
        } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
            doShareWechat();
        }
    }

    /**
     * Only the icon and label change; the view id stays share_accuse, so taps still reach
     * onAccuseListener.
     */
    public void changeToDelete() {
        mImgReport.setImageResource(R.drawable.icon_delete);
        mTvReport.setText("删除");
    }

    @Override
    public void onClick(View v) {
        // Without network every tap, even cancel, only shows a toast and closes the panel, so no
        // item listener is called.
        if (!NetworkUtils.isNetAvailable(mActivity)) {
            Toast.makeText(mActivity, R.string.circle_network_unconnect, Toast.LENGTH_SHORT).show();
            this.dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.share_collection) {
            dismiss();
            if (mOnShareItemClickListener != null) {
                mOnShareItemClickListener.onCollectionListener();
            }
        } else if (id == R.id.share_accuse) {
            dismiss();
            if (mOnShareItemClickListener != null) {
                mOnShareItemClickListener.onAccuseListener();
            }
        } else if (id == R.id.share_wechat) {
            dismiss();
            if (mOnShareItemClickListener != null) {
                mOnShareItemClickListener.onWeixinListener();
            }
            doShareWechat();
        } else if (id == R.id.share_weibo) {
            dismiss();
            doShareWeibo();
        } else if (id == R.id.share_moments) {
            dismiss();
            if (mOnShareItemClickListener != null) {
                mOnShareItemClickListener.onWeixinFriendListener();
            }
            doShareCircle();
        } else if (id == R.id.share_complain) {
            dismiss();
            if (mOnShareItemClickListener != null) {
                mOnShareItemClickListener.onComplainListener();
            }
        }
    }

    /**
     * Builds the payloads from the entity. An empty title is replaced by a default and written
     * back into the caller's entity. Image bytes take priority over the icon URL; if both are
     * missing the launcher icon is used. For example, an icon URL with empty bytes gives a URL
     * image. A null entity shows the failure message through both ToastUtil and Toast, then
     * dismisses.
     */
    public void setShare(ShareEntity share) {
        mShare = share;
        if (mShare != null) {
            mWeb = new UMWeb(mShare.url);
            if (TextUtils.isEmpty(mShare.title)) {
                mShare.title = "佳和美的分享";
                mWeb.setTitle(mShare.title);
            } else {
                mWeb.setTitle(mShare.title);
            }
            if (TextUtils.isEmpty(mShare.icon) && isEmpty(mShare.imgsBytes)) {
                mImage = new UMImage(mActivity, R.mipmap.ic_launchers);
            } else {
                if (isEmpty(mShare.imgsBytes)) {
                    if (!TextUtils.isEmpty(mShare.icon)) {
                        mImage = new UMImage(mActivity, mShare.icon);
                    }
                } else {
                    mImage = new UMImage(mActivity, mShare.imgsBytes);
                }
            }
            mWeb.setThumb(mImage);
            if (!TextUtils.isEmpty(mShare.content)) {
                mWeb.setDescription(mShare.content);
            } else {
                mWeb.setDescription("来自佳和美的分享");
            }
            // A listener from setOnShareListener replaces mUMShareListener entirely, so the
            // default toasts, flag reset and ShareSuccessListener forwarding are lost; it only
            // applies if set before this call.
            if (mShareListener == null) {
                mShareAction = new ShareAction(mActivity).setCallback(mUMShareListener);
            } else {
                mShareAction = new ShareAction(mActivity).setCallback(mShareListener);
            }
        } else {
            ToastUtil.displayToast("分享内容获取失败");
            Toast.makeText(mActivity, "分享内容获取失败", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * The complain row shows only for a non-null entity whose isShowComplain is true. The popup is
     * shown and the window dimmed to 0.5 before setShare runs, so a null entity makes the panel
     * appear and dismiss at once.
     */
    public void setShareMsg(ShareEntity share) {
        if (share == null || !share.isShowComplain)
            mLLComplain.setVisibility(View.GONE);
        else
            mLLComplain.setVisibility(View.VISIBLE);

        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);
        setShare(share);

    }

    /**
     * Only a logged-in user triggers the status query, and its reply arrives in resolveResultData;
     * when logged out the icon keeps its current state. statusEntity must be non-null when the
     * user is logged in.
     */
    public void setShareStatusEntity(ShareStatusEntity statusEntity) {
        mStatusEntity = statusEntity;
        IAccount accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            QryCollectStatusParam qryCollectStatusParam = new QryCollectStatusParam();
            qryCollectStatusParam.contentType = String.valueOf(statusEntity.contentType);
            qryCollectStatusParam.contentId = statusEntity.contentId;
            mLoader.execute(qryCollectStatusParam);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    @Override
    public void resolveResultData(IResult result) {
        // The status reply is tested first, so it never reaches the tag branch below. The icon
        // updates only when retCode is "0", and data is then read without a null check.
        if (result instanceof QryCollectStatusResult) {
            QryCollectStatusResult qryResult = (QryCollectStatusResult) result;
            mQryCollectStatusResult = qryResult;
            if ("0".equals(qryResult.retCode)) {
                setCollectStatusIcon(qryResult.data.flag, 1);
            }
        } else if (result instanceof BaseResult) {
            String tag = (String) ((BaseResult) result).getTag();
            // After a collect, the local flag and statistics change only if an earlier query
            // stored a non-null flag; mCallBack is notified either way.
            if (DO_COLLCET.equals(tag)) {
                ToastUtil.displayToast("收藏" + "成功");
                if (mQryCollectStatusResult != null && mQryCollectStatusResult.data != null && mQryCollectStatusResult.data.flag != null) {
                    mQryCollectStatusResult.data.flag = "1";
                    setCollectStatusIcon(mQryCollectStatusResult.data.flag, 1);
                    // mType codes choose the page label, which ends with the content id; for
                    // example type "3" with id "42" yields "资讯模块-资讯详情页-点播详情页-42". An unlisted
                    // type, or null, logs nothing.
                    if ("3".equals(mType)) {
                        statisticsUtilTwo("资讯模块-资讯详情页-点播详情页-" + mContentId);
                    } else if ("4".equals(mType)) {
                        statisticsUtilTwo("资讯模块-视频详情页-点播视频页-" + mContentId);
                    } else if ("5".equals(mType)) {
                        statisticsUtilTwo("资讯模块-视频详情页-合集视频页-" + mContentId);
                    } else if ("2".equals(mType)) {
                        statisticsUtilTwo("资讯模块-资讯详情页-图集详情页-" + mContentId);
                    } else if ("1".equals(mType)) {
                        statisticsUtilTwo("资讯模块-资讯详情页-图文详情页-" + mContentId);
                    } else if ("10".equals(mType)) {
                        statisticsUtilTwo("资讯模块-资讯详情页-短视频资讯详情页-" + mContentId);
                    } else if ("8".equals(mType)) {
                        statisticsUtilTwo("资讯模块-资讯详情页-日报详情页-" + mContentId);
                    }
                }
                if (mCallBack != null) {
                    mCallBack.onCallBackCollectResult(true);
                }
            } else if (CANCEL_COLLCET.equals(tag)) {
                ToastUtil.displayToast("取消收藏成功");
                if (mQryCollectStatusResult != null && mQryCollectStatusResult.data != null && mQryCollectStatusResult.data.flag != null) {
                    mQryCollectStatusResult.data.flag = "0";
                    setCollectStatusIcon(mQryCollectStatusResult.data.flag, 1);

                }
                if (mCallBack != null) {
                    mCallBack.onCallBackCollectResult(false);
                }
            } else {
                ToastUtil.displayToast("举报成功");
            }
        }
    }

    /**
     * true maps to "1" and false to "0"; this updates the icon and mCollectedListener without a
     * query, but leaves mQryCollectStatusResult unchanged.
     */
    public void setCollectStatus(boolean isCollectStatus) {
        setCollectStatusIcon(isCollectStatus ? "1" : NO_COLLECT, 1);
    }

    /**
     * Sets the icon and label and notifies mCollectedListener on every call, even when the state
     * has not changed.
     */
    private void setCollectStatusIcon(String collectStatus, int from) {
        if (HAS_COLLECT.equals(collectStatus)) {
            mCollectImg.setImageDrawable((mActivity.getResources().getDrawable(R.drawable.view_share_collection)));
            mCollectTv.setText("已收藏");
            if (mCollectedListener != null) {
                mCollectedListener.onCollected(true);
            }
        } else {
            mCollectImg.setImageDrawable((mActivity.getResources().getDrawable(R.drawable.view_share_uncollection)));
            mCollectTv.setText("收藏");
            if (mCollectedListener != null) {
                mCollectedListener.onCollected(false);
            }
        }
    }

    /**
     * Needs to be called before a collect succeeds, or the statistics branch in resolveResultData
     * matches no type.
     */
    public void setType(String type, String contentId) {
        mType = type;
        mContentId = contentId;
    }

    public void setIsRmOrAmv(String isRm, String amv) {
        mIsRm = isRm;
        mAmv = amv;
    }

    /**
     * Sends the extra field as "isRm=<isRm>#@#amv=<amv>", leaving empty values blank; for example
     * isRm "1" with an empty amv gives "isRm=1#@#amv=".
     */
    private void statisticsUtilTwo(String param) {
        if (TextUtils.isEmpty(mIsRm)) {
            if (TextUtils.isEmpty(mAmv)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, param, "isRm=#@#amv=", mActivity);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, param, "isRm=#@#amv=" + mAmv, mActivity);
            }
        } else {
            if (TextUtils.isEmpty(mAmv)) {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, param, "isRm=" + mIsRm + "#@#amv=", mActivity);
            } else {
                StatisticsUtilTwo.OnMDCustom(ClickEventConfig.INFO_SHOUCANG, param, "isRm=" + mIsRm + "#@#amv=" + mAmv, mActivity);
            }
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mOnShareItemClickListener = listener;
    }

    /**
     * Swaps the header to the live title and hides Weibo; the WeChat, Moments and collect/report
     * entries are left as they are.
     */
    public void onlyShowWwechatAndWechatCircle(String liveTitle) {
        mCommonTitle.setVisibility(View.GONE);
        mLiveTitle.setVisibility(View.VISIBLE);
        mLiveTitle.setText(liveTitle);
        mShareSina.setVisibility(View.GONE);
    }

    /**
     * Shares the local image to WeChat chat at once, using a new ShareAction with no callback, so
     * none of the listeners here hear the outcome; it also replaces mImage for later shares.
     */
    public void setSharePic(String path) {
        mImage = new UMImage(mActivity, path);
        UMImage thumb = new UMImage(mActivity, R.mipmap.ic_launchers);
        mImage.setThumb(thumb);
        mImage.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(mActivity).withText("hello").withMedia(mImage)
                .setPlatform(SHARE_MEDIA.WEIXIN).share();
    }

    public void setShareSuccessListener(ShareSuccessListener listener) {
        mSuccessListener = listener;
    }

    /**
     * True from the start of a WeChat chat share until a share callback or
     * informShareWechatSuccessListener clears it.
     */
    public boolean getIsShareWechatAndStay() {
        return isShareWechatAndStay;
    }

    /**
     * 通知微信分享成功
     */
    public void informShareWechatSuccessListener() {
        // The pending flag is cleared only when a ShareSuccessListener is set; otherwise it stays
        // true.
        if (mSuccessListener != null) {
            mSuccessListener.onSuccess(SHARE_MEDIA.WEIXIN);
            isShareWechatAndStay = false;
        }
    }


    /**
     * Takes effect only for ShareActions built by later setShare calls.
     */
    public void setOnShareListener(UMShareListener listener) {
        mShareListener = listener;
    }

    public void setOnCallBackCollectResult(OnCollectResultCallBack callBack) {
        mCallBack = callBack;
    }
}
