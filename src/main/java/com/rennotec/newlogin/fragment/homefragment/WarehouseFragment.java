/*
 * Lets the user pick a warehouse and a receiving person, then submits the pair. Tapping ware_tv or
 * person_name opens a search screen for a result, with request codes 100 and 200. onActivityResult
 * stores the chosen ids in intoUserId and carrieriId, which start at 0 to mean nothing is chosen.
 * Tapping sure checks both ids and sends SureWareChagerJPost with the stored user id and token.
 * resolveResultData then closes the host activity, shows the server message, or shows the login
 * prompt.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.PersonSearchActivity;
import com.rennotec.newlogin.activity.WareSearchActivity;
import com.rennotec.newlogin.entity.PersonList;
import com.rennotec.newlogin.entity.bean.WarehouseList;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.SureWareChagerJPost;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class WarehouseFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 0 marks "not chosen"; the sure button refuses to submit while either id is still 0.
     */
    int intoUserId = 0;
    int carrieriId = 0;
    TextView ware_tv;
    Context mContext;
    LinearLayout person_info;
    TextView person_name;
    Button sure;
    SharedPrefUtil sharedPrefUtil;


    String userId, token;

    /**
     * The Bundle is empty, and nothing in this class reads arguments back.
     */
    public static WarehouseFragment newInstance() {
        Bundle args = new Bundle();
        WarehouseFragment fragment = new WarehouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void sureChange(String userId, String token, int person, int id) {
        taskDataParams(new SureWareChagerJPost(userId, token, person, id), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check, so earlier choices stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // A warehouse pick sets both ids at once and reveals person_info; the warehouse's
            // enterId becomes the default receiving person until a person pick replaces it.
            if (requestCode == 100) {
                WarehouseList warehouseList = (WarehouseList) data.getSerializableExtra("list");
                person_info.setVisibility(View.VISIBLE);
                person_name.setText(warehouseList.enterName);
                ware_tv.setText(warehouseList.warehouseName);
                intoUserId = warehouseList.enterId;
                carrieriId = warehouseList.id;
            } else if (requestCode == 200) {
                PersonList personList = (PersonList) data.getSerializableExtra("list");
                person_name.setText(personList.name);
                intoUserId = personList.id;
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.ware_home_fragment;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        ware_tv = (TextView) view.findViewById(R.id.ware_tv);
        ware_tv.setOnClickListener(this);

        person_info = (LinearLayout) view.findViewById(R.id.person_info);
        person_name = (TextView) view.findViewById(R.id.person_name);
        sure = (Button) view.findViewById(R.id.sure);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);


        sure.setOnClickListener(this);
        person_name.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickLimitUtil reports as too quick are dropped before any intent is
        // built.
        if (FastClickLimitUtil.isFastClick())
            return;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ware_tv:
                intent.setClass(getActivity(), WareSearchActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.person_name:
                intent.setClass(getActivity(), PersonSearchActivity.class);
                intent.putExtra("tag", "选择入库员");
                startActivityForResult(intent, 200);
                break;
            case R.id.sure:
                // Both checks show the same toast. Before any warehouse pick both ids are 0, so
                // the first check returns.
                if (intoUserId == 0) {
                    ToastU.showShort(mContext, "请选择仓库信息");
                    return;
                }
                if (carrieriId == 0) {
                    ToastU.showShort(mContext, "请选择仓库信息");
                    return;
                }

                // The request carries the receiving person id first and the warehouse id second.
                sureChange(userId, token, intoUserId, carrieriId);
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result;
            // Success shows the server message and finishes the host activity, and -1 only shows
            // the message; codes other than 0, -1 and -100 produce no visible response.
            if (baseResult.errcode == 0) {
                ToastU.showShort(mContext, baseResult.errmsg);
                getActivity().finish();
            } else if (baseResult.errcode == -1) {
                ToastU.showShort(mContext, baseResult.errmsg);
            } else if (baseResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }
}
