/*
 * Shows a paged list fetched over the network in a pull-to-refresh RecyclerView, filtered by the
 * keyword typed in an edit box. initView reads the stored token and user id and wires the views
 * and adapter. The search button and pull-down both reset the page to 1 and reread the keyword,
 * while pull-up moves to the next page. Each request goes through getData into the base class's
 * taskData, and resolveResultData handles the parsed reply. mPageNum is state shared by all these
 * paths and is rolled back when a request fails.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.ProblemBackResultAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.ProDeviceListResult;
import com.rennotec.newlogin.params.ProblemListJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class ProblemBackResultfFragment extends BaseRvLazyFragment implements View.OnClickListener {
    EditText key_woard;
    ImageButton search_button;
    /**
     * Page counter starting at 1: set to 1 by search and pull-down, incremented by pull-up, and
     * decremented on error only while above 1.
     */
    int mPageNum;
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    String keyWords_string;

    private void getData(int pageNo, String keyWords) {
        // The token and user id come from initView, so this must not run before initView has set
        // them.
        taskData(new ProblemListJGet(pageNo, token, 1, userId, keyWords), false);
    }

    public static ProblemBackResultfFragment newInstance() {
        Bundle args = new Bundle();
        ProblemBackResultfFragment fragment = new ProblemBackResultfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.pro_back_result_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load once the base class has finished its own setup.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        key_woard = view.findViewById(R.id.key_woard);
        search_button = view.findViewById(R.id.search_button_ttt);
        search_button.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // mPullLayout, mRecyclerView and mDataAdapter are base-class fields assigned here, and the
        // adapter is built over the base class's mData list.
        mDataAdapter = new ProblemBackResultAdapter(mContext, R.layout.pro_back_result_item, mData, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button_ttt:
                // A search restarts at page 1 with the trimmed keyword, so results never mix with
                // a page of an earlier query.
                mPageNum = 1;
                keyWords_string = key_woard.getText().toString().trim();
                autoToRefresh();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        keyWords_string = key_woard.getText().toString().trim();
        getData(mPageNum, keyWords_string);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page is advanced before the request is sent. For example, if page 3 fails,
        // onRequestError returns mPageNum to 2, so the next pull-up asks for page 3 again.
        mPageNum++;
        keyWords_string = key_woard.getText().toString().trim();
        getData(mPageNum, keyWords_string);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Page 1 is never decremented, so the counter stays at 1 or above.
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ProDeviceListResult) {
            ProDeviceListResult deviceListResult = (ProDeviceListResult) result;
            if (deviceListResult.errcode == 0) {
                // A null data list causes no UI change, unlike an empty list.
                if (deviceListResult.data != null) {
                    if (!CommUtil.isEmpty(deviceListResult.data)) {
                        requestBackOperate(deviceListResult.data);
                    } else {
                        // An empty later page means the list has no more items, while an empty
                        // first page means the query found nothing.
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                }
            } else if (deviceListResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (deviceListResult.errcode == -1) {
                ToastU.showShort(mContext, deviceListResult.errmsg);
            }
        }
    }


}
