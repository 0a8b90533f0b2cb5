/*
 * Shows the seller's monthly exchange totals and lets the user switch month through
 * MonthListActivity. initView relabels the shared layout, loads the seller id and token from
 * shared preferences, and sends a month request carrying only those two values. A month picked in
 * MonthListActivity comes back as a serialized GetMonthLisReportEntity, and its startMonth is sent
 * in a new request. resolveResultData forwards non-null successful data to mHandler, which fills
 * the figures and sets the label from monthStart; errcode -100 opens login and other codes toast
 * errmsg.
 */
package com.rennotec.shoperlogin.score_statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.CommonParams;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.activity.MonthListActivity;
import com.rennotec.shoperlogin.result.params.GetMonthReportParams;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportEntity;
import com.rennotec.shoperlogin.result.result.GetMonthReportData;
import com.rennotec.shoperlogin.result.result.GetMonthReportResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MothScoreFragment extends BaseRvFragment implements View.OnClickListener {
    TextView title_a;
    TextView week;
    TextView status;
    TextView order_id;
    TextView person;
    TextView score;
    TextView price;
    TextView tv_time;
    /**
     * Unlike in the day fragment, no handler or error path changes these visibilities, so they
     * stay as initView sets them.
     */
    LinearLayout enpty, baob;
    LinearLayout time;

    Context mContext;

    /**
     * Loaded once in initView and reused for the first request and for every month picked later.
     */
    String sellerId;
    String token;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Returns a fragment carrying an empty argument Bundle.
     */
    public static MothScoreFragment newInstance(int position) {
        Bundle args = new Bundle();
        MothScoreFragment fragment = new MothScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        // Same layout as DataScoreFragment; initView relabels it for the monthly report.
        return R.layout.item_score_total;
    }

    @Override
    protected void initView(View view) {
        // mContext is set first because SharedPrefUtil and the toasts later depend on it.
        mContext = getActivity();
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        enpty = (LinearLayout) view.findViewById(R.id.enpty);
        baob = (LinearLayout) view.findViewById(R.id.baob);
        baob.setVisibility(View.VISIBLE);
        enpty.setVisibility(View.GONE);
        tv_time.setOnClickListener(this);

        time = (LinearLayout) view.findViewById(com.mivaro.R.id.time);
        time.setOnClickListener(this);
        status = (TextView) view.findViewById(R.id.status);
        status.setText("本月兑换收益");

        title_a = (TextView) view.findViewById(R.id.title_a);
        title_a.setText("商户服务—兑换收款月报");

        week = (TextView) view.findViewById(R.id.week);
        week.setVisibility(View.GONE);

        score = (TextView) view.findViewById(R.id.score);
        order_id = (TextView) view.findViewById(R.id.order_id);
        person = (TextView) view.findViewById(R.id.person);
        price = (TextView) view.findViewById(R.id.price);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        // The first request names no month, so the reply's monthStart decides which month the
        // label shows.
        getMonthDate();
    }

    @Override
    protected void initData() {
    }

    /**
     * Two-argument params: only the seller id and token are sent.
     */
    private void getMonthDate() {
        GetMonthReportParams monthListReportParams = new GetMonthReportParams(sellerId, token);
        taskDataParams(monthListReportParams, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code MONTH_BACK matches the one used in onClick.
        if (requestCode == CommonParams.MONTH_BACK && resultCode == Activity.RESULT_OK) {
            // The chosen entry arrives under the extra key weeks and is cast to
            // GetMonthLisReportEntity.
            Object weeks = intent.getSerializableExtra("weeks");
            GetMonthLisReportEntity monthReportData = (GetMonthLisReportEntity) weeks;
            // Only startMonth from the picked entry is sent; its title and endMonth play no part
            // in the request.
            GetMonthReportParams monthListReportParams = new GetMonthReportParams(sellerId, token, monthReportData.startMonth);
            taskDataParams(monthListReportParams, true);
        }
    }

    /**
     * Reparses a yyyy-MM-dd string and keeps only year and month, so day 15 of month 03 becomes
     * yyyy-03; returns null when parsing fails.
     */
    private String getData(String str) {
        String formatted=null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            formatted = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetMonthReportResult) {
            GetMonthReportResult monthListReportResult = (GetMonthReportResult) result;
            if (monthListReportResult.errcode == 0) {
                // A successful reply with null data sends nothing, leaving the previous figures
                // and label on screen.
                if (monthListReportResult.data != null) {
                    GetMonthReportData data = monthListReportResult.data;
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    mHandler.sendMessage(message);
                }
            } else {
                if (monthListReportResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, monthListReportResult.errmsg);
                }
            }
        }
    }

    /**
     * Bound to the creating thread's Looper; only what = 1 is handled, and it writes both the
     * figures and the month label.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetMonthReportData data = (GetMonthReportData) msg.obj;
                    // The month figures are server strings shown with unit suffixes, and score and
                    // price both use 积分.
                    score.setText(data.monthScore + "积分");
                    price.setText(data.monthPrice + "积分");
                    order_id.setText(data.monthOrder + "单");
                    person.setText(data.monthUser + "人");
                    // The label comes from the reply's monthStart, not from the picked entry, so
                    // it always shows the month the server returned.
                    String data1 = getData(data.monthStart);
                    tv_time.setText(data1);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only R.id.tv_time opens MonthListActivity, and
        // other ids fall through the switch.
        switch (v.getId()) {
            case R.id.tv_time:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MonthListActivity.class);
                startActivityForResult(intent, CommonParams.MONTH_BACK);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // Same 404 and 500 toasts as DataScoreFragment, but visibilities are left untouched and
        // any other code stays silent.
        Integer tag = Integer.valueOf((int) volleyError.getTag2());
        if (tag == 404) {
            ToastU.showShort(mContext,
                    mContext.getResources().getString(R.string.tip_404));
        } else if (tag == 500) {
            ToastU.showShort(mContext,
                    mContext.getResources().getString(R.string.tip_500));
        }
    }
}
