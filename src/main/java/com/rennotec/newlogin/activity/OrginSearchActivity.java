/*
 * Shows a searchable list of organizations and returns the one the user picks. initView reads the
 * stored user id and token and requests the organization list. resolveResultData passes each
 * successful batch through mHandler, which appends it to orgListBeans_all. Each non-empty edit of
 * the search box refills orgListBeans_sign, the list the adapter shows, with the entries whose
 * title contains the text. The adapter's item callback sends the choice back with result code 3.
 * initData wires listeners onto views that initView looks up, so it depends on initView having
 * run.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.OrgSearchListAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.OrginBeanLis;
import com.rennotec.newlogin.entity.result.OrgListResult;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.params.GetOrgList;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构搜索
 */

public class OrginSearchActivity extends BaseRvActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OrgSearchListAdapter.ItemClick {
    ImageView back;
    private EditText eSearch;
    ImageView ivDeleteText;
    private ListView listView;
    private Context mContext;
    private Handler myhandler = new Handler();
    OrgSearchListAdapter orgSearchListAdapter;
    SharedPrefUtil sharedPrefUtil;
    TextView title;
    View title_line;
    String token;
    String userId;

    /**
     * Every organization received so far. mHandler only appends to it and the filter only reads
     * it, so it is never cleared in this class.
     */
    private List<OrginBeanLis> orgListBeans_all = new ArrayList<>();
    /**
     * The same list instance given to the adapter in initView. It is cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing the current filter result after
     * notifyDataSetChanged.
     */
    private List<OrginBeanLis> orgListBeans_sign = new ArrayList<>();

    /**
     * Created during field initialization, so it is bound to the looper of the thread constructing
     * the activity. Message 100 carries the list built in resolveResultData and is appended there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // This unchecked cast relies on resolveResultData being the only sender of
                    // what 100, always with a List<OrginBeanLis> in obj.
                    List<OrginBeanLis> orgLis = (List<OrginBeanLis>) msg.obj;
                    orgListBeans_all.addAll(orgLis);
                    break;
            }
        }
    };

    /**
     * Hands the request parameters to the base class; the reply arrives later in
     * resolveResultData, or in onRequestError on failure.
     */
    private void getOrgList(String userId, String token) {
        GetOrgList sTrData = new GetOrgList(token, userId);
        taskDataParams(sTrData, true);
    }

    /**
     * Appends matches without clearing first, so callers must clear orgListBeans_sign beforehand,
     * as eChanged does. The match is a case-sensitive String.contains test. For example, "ab"
     * matches "xaby" but not "xAby", and an empty query would match every title.
     */
    private void getmDataSub(List<OrginBeanLis> mData_all, String eString) {
        for (int i = 0, n = mData_all.size(); i < n; i++) {
            if (mData_all.get(i).title.contains(eString)) {
                orgListBeans_sign.add(mData_all.get(i));
            }
        }
    }

    /**
     * Rebuilds the shown list from the full list for the current text, then tells the adapter to
     * redraw.
     */
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            String eString = eSearch.getText().toString();
            orgListBeans_sign.clear();
            getmDataSub(orgListBeans_all, eString);
            orgSearchListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Looks up etSearch again, although initView already did, and attaches the watcher. Non-empty
     * text shows the clear icon and schedules a refilter. Empty text only hides the icon.
     */
    private void set_eSearch_TextChanged() {
        eSearch = (EditText) findViewById(R.id.etSearch);
        eSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    // Posting defers the refilter until the current edit callback returns. Each
                    // non-empty edit posts one run, and each run reads whatever text is current at
                    // that moment.
                    myhandler.post(eChanged);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_org_search;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }

    @Override
    protected void initData() {
        super.initData();
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ivDeleteText.setOnClickListener(this);
        title.setText("机构搜索");
        // Must come after initView, because the watcher touches ivDeleteText.
        set_eSearch_TextChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        eSearch = (EditText) findViewById(R.id.etSearch);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        listView = (ListView) findViewById(R.id.mListView);
        // The adapter starts with the empty filtered list, so nothing is listed until the user
        // types.
        orgSearchListAdapter = new OrgSearchListAdapter(mContext, orgListBeans_sign);
        listView.setAdapter(orgSearchListAdapter);
        orgSearchListAdapter.setItemClick(this);
        title_line = findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        // The request is sent during view setup. If the user types before the reply arrives, the
        // full list is still empty and the filter finds nothing until the text changes again.
        getOrgList(userId, token);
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
            case R.id.ivDeleteText:
                // Setting empty text fires the watcher, which hides the clear icon.
                eSearch.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    /**
     * Shows a toast based on tag2: 404 and 500 have their own messages, other codes show nothing,
     * and a null tag shows the generic no_re text.
     */
    @Override
    public void onRequestError(VolleyError error) {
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

    /**
     * On errcode 0, a non-empty list is forwarded to mHandler and an empty list is ignored. On
     * -100, the login screen is shown. Any other code shows errmsg.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof OrgListResult) {
            OrgListResult orgListResult = (OrgListResult) result;
            if (orgListResult.errcode == 0) {
                List<OrginBeanLis> orgLis = orgListResult.data.orgList;
                if (!CommUtil.isEmpty(orgLis)) {
                    // Sending through mHandler makes the append run on the handler's looper rather
                    // than inside this callback.
                    Message message = new Message();
                    message.what = 100;
                    message.obj = orgLis;
                    mHandler.sendMessage(message);
                }

            } else if (orgListResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(this, orgListResult.errmsg);
            }
        }
    }

    @Override
    public void setClickItem(UnitList unitList, int orgId, String unitName) {
        // The extra named "unitName" holds the UnitList, and the one named "position" holds the
        // unitName string. A receiver must read them under exactly these keys. The result code 3
        // is what the caller sees.
        Intent intent = new Intent();
        intent.putExtra("ORGID", orgId);
        intent.putExtra("unitName", unitList);
        intent.putExtra("position", unitName);
        setResult(3, intent);
        this.finish();
    }
}
