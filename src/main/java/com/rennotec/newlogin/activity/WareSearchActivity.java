/*
 * Loads the signed-in user's warehouse list from the server and lets the user pick one, which is
 * returned to the caller as the activity result. initView reads the user id, token and
 * organization id from shared preferences and binds the views; initData then sends the request
 * built from those values. resolveResultData appends the returned warehouses to the shared list
 * and only then runs initEvent, which builds the adapter over that list and connects the search
 * box to the adapter's filter. Tapping a row comes back through itemClick, which puts the chosen
 * warehouse in the result intent and finishes.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.WareSearchAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.WarehouseList;
import com.rennotec.newlogin.entity.result.GetWareResult;
import com.rennotec.newlogin.params.GetWareInfoJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click callback so that list rows report the selected warehouse back to
 * this screen.
 */
public class WareSearchActivity extends BaseRvActivity implements  View.OnClickListener,WareSearchAdapter.clickAA {
    ImageView back;
    TextView title;

    private Context mContext;
    String userId,token;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Backing list handed to the adapter in initEvent; entries from each successful response are
     * appended to it, not replaced.
     */
    private  List<WarehouseList> openDoorListBeans = new ArrayList<>();

    private ListView listView;
    private WareSearchAdapter duiHuanJiAdapter;
    SearchView searchView;
    String orgId;
    @Override
    protected int bindLayout() {
        return R.layout.activity_car_search;
    }



    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }

    /**
     * Needs userId, token and orgId to be filled by initView first; orgId is parsed with
     * Integer.valueOf here, so it must hold a decimal number string.
     */
    private void getWareList(){
        taskDataParams(new GetWareInfoJGet(userId,token,Integer.valueOf(orgId)),true);
    }

    @Override
    protected void initData() {
        // Uses the views and credentials set in initView, so initView must have run before this.
        super.initData();
        back.setOnClickListener(this);
        title.setText("选择仓库");
        getWareList();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        sharedPrefUtil=  SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        title = (TextView)findViewById(com.mivaro.R.id.title);
        back = (ImageView)findViewById(R.id.capture_imageview_back);
        listView = (ListView)findViewById(R.id.mListView);
        searchView= (SearchView) findViewById(R.id.search_view);
    }
    @Override
    public void onClick(View v) {
        // Taps that FastClickLimitUtil reports as too fast are ignored.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }

    }
    /**
     * Builds the adapter over openDoorListBeans and attaches it to the ListView. The query
     * listeners look the adapter up from the ListView each time they run, so no filtering happens
     * until this method has run.
     */
    private void initEvent() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String text) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filterable filterableAdapter = (Filterable) adapter;
                    Filter filter = filterableAdapter.getFilter();
                    // Null or empty text is passed to the filter as null rather than as an empty
                    // string.
                    if (null == text || 0 == text.length()) {
                        filter.filter(null);
                    } else {
                        filter.filter(text);
                    }
                }
                // Returning false lets SearchView continue with its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filterable filterableAdapter = (Filterable) adapter;
                    Filter filter = filterableAdapter.getFilter();
                    if (null == query || 0 == query.length()) {
                        filter.filter(null);
                    } else {
                        filter.filter(query);
                    }
                }
                // Also echoes the submitted query as a short toast.
                ToastU.showShort(mContext, query);
                return false;
            }
        });
        duiHuanJiAdapter = new WareSearchAdapter(mContext, openDoorListBeans);
        listView.setAdapter(duiHuanJiAdapter);
        duiHuanJiAdapter.setClickaa(this);
    }



    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 carries an HTTP status as an Integer. Only 404 and 500 get a specific message, and
        // any other status shows nothing. A missing tag shows the no_re string.
        if (error.getTag2() !=null){
            int result=  Integer.valueOf((Integer)error.getTag2());
            if (result == 404){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
            }else if (result == 500){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));
            }
        }else {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_re));
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only GetWareResult responses are handled. errcode 0 updates the list, -100 sends the
        // user to login through ShopCommData, and -1 shows the server's errmsg. Other codes are
        // ignored.
        if (result instanceof GetWareResult) {
            final GetWareResult getWareResult = (GetWareResult) result;
            if (getWareResult.errcode == 0) {
                // View changes must happen on the UI thread, so the list update is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getWareResult.data !=null){
                            // A null or empty warehouse list hides the ListView, while a null data
                            // object leaves the screen unchanged.
                            if (!CommUtil.isEmpty(getWareResult.data.warehouseList)) {
                                listView.setVisibility(View.VISIBLE);
                                openDoorListBeans.addAll(getWareResult.data.warehouseList);
                                initEvent();
                            } else {
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else if(getWareResult.errcode == -100){
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }else if (getWareResult.errcode == -1) {
                ToastU.showShort(mContext, getWareResult.errmsg);
            }
        }
    }

    /**
     * Returns the tapped warehouse under the "list" extra with RESULT_OK; putExtra with this
     * object requires WarehouseList to be Serializable or Parcelable.
     */
    @Override
    public void itemClick(WarehouseList list) {
        Intent intent=new Intent();
        intent.putExtra("list",list);
        setResult(RESULT_OK,intent);
        finish();
    }
}
