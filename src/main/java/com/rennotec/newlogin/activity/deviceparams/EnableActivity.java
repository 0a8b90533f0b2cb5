/*
 * Shows a fixed list of template entries in a RecyclerView and lets one button apply a preset to
 * it. initView fills menuBeans from PersonLocationData.setEnableData(), builds an EnableAdapter
 * only when that list has items, and otherwise shows the empty view. Pull-to-refresh is switched
 * off, and the refresh callbacks keep it inert. The button handler passes 3 to the adapter's
 * setCheck, and failed requests are reported as toasts chosen by HTTP status.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.EnableAdapter;
import com.rennotec.locationdata.PersonLocationData;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.entity.bean.EnableBean;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 智能模板管理类
 */
public class EnableActivity extends BaseRvActivity implements View.OnClickListener {
    private Context mContext;
    ImageView back;//返回
    TextView title;//标题
    /**
     * The same list instance is handed to EnableAdapter, and moBan960 tests it for emptiness
     * before touching the adapter.
     */
    List<EnableBean> menuBeans = new ArrayList<>();
    Button moban_960;

    @Override
    protected int bindLayout() {
        return R.layout.layout_enable;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        mContext = this;
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView)findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        // addAll appends rather than replaces, so any entries already in menuBeans stay in front
        // of the loaded ones.
        menuBeans.addAll(PersonLocationData.setEnableData());
        if (!CommUtil.isEmpty(menuBeans)){
            // mDataAdapter is inherited from BaseRvActivity and stays unset when the list is
            // empty.
            mDataAdapter = new EnableAdapter(mContext, R.layout.device_enable_item, menuBeans);
        }else {
            setEmptyView();
        }
        // Disabling the layout stops pull gestures, since the data here is local and has nothing
        // to reload.
        mPullLayout.setEnabled(false);
        moban_960 = (Button)findViewById(R.id.moban_960);
        moban_960.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.moban_960:
                moBan960(menuBeans);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout View) {
        // If a pull-down still arrives, it only disables the layout again instead of loading
        // anything.
        View.setEnabled(false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout View) {
        // Ends the load-more state at once, passing false, so no further page is fetched.
        View.loadMoreComplete(false);
    }

    private void moBan960(List<EnableBean> pageGeneralBeans){
        // This is the same condition under which initView created the adapter, so the cast below
        // only runs when mDataAdapter was set.
        if (!CommUtil.isEmpty(pageGeneralBeans)){
            ((EnableAdapter)mDataAdapter).setCheck(3);
        }else {
            ToastU.showShort(mContext,"模板数据为空");
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Tag2 must carry the HTTP status as an Integer, or the cast throws. Only 404 and 500 get
        // a toast, other codes show nothing, and a null tag shows the no_re message.
        if (error.getTag2() != null) {
            int status_code = Integer.valueOf((Integer) error.getTag2());
            if (status_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (status_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
