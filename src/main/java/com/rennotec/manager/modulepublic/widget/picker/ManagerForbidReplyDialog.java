/*
 * Bottom dialog for choosing a reply-ban action on a user, given the current ban length in days:
 * -1 means permanent, 0 means none, and a positive value is a number of days. The constructor
 * wires the day wheel first, then the radio buttons, whose starting layout depends on that length,
 * then the cancel and confirm buttons. Choosing a radio button sets mForbidType and shows the day
 * wheel only for the append option. The wheel keeps mForbidAppendDays in step with its position.
 * On confirm the chosen type becomes a day count passed to the listener.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class ManagerForbidReplyDialog extends AbsPickerDialog {
    private Context mContext;
    private onClickConfirmListener mOnClickConfirmListener;
    private View mView;

    /**
     * Number of wheel entries. Entry i shows i + 1, so an appended ban can run from 1 to 30 days.
     */
    private int mMaxDays = 30;

    private WheelView mWheelView;

    /**
     * True between scroll start and scroll finish, so onChanged ignores the positions passed
     * through during a drag.
     */
    private boolean mIsProvinceScrolling;

    private RelativeLayout daySelectLayout;

    private TextView mTvTips;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioForever;
    private RadioButton mRadioAppend;
    private RadioButton mRadioClear;
    private View mViewLine1;
    private View mViewLine2;

    //0：解禁；1：禁言；2：追加禁言
    private int mForbidType = -1;

    //追加禁言天数
    private int mForbidAppendDays = 10;

    //初始禁言天数
    private int mDays;


    /**
     * mView and mContext are already set by onCreateView inside super(context). initWheelView must
     * run before initRadioGroup, because it finds daySelectLayout, which initRadioGroupUI then
     * hides.
     */
    public ManagerForbidReplyDialog(Context context, int days) {
        super(context);
        mDays = days;
        initWheelView();
        initRadioGroup();
        setCancelAndConfirmListener();
    }


    private void initRadioGroup() {
        mTvTips = (TextView) mView.findViewById(R.id.tv_forbid_tips);
        mRadioGroup = (RadioGroup) mView.findViewById(R.id.rg_forbid);
        mRadioForever = (RadioButton) mView.findViewById(R.id.rb_forever);
        mRadioAppend = (RadioButton) mView.findViewById(R.id.rb_append);
        mRadioClear = (RadioButton) mView.findViewById(R.id.rb_clear);
        mViewLine1 = mView.findViewById(R.id.v_line1);
        mViewLine2 = mView.findViewById(R.id.v_line2);

        // The starting state is applied before the change listener is attached, so the setChecked
        // calls in initRadioGroupUI never reach it. That method therefore sets mForbidType itself.
        initRadioGroupUI();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_forever) {//禁言
                    mForbidType = 1;
                } else if (checkedId == R.id.rb_append) {//追加禁言
                    mForbidType = 2;
                } else if (checkedId == R.id.rb_clear) {//解禁
                    mForbidType = 0;
                }
                // Applies the new type: the day wheel is shown for append and hidden for the other
                // options.
                updateUI();
            }
        });
    }

    /**
     * 设置禁言按钮的状态
     */
    private void initRadioGroupUI() {
        // Permanent ban: only the clear option is shown and it is preselected, so confirming sends
        // 0.
        if (-1 == mDays) {//当前永久禁言
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(String.format("此用户已被永久禁言"));
            mRadioForever.setVisibility(View.GONE);
            mRadioAppend.setVisibility(View.GONE);
            mRadioClear.setVisibility(View.VISIBLE);
            mRadioClear.setChecked(true);
            daySelectLayout.setVisibility(View.GONE);
            mViewLine1.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
            mForbidType = 0;
        } else if (0 == mDays) {//当前未禁言
            mTvTips.setVisibility(View.GONE);
            mRadioForever.setVisibility(View.VISIBLE);
            mRadioAppend.setVisibility(View.VISIBLE);
            mRadioClear.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
        } else if (0 < mDays) {
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(String.format("此用户已被禁言%d天", mDays));
            mRadioForever.setVisibility(View.VISIBLE);
            mRadioAppend.setVisibility(View.VISIBLE);
            mRadioClear.setVisibility(View.VISIBLE);
            mRadioForever.setChecked(true);
            daySelectLayout.setVisibility(View.GONE);
            mForbidType = 1;
        }

    }

    /**
     * The wheel lists 1 to mMaxDays days. Taps and programmatic moves update mForbidAppendDays in
     * onChanged, while a drag updates it once, when scrolling finishes. Each update calls
     * notifyDataChangedEvent so the adapter redraws its rows.
     */
    private void initWheelView() {
        mWheelView = (WheelView) mView.findViewById(R.id.wv_days);
        mWheelView.setBgRes(R.drawable.wheel_bg_forbid);
        mWheelView.setVisibleItems(7);
        final DaysAdapter daysAdapter = new DaysAdapter(mContext);
        mWheelView.setViewAdapter(daysAdapter);
        daySelectLayout = (RelativeLayout) mView.findViewById(R.id.day_select_layout);

        mWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                mIsProvinceScrolling = false;
                // Wheel indices start at zero, so index 4 means 5 days.
                mForbidAppendDays = mWheelView.getCurrentItem() + 1;
                daysAdapter.notifyDataChangedEvent();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
                mIsProvinceScrolling = true;
            }
        });

        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!mIsProvinceScrolling) {
                    mForbidAppendDays = newValue + 1;
                    daysAdapter.notifyDataChangedEvent();
                }
            }
        });
    }

    /**
     * Cancel goes through cancel(), so any cancel listener on the dialog fires. Confirm always
     * dismisses, but it reports only when a listener is set and a type has been chosen.
     */
    private void setCancelAndConfirmListener() {
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickConfirmListener) {
                    if (-1 == mForbidType) {
                        dismiss();
                        return;
                    }
                    // Maps the type onto the same encoding as mDays. Type 0 sends 0 (lift the
                    // ban), type 1 sends -1 (permanent), and type 2 with the wheel on index 6
                    // sends 7.
                    int days = 0;
                    switch (mForbidType) {
                        case 0://解禁
                            days = 0;
                            break;
                        case 1://禁言
                            days = -1;
                            break;
                        case 2://追加禁言
                            days = mForbidAppendDays;
                            break;
                    }
                    mOnClickConfirmListener.onClickConfirm(days);
                }
                dismiss();
            }
        });
    }

    /**
     * Does nothing for a permanent ban, since only one option exists then. With no current ban,
     * type 0 cannot arise because the clear button is hidden.
     */
    private void updateUI() {
        if (-1 == mDays) {//当前永久禁言
            return;
        } else if (0 == mDays) {//当前未禁言
            switch (mForbidType) {
                case 1:
                    mRadioGroup.check(R.id.rb_forever);
                    daySelectLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    mRadioGroup.check(R.id.rb_append);
                    daySelectLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (0 < mDays) {
            switch (mForbidType) {
                case 0:
                    mRadioGroup.check(R.id.rb_clear);
                    daySelectLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    mRadioGroup.check(R.id.rb_forever);
                    daySelectLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    mRadioGroup.check(R.id.rb_append);
                    daySelectLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    @Override
    protected View onCreateView(Context context) {
        // Assigned here because this runs from the superclass constructor, before this class's
        // constructor body. That is why these fields carry no initializer.
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_manage_reply_picker, null);
        return mView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moves the wheel to the stored day count each time the dialog starts. The default 10
        // selects index 9, and a reopened dialog returns to the last chosen value.
        mWheelView.setCurrentItem(mForbidAppendDays - 1);
    }

    /**
     * Receives 0 to lift a ban, -1 for a permanent ban, or a positive number of days to add.
     */
    public interface onClickConfirmListener {
        void onClickConfirm(int days);
    }

    public void setOnClickConfirmListener(onClickConfirmListener listener) {
        mOnClickConfirmListener = listener;
    }

    /**
     * The adapter for forbid days
     */
    private class DaysAdapter extends AbstractWheelTextAdapter {

        /**
         * Rows are inflated from item_days_picker, and each row's text goes into tv_item.
         */
        protected DaysAdapter(Context context) {
            super(context, R.layout.item_days_picker);
            setItemTextResource(R.id.tv_item);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView1 = (TextView) view.findViewById(R.id.tv_item);
            if (mForbidAppendDays - 1 != index) {
                textView1.setTextColor(mContext.getResources().getColor(R.color.circle_color_20));
            } else {
                textView1.setTextColor(mContext.getResources().getColor(R.color.circle_color_20));
            }
            textView1.setTextSize(20);
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Shows the 1-based day count, so index 0 displays "1".
            return Integer.toString(index + 1);
        }

        @Override
        public int getItemsCount() {
            // Always mMaxDays entries, whatever the current ban length.
            return mMaxDays;
        }
    }
}
