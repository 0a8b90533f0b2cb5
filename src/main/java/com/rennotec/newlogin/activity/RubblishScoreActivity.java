/*
 * Requests the waste types, with their scoring detail, for one unit and returns the tapped type to
 * the caller. initView builds a RubblishScoreListAdapter over the empty list field. initExtra
 * sends user id, the "unitId" extra and the token. resolveResultData reads the reply as a
 * SweepCodeResult and appends its retrieveTypeVoList. A tap comes back through
 * RubblishScoreListAdapter.ItemClick into setClickItem, which puts the name, code and scoring bean
 * in the result and finishes.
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
import com.rennotec.adapter.RubblishScoreListAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.IntegralDetailBean;
import com.rennotec.newlogin.entity.bean.RetrieveTypeVoListBean;
import com.rennotec.newlogin.entity.result.SweepCodeResult;
import com.rennotec.newlogin.params.GetRbTypeScorParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 按小区积分规则选垃圾类型：调用方以 "unitId" 传入小区，点选后以结果码 3 返回 rubb_name、rubb_id 和
 * integralDetail(计分方式、计量单位、积分)
 */
public class RubblishScoreActivity extends BaseNmActivity implements View.OnClickListener, RubblishScoreListAdapter.ItemClick {
    Context mContext;
    ImageView back;
    TextView title;
    ListView listView;
    SharedPrefUtil sharedPrefUtil;
    RubblishScoreListAdapter rubblishScoreListAdapter;
    /**
     * Appended to on each successful response, never cleared.
     */
    private List<RetrieveTypeVoListBean> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        // Uses the same layout as RubblishActivity, so it must contain a list_view ListView.
        return R.layout.activity_rubblish;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("垃圾类型");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        rubblishScoreListAdapter = new RubblishScoreListAdapter(mContext, list);
        rubblishScoreListAdapter.setItemClick(this);
        listView.setAdapter(rubblishScoreListAdapter);
    }

    @Override
    protected void initExtra() {
        // A missing "unitId" extra sends unit 0.
        taskDataParams(new GetRbTypeScorParams(sharedPrefUtil.getString(CommonParam.USER_ID),
                getIntent().getIntExtra("unitId", 0), sharedPrefUtil.getString(CommonParam.USER_TOKEN)), true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // The reply type checked is SweepCodeResult; any other result type reaching this handler
        // is ignored.
        if (result instanceof SweepCodeResult) {
            SweepCodeResult typeResult = (SweepCodeResult) result;
            // errcode 0 with a missing data or retrieveTypeVoList falls to the last branch and
            // toasts errmsg; -100 shows the login prompt.
            if (typeResult.errcode == 0 && typeResult.data != null && typeResult.data.retrieveTypeVoList != null) {
                list.addAll(typeResult.data.retrieveTypeVoList);
                rubblishScoreListAdapter.notifyDataSetChanged();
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
        // Generic no-response message. The list is left unchanged.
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
    public void setClickItem(String name, int code, IntegralDetailBean integralDetailBean) {
        Intent intent = new Intent();
        intent.putExtra("rubb_name", name);
        intent.putExtra("rubb_id", code);
        // Passed through an Intent.putExtra overload, so IntegralDetailBean has to fit one of
        // them, such as Serializable or Parcelable.
        intent.putExtra("integralDetail", integralDetailBean);
        // Result code 3, the same code RubblishActivity uses, with the extra integralDetail field.
        setResult(3, intent);
        finish();
    }
}
