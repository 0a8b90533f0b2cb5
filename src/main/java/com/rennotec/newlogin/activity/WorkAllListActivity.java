/*
 * Shows a monthly attendance summary as a list: initView fills the inherited list data with six
 * fixed entries from setTest and hands it to a WorkAllListAdapter. A year-month picker updates the
 * heading text. After a month is picked, MonthDateView.TimeCompareMonth compares it with the
 * current month; a result of -1 shows a toast, and any other result calls getData(1), which for
 * page 1 only shows a toast. The pull-refresh callbacks and handleMessage do nothing.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.WorkAllListAdapter;
import com.rennotec.datepicker.MonthDateView;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.newlogin.entity.DakaStatus;
import com.rennotec.newlogin.entity.DakaTongJ;
import com.rennotec.utils.ToastU;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考勤详情
 */
public class WorkAllListActivity extends BaseRvActivity implements View.OnClickListener {

    ImageView capture_imageview_back;
    TextView time;
    Context mContext;
    TextView title;

    @Override
    protected int bindLayout() {
        return R.layout.layout_work_list;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // mPullLayout, mRecyclerView, mData and mDataAdapter are inherited from BaseRvActivity and
        // are assigned here.
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);

        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        time = (TextView) findViewById(R.id.chose_time);
        time.setOnClickListener(this);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("考勤统计");
        capture_imageview_back.setOnClickListener(this);
        // The rows come only from setTest's sample entries, and the divider decoration separates
        // them vertically.
        List<DakaTongJ> list=setTest();
        mData.addAll(list);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mDataAdapter = new WorkAllListAdapter(mContext, R.layout.layout_work_list_item, mData);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }




    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }


    @Override
    public void onClick(View v) {
        // The back image finishes the screen, the time label opens the month picker, and other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.chose_time:
                choseTime();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * 时间选择
     */
    private void choseTime() {

        // Of the six picker columns set through setType, only the first two are enabled, which
        // matches the yyyy-MM text built in the callback.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The year-month text is both shown on the label and compared against
                // MonthDateView.getCurrMonthTime().
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM");
                String timedata = sd.format(date);
                time.setText(timedata);

                int com = MonthDateView.TimeCompareMonth(timedata, MonthDateView.getCurrMonthTime());
                if (com == -1) {
                    ToastU.showShort(mContext, "该月份考勤,暂未完成统计");
                } else {
                    getData(1);
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }


    /**
     * For page 1 this shows a 请求数据 toast; any other page number does nothing.
     */
    private void getData(int page) {
        if (page == 1) {
            ToastU.showShort(mContext, "请求数据");
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Same status handling as the launch screen: 404 and 500 get their own toasts, other codes
        // none, and a missing code shows no_re.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    /**
     * Builds six summary entries by index, each with a title, a unit (天 or 次) and a count string;
     * for example index 2 becomes 迟到, 次 and 4.
     */
    private List<DakaTongJ> setTest(){
        List<DakaTongJ> tongJS=new ArrayList<>();
        for(int i=0;i<6;i++){
            DakaTongJ dakaTongJ=new DakaTongJ();
            if(i==0){
                dakaTongJ.title="出勤";
            }else if(i==1){
                dakaTongJ.title="休息";
            }else if(i==2){
                dakaTongJ.title="迟到";
            }else if(i==3){
                dakaTongJ.title="早退";
            }else if(i==4){
                dakaTongJ.title="缺卡";
            }else if(i==5){
                dakaTongJ.title="旷工";
            }

            if(i==0){
                dakaTongJ.type="天";
            }else if(i==1){
                dakaTongJ.type="天";
            }else if(i==2){
                dakaTongJ.type="次";
            }else if(i==3){
                dakaTongJ.type="次";
            }else if(i==4){
                dakaTongJ.type="次";
            }else if(i==5){
                dakaTongJ.type="天";
            }

            if(i==0){
                dakaTongJ.num="20";
            }else if(i==1){
                dakaTongJ.num="10";
            }else if(i==2){
                dakaTongJ.num="4";
            }else if(i==3){
                dakaTongJ.num="5";
            }else if(i==4){
                dakaTongJ.num="2";
            }else if(i==5){
                dakaTongJ.num="1";
            }
            // Each entry gets its own list of two DakaStatus items, whose time values are ce测试0
            // and ce测试1.
            List<DakaStatus> ls=new ArrayList<>();
            for(int y=0;y<2;y++){
                DakaStatus dakaStatus=new DakaStatus();
                dakaStatus.time="ce测试"+y;
                ls.add(dakaStatus);
            }

            dakaTongJ.ls=ls;
            tongJS.add(dakaTongJ);
        }

        return tongJS;
    }
}
