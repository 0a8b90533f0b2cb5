/*
 * Shows a month calendar for picking a day and sends it back to the caller as the "codedContent"
 * extra with RESULT_OK. initView binds the views, wires the arrow, today and back buttons to
 * onClick, and calls setData, which links the calendar to the date and week labels and installs
 * the date-click callback. A tapped day is compared with today's date before it is returned. The
 * today button returns today without that check, and back closes with no result.
 */
package com.rennotec.shoperlogin.data;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.datepicker.MonthDateView;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ToastU;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayChoseActivity extends BaseNmActivity implements View.OnClickListener{

    private ImageView iv_left;
    private ImageView iv_right;
    private MonthDateView monthDateView;
    TextView date_text;
    TextView week_text;
    TextView tv_today;
    String month_format;
Context mContext;
    TextView title;
    ImageView back;
    @Override
    protected int bindLayout() {
        return R.layout.layout_data;

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_today = (TextView) findViewById(R.id.tv_today);
        monthDateView = (MonthDateView)findViewById(R.id.monthDateView);
        date_text = (TextView)findViewById(R.id.date_text);
        week_text = (TextView)findViewById(R.id.week_text);

        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("选择日期");
        mContext = this;
        click();
        setData();
        month_format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }
    private void click() {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }
    private void setData(){
        monthDateView.setTextView(date_text, week_text);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // getmSelMonth gets 1 added and no part is zero-padded, so month index 2 and day 5
                // end in "-3-5", unlike the yyyy-MM-dd text getCurrTime returns.
                String s =monthDateView.getmSelYear()  + "-" + (monthDateView.getmSelMonth() + 1)  + "-" +
                        monthDateView.getmSelDay();
                // The launching intent is reused as the result, so any extras it already carries
                // go back to the caller along with codedContent.
                Intent intent = getIntent();
                intent.putExtra("codedContent",s);
                 // A TimeCompare result of -1 keeps the screen open with a no-daily-data toast;
                 // any other result sends the date back and finishes.
                 int timeCompare = MonthDateView.TimeCompare(s, getCurrTime());
                if (timeCompare==-1){
                    ToastU.showShort(mContext, "当前日期,无日报数据");
                }else {
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.iv_left:
               monthDateView.onLeftClick();
              break;
           case R.id.iv_right:
               monthDateView.onRightClick();
               break;
           case R.id.tv_today:
               // setTodayToView moves the selection to today first, so the getters below read
               // today's date.
               monthDateView.setTodayToView();
               String s = monthDateView.getmSelYear() + "-"
                       + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay();
               Intent intent = getIntent();
               intent.putExtra("codedContent",s);
               setResult(RESULT_OK,intent);
               finish();
               break;

           // Finishing without setResult gives the caller RESULT_CANCELED.
           case R.id.capture_imageview_back:
               finish();
           default:
               break;
       }
    }
    private String getCurrTime() {
        String month_format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        return month_format;
    }
}
