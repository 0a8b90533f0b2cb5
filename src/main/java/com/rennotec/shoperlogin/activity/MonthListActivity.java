/*
 * Lets the user pick one month from a pull-to-refresh list and hands it back to the calling
 * screen. initView reads the seller id and token from preferences, binds the base class's pull
 * layout and RecyclerView, and creates a MonthListAdapter over mData. initExtra calls
 * autoToRefresh. onPullDownToRefresh sends GetMonthListReportParams, and resolveResultData passes
 * listAllScore to requestBackOperate or shows the empty view. A tapped row returns its entity
 * through MonthClick with RESULT_OK.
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
import com.rennotec.shoperlogin.adapter.MonthListAdapter;
import com.rennotec.shoperlogin.result.params.GetMonthListReportParams;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportEntity;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class MonthListActivity extends BaseRvActivity implements View.OnClickListener, MonthListAdapter.AMonthClick {
    private Context mContext;
    private TextView title;
    private ImageView capture_imageview_back;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Read once in initView and reused unchanged by every refresh request.
     */
    String sellerId,token;
    @Override
    public void MonthClick(GetMonthLisReportEntity getWeekListReportEntity) {
        Intent intent=new Intent();
        intent.putExtra("weeks",getWeekListReportEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_week_list;
    }

    @Override
    protected void initView() {
        super.initView();
        title= (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("选择月份");
        mContext=this;
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        sellerId=sharedPrefUtil.getString(CommonParam.USER_ID);
        token=sharedPrefUtil.getString(ShopCommParams.TOKEN);
        capture_imageview_back= (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mDataAdapter=new MonthListAdapter(mContext,R.layout.layout_week_list_item,mData);
        ((MonthListAdapter)mDataAdapter).setaMonthClick(this);
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }
    private void GetMothList(){
        taskData(new GetMonthListReportParams(sellerId,token),false);
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        GetMothList();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        int statusCode = Integer.valueOf((int) error.getTag2());
        if (statusCode ==404) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode ==500) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));

        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result!=null) {
            if (result instanceof GetMonthLisReportResult) {
                GetMonthLisReportResult result1 = (GetMonthLisReportResult) result;
                if (result1.errcode == 0) {
                    if (!CommUtil.isEmpty(result1.data.listAllScore)){
                        requestBackOperate(result1.data.listAllScore);
                    }else {
                        setEmptyView();
                    }
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            }
        }
    }
}
