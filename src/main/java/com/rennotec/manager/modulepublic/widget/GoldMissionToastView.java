/*
 * Shows three kinds of floating windows through the WindowManager, one at a time and in the order
 * they were asked for: a plain text toast, a gold reward card for one or two finished missions,
 * and a task guide. The public show methods only wrap each request in a ShowToastBean and add it
 * to a concurrent queue. A Timer thread polls that queue every 50 ms and posts its head to the
 * main-thread handler, which takes the item off the queue and dispatches on its type. The
 * mShowToast flag is the single gate: each show method sets it, and message 100 clears it 200 ms
 * after the window is removed, so the next queued item waits until then. All windows share one
 * mutable LayoutParams object, whose flags are rewritten before each show.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.bean.GoldMissionEntity;
import com.rennotec.manager.modulepublic.bean.ShowToastBean;
import com.rennotec.manager.modulepublic.common.ClickEventConfig;
import com.rennotec.manager.modulepublic.datacollection.StatisticsUtil;
import com.rennotec.manager.modulepublic.utils.DeviceUtil;
import com.rennotec.manager.modulepublic.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GoldMissionToastView {
    private View mTaskView;
    private LinearLayout mTaskLayout;
    private View mViewToast;
    private View mViewMission;

    private Context mContext;
    private ImageView goldLightBg;
    private TextView missionTitleTv1;
    private TextView missionTitleTv2;
    private TextView goldNumTv;
    private RelativeLayout textLayout;
    private RelativeLayout outerRl;
    private static GoldMissionToastView mInstance;

    private WindowManager.LayoutParams mParams;
    private TaskGuideViewGroup mViewGroup;

    /**
     * Pending requests in arrival order. Callers can add to it from any thread, the timer thread
     * reads its head, and items are removed only on the main thread.
     */
    private final ConcurrentLinkedQueue<ShowToastBean> mToastQueue = new ConcurrentLinkedQueue<ShowToastBean>();

    private Timer mShowTimer;
    /**
     * Set by showSimpleToast, showMission and showTask. It is cleared only by message 100 or by
     * the catch block in show.
     */
    private boolean mShowToast;//正在显示时不显示下一个toast
    /**
     * True from showTask until dismissTaskGuide removes the guide window, so dismissTaskGuide does
     * nothing at any other time.
     */
    private boolean isTaskShow;
    /**
     * Time the guide window was added. Outside touches in its first 2000 ms are ignored.
     */
    private long mShowTime;

    /**
     * Created lazily on the first call. The instance keeps the context passed on that first call,
     * and contexts passed on later calls are ignored.
     */
    public static GoldMissionToastView getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new GoldMissionToastView(context);
        }
        return mInstance;
    }

    private GoldMissionToastView(Context context) {
        mContext = context;
        mParams = new WindowManager.LayoutParams();
        int height = DeviceUtil.getHeight(mContext);
        setParams(height);
        // Polling begins at construction. Later calls to startShowTimer find the timer already set
        // and create no second one.
        startShowTimer();

    }

    /**
     * Main-thread handler. Every window add and remove runs on it, and message 100 reopens the
     * gate for the next queued item.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mShowToast = false;
            }
        }
    };

    /**
     * Inflates the one- or two-mission card into mViewMission and fills it from missionList, so
     * showMission must assign missionList first. The two-mission card shows the names of the first
     * two entries and their summed gold, for example gold 10 and 20 shows "+30". Entries after the
     * second are not shown.
     */
    private void initShow(boolean isSingle) {

        if (!isSingle) {
            mViewMission = LayoutInflater.from(mContext).inflate(R.layout.two_mission_layout, null);
            outerRl = (RelativeLayout) mViewMission.findViewById(R.id.rl_mission);
            missionTitleTv2 = (TextView) mViewMission.findViewById(R.id.title2);
        } else {
            mViewMission = LayoutInflater.from(mContext).inflate(R.layout.one_mission_layout, null);
            outerRl = (RelativeLayout) mViewMission.findViewById(R.id.rl_mission);
        }
        goldLightBg = (ImageView) mViewMission.findViewById(R.id.duration_img);
        textLayout = (RelativeLayout) mViewMission.findViewById(R.id.text_layout);
        missionTitleTv1 = (TextView) mViewMission.findViewById(R.id.title1);
        goldNumTv = (TextView) mViewMission.findViewById(R.id.gold_num);

        if (!isSingle) {
            if (missionList != null && missionList.size() > 1) {
                missionTitleTv1.setText(missionList.get(0).taskName);
                missionTitleTv2.setText(missionList.get(1).taskName);
                missionTitleTv2.setVisibility(View.VISIBLE);
                goldNumTv.setText("+" + (missionList.get(0).gold + missionList.get(1).gold));
            }

        } else {
            if (missionList != null && missionList.size() > 0) {
                missionTitleTv1.setText(missionList.get(0).taskName);
                goldNumTv.setText("+" + missionList.get(0).gold);

            }

        }

        // The click reports a statistics event. It can only fire because type-1 requests clear
        // FLAG_NOT_TOUCHABLE before the card is added.
        outerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.OnMDClick(ClickEventConfig.GOLD_VIEW_CLICK,ClickEventConfig.PAGE_NAME_MY,mContext);
                Log.i("checkGold", "111111");
            }
        });

    }

    /**
     * Fills the shared params: wrap-content size, a translucent TYPE_TOAST window, the anim_view
     * style for window animations, horizontal centering and a fixed y offset.
     */
    private void setParams(int height) {

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = R.style.anim_view;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // This is only the starting value. The timer's dispatch overwrites flags before every
        // show.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不可触摸
        mParams.gravity = Gravity.CENTER_HORIZONTAL;
        // y is half the height minus 35% of that half. For a 1920-pixel height: 960 - (int)(960 *
        // 0.35) = 960 - 336 = 624.
        mParams.y = height / 2 - (int) (height / 2 * 0.35);
    }

    private List<GoldMissionEntity> missionList;

    /**
     * @param duration 显示多长时间
     */
    private void show(final int duration) {
        // If addView throws, the removal runnable is never posted, so mShowToast is cleared here
        // and the rest of the queue is still shown.
        try {

            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(mViewMission, mParams);
            // After duration ms this stops the text fade, drops the frame-animation drawable set
            // in showMission and removes the card. It then reopens the gate 200 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textLayout.clearAnimation();
                    goldLightBg.setImageDrawable(null);
                    wm.removeViewImmediate(mViewMission);
                    handler.sendEmptyMessageDelayed(100, 200);

                }
            }, duration);
        } catch (Exception e) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Removes the guide window added by showTask. The owner can call it, or an outside touch
     * triggers it once 2000 ms have passed.
     */
    public void dismissTaskGuide() {
        if (isTaskShow) {
            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(mTaskView);
            isTaskShow = false;
            handler.sendEmptyMessageDelayed(100, 200);

        }
    }

    /**
     * Does nothing while another window is up. A list of 0 or 1 entries picks the single card and
     * a longer list picks the two-mission card. The list is stored before initShow because
     * initShow reads the field.
     */
    private void showMission(List<GoldMissionEntity> missionList, int duration) {
        if (!mShowToast) {
            LogUtil.info("customToast", "showMission content = ");
            mShowToast = true;
            boolean isOneMission = (missionList != null && missionList.size() <= 1);
            this.missionList = missionList;
            initShow(isOneMission);
            // The text layout fades in 500 ms after the card is built.
            startTextAnim(500);
            if (!isOneMission) {
                goldLightBg.setImageResource(R.drawable.finish_2mission_anim2);
            } else {
                goldLightBg.setImageResource(R.drawable.finish_1mission_anim2);
            }
            // The cast relies on both drawables set above being frame-animation resources.
            AnimationDrawable mAnimation = (AnimationDrawable) goldLightBg.getDrawable();
            mAnimation.start();
            show(duration);
        }
    }

    /**
     * Reuses two_mission_layout with the mission card hidden and only toast_content shown, in
     * white on a translucent black background. The window is removed after bean.duration ms.
     */
    private void showSimpleToast(final ShowToastBean bean) {
        if (!mShowToast) {
            mShowToast = true;
            LogUtil.info("customToast", "showSimpleToast content = " + bean.content);
            mViewToast = LayoutInflater.from(mContext).inflate(R.layout.two_mission_layout, null);
            mViewToast.findViewById(R.id.rl_mission).setVisibility(View.GONE);
            mViewToast.findViewById(R.id.toast_content).setVisibility(View.VISIBLE);
            ((TextView) mViewToast.findViewById(R.id.toast_content)).setText(bean.content);
            ((TextView) mViewToast.findViewById(R.id.toast_content)).setTextColor(Color.WHITE);
            ((TextView) mViewToast.findViewById(R.id.toast_content)).setBackgroundColor(Color.parseColor("#cc000000"));
            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(mViewToast, mParams);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wm.removeViewImmediate(mViewToast);
                    handler.sendEmptyMessageDelayed(100, 200);
                }
            }, bean.duration);
        }
    }

    private View.OnClickListener mOnClickListener;

    /**
     * The guide has no removal timer, so the gate stays closed until dismissTaskGuide runs.
     */
    private void showTask() {
        if (!mShowToast) {
            mShowToast = true;
            isTaskShow = true;
            mTaskView = LayoutInflater.from(mContext).inflate(R.layout.task_guide_view, null);
            mTaskLayout = (LinearLayout) mTaskView.findViewById(R.id.task_layout);
            mViewGroup = (TaskGuideViewGroup) mTaskView.findViewById(R.id.guide_viewgroup);
            // The click listener is the one stored by showTaskGuide.
            mTaskLayout.setOnClickListener(mOnClickListener);
            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mViewGroup.setOnTouchOutSideListener(new TaskGuideViewGroup.OnTouchOutsideListener() {
                @Override
                public void onOutSideClick() {
                    // Example: if the guide was shown at time t, a touch at t+1500 gives
                    // t+1500-2000 = t-500, which is less than t, so the touch is ignored. A touch
                    // at t+2500 dismisses the guide.
                    if (System.currentTimeMillis() - 2000 < mShowTime) {
                        return;
                    }
                    dismissTaskGuide();
                }
            });
            mShowTime = System.currentTimeMillis();
            wm.addView(mTaskView, mParams);
        }
    }

    /**
     * Runs one timer with a 50 ms first delay and a 50 ms period. It is never cancelled in this
     * class.
     */
    private void startShowTimer() {
        if (mShowTimer == null) {
            mShowTimer = new Timer();
            mShowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mToastQueue.isEmpty()) {
                        // The head is peeked, not polled, so it stays queued while the gate is
                        // closed and is tried again on the next tick. Several ticks may post the
                        // same bean. The first run sets mShowToast through the show method, so the
                        // later runs skip.
                        final ShowToastBean bean = mToastQueue.peek();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mShowToast) {
                                    mToastQueue.remove(bean);
                                    switch (bean.type) {
                                        case 0:
                                            // Type 0 toasts ignore touches entirely.
                                            mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不可触摸
                                            showSimpleToast(bean);
                                            break;
                                        case 1:
                                            // Type 1 cards accept touches so the card click works.
                                            // FLAG_NOT_TOUCH_MODAL passes touches outside the card
                                            // to the windows behind it.
                                            mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                            showMission(bean.missionList, bean.duration);
                                            break;
                                        case 2:
                                            // Type 2 adds FLAG_WATCH_OUTSIDE_TOUCH on top of the
                                            // non-modal, non-focusable flags.
                                            mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                            showTask();
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }
            }, 50, 50);
        }
    }

    /**
     * startTime is the start offset in ms. The fade takes textLayout from transparent to opaque
     * over 300 ms, and fillAfter keeps it opaque afterwards.
     */
    private void startTextAnim(int startTime) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setStartOffset(startTime);
        textLayout.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.startNow();

    }

    /**
     * The entries are copied into a new list before queuing, so later changes to the caller's list
     * do not reach the queued card. The card stays 4000 ms for two or more entries and 3700 ms
     * otherwise.
     */
    public void showMissionToast(List<GoldMissionEntity> missionList) {
        ShowToastBean bean = new ShowToastBean();
        LogUtil.info("customToast", "showMissionToast content = ");
        List<GoldMissionEntity> missionListNew = new ArrayList<>();
        missionListNew.addAll(missionList);
        bean.type = 1;
        bean.duration = missionListNew.size() > 1 ? 4000 : 3700;
        bean.missionList = missionListNew;
        mToastQueue.add(bean);
        startShowTimer();
    }

    /**
     * The request is queued only if no window is up at the time of the call. Otherwise it is
     * dropped.
     */
    public void showTaskGuide(View.OnClickListener onClickListener) {
        if (!mShowToast) {
            ShowToastBean bean = new ShowToastBean();
            bean.type = 2;
            mToastQueue.add(bean);
            startShowTimer();
            mOnClickListener = onClickListener;
        }
    }

    /**
     * duration is in milliseconds and is handed to postDelayed when the toast is shown.
     */
    public void showToast(String content, int duration) {

        ShowToastBean bean = new ShowToastBean();
        bean.type = 0;
        bean.content = content;
        bean.duration = duration;
        LogUtil.info("customToast", "showToast content = " + bean.content);
        mToastQueue.add(bean);
        startShowTimer();
    }
}
