/*
 * Shows a fixed list from `PersonLocationData.setData()` in a RecyclerView through
 * `DataSetAdapter`. When that list is empty, it shows the base class's empty view instead.
 * Pull-down and load-more are switched off because no data is fetched, and the back image finishes
 * the screen. `onRequestError` turns a 404 or 500 status tag, or a missing tag, into a toast.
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
import com.rennotec.adapter.DataSetAdapter;
import com.rennotec.locationdata.PersonLocationData;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.entity.bean.DataSetBean;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class DataSetActivity extends BaseRvActivity implements View.OnClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    /**
     * Filled once in `initView`. Nothing else in this class changes it afterwards.
     */
    List<DataSetBean> menuBeans=new ArrayList<>();


    @Override
    protected int bindLayout() {
        return R.layout.layout_data_set;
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
        title.setText( getIntent().getStringExtra("title"));
        menuBeans.addAll(PersonLocationData.setData());
        // The adapter is created only when the list has items. With an empty list, `mDataAdapter`
        // is not assigned here and the empty view is shown.
        if (!CommUtil.isEmpty(menuBeans)) {
            mDataAdapter = new DataSetAdapter(mContext, R.layout.device_data_item, menuBeans);
        } else {
            setEmptyView();
        }
        // The list is local, so pull-to-refresh is disabled right after setup.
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
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // If a pull-down still reaches this method, it disables the frame and reloads nothing.
        frame.setEnabled(false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Ends the load-more with false and appends no items.
        frame.loadMoreComplete(false);
    }


    /**
     * Same mapping as the settings screen: 404 and 500 get their own toasts, other codes get none
     * here, and a missing tag gets the generic message.
     */
    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        if (e.getTag2() != null) {
            int code = Integer.valueOf((Integer) e.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
