/*
 * A loading spinner that wraps the view_loading layout and turns its circle image with an endless
 * rotation. It also provides setters for a title, a buffer-speed line and a player-buffer mode.
 * The rotation starts as soon as the view is built, restarts whenever the view becomes visible and
 * is cancelled when the view leaves its window.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class LoadingView extends FrameLayout {

    /**
     * One full turn about the image's center, reused for every restart. initViews sets it to 1000
     * ms per turn, linear and repeating forever.
     */
    private final RotateAnimation mAnimation;
    private ImageView mCircleView;
    private TextView mTitleView;
    private TextView mBufferSpeed;

    public LoadingView(Context context) {
        super(context);
        mAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent, so it is given wrap-content params before being
        // added to this frame.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(lp);
        addView(contentView);

        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());

        mTitleView = (TextView) contentView.findViewById(R.id.tv_refresh_title);
        mBufferSpeed = (TextView) contentView.findViewById(R.id.iv_buffer_speed);
        mCircleView = (ImageView) contentView.findViewById(R.id.iv_refresh_circle);
        // The circle starts spinning during construction, before the view is attached.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimation.cancel();
    }

    /**
     * k of 1024 or more is shifted right by 10, which divides by 1024 and rounds down: 2500
     * becomes 2 KB/s. Values from 1 to 1023 show 1, so a small nonzero speed never reads 0. Zero
     * and negative values show 0.
     */
    public void setBufferSpeed(int k) {
        if (k > 0) {
            if (k > 0 && k < 1024) {
                k = 1;
            } else if (k >= 1024) {
                k = k >> 10;
            }
        } else {
            k = 0;
        }
        mBufferSpeed.setText(k + " KB/s");
    }

    /**
     * 设置播放器缓冲时的加载图标
     */
    public void setForPlayerBuffer(int resourceID, boolean showBufferSpeed) {
        // Sets the circle icon and shows the speed line. When showBufferSpeed is true and the
        // circle's parent has more than one child, the child at index 1 is removed.
        mCircleView.setImageResource(resourceID);
        mBufferSpeed.setVisibility(VISIBLE);
        ViewParent parent = mCircleView.getParent();
        if (parent instanceof ViewGroup && showBufferSpeed) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.getChildCount() > 1) {
                viewGroup.removeViewAt(1);
            }
        }
    }

    /**
     * 设置播放器缓冲时的提示信息
     */
    public void setPlayerNotice(String notice) {
        mBufferSpeed.setText(notice);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleView.setTextColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        // An unchanged visibility returns early, so the spin is not restarted needlessly.
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        // The animation is always cleared but restarted only for VISIBLE, so INVISIBLE and GONE
        // leave the circle still.
        mCircleView.clearAnimation();
        if (visibility == View.VISIBLE) {
            startAnimation();
        }
    }

    public void startAnimation() {
        mCircleView.clearAnimation();
        mCircleView.startAnimation(mAnimation);
    }

}
