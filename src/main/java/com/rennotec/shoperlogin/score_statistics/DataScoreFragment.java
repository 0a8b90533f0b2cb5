/*
 * Shows one day's exchange totals for the logged-in seller and lets the user pick another day.
 * initView relabels the shared layout, reads the seller id and token from shared preferences, and
 * requests today's report. A date chosen in DayChoseActivity comes back through onActivityResult
 * and triggers a new request for that day. resolveResultData hands successful GetDayListReportData
 * to mHandler, which fills the TextViews; errcode -100 routes to the login flow and other codes
 * toast errmsg.
 */
package com.rennotec.shoperlogin.score_statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.data.DayChoseActivity;
import com.rennotec.shoperlogin.result.params.GetDayListReportParams;
import com.rennotec.shoperlogin.result.result.GetDayListReportData;
import com.rennotec.shoperlogin.result.result.GetDayListReportResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataScoreFragment extends BaseRvFragment implements View.OnClickListener {
    TextView title_a;
    TextView week;
    TextView status;
    TextView order_id;
    TextView person;
    TextView score;
    TextView price;
    TextView tv_time;
    /**
     * baob holds the report figures and enpty the empty state; every path in this class shows baob
     * and hides enpty.
     */
    LinearLayout enpty, baob;

    Context mContext;

    /**
     * Read once in initView and sent with every day request, including those made after a date is
     * picked.
     */
    String sellerId;
    String token;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Returns a fragment carrying an empty argument Bundle.
     */
    public static DataScoreFragment newInstance(int position) {
        Bundle args = new Bundle();
        DataScoreFragment fragment = new DataScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        // Same layout as MothScoreFragment; initView relabels it for the daily report.
        return R.layout.item_score_total;
    }

    @Override
    protected void initView(View view) {
        status = (TextView) view.findViewById(R.id.status);
        status.setText("今日兑换收益");

        title_a = (TextView) view.findViewById(R.id.title_a);
        title_a.setText("商户服务—兑换收款日报");

        week = (TextView) view.findViewById(R.id.week);
        week.setVisibility(View.GONE);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        // The label doubles as the request date: getDayDate always reads it back, so it must stay
        // in yyyy/MM/dd form.
        tv_time.setText(getCurrTime());
        tv_time.setOnClickListener(this);

        enpty = (LinearLayout) view.findViewById(R.id.enpty);
        baob = (LinearLayout) view.findViewById(R.id.baob);
        baob.setVisibility(View.VISIBLE);
        enpty.setVisibility(View.GONE);

        score = (TextView) view.findViewById(R.id.score);
        order_id = (TextView) view.findViewById(R.id.order_id);
        person = (TextView) view.findViewById(R.id.person);
        price = (TextView) view.findViewById(R.id.price);

        // SharedPrefUtil needs the Context, so mContext is set before the id and token are read,
        // and the first request must follow both.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        getDayDate(tv_time.getText().toString().trim());
    }

    @Override
    protected void initData() {
    }

    /**
     * Formats the device's current time in the default time zone as yyyy/MM/dd, padding
     * single-digit months and days with a zero.
     */
    private String getCurrTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = simpleDateFormat.format(curDate);
        return str;
    }

    /**
     * Builds the day request from the stored seller id, token and a yyyy/MM/dd date string, then
     * hands it to taskDataParams.
     */
    private void getDayDate(String time) {
        GetDayListReportParams params = new GetDayListReportParams(sellerId, token, time);
        taskDataParams(params, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker, or any result other than RESULT_OK, leaves the date and figures
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The picker returns its date under "codedContent" as "yyyy-M-d", e.g. "2020-3-5".
                    String result = intent.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(result)) {
                        // Numeric fields parse leniently, so the pattern yyyy-MM-dd accepts a
                        // month of 3 and the label then shows it as 03.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = simpleDateFormat.parse(result);

                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            String formatted = format
                                    .format(date);
                            tv_time.setText(formatted);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reads the date back from the label, so the request always matches what
                        // the user sees.
                        getDayDate(tv_time.getText().toString().trim());
                    }
                    break;
            }
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // A null result or any other result type gets only the base class handling.
        if (result != null) {
            if (result instanceof GetDayListReportResult) {
                GetDayListReportResult dayListReportResult = (GetDayListReportResult) result;
                // errcode 0 means success; -100 sends the user to login through
                // ShopCommData.showLogin, and any other code shows errmsg as a toast.
                if (dayListReportResult.errcode == 0) {
                    GetDayListReportData data = dayListReportResult.data;
                    // View updates go through mHandler with what = 1 instead of touching the
                    // TextViews here.
                    Message message = new Message();
                    message.obj = data;
                    message.what = 1;
                    mHandler.sendMessage(message);
                } else {
                    if (dayListReportResult.errcode == -100) {
                        ShopCommData.showLogin(mContext, sharedPrefUtil);
                    } else {
                        ToastU.showShort(mContext, dayListReportResult.errmsg);
                    }
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there; only what = 1 is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    baob.setVisibility(View.VISIBLE);
                    enpty.setVisibility(View.GONE);
                    GetDayListReportData data = (GetDayListReportData) msg.obj;
                    // Each int total gets a unit suffix, and both score and price use 积分, so a
                    // listAllPrice of 120 shows as 120积分.
                    score.setText(data.listAllScore + "积分");
                    price.setText(data.listAllPrice + "积分");
                    order_id.setText(data.listAllOrder + "单");
                    person.setText(data.listAllUser + "人");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // Request code 100 must match the case in onActivityResult for the chosen date to
                // be applied.
                Intent intent = new Intent(getActivity(), DayChoseActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // The figures panel stays visible after an error and keeps the values last shown.
        baob.setVisibility(View.VISIBLE);
        enpty.setVisibility(View.GONE);
        // getTag2 is cast to int; only 404 and 500 produce a toast, and any other code shows
        // nothing here.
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
