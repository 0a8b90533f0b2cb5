/*
 * Lists a resident's exchange records for the current month and clears them all at once, one at a
 * time, or runs the second per-item action. The load starts once from initExtra and sends
 * ClearPackageJGet for the "customerId" extra. A non-empty reply fills the list, keeps a copy in
 * exchangeRecordLists and shows the action bar. The clear-all button joins that copy's ids for
 * ClearPackageActionJGet, while adapter callbacks send a single id through ClearPackageActionJGet
 * or KaHuoActionJGet. Action replies arrive as BaseResult, and on success the list reloads.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.ClearPackageLsitAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.ExchangeRecordList;
import com.rennotec.newlogin.entity.result.ClearPackageListResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.ClearPackageActionJGet;
import com.rennotec.newlogin.params.ClearPackageJGet;
import com.rennotec.newlogin.params.KaHuoActionJGet;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民本月垃圾袋领取信息
 */

public class ClearPackageActivity extends BaseRvActivity implements View.OnClickListener, ClearPackageLsitAdapter.clearAction {

    Context mContext;
    TextView title;
    ImageView capture_imageview_back;
    /**
     * Falls back to 0 when the intent has no "customerId" extra. It is sent to the server as it
     * stands.
     */
    int customerId;
    LinearLayout action;
    Intent intent;
    Button clear_all;
    /**
     * A copy of the records from the last non-empty load. Clear-all joins ids from this copy, not
     * from the adapter's list.
     */
    List<ExchangeRecordList> exchangeRecordLists;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String userid;
    /**
     * Holds the id string of the latest action request, either one id or a comma-joined list.
     */
    String id_s;

    @Override
    protected int bindLayout() {
        return R.layout.activity_clear_package;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The load runs here once. With no onResume override, returning to this screen does not
        // reload it; only pull-down or a successful action does.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        userid = sharedPrefUtil.getString(CommonParam.USER_ID);
        customerId = intent.getIntExtra("customerId", 0);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("居民本月垃圾袋领取信息");
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mDataAdapter = new ClearPackageLsitAdapter(mContext, R.layout.activity_clear_package_item, mData);
        ((ClearPackageLsitAdapter) mDataAdapter).setClearActiona(this);
        action = (LinearLayout) findViewById(R.id.action);
        clear_all = (Button) findViewById(R.id.clear_all);
        clear_all.setOnClickListener(this);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.clear_all:
                 // Before any non-empty load the copy is null, chuli returns "" and the toast is
                 // shown in place of a request.
                 id_s = chuli(exchangeRecordLists);
                if (!TextUtils.isEmpty(id_s)) {
                    setClear_all(id_s);
                } else {
                    ToastU.showShort(mContext, "暂无可清除的垃圾袋");
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        getData();

    }

    private void getData() {
        // Each request replaces mParams, which is shared by the load and both action requests.
        mParams = new ClearPackageJGet(customerId, token, userid);
        taskDataParams(mParams, false);

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ClearPackageListResult) {
            ClearPackageListResult r = (ClearPackageListResult) result;
            if (r.errcode == 0) {
                // Only a non-empty list replaces the copy. An empty reply hides the action bar and
                // shows the empty view.
                if (!CommUtil.isEmpty(r.data.exchangeRecordList)) {
                    exchangeRecordLists = new ArrayList<>();
                    exchangeRecordLists.addAll(r.data.exchangeRecordList);
                    requestBackOperate(r.data.exchangeRecordList);
                    action.setVisibility(View.VISIBLE);
                } else {
                    action.setVisibility(View.GONE);
                    setEmptyView();
                }
            } else {
                setEmptyView();
                ToastU.showShort(this, r.errmsg);
            }
        } else if (result instanceof BaseResult) {
            BaseResult r = (BaseResult) result;
            if (r.errcode == 0) {
                ToastU.showShort(mContext, r.errmsg);
                // Reloads after a successful action so that the cleared records drop out of the
                // list.
                autoToRefresh();
            } else {
                ToastU.showShort(mContext, r.errmsg);
            }
        }

    }

    //一键清除接口
    private void setClear_all(String s) {
        mParams = new ClearPackageActionJGet(s, token, userid);
        taskDataParams(mParams, true);
    }


    /**
     * 垃圾袋点击可领取的清除事件
     */
    @Override
    public void itemClickAxtion(String id) {
        id_s = id;
        if (!TextUtils.isEmpty(id_s)) {
            setClear_all(id_s);
        } else {
            ToastU.showShort(mContext, "暂无可清除的垃圾袋");
        }
    }


    @Override
    public void itmeClickKaHuo(String id) {
        id_s=id;
        if (!TextUtils.isEmpty(id_s)) {
            setkahuo(id_s);
        } else {
            ToastU.showShort(mContext, "暂无可清除的垃圾袋");
        }
    }

    private void setkahuo(String s) {
        mParams = new KaHuoActionJGet(s, token, userid);
        taskDataParams(mParams, true);

    }

    /**
     * 多选处理，拼接逗号分隔的记录id
     */
    private String chuli(List<ExchangeRecordList> ids) {
        String id = "";
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(ids)) {
            for (int i = 0; i < ids.size(); i++) {
                id = String.valueOf(ids.get(i).id);
                if (i < ids.size() - 1) {
                    sb.append(id).append(",");
                } else {
                    sb.append(id).append("");
                }
            }
        }
        return sb.toString();
    }
}
