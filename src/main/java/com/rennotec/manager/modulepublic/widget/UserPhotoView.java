/*
 * Shows a user avatar with optional nickname, time and badge views, picking one of four layouts
 * from the viewScale attribute. init reads the attributes, inflates the chosen layout into itself
 * and binds the shared child ids into public fields that callers use directly.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 用户头像自定义view
 */
public class UserPhotoView extends LinearLayout {
    public TextView mFloorBottom;
    public CircleImageView mPhotoImg;
    public LinearLayout mUserInfo;
    public TextView mNickName;
    public TextView mTime;
    public ImageView mUserVip;
    public ImageView mFlagImg;
    public TextView mLordFlag;
    public TextView mFloor;
    public TextView mTvAuth;

    public UserPhotoView(Context context) {
        super(context);
        init(context,null);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public UserPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // These defaults apply when the view is built from code without attributes, which gives
        // the standard layout with the info shown.
        int viewScale = 0;
        boolean showInfo = true;
        int textMaxLength = 1000;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Circle_UserPhotoView);
            viewScale = typedArray.getInt(R.styleable.Circle_UserPhotoView_viewScale, 0);
            showInfo = typedArray.getBoolean(R.styleable.Circle_UserPhotoView_showInfo, true);
            textMaxLength = typedArray.getInt(R.styleable.Circle_UserPhotoView_textMaxLength, 1000);
            typedArray.recycle();
        }

        // 0 selects the standard layout, 1 the small one, 2 the middle one, and any other value,
        // such as 3, the large one.
        switch (viewScale) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.user_photo_view_small, this, true);
                // Only the small layout binds mTvAuth and mFloorBottom; for every other scale
                // these fields stay null.
                mTvAuth = (TextView) findViewById(R.id.user_auth);
                mFloorBottom = (TextView) findViewById(R.id.floor_tv_bottom);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.user_photo_view_middle, this, true);
                break;
            case 0:
                LayoutInflater.from(context).inflate(R.layout.user_photo_view, this, true);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.user_photo_view_large, this, true);
                break;
        }
        // These ids are looked up in whichever layout was inflated; an id missing from that layout
        // leaves its field null.
        mPhotoImg = (CircleImageView) findViewById(R.id.user_photo_img);
        mUserInfo = (LinearLayout) findViewById(R.id.user_info_layout);
        mNickName = (TextView) findViewById(R.id.user_nick);
        mTime = (TextView) findViewById(R.id.user_time);
        mUserVip = (ImageView) findViewById(R.id.user_vip_flag);
        mFlagImg = (ImageView) findViewById(R.id.user_daka_icon);
        mLordFlag = (TextView) findViewById(R.id.tip_landlord);
        mFloor = (TextView) findViewById(R.id.floor_tv);
        // Setting showInfo to false hides the whole info block, leaving only the avatar.
        if (!showInfo) {
            mUserInfo.setVisibility(GONE);
        }
    }
}
