/*
 * Shows a fixed list of entries in a RecyclerView, with the screen title taken from the caller's
 * "title" extra. initView fills menuBeans from PersonLocationData.setUItrData and passes it to
 * UitraSetAdapter, or calls setEmptyView when that list is empty. Pull-down and load-more are
 * switched off, only the back button has a click action, and request errors become toasts chosen
 * by status code.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.UitraSetAdapter;
import com.rennotec.locationdata.PersonLocationData;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.entity.bean.UItrBean;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 超声设置
 */
public class UltrasonicSetActivity extends BaseRvActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    private Context mContext;
    /**
     * Filled once in initView and then passed to the adapter.
     */
    List<UItrBean> menuBeans = new ArrayList<>();
    @Override
    protected int bindLayout() {
        return R.layout.layout_ui_set;
    }

    @Override
    protected void initView() {
        mContext = this;
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        // The entries come from a local call rather than a request. Pull-down is turned off below,
        // and both pull callbacks also end without loading anything.
        menuBeans.addAll(PersonLocationData.setUItrData());
        if (!CommUtil.isEmpty(menuBeans)) {
            mDataAdapter = new UitraSetAdapter(mContext, R.layout.device_u_item, menuBeans);
        } else {
            setEmptyView();
        }
        mPullLayout.setEnabled(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // If a pull-down still arrives, the frame disables itself and nothing is reloaded.
        frame.setEnabled(false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Load-more is completed immediately with false, so nothing is appended.
        frame.loadMoreComplete(false);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A null tag shows the no-network text. Otherwise only status 404 or 500 produces a toast.
        if (error.getTag2() != null) {
            int error_code = Integer.valueOf((int) error.getTag2());
            if (error_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (error_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
