// Stand-in for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview.view):
// show() puts a framework NumberPicker for each shown field (year, month, day, hour, minute,
// second) in a dialog, starting at the given date; confirming hands the chosen date, kept inside
// the range, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mDate;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final String mTitle;
    private final String mCancelText;
    private final String mSubmitText;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String title, String cancelText, String submitText) {
        mContext = context;
        mListener = listener;
        mType = type;
        mDate = date != null ? date : Calendar.getInstance();
        mStartDate = startDate;
        mEndDate = endDate;
        mTitle = title;
        mCancelText = cancelText;
        mSubmitText = submitText;
    }

    public void show() {
        final LinearLayout content = new LinearLayout(mContext);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        // Only the year column follows the range here; the month, day and time columns always span
        // their full values, while the library narrows them at the range's ends.
        int[] min = {mStartDate != null ? mStartDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {mEndDate != null ? mEndDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < mType.length && mType[i]) {
                pickers[i] = new NumberPicker(mContext);
                pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickers[i].setMinValue(min[i]);
                pickers[i].setMaxValue(max[i]);
                pickers[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                content.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        new AlertDialog.Builder(mContext).setTitle(mTitle).setView(content)
                .setNegativeButton(mCancelText, null)
                .setPositiveButton(mSubmitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onTimeSelect(chosen(pickers).getTime(), content);
                    }
                }).show();
    }

    /** The date of the pickers; fields not shown keep the start date's value. */
    private Calendar chosen(NumberPicker[] pickers) {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = pickers[i] != null ? pickers[i].getValue() - (i == 1 ? 1 : 0) : mDate.get(FIELDS[i]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], 1, values[3], values[4], values[5]);
        // The day column always runs to 31 here, so a day past the month's end, such as 31 in
        // April, becomes its last day, 30; the library's day column lists only that month's days.
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mStartDate != null && c.before(mStartDate)) {
            return mStartDate;
        }
        if (mEndDate != null && c.after(mEndDate)) {
            return mEndDate;
        }
        return c;
    }
}
