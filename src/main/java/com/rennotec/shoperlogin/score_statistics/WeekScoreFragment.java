/*
 * Shows a merchant's weekly exchange-income report. initView reads the seller id and token from
 * shared preferences and requests the report through taskData. resolveResultData receives the
 * GetWeekReportResult and, on errcode 0, posts its data to mHandler, which fills in the score,
 * price, order and user counts and the week's date range. Tapping the time row opens
 * WeekListActivity for a result; the picked week's startTime is sent in a new request, whose reply
 * follows the same path.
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
import com.rennotec.shoperlogin.activity.WeekListActivity;
import com.rennotec.shoperlogin.result.bean.data.GetWeekReportData;
import com.rennotec.shoperlogin.result.params.GetWeekReportParams;
import com.rennotec.shoperlogin.result.result.GetWeekReportResult;
import com.rennotec.shoperlogin.result.result.ListAllWeekData;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekScoreFragment extends BaseRvFragment implements View.OnClickListener {

    LinearLayout enpty;
    LinearLayout baob;
    LinearLayout time;
    TextView score, week;
    TextView order_id;
    TextView person;
    TextView price;
    TextView status;
    TextView title_a;
    TextView tv_time;

    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String sellerId;
    String token;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment; message what 1 carries a GetWeekReportData and updates the views on that
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetWeekReportData data = (GetWeekReportData) msg.obj;

                    // Each figure gets its unit suffix: points for score and price, orders for
                    // weekOrder, people for weekUser.
                    score.setText(data.weekScore + "积分");
                    price.setText(data.weekPrice + "积分");
                    order_id.setText(data.weekOrder + "单");
                    person.setText(data.weekUser+"人");
                   // Both ends are cut from yyyy-MM-dd to MM-dd, so the label reads MM-dd/MM-dd.
                   String start=getData(data.startTime);
                  String end1=getData(data.endTime);
                    tv_time.setText(start+"/"+end1);
                    week.setText(data.title);
                    break;
            }
        }
    };

    /**
     * 把 yyyy-MM-dd 转为 MM-dd，解析失败返回 null
     */
    private String getData(String date){


        // Stays null when parsing fails, so the caller gets null instead of a date string.
        String time=null;
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = fm.parse(date);
            SimpleDateFormat fm1 = new SimpleDateFormat(
                    "MM-dd");
            time = fm1.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    private void getWeekReport() {
        // The two-argument params carry no week start; onActivityResult builds the three-argument
        // form for a week the user picked.
        GetWeekReportParams params = new GetWeekReportParams(sellerId, token);
        taskData(params, true);
    }

    /**
     * Fragment创建实例
     */
    public static WeekScoreFragment newInstance(int who) {
        Bundle args = new Bundle();

        WeekScoreFragment fragment = new WeekScoreFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.item_score_total;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        // The host activity, kept for the later shared-preference lookup, toasts and login
        // redirect.
        mContext = getActivity();
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        enpty = (LinearLayout) rootView.findViewById(R.id.enpty);
        baob = (LinearLayout) rootView.findViewById(R.id.baob);
        // The report layout is shown and the empty layout hidden before any reply arrives,
        // whatever the result.
        baob.setVisibility(View.VISIBLE);
        enpty.setVisibility(View.GONE);
        time =(LinearLayout) rootView.findViewById(com.mivaro.R.id.time);
        time.setOnClickListener(this);
        status = (TextView) rootView.findViewById(R.id.status);
        status.setText("本周兑换收益");
        title_a = (TextView) rootView.findViewById(R.id.title_a);
        title_a.setText("商户服务—兑换收款周报");
        week=(TextView) rootView.findViewById(R.id.week);
        week.setVisibility(View.VISIBLE);
        score = (TextView) rootView.findViewById(R.id.score);
        order_id = (TextView) rootView.findViewById(R.id.order_id);
        person = (TextView) rootView.findViewById(R.id.person);
        price = (TextView) rootView.findViewById(R.id.price);

        // The seller id and token must be read before getWeekReport, because the request params
        // are built from them.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);

        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);

        // Issues the first report request each time the view is set up.
        getWeekReport();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // WEEK_BACK matches the request code passed to startActivityForResult in onClick; any other
        // code or a cancelled pick leaves the shown week unchanged.
        if (requestCode == CommonParams.WEEK_BACK) {
            if (resultCode == Activity.RESULT_OK) {
                // The "result" extra is cast to ListAllWeekData, so WeekListActivity must return
                // that type under this key.
                ListAllWeekData weekData = (ListAllWeekData) data.getSerializableExtra("result");


                GetWeekReportParams params = new GetWeekReportParams(sellerId, token,weekData.startTime);
                taskData(params, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the time row is handled; clicks on any other view fall through and do nothing.
            case com.mivaro.R.id.time:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WeekListActivity.class);
                startActivityForResult(intent, CommonParams.WEEK_BACK);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The error's tag2 is expected to hold an Integer HTTP status code; codes other than 404
        // and 500 get no toast here beyond what the base class does.
        int statusCode = Integer.valueOf((Integer) error.getTag2());
        if (statusCode == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetWeekReportResult) {
            GetWeekReportResult getScoreResult = (GetWeekReportResult) result;
            // The data is handed to mHandler as a Message instead of being applied to the views
            // directly.
            if (getScoreResult.errcode == 0) {
                if (getScoreResult.data != null) {
                    if (getScoreResult.data != null) {
                        GetWeekReportData data = getScoreResult.data;
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }
                }
            } else if (getScoreResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else
                ToastU.showShort(mContext, getScoreResult.errmsg);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the base class refresh runs again.
        if (isVisibleToUser)
            autoToRefresh();
    }


}
