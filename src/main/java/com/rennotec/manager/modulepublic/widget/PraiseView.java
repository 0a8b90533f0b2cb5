/*
 * A like button with a counter that plays a multi-part animation when set to liked. The parts are
 * a shrink-and-pop of the icon, a pulsing circle, a line frame animation, eight fragments flying
 * outward, and the count sliding up and back in. Taps on the icon or circle go only to
 * OnPraiseClickListener and change nothing themselves. Icon and count change only through
 * setPraiseBtnStatus, setData and setPraiseNum, which share the stored praiseNum.
 * setPraiseBtnStatus adds or subtracts one from that stored value, so setData or setPraiseNum must
 * seed it first. A separate guide overlay can be shown with an endlessly rotating background and
 * hidden again.
 */
package com.rennotec.manager.modulepublic.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class PraiseView extends RelativeLayout implements View.OnClickListener {

    private View mView;
    private ImageView mIvLine;
    private ImageView mIvCircle;
    private ImageView mIvPraise;
    private TextView praiseNumTv;
    private ImageView praiseIcon;
    private RelativeLayout mPraiseGuide;
    private ImageView flBackground;  //点赞引导中旋转的背景图片

    //点赞时向外散开的毛边
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private ImageView mIv5;
    private ImageView mIv6;
    private ImageView mIv7;
    private ImageView mIv8;

    /**
     * Rounded sine and cosine of 22.5 degrees split the 200 travel distance into two offsets:
     * aDistance = 200 * 0.38 = 76 and bDistance = 200 * 0.92 = 184. These are the short and long
     * legs of each fragment's diagonal path.
     */
    private float sin225 = 0.38f;      // sin22.5°
    private float cos225 = 0.92f;      // cos22.5°
    private float totalDistanse = 200f;  // Ball的移动总距离
    private float aDistance = totalDistanse * sin225;
    private float bDistance = totalDistanse * cos225;

    /**
     * Fragment timing in milliseconds: each flight lasts duration, and the fade takes the last
     * durationAlpha of it.
     */
    private int duration = 530;
    private int durationAlpha = 200;

    private int praiseNum;//点赞数
    /**
     * Written by setPraiseBtnStatus with the like value it receives, where 1 means liked.
     */
    private int mFlag = 2;   //1 已赞，其他为未赞

    /**
     * Callback for a tap on the praise icon or circle; it is the only effect of a tap.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick();
    }

    private OnPraiseClickListener mOnPraiseClickListener;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //播放线条的帧动画
    private void changeBallAttribute() {
        // Rebuilt from the resource on every like, so the cast requires frame_animtion to be an
        // animation-list drawable. The isRunning check avoids restarting a drawable that is
        // already playing.
        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_animtion);
        mIvLine.setBackground(drawable);
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * The layout is inflated straight into this RelativeLayout, so mView is this view and every
     * findViewById searches the inflated children. Only the praise icon and the circle receive
     * click listeners.
     */
    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.praise_view, this, true);
        mIvLine = mView.findViewById(R.id.iv_line);
        mIvCircle = mView.findViewById(R.id.iv_circle);
        mIvPraise = mView.findViewById(R.id.iv_praise);
        //毛边
        mIv1 = mView.findViewById(R.id.iv_1);
        mIv2 = mView.findViewById(R.id.iv_2);
        mIv3 = mView.findViewById(R.id.iv_3);
        mIv4 = mView.findViewById(R.id.iv_4);
        mIv5 = mView.findViewById(R.id.iv_5);
        mIv6 = mView.findViewById(R.id.iv_6);
        mIv7 = mView.findViewById(R.id.iv_7);
        mIv8 = mView.findViewById(R.id.iv_8);
        praiseIcon = mView.findViewById(R.id.iv_praise);
        praiseNumTv = mView.findViewById(R.id.tv_praise_num);
        mPraiseGuide = findViewById(R.id.praise_guide);
        flBackground= findViewById(R.id.image_background);

        mIvPraise.setOnClickListener(this);
        mIvCircle.setOnClickListener(this);
    }

    /**
     * @param start         初始比例大小
     * @param end           末尾比例大小
     * @param durationTime  动画时间
     * @description 点赞镂空心设置
     */
    private void startAnimation(final float start, final float end, float fX, float fY, long durationTime, View view) {

        // Scales around the view's centre. start and end are the X from and to factors, while fX
        // and fY are the Y from and to factors, so callers pass X and Y pairs interleaved, for
        // example 1.07, 1.0, 1.07, 1.0. Used as the closing settle-back step of the longer
        // sequences.
        ScaleAnimation animation = new ScaleAnimation(start, end, fX, fY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        animation.setDuration(durationTime);
        //用startAnimation方法来启动动画
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 毛边的位移、渐隐和旋转动画
     */
    private void startAnimationSet(ImageView imageView, TranslateAnimation scaleAnim) {

        // Timing for one fragment: the move runs from 0 to 530 ms, and the fade starts at 530 -
        // 200 = 330 ms so it ends together with the move. The 20-degree turn starts at 200 ms and
        // runs until 730 ms.
        scaleAnim.setDuration(duration);

        final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(durationAlpha);
        alphaAnim.setStartOffset(duration - durationAlpha);

        // This constructor takes the pivot in absolute pixels, so each fragment turns about the
        // point (2, 2) near its own top-left corner rather than its centre.
        RotateAnimation rotateAnim = new RotateAnimation(0, 20, 2, 2);
        rotateAnim.setDuration(duration);
        rotateAnim.setStartOffset(durationAlpha);
        // Passing true makes the three child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(rotateAnim);

        imageView.startAnimation(animationSet);
    }

    /**
     * Eight fragments, two per quadrant, each moved by one 76/184 leg pair. For example, mIv1 goes
     * 76 right and 184 down, while mIv2 goes 184 right and 76 down. The other quadrants mirror
     * these by flipping signs, which spreads the paths evenly around the centre.
     */
    private void startBallAnimation() {
        // 右下
        TranslateAnimation ta1 = new TranslateAnimation(0, aDistance, 0, bDistance);
        startAnimationSet(mIv1, ta1);
        TranslateAnimation ta2 = new TranslateAnimation(0, bDistance, 0, aDistance);
        startAnimationSet(mIv2, ta2);
        // 右上
        TranslateAnimation ta3 = new TranslateAnimation(0, bDistance, 0, -aDistance);
        startAnimationSet(mIv3, ta3);
        TranslateAnimation ta4 = new TranslateAnimation(0, aDistance, 0, -bDistance);
        startAnimationSet(mIv4, ta4);
        // 左上
        TranslateAnimation ta5 = new TranslateAnimation(0, -aDistance, 0, -bDistance);
        startAnimationSet(mIv5, ta5);
        TranslateAnimation ta6 = new TranslateAnimation(0, -bDistance, 0, -aDistance);
        startAnimationSet(mIv6, ta6);
        // 左下
        TranslateAnimation ta7 = new TranslateAnimation(0, -bDistance, 0, aDistance);
        startAnimationSet(mIv7, ta7);
        TranslateAnimation ta8 = new TranslateAnimation(0, -aDistance, 0, bDistance);
        startAnimationSet(mIv8, ta8);
    }


    /**
     * Unlike sequence: the filled icon is shown again while the circle grows to 1.07 over 120 ms.
     * When that ends, the icon settles from 1.07 back to 1.0 over 160 ms, switches to the outline
     * image, and the decremented count is written.
     */
    private void startCancelPraiseAnimation(final int num) {
        mIvPraise.setImageResource(R.mipmap.praise_3x);

        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.07f, 1.0f, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        animation.setDuration(120);
        //用startAnimation方法来启动动画
        mIvCircle.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(1.07f, 1.0f, 1.07f, 1.0f, 160, mIvPraise);
                mIvPraise.setImageResource(R.mipmap.shape11_3x);
                // The count text changes only after the first pulse ends, so it stays stale for
                // about 120 ms.
                praiseNumTv.setText("" + formatPraiseNum(num));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Circle bounce in three 120 ms stages, each started from the previous stage's end callback:
     * it shrinks to 0.59, grows to 1.1, then settles at 1.0, 360 ms in total.
     */
    private void startCircleAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.59f, 1.0f, 0.59f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        animation.setDuration(120);
        // Keeps the circle at 0.59 after the first stage, so it does not flash back to full size
        // before the second stage begins.
        animation.setFillAfter(true);

        //用startAnimation方法来启动动画
        mIvCircle.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation animation2 = new ScaleAnimation(0.59f, 1.1f, 0.59f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // 设置动画持续时间
                animation2.setDuration(120);
                mIvCircle.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnimation(1.1f, 1.0f, 1.1f, 1.0f, 120, mIvCircle);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //社区点赞动画逻辑
    private void startNonPraiseMissAnimation() {
        // Shrinks the icon to nothing in 120 ms and then hands off to startPraiseShowAnimation.
        // The icon appears to vanish and pop back as the filled heart.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画持续时间
        animation.setDuration(120);
        //用startAnimation方法启动动画
        mIvPraise.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startPraiseShowAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The old count rises 12 px while fading out over 300 ms. It is then recoloured red and
     * replaced with num, and it comes back from 24 px below, fading in over 230 ms. The net result
     * is a roll-over from old value to new.
     */
    private void startPraiseNumAnimation(final int num) {
        ObjectAnimator textTransLateAnimation = ObjectAnimator.ofFloat(praiseNumTv, "translationY", 0f, -12f);
        ObjectAnimator textAlphaAnimation = ObjectAnimator.ofFloat(praiseNumTv, "alpha", 1.0f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(textTransLateAnimation).with(textAlphaAnimation);
        //设置动画持续时间
        set.setDuration(300);
        //用start方法启动动画
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseNumTv.setTextColor(Color.parseColor("#FF0000"));
                praiseNumTv.setText("" + formatPraiseNum(num));

                ObjectAnimator textTransLateAnimation2 = ObjectAnimator.ofFloat(praiseNumTv, "translationY", 24f, 0f);
                ObjectAnimator textAlphaAnimation2 = ObjectAnimator.ofFloat(praiseNumTv, "alpha", 0f, 1f);
                AnimatorSet set2 = new AnimatorSet();
                set2.play(textTransLateAnimation2).with(textAlphaAnimation2);
                set2.setDuration(230);
                set2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Pops the filled icon from scale 0 to 1.12 in 160 ms, then settles it to 1.0 in 190 ms
     * through startAnimation.
     */
    private void startPraiseShowAnimation() {
        mIvPraise.setImageResource(R.mipmap.praise_3x);
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.12f, 0.0f, 1.12f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        animation.setDuration(160);
        //用startAnimation方法来启动动画
        mIvPraise.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(1.12f, 1.0f, 1.12f, 1.0f, 190, mIvPraise);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Seeds both the displayed text and the stored praiseNum that setPraiseBtnStatus later
     * increments or decrements.
     */
    public void setData(int num) {
        praiseNumTv.setText("" + formatPraiseNum(num));
        praiseNum = num;
    }

    /**
     * 设置点赞的监听
     */
    public void setOnPraiseClick(OnPraiseClickListener listener) {
        mOnPraiseClickListener = listener;
    }

    /**
     * 设置点赞图标和数字 ， 以及 是否播放动画
     */
    public void setPraiseBtnStatus(int like, boolean isNeedAnimation) {
        mFlag = like;
        if (like != 1) {
            praiseNumTv.setTextColor(Color.parseColor("#000000"));
            mIvPraise.setImageResource(R.mipmap.shape11_3x);
            // The count is decremented only when it is positive. Unliking at 0 with animation just
            // redraws "0" and plays no pulse.
            if (praiseNum > 0 && isNeedAnimation){
                praiseNum--;
                startCancelPraiseAnimation(praiseNum);
            } else {
                praiseNumTv.setText("" + formatPraiseNum(praiseNum));
            }

        } else {
            mIvPraise.setImageResource(R.mipmap.praise_3x);
            // All five like animations start in the same frame and run side by side. The count is
            // incremented before the text animation so it shows the new value, for example 9
            // becomes 10.
            if (isNeedAnimation){
                praiseNum++;
                startPraiseNumAnimation(praiseNum);
                startNonPraiseMissAnimation();
                startCircleAnimation();
                changeBallAttribute();
                startBallAnimation();

            } else {
                praiseNumTv.setText("" + formatPraiseNum(praiseNum));
            }
        }
    }

    /**
     * Same effect as setData: updates the text and the stored count together.
     */
    public void setPraiseNum(int praiseNum) {

        praiseNumTv.setText("" + formatPraiseNum(praiseNum));
        this.praiseNum = praiseNum;

    }

    /**
     * @description 点赞逻辑判断
     */
    @Override
    public void onClick(View v) {
        // Both the icon and the circle trigger the same callback, and no state is changed here.
        if (v.getId() == R.id.iv_praise || v.getId() == R.id.iv_circle) {
            if (mOnPraiseClickListener != null) {
                mOnPraiseClickListener.onPraiseClick();
            }
        }
    }

    /**
     * 处理很多数字，超过1W就是1.1W的显示方式
     */
    public String formatPraiseNum(int praiseNum) {
        if (praiseNum >= 10000) {
            long i = praiseNum / 10000;
            int j = (praiseNum % 10000) / 1000;
            return String.format("%d.%dw", i, j);
        } else {
            return "" + praiseNum;
        }
    }

    /**
     * Shows the guide overlay and gives its background a full turn every 2500 ms, repeating
     * without end.
     */
    public void showPraiseGuide() {
        mPraiseGuide.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        flBackground.setAnimation(rotateAnimation);
    }

    /**
     * INVISIBLE rather than GONE, so the overlay keeps its space in the layout.
     */
    public void hidePraiseGuide() {
        mPraiseGuide.setVisibility(View.INVISIBLE);
    }
}
