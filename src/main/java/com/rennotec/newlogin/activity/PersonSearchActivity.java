/*
 * Lists the people of the user's organization, lets the user filter them with a SearchView, and
 * returns the chosen person. initView reads the user id, token and organization id from shared
 * preferences and the title text from the "tag" extra. initData then requests the list. A
 * successful reply appends the people to openDoorListBeans on the UI thread and calls initEvent,
 * which creates the adapter and attaches the query listeners. Tapping a person returns it under
 * "list" with RESULT_OK.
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
import com.rennotec.adapter.PersonSearchAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.ChosePersonResult;
import com.rennotec.newlogin.entity.PersonList;
import com.rennotec.newlogin.params.ChosePersonJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员搜索
 */

public class PersonSearchActivity extends BaseRvActivity implements View.OnClickListener, PersonSearchAdapter.clickAA {
    ImageView back;
    private PersonSearchAdapter duiHuanJiAdapter;
    Intent intent;
    private ListView listView;
    private Context mContext;
    /**
     * Backing list shared with PersonSearchAdapter. Replies append to it, and it is never cleared
     * here.
     */
    private List<PersonList> openDoorListBeans = new ArrayList<>();
    String orgId;
    SearchView searchView;
    SharedPrefUtil sharedPrefUtil;
    String tag;
    TextView title;
    String token;
    String userId;

    private void getPersonList() {
        // orgId must hold a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any request is sent.
        ChosePersonJGet chosePersonJGet = new ChosePersonJGet(userId, token, Integer.valueOf(orgId));
        taskDataParams(chosePersonJGet, true);
    }

    /**
     * Runs only after a non-empty reply. Until then the list has no adapter and the SearchView has
     * no listener, so typed queries do nothing.
     */
    private void initEvent() {
        //添加输入监听事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击搜索按钮时触发该方法
                ListAdapter adapter = listView.getAdapter();
                // Filtering happens only if the adapter implements Filterable. Otherwise the query
                // is ignored, and on submit only the toast is shown.
                if (adapter instanceof Filterable) {
                    Filter filter = ((Filterable) adapter).getFilter();
                    if (query == null || query.length() == 0) {
                        //清除过滤文本
                        filter.filter(null);
                    } else {
                        filter.filter(query);
                    }
                }
                // Echoes the submitted query back as a toast.
                ToastU.showShort(mContext, query);

                // Returning false lets the SearchView carry out its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filter filter = ((Filterable) adapter).getFilter();
                    if (newText == null || newText.length() == 0) {
                        //清除过滤文本
                        filter.filter(null);
                    } else {
                        filter.filter(newText);
                    }
                }
                // Returning false leaves the SearchView's own handling of text changes in place.
                return false;
            }
        });

        // A new adapter is built over the same backing list on every call, replacing any earlier
        // one.
        duiHuanJiAdapter = new PersonSearchAdapter(mContext, openDoorListBeans);
        listView.setAdapter(duiHuanJiAdapter);
        //这个接口调用 里面包含接口回调
        duiHuanJiAdapter.setClickaa(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_car_search;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        back.setOnClickListener(this);
        title.setText(tag);
        getPersonList();

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        tag = intent.getStringExtra("tag");

        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        listView = (ListView) findViewById(R.id.mListView);
        searchView = (SearchView) findViewById(R.id.search_view);
    }

    //item的点击事件
    @Override
    public void itemClick(PersonList openDoorListBean) {
        // -1 is Activity.RESULT_OK. The caller reads the selected PersonList under the key "list".
        Intent intent = new Intent();
        intent.putExtra("list", openDoorListBean);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {//防重处理
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        // Shows a toast based on tag2: 404 and 500 have their own messages, other codes show
        // nothing, and a null tag shows the generic no_re text.
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int value = (Integer) error.getTag2();
            if (value == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (value == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // On errcode 0, the views are updated on the UI thread. On -100, the login screen is
        // shown. On -1, errmsg is shown. Other codes produce no feedback.
        super.resolveResultData(result);
        if (result instanceof ChosePersonResult) {


            final ChosePersonResult getWareResult = (ChosePersonResult) result;

            if (getWareResult.errcode == 0) {
                // Runs on the UI thread because the reply changes view visibility and the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getWareResult.data != null) {
                            List<PersonList> duiHuanJiList = getWareResult.data.users;

                            if (!CommUtil.isEmpty(duiHuanJiList)) {
                                listView.setVisibility(View.VISIBLE);
                                openDoorListBeans.addAll(duiHuanJiList);
                                // Each non-empty reply appends and calls initEvent again, which
                                // rebuilds the adapter and listeners over the accumulated list.
                                initEvent();

                            } else {
                                // An empty or null user list hides the list view. A null data
                                // field changes nothing.
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }
                });


            } else if (getWareResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (getWareResult.errcode == -1) {
                ToastU.showShort(mContext, getWareResult.errmsg);
            }


        }

    }
}
