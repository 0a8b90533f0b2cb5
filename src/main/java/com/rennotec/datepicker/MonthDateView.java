/*
 * Draws one month as a 7-column by 6-row grid with Sunday first, selects a day on tap and steps
 * whole months left or right. The selection (mSelYear, mSelMonth 0-11, mSelDay) drives both
 * drawing and hit-testing; the mCurr* fields keep today so it can be marked. Every selection
 * change goes through setSelectDate, which clamps the day, updates the optional title and week
 * TextViews and redraws. Static helpers also compare yyyy-MM-dd or yyyy-MM strings.
 */
package com.rennotec.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 月历：7 列（周日开始）×6 行，点击某天选中并回调 DateClick；左右切换月份。
 * 选中的年、月（从 0 开始）、日由 getmSelYear/getmSelMonth/getmSelDay 读取。
 */
public class MonthDateView extends View {
    private static final int NUM_COLUMNS = 7;
    /**
     * Six rows fit any month: a 31-day month whose 1st is a Saturday puts day 31 at index 36, row
     * 5.
     */
    private static final int NUM_ROWS = 6;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelYear, mSelMonth, mSelDay;
    private int mCurrYear, mCurrMonth, mCurrDay;
    private int rowHeight;
    private float columnWidth;
    private TextView tv_date, tv_week;
    private DateClick dateClick;
    private float downX, downY;

    public interface DateClick {
        void onClickOnDate();
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are 44dp high and the view is always six rows tall, whatever height the layout asks
        // for.
        rowHeight = (int) (44 * density);
        mPaint.setTextSize(15 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A new view starts with today selected.
        setSelectDate(mCurrYear, mCurrMonth, mCurrDay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * NUM_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // columnWidth is only set during drawing, so doClickAction ignores taps before the first
        // draw.
        columnWidth = getWidth() / (float) NUM_COLUMNS;
        int first = getFirstDayWeek(mSelYear, mSelMonth);
        int days = getMonthDays(mSelYear, mSelMonth);
        // The selection circle fits inside one cell with a 4-pixel margin.
        float radius = Math.min(columnWidth, rowHeight) / 2 - 4;
        for (int day = 1; day <= days; day++) {
            // Day 1 goes to column first, and each later day moves one cell along. Example: if the
            // 1st is a Wednesday (first = 3), day 1 is at column 3 row 0 and day 5 at index 7,
            // column 0 row 1.
            int index = first + day - 1;
            float cx = columnWidth * (index % NUM_COLUMNS) + columnWidth / 2;
            float cy = rowHeight * (index / NUM_COLUMNS) + rowHeight / 2f;
            // Selected day: green circle with white text. Today in the shown month, if not
            // selected: green text. Any other day: grey text.
            if (day == mSelDay) {
                mPaint.setColor(Color.parseColor("#07c160"));
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setColor(Color.WHITE);
            } else if (mSelYear == mCurrYear && mSelMonth == mCurrMonth && day == mCurrDay) {
                mPaint.setColor(Color.parseColor("#07c160"));
            } else {
                mPaint.setColor(Color.parseColor("#323232"));
            }
            // Moves the baseline by half of ascent plus descent so each number is centred
            // vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Taking ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only if the finger moved less than 10 pixels on each axis, so a
                // swipe selects nothing.
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    doClickAction(event.getX(), event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void doClickAction(float x, float y) {
        if (columnWidth <= 0) {
            return;
        }
        // Finds the grid cell, then the day. Example: with first = 3, a tap in row 1 column 2
        // gives index 9 and day 7. Cells before the 1st or after the last day are ignored.
        int index = (int) (y / rowHeight) * NUM_COLUMNS + (int) (x / columnWidth);
        int day = index - getFirstDayWeek(mSelYear, mSelMonth) + 1;
        if (day < 1 || day > getMonthDays(mSelYear, mSelMonth)) {
            return;
        }
        setSelectDate(mSelYear, mSelMonth, day);
        if (dateClick != null) {
            dateClick.onClickOnDate();
        }
    }

    private void setSelectDate(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        // The day is clamped to the month's length, e.g. Jan 31 moved to the next month becomes
        // Feb 28, or Feb 29 in a leap year.
        mSelDay = Math.min(day, getMonthDays(year, month));
        setInfo();
        invalidate();
    }

    /**
     * 日期显示 "yyyy年M月"，周显示选中日在本月第几周
     */
    private void setInfo() {
        if (tv_date != null) {
            tv_date.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (tv_week != null) {
            // Week number is the selected day's row plus 1. Example: with first = 3, day 12 is at
            // index 14, row 2, so it shows 第3周.
            int week = (getFirstDayWeek(mSelYear, mSelMonth) + mSelDay - 1) / NUM_COLUMNS + 1;
            tv_week.setText("第" + week + "周");
        }
    }

    /**
     * 上一月
     */
    public void onLeftClick() {
        // Month 0 steps back to month 11 of the previous year; the day is kept and then clamped by
        // setSelectDate.
        if (mSelMonth == 0) {
            setSelectDate(mSelYear - 1, 11, mSelDay);
        } else {
            setSelectDate(mSelYear, mSelMonth - 1, mSelDay);
        }
    }

    /**
     * 下一月
     */
    public void onRightClick() {
        // Month 11 steps on to month 0 of the next year.
        if (mSelMonth == 11) {
            setSelectDate(mSelYear + 1, 0, mSelDay);
        } else {
            setSelectDate(mSelYear, mSelMonth + 1, mSelDay);
        }
    }

    public void setTodayToView() {
        setSelectDate(mCurrYear, mCurrMonth, mCurrDay);
    }

    public void setTextView(TextView tv_date, TextView tv_week) {
        this.tv_date = tv_date;
        this.tv_week = tv_week;
        // Fills the new TextViews at once so they match the current selection without waiting for
        // a change.
        setInfo();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    private static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields, so only the year and month set below decide the result.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当月 1 号是星期几，周日为 0
     */
    private static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday, the grid's column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 比较两个日期（yyyy-MM-dd）：前者晚于后者 -1，相同 0，早于 1
     */
    public static int TimeCompare(String date1, String date2) {
        return compare(new SimpleDateFormat("yyyy-MM-dd"), date1, date2);
    }

    /**
     * 比较两个月份（yyyy-MM），返回值同 TimeCompare
     */
    public static int TimeCompareMonth(String month1, String month2) {
        return compare(new SimpleDateFormat("yyyy-MM"), month1, month2);
    }

    /**
     * 当前月份 yyyy-MM
     */
    public static String getCurrMonthTime() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * Both strings are parsed with the same pattern. The result is -1 if the first is later, 1 if
     * it is earlier, and 0 if they are equal. A ParseException is printed and also returns 0, so
     * unparseable input looks the same as equal dates.
     */
    private static int compare(SimpleDateFormat format, String time1, String time2) {
        try {
            Date d1 = format.parse(time1);
            Date d2 = format.parse(time2);
            if (d1.after(d2)) {
                return -1;
            } else if (d1.before(d2)) {
                return 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
