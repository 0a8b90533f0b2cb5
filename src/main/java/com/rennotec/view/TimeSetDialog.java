/*
 * Shows a dialog with a start and an end time field, each opening a 24-hour TimePickerDialog that
 * writes the picked time back as HH:mm text. On confirm both texts are parsed and compared. Only
 * when the end is strictly later is the IbackTime callback given the two strings; otherwise a
 * toast is shown. The callback must be set through setIbackTime or the public field before confirm
 * is tapped. Two static helpers format and parse times, with HH:mm as the default pattern.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.inter.IbackTime;
import com.rennotec.utils.ToastU;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeSetDialog extends Dialog {
    EditText start_time;
    EditText end_time;
    TextView yes;
    TextView no;
    private Context mContext;
    /**
     * Copied into the start and end fields in onCreate.
     */
    String startData,endData;
    public IbackTime ibackTime;
    public TimeSetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    protected TimeSetDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }
    /**
     * Only this constructor sets the initial texts.
     */
    public TimeSetDialog(@NonNull Context context, String startDate, String endDate) {
        super(context, R.style.MySelfDialog);
        mContext=context;
        startData=startDate;
        endData=endDate;

    }

    /**
     * Returns 1 when time2 is strictly later than time1, -1 when it is equal or earlier, and 0
     * when either text cannot be parsed as HH:mm, such as an empty field. Both are parsed onto the
     * same epoch day, so "08:30" against "09:00" differs by 1,800,000 ms and returns 1, while
     * "09:00" against "09:00" differs by 0 ms and returns -1.
     */
    private int TimeCompare(String time1,String time2){
        int result=0;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
        long between;
        try {
            Date date1 = simpleDateFormat.parse(time1);
            Date date2 = simpleDateFormat.parse(time2);
            between = (date2.getTime() - date1.getTime()) ;//得到两者的毫秒数

            if (between > 0) {
                Log.v("hi","大于");
                return  1;
            }else {
                Log.v("hi","小于");
                return  -1;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Formats in the device's default time zone with the given pattern, or with HH:mm when type is
     * null or empty.
     */
    public static String getDateStr(Date date, String type) {
        String s = "HH:mm";
        if (type != null && !type.isEmpty()) {
            s = type;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        return sdf.format(date);
    }

    /**
     * Parses with the given pattern, or HH:mm when type is null or empty, and reads the text as
     * GMT+8 time. Returns null instead of throwing when parsing fails.
     */
    public static Date parseServerTime(String serverTime, String type) {
        Date d = null;
        String s = "HH:mm";
        if (type != null && !type.isEmpty()) {
            s = type;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(s, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            d = sdf.parse(serverTime);
        } catch (Exception ex) {
            Log.e("TAG", ex.toString());
        }
        return d;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_set);
        start_time=findViewById(R.id.start_time);
        end_time=findViewById(R.id.end_time);
        yes=findViewById(R.id.yes);
        no=findViewById(R.id.no);

        start_time.setText(startData);
        end_time.setText(endData);
        start_time.setOnClickListener(v -> showHourPicker(1));
        end_time.setOnClickListener(v -> showHourPicker(2));
        // Confirm calls ibackTime without a null check and does not dismiss the dialog. An
        // unparseable field makes TimeCompare return 0, which also leads to the toast.
        yes.setOnClickListener(view -> {
            String start=start_time.getText().toString().trim();
            String end=end_time.getText().toString().trim();
            if (TimeCompare(start,end)==1){
                ibackTime.backTime(start,end);
            }else {
                ToastU.showShort(mContext,"开始时间必须小于结束时间");
            }

        });
        no.setOnClickListener(view -> dismiss());

    }
    public void setIbackTime(IbackTime ibackTime){
        this.ibackTime=ibackTime;
    }
    /**
     * type 1 writes the result to the start field, 2 to the end field, and any other value drops
     * it. The picker opens at the current hour and minute.
     */
    public void showHourPicker(int type) {
        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // A pick is applied only while the picker view is on screen. The calendar keeps
                // today's date, and only its hour and minute change before formatting.
                if (view.isShown()) {
                    myCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    myCalender.set(Calendar.MINUTE, minute);
                    // Builds "9:5" style text; the padded field text comes from the calendar, e.g. 9 and
                    // 5 become "09:05".
                    String time = hourOfDay + ":" + minute;
                    String data= getDateStr(myCalender.getTime(), null);
                    if (type==1){
                        start_time.setText(data);
                    }else if (type==2){
                        end_time.setText(data);
                    }

                }
            }
        };
        TimePickerDialog dialog = new TimePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, myTimeListener, hour, minute, true);
        dialog.setTitle("选择时间");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    }
