/*
 * Pages through maintenance records filtered by the search box, and opens the add and detail
 * screens. pageNum is the shared state: initExtra, onResume, pull-down and the search button reset
 * it to 1, and pull-up adds one. getData sends CuringListJGet with pageNum and the trimmed search
 * text. A non-empty page goes to requestBackOperate. An empty page ends paging when pageNum is
 * above 1 and shows the empty view on page 1. Item taps arrive through curingClick and open the
 * detail screen.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.CuringAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.CuringListBean;
import com.rennotec.newlogin.entity.CuringListResult;
import com.rennotec.newlogin.params.CuringListJGet;
import com.rennotec.shoperlogin.inter.ICuringClick;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 保养列表
 */

public class CuringDeviceActivity extends BaseRvActivity implements View.OnClickListener, ICuringClick {

    private ImageView capture_imageview_back;
    TextView title;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    /**
     * Page index starting at 1. It is set to the requested page before each request.
     */
    int pageNum = 1;
    EditText search_data;
    ImageButton search_dddd;
    Context mContex;
    ImageButton ib_search;

    @Override
    protected int bindLayout() {
        return R.layout.activity_curing_device;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // onResume below also resets and refreshes, so the list is rebuilt from page 1 each time
        // the screen returns, for example after adding a record.
        pageNum = 1;
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContex = this;
        ib_search = (ImageButton) findViewById(R.id.ib_search);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContex);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("保养记录");
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        search_data = (EditText) findViewById(R.id.search_data);
        search_dddd = (ImageButton) findViewById(R.id.search_dddd);
        search_dddd.setOnClickListener(this);
        // Context.getDrawable(int) needs API 21. On older devices the button keeps the image its
        // layout gives it.
        if (Build.VERSION.SDK_INT >= 21) {
            ib_search.setImageDrawable(mContex.getDrawable(R.drawable.add_icon));
        }
        ib_search.setVisibility(View.VISIBLE);
        ib_search.setOnClickListener(this);
        // The adapter is built over the inherited mData list, and this activity is registered to
        // receive item taps.
        mDataAdapter = new CuringAdapter(mContex, R.layout.activity_curing_device_item, mData);
        ((CuringAdapter) mDataAdapter).setiCuringClick(this);

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Searching restarts at page 1 so that results from an earlier filter are not
            // continued.
            case R.id.search_dddd:
                pageNum = 1;
                autoToRefresh();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.ib_search:
                Intent intent = new Intent();
                intent.setClass(mContex, AddCuringDeviceActivity.class);
                startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNum = 1;
        getData(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // For example, after two pull-ups following a refresh, pageNum is 3 and page 3 is
        // requested.
        pageNum = pageNum + 1;
        getData(pageNum);

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof CuringListResult) {
            CuringListResult result1 = (CuringListResult) result;
            if (result1.errcode == 0) {
                // An empty later page calls setNoMoreData to stop further pull-up loading. An
                // empty first page shows the empty view instead.
                if (result1.data.list.size() != 0) {
                    requestBackOperate(result1.data.list);
                } else {
                    if (pageNum > 1) {
                        mPullLayout.setNoMoreData();
                    } else {
                        setEmptyView();
                    }
                }
            } else if (result1.errcode == -100) {
                // Errcode -100 goes to ShopCommData.showLogin with the shared preferences.
                ShopCommData.showLogin(mContex, sharedPrefUtil);
            } else {
                // This is the only branch here that calls refreshComplete directly before showing
                // the empty view and the server message.
                mPullLayout.refreshComplete();
                setEmptyView();
                ToastU.showShort(mContex, result1.errmsg);
            }
        }

    }

    /**
     * 获取保养列表
     */
    private void getData(int pageNum) {
        // The search text is read when the request is built, so text typed without pressing search
        // also filters the next pull-down or pull-up.
        mParams = new CuringListJGet(userId, token, userId, pageNum, search_data.getText().toString().trim());
        taskDataParams(mParams, false);
    }

    @Override
    public void curingClick(CuringListBean bean) {
        Intent intent = new Intent(mContex, CuringDeviceDatailActivity.class);
        // The detail screen receives the record's id under the "id" extra.
        intent.putExtra("id", bean.id);
        startActivity(intent);
    }
}
