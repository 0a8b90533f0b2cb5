/*
 * Fetches the waste types for the current user and returns the one the user taps to the caller.
 * initView builds the adapter over the still-empty list field. initExtra requests GetRbTypeParams
 * with the stored user id. resolveResultData appends the returned retrieveTypeList and refreshes
 * the adapter. A row tap comes back through RubblishListAdapter.ItemClick into setClickItem, which
 * sets the result and closes.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.RubblishListAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.GetRbTypeResult;
import com.rennotec.newlogin.entity.result.result.bean.GetRbTypeListBean;
import com.rennotec.newlogin.params.GetRbTypeParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾类型选择：点选后以结果码 3 返回 rubb_name、rubb_id，并带回调用方传入的 position
 */
public class RubblishActivity extends BaseNmActivity implements View.OnClickListener, RubblishListAdapter.ItemClick {
    Context mContext;
    ImageView back;
    TextView title;
    ListView listView;
    SharedPrefUtil sharedPrefUtil;
    RubblishListAdapter rubblishListAdapter;
    /**
     * Shared with the adapter built in initView. Responses are appended without clearing, so a
     * second successful response would add its rows after the first.
     */
    private List<GetRbTypeListBean> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_rubblish;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // Set here and read later in initExtra and in the -100 branch.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("垃圾类型");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        rubblishListAdapter = new RubblishListAdapter(mContext, list);
        rubblishListAdapter.setItemClick(this);
        listView.setAdapter(rubblishListAdapter);
    }

    @Override
    protected void initExtra() {
        // Only the stored user id is sent with this request.
        taskDataParams(new GetRbTypeParams(sharedPrefUtil.getString(CommonParam.USER_ID)), true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetRbTypeResult) {
            GetRbTypeResult typeResult = (GetRbTypeResult) result;
            // errcode 0 with a missing data or retrieveTypeList is not -100, so it falls to the
            // last branch and toasts errmsg.
            if (typeResult.errcode == 0 && typeResult.data != null && typeResult.data.retrieveTypeList != null) {
                list.addAll(typeResult.data.retrieveTypeList);
                rubblishListAdapter.notifyDataSetChanged();
            } else if (typeResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, typeResult.errmsg);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Generic no-response message. The list stays as it was.
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_imageview_back) {
            finish();
        }
    }

    @Override
    public void setClickItem(String name, int code) {
        Intent intent = new Intent();
        intent.putExtra("rubb_name", name);
        intent.putExtra("rubb_id", code);
        // The caller's "position" extra is echoed back unchanged, defaulting to 0 when none was
        // sent.
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        // Result code 3. rubb_id is put as an int, so the caller must read it with getIntExtra.
        setResult(3, intent);
        finish();
    }
}
