/*
 * Lists the vehicles returned by a car-info request for the stored user and organization, lets the
 * user filter them with a SearchView, and returns the chosen BCar to the caller. initView reads
 * the credentials from shared preferences and the screen title from the "tag" extra, and initData
 * starts the request. resolveResultData fills openDoorListBeans on the UI thread and only then
 * calls initEvent to build the adapter and attach the query listener. A tapped item comes back
 * through itemClick, which finishes with RESULT_OK and the car in the "list" extra.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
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
import com.rennotec.adapter.CarSearchAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.BCar;
import com.rennotec.newlogin.entity.result.GetCarResult;
import com.rennotec.newlogin.params.GetCarInfoJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class CarSearchActivity extends BaseRvActivity implements View.OnClickListener, CarSearchAdapter.clickAA {
    private Context mContext;
    /**
     * Backing list shared with CarSearchAdapter; each successful result is appended to it and
     * never replaces it.
     */
    private List<BCar> openDoorListBeans = new ArrayList<>();
    private CarSearchAdapter carSearchAdapter;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    String orgId;
    private ListView listView;
    SearchView searchView;
    ImageView back;
    TextView title;
    Intent intent;
    /**
     * Read from the "tag" extra, then used both as the screen title and as an argument to
     * CarSearchAdapter.
     */
    String tag;

    @Override
    protected int bindLayout() {
        return R.layout.activity_car_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = CarSearchActivity.this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        intent = getIntent();
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        // getCarInfo parses orgId with Integer.valueOf, so a null or non-numeric stored value
        // throws there.
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        tag = intent.getStringExtra("tag");
        title.setText(tag);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        listView = (ListView) findViewById(R.id.mListView);
        searchView = (SearchView) findViewById(R.id.search_view);
        // Text filtering itself is driven through the adapter's Filter in the query listener set
        // up by initEvent.
        listView.setTextFilterEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        back.setOnClickListener(this);
        getCarInfo();
    }

    // 获取车辆信息
    private void getCarInfo() {
        GetCarInfoJGet getCarInfoJGet = new GetCarInfoJGet(userId, token, Integer.valueOf(orgId));
        // The outcome arrives later in resolveResultData on success or in onRequestError on
        // failure.
        taskDataParams(getCarInfoJGet, true);
    }

    private void initEvent() {
        // The listener is attached only after data has loaded, so typing before the first
        // non-empty result has no effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                ListAdapter adapter = listView.getAdapter();
                // Before initEvent runs, the list has no adapter, so the instanceof check fails
                // and nothing is filtered.
                if (adapter instanceof Filterable) {
                    Filter filter = ((Filterable) adapter).getFilter();
                    if (TextUtils.isEmpty(newText)) {
                        // An empty query passes null instead of "" so the adapter's filter
                        // receives no constraint.
                        filter.filter(null);
                    } else {
                        filter.filter(newText);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filter filter = ((Filterable) adapter).getFilter();
                    if (TextUtils.isEmpty(query)) {
                        filter.filter(null);
                    } else {
                        filter.filter(query);
                    }
                }
                // Echoes the submitted query as a toast after applying the filter.
                ToastU.showShort(mContext, query);
                return false;
            }
        });
        // Each call builds a new adapter over the same list, so a later non-empty result appends
        // to the list and replaces the adapter.
        carSearchAdapter = new CarSearchAdapter(mContext, openDoorListBeans, tag);
        listView.setAdapter(carSearchAdapter);
        carSearchAdapter.setClickaa(this);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetCarResult) {
            final GetCarResult getCarResult = (GetCarResult) result;
            // errcode 0 is success, -1 shows the server's errmsg and -100 routes to login through
            // ShopCommData; any other code is ignored.
            if (getCarResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCarResult.data != null) {
                            // A null or empty bCars hides the list and skips initEvent, leaving no
                            // adapter and no search listener.
                            if (!CommUtil.isEmpty(getCarResult.data.bCars)) {
                                listView.setVisibility(View.VISIBLE);
                                openDoorListBeans.addAll(getCarResult.data.bCars);
                                initEvent();
                            } else {
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else if (getCarResult.errcode == -1) {
                ToastU.showShort(mContext, getCarResult.errmsg);
            } else if (getCarResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            // A non-null tag2 is read as an Integer code; only 404 and 500 produce a toast, and a
            // missing tag shows no_re.
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void itemClick(BCar list) {
        Intent data = new Intent();
        // putExtra here needs BCar to be Serializable or Parcelable.
        data.putExtra("list", list);
        // The caller gets RESULT_OK with the car under "list"; the back button finishes without
        // setting a result.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
