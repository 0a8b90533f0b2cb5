/*
 * Pull-to-refresh header that the PtrFrameLayout drives through its PtrUIHandler callbacks. Reset
 * and complete hide the spinner. Prepare shows how long ago the last refresh finished, using the
 * time that complete records in mLastRefreshTime. Position changes swap the tip between pull and
 * release prompts only at the moment the threshold is crossed. Refresh-begin shows a spinning
 * icon.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.R;
import com.andview.refreshview.utils.Utils;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.indicator.PtrIndicator;

import java.util.Calendar;

public class RefreshHeader extends RelativeLayout implements PtrUIHandler {

    private RelativeLayout mRLListRefreshBg;      // 下拉显示view整布局
    private RelativeLayout mRLListRefreshIconBg;  // 下拉显示view整布局中的图标部分
    private TextView mListRefreshTimeTv;            // 下拉显示view上刷新时间数据
    private TextView mListRefreshTipTv;             // 下拉显示view上下拉或释放提示
    private ImageView mImageView;              // 下拉显示view上的图标

    private Context mContext;

    /**
     * -1 means no refresh has completed yet, and getRefreshTime turns it into an empty time label.
     */
    private long mLastRefreshTime = -1;

    public RefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Elapsed whole minutes since lastRefreshTime, picking one of four resource templates. Below 1
     * minute shows "just now". Below 60 uses the minutes. Below 1440 uses whole hours, so 90
     * minutes gives 1. Otherwise it uses whole days, so 1500 minutes gives 1500 / 60 / 24 = 1. All
     * divisions truncate.
     */
    private String getRefreshTime(long lastRefreshTime) {
        if (lastRefreshTime == -1) {
            return "";
        }
        int minutes = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);

        Resources resources = getContext().getResources();

        String refreshString;
        if (minutes < 1) {
            refreshString = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else if (minutes < 60) {
            refreshString = Utils.format(resources.getString(R.string.xrefreshview_refresh_minutes_ago), minutes);
        } else if (minutes < 60 * 24) {
            refreshString = Utils.format(resources.getString(R.string.xrefreshview_refresh_hours_ago), minutes / 60);
        } else {
            refreshString = Utils.format(resources.getString(R.string.xrefreshview_refresh_days_ago), minutes / 60 / 24);
        }
        return refreshString;
    }

    /**
     * 在默认构造函数里进行初始化
     */
    private void init(Context context) {
        mContext = context;

        // Layout and ids come from the modulepublic resources, while the time-label strings in
        // getRefreshTime come from the andview refreshview R imported above.
        LayoutInflater.from(context).inflate(com.mivaro.sports.modulepublic.R.layout.listview_refresh_header_circle, this, true);
        mRLListRefreshBg = (RelativeLayout) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_bg);
        mRLListRefreshIconBg = (RelativeLayout) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_icon_bg);
        mListRefreshTimeTv = (TextView) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_time_tv);
        mListRefreshTipTv = (TextView) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_tip_tv);
        mImageView = (ImageView) findViewById(com.mivaro.sports.modulepublic.R.id.iv_refresh_circle);
        mRLListRefreshBg.setBackgroundColor(context.getResources().getColor(com.mivaro.sports.modulepublic.R.color.circle_common_f2));
    }

    /**
     * 当下拉距离变化时，会调用本接口的这个方法
     * @param isUnderTouch 判断view是否被触摸
     * @param status  view的当前状态 ：取消状态 刷新完成状态 准备状态，刷新状态，释放状态，下拉状态
     * @param ptrIndicator 返回截止到动作结束时的一些属性。 刷新偏移值变化百分比，刷新偏移值height（偏移值常量），最近一次的Y位置等
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Both branches act only on the move that crosses the refresh offset, not on every
        // position update.
        final int mOffsetToRefresh = ptrFrameLayout.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Moving back below the offset while still touching and in the prepare state resets
            // the tip to the pull prompt.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // 移动的高度没到，并且当前是下拉状态，就表示开始下拉刷新
                mListRefreshTipTv.setText("下拉刷新...");
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // 移动的高度已到，并且当前没有刷新，就表示可以释放刷新
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE && !ptrFrameLayout.isPullToRefresh()) {
                // Crossing above the offset while touching shows the release prompt, but only when
                // isPullToRefresh is false. In that mode, release rather than reaching the offset
                // is what starts the refresh.
                mListRefreshTipTv.setText("释放刷新...");
            }
        }
    }

    /**
     *  当我松手时，开始准备进行刷新任务
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        mRLListRefreshIconBg.setVisibility(View.VISIBLE);
        mListRefreshTipTv.setText(mContext.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_loading));
        mListRefreshTimeTv.setVisibility(View.GONE);
        startAnimation();
    }

    /**
     *刷新结束，并且滚回原来的位置
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        mRLListRefreshIconBg.setVisibility(View.GONE);
        mListRefreshTipTv.setText(mContext.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_finish));
        mListRefreshTimeTv.setVisibility(View.GONE);
        // The finish time recorded here is what the next onUIRefreshPrepare shows as elapsed time.
        mLastRefreshTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 准备刷新，显示上次刷新时间
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        String lastRefreshTime = getRefreshTime(mLastRefreshTime);
        mRLListRefreshIconBg.setVisibility(View.VISIBLE);
        mListRefreshTipTv.setText(mContext.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_downing));
        mListRefreshTimeTv.setVisibility(View.VISIBLE);
        mListRefreshTimeTv.setText(lastRefreshTime);
    }

    /**
     * 重置，为下次刷新准备（同下拉刷新）
     */
    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        mRLListRefreshIconBg.setVisibility(View.GONE);
        mListRefreshTipTv.setText(mContext.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_downing));
        mListRefreshTimeTv.setVisibility(View.GONE);
    }

    /**
     * Takes a colour value, not a resource id, despite the parameter name. It overrides the
     * default colour set in init.
     */
    public void setHeadBackground(@ColorInt int resid) {
        mRLListRefreshBg.setBackgroundColor(resid);
    }

    public void startAnimation() {
        // The spinner turns once per second about its centre, repeating with no stop call here;
        // onUIRefreshComplete and onUIReset only hide its container.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,  Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);

        mImageView.startAnimation(rotate);
    }
}
