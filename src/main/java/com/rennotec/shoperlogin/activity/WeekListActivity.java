/*
 * Lets the user pick a week from a list loaded from the server and returns the choice to the
 * caller. initView reads the seller id and token from SharedPrefUtil and sets up the pull layout,
 * the RecyclerView and a WeekListAdapter; initExtra starts a refresh, and onPullDownToRefresh
 * sends GetWeekListReportParams. resolveResultData checks the GetWeekListResult and forwards a
 * non-empty week list through mHandler to handleMessage, which fills the list and scrolls to the
 * last entry with state 1. Tapping a week sets RESULT_OK with that week under "result" and
 * finishes.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.adapter.WeekListAdapter;
import com.rennotec.shoperlogin.result.params.GetWeekListReportParams;
import com.rennotec.shoperlogin.result.result.GetWeekListResult;
import com.rennotec.shoperlogin.result.result.ListAllWeekBean;
import com.rennotec.shoperlogin.result.result.ListAllWeekData;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.List;

/**
 * 选择周加载页面
 */
public class WeekListActivity extends BaseRvActivity implements View.OnClickListener, WeekListAdapter.AWeekClick {
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    private TextView title;
    private ImageView capture_imageview_back;
    /**
     * Read once in initView, so every request made during this activity's life uses the values
     * stored at that moment.
     */
    String token, sellerId;

    /**
     * Sends the request through the base class; the reply comes back in resolveResultData, or in
     * onRequestError on failure.
     */
    private void GetWeekList() {
        taskData(new GetWeekListReportParams(sellerId, token),
                false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_week_list;
    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {
        // what 1 is the only code sent, by resolveResultData when the week list is non-empty.
        switch (msg.what) {
            case 1:
                List<ListAllWeekBean> list = (List<ListAllWeekBean>) msg.obj;
                requestBackOperate(list);
                int ii = 0;
                // Keeps the index of the last week with state 1, or 0 when none has it; for states
                // [0, 1, 0, 1], ii ends at 3.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).state == 1) {
                        ii = i;
                    }
                }
                mRecyclerView.scrollToPosition(ii);
                // The whole list arrives in one reply, so loading more is switched off at once.
                mPullLayout.setNoMoreData();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // autoToRefresh, from the base class, starts the first load after the views exist.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("选择时间");
        mContext = WeekListActivity.this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The seller id comes from the CommonParam.USER_ID entry and the token from
        // ShopCommParams.TOKEN, both saved elsewhere in shared preferences.
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // mData is the base class's list, which the adapter shows; taps come back through
        // WeekClick because this activity registers itself.
        mDataAdapter = new WeekListAdapter(mContext, R.layout.layout_week_list_item, mData);
        ((WeekListAdapter) mDataAdapter).setWeekClick(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        GetWeekList();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // There is no paging, so a pull up only ends the load-more state.
        frame.setNoMoreData();
    }


    @Override
    public void WeekClick(ListAllWeekData bean) {
        // 选中的时间
        Intent intent1 = new Intent();
        // The chosen ListAllWeekData goes back to the caller's onActivityResult under "result";
        // setResult takes effect when finish runs.
        intent1.putExtra("result", bean);
        setResult(RESULT_OK, intent1);
        finish();

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Same status handling as the main tab screen: 404 and 500 show a toast, and other codes
        // get only what super.onRequestError does.
        int err = Integer.valueOf((int) error.getTag2()).intValue();
        if (err == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (err == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only a GetWeekListResult is handled here; any other result type gets only the super call
        // above.
        if (result != null && result instanceof GetWeekListResult) {
            GetWeekListResult resul = (GetWeekListResult) result;
            if (resul.errcode == 0) {
                // The list is handed to mHandler instead of being used here, so the adapter is
                // filled in handleMessage.
                if (!CommUtil.isEmpty(resul.data.listAllWeek)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = resul.data.listAllWeek;
                    mHandler.sendMessage(msg);
                } else {
                    // An errcode of 0 with an empty list shows the empty view and sends no
                    // message.
                    setEmptyView();
                }
            } else {
                // errcode -100 sends the user to login through ShopCommData.showLogin; any other
                // nonzero code shows errmsg.
                if (resul.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, resul.errmsg);
                }

            }

        }
    }

}
