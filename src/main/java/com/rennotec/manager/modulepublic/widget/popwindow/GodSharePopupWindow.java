/*
 * Shows a share panel whose four targets and cancel button come from the layout inflated in
 * bindView. A tap on the community target opens a post-publish screen by class name. It passes the
 * club fields stored by setClubInfo along with mShare's title and picPath, so setClubInfo should
 * run before the panel is used. The other three targets pass a SHARE_MEDIA value to sharePicture.
 * Cancel, and a share that ends in error or cancellation, delete the picture file at
 * mShare.picPath and close the panel.
 */
package com.rennotec.manager.modulepublic.widget.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.widget.BaseSharePopup;

import java.io.File;

/**
 * @Description: 分享popup
 */

public class GodSharePopupWindow extends BaseSharePopup implements View.OnClickListener {

    private View mView;
    private LinearLayout mCommunityLayout;
    private LinearLayout mCircleLayout;
    private LinearLayout mWeixinLayout;
    private LinearLayout mWeiboLayout;
    private TextView mTvCancel;
    private String mClubId;
    private String mClubName;
    private String mClubLogo;

    public GodSharePopupWindow(Activity context) {
        super(context);
    }

    @Override
    public int animStyle() {
        return R.style.Circle_PopAnimation;
    }

    @Override
    public View bindView() {
        // Every clickable area found here goes to onClick, which tells them apart by view id.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.god_share_popup, null);
        mCommunityLayout = (LinearLayout) mView.findViewById(R.id.community_layout);
        mCircleLayout = (LinearLayout) mView.findViewById(R.id.circle_layout);
        mWeixinLayout = (LinearLayout) mView.findViewById(R.id.weixin_layout);
        mWeiboLayout = (LinearLayout) mView.findViewById(R.id.weibo_layout);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);

        mCommunityLayout.setOnClickListener(this);
        mCircleLayout.setOnClickListener(this);
        mWeixinLayout.setOnClickListener(this);
        mWeiboLayout.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        setOnShareFinishListener(new OnShareFinishListener() {

            @Override
            public void onSuccess(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform) {
                deletePic();
                dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                deletePic();
                dismiss();
            }
        });
        return mView;
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(1000) is true the tap is dropped, so none of the branches below run for
        // it.
        if (FastClickLimitUtil.isFastClick(1000)) {
            return;
        }
        if (v.getId() == R.id.community_layout) {
            // The picture is not deleted on this path because its path goes to the next screen as
            // picAddress; the club extras are null if setClubInfo was never called.
            Intent postPublishIntent = new Intent().setClassName(mActivity, "com.mivaro.community.logic.activity.PostsPublishActivity");
            postPublishIntent.putExtra("id", mClubId);
            postPublishIntent.putExtra("title", mShare.title);
            postPublishIntent.putExtra("logo", mClubLogo);
            postPublishIntent.putExtra("clubname", mClubName);
            postPublishIntent.putExtra("picAddress", mShare.picPath);
            mActivity.startActivity(postPublishIntent);
            dismiss();
        } else if (v.getId() == R.id.circle_layout) {
            sharePicture(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.weixin_layout) {
            sharePicture(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.weibo_layout) {
            sharePicture(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.tv_cancel) {
            deletePic();
            dismiss();
        }
    }

    /**
     * 删除生成的图片
     */
    private void deletePic() {
        // Does nothing when mShare is null, the path is empty or the file is already gone; the
        // result of delete is ignored.
        if (null != mShare && !TextUtils.isEmpty(mShare.picPath)) {
            File file = new File(mShare.picPath);
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Only stores the values; they are read when the community target is tapped.
     */
    public void setClubInfo(String clubId, String clubName, String clubLogo) {
        this.mClubId = clubId;
        this.mClubName = clubName;
        this.mClubLogo = clubLogo;
    }
}
