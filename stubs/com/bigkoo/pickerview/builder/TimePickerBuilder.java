// Stand-in for the Android-PickerView library's TimePickerBuilder (com.bigkoo.pickerview.builder):
// builds a TimePickerView from the shown fields, start date, range and texts. The colour, size and
// label settings are taken and left to the framework dialog's own look.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, true, false, false, false};
    private Calendar mDate;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private String mTitle;
    private String mCancelText = "取消";
    private String mSubmitText = "确定";

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        mSubmitText = text;
        return this;
    }

    /** The picker shows as a dialog over the screen rather than inside this view. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        // decorView is ignored in this stub; the library adds the picker to that view.
        return this;
    }

    /**
     * Labels, colours, sizes and spacing are ignored in this stub; the library applies them to its
     * wheels.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mType, mDate, mStartDate, mEndDate, mTitle, mCancelText, mSubmitText);
    }
}
