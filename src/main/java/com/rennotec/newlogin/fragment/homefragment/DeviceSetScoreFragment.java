/*
 * Lists a device's weight-inspection entries in a pull-to-refresh list and lets the user submit a
 * score for the check. newInstance stores deviceId, typeId and deviceCheckId, which initView reads
 * back together with the user id, organisation id and token. initExtra, pull-down and becoming
 * visible all refresh the list through getData, which posts WeightXunJListParam. Scoring starts
 * from the quto button or from the adapter's setScore callback: both set s_gradle and open
 * CommRatingDialog, and confirming it posts AddGradeParams. The outcome of a PassOrNoPassResult is
 * routed through mHandler, and on success the list is refreshed.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceSetScoreAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.ListWeightByPd;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.entity.result.WeightXunJianListResult;
import com.rennotec.newlogin.inter.IDeviceSetScore;
import com.rennotec.newlogin.params.AddGradeParams;
import com.rennotec.newlogin.params.WeightXunJListParam;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.CommRatingDialog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class DeviceSetScoreFragment extends BaseRvLazyFragment implements View.OnClickListener, IDeviceSetScore, CommRatingDialog.onButtonClick {
    Button quto;
    String orgId, token, s_gradle;

    CommRatingDialog commRatingDialog;
    List<ListWeightByPd> list;
    /**
     * Starts at -1 but is always replaced in initView, where a missing argument becomes 0.
     */
    int deviceId = -1;
    int type_id;
    /**
     * The inspection record that addGrade attaches the score to; comes from the "deviceCheckId"
     * argument.
     */
    int deviceCheckId = 0;
    SharedPrefUtil sharedPrefUtil;
    String userId;


    public Context mContext;


    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the fragment,
     * normally the main thread. Sending a message defers the toast and refresh until
     * resolveResultData has returned.
     */
    Handler mHandler = new Handler() {


        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 100 is sent for a successful pass/no-pass result and triggers a list reload; 200
                // carries the error message and only shows it.
                case 100:
                    ToastU.showShort(mContext, (String) msg.obj);
                    autoToRefresh();
                    break;
                case 200:
                    ToastU.showShort(mContext, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * deductionScore is the number chosen in the dialog, and gradeDetail is the current s_gradle.
     * The request uses the deviceCheckId taken from the arguments.
     */
    private void addGrade(int deductionScore, String gradeDetail) {
        taskDataParams(new AddGradeParams(gradeDetail, deviceCheckId, userId, deductionScore, token), true);
    }

    private void getData() {
        // orgId must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        // The request is stored in the inherited mParams field before it is sent.
        mParams = new WeightXunJListParam(deviceId, userId, Integer.valueOf(orgId), type_id, token);
        taskData(mParams, false);
    }


    public static DeviceSetScoreFragment newInstance(int deviceId, int typeId, int deviceCheckId) {
        Bundle bundle = new Bundle();
        DeviceSetScoreFragment deviceSetScoreFragment = new DeviceSetScoreFragment();
        bundle.putInt("typeId", typeId);
        bundle.putInt("deviceId", deviceId);
        bundle.putInt("deviceCheckId", deviceCheckId);
        deviceSetScoreFragment.setArguments(bundle);
        return deviceSetScoreFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_weight_;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        // Missing arguments fall back to 0.
        deviceId = getArguments().getInt("deviceId", 0);
        type_id = getArguments().getInt("typeId", 0);
        deviceCheckId = getArguments().getInt("deviceCheckId", 0);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        quto = (Button) view.findViewById(R.id.qu_to);
        quto.setText("一键评分");
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter wraps the inherited mData list and calls back into this fragment through
        // IDeviceSetScore.setScore.
        mDataAdapter = new DeviceSetScoreAdapter(mContext, R.layout.new_device_list_item, mData);
        ((DeviceSetScoreAdapter) mDataAdapter).setiDeviceSetScore(this);
        quto.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The first load starts here, after the base class has finished its own initExtra work.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // There is no paging: one request returns the whole list, so pull-up only marks the end.
        mPullLayout.setNoMoreData();
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 carries the HTTP status as an Integer. Only 404 and 500 get a toast, other
        // statuses show nothing, and a missing tag shows the no_re message.
        if (null != error.getTag2()) {
            if (((Integer) error.getTag2()) == HttpURLConnection.HTTP_NOT_FOUND) {
                ToastU.showShort(mContext, mContext.getResources().getString(
                        R.string.tip_404));
            } else if (((Integer) error.getTag2()) == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                ToastU.showShort(mContext, mContext.getResources().getString(
                        R.string.tip_500));
            }

        } else {

            ToastU.showShort(mContext, mContext.getResources().getString(
                    R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null != result) {
            if (result instanceof WeightXunJianListResult) {
                WeightXunJianListResult weightResult = (WeightXunJianListResult) result;
                if (weightResult.errcode == 0) {
                    if (!CommUtil.isEmpty(weightResult.data.listWeightByPd)) {
                        // A copy of the entries is kept in list for the one-key scoring button.
                        // The button is shown only while at least one entry exists.
                        list = new ArrayList<>();
                        list.addAll(weightResult.data.listWeightByPd);

                        quto.setVisibility(View.VISIBLE);
                        requestBackOperate(weightResult.data.listWeightByPd);
                    } else {

                        setEmptyView();
                        quto.setVisibility(View.GONE);
                    }
                } else if (weightResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, weightResult.errmsg);
                    setEmptyView();
                    quto.setVisibility(View.GONE);
                }
            } else if (result instanceof PassOrNoPassResult) {
                PassOrNoPassResult passOrNoPassResult = (PassOrNoPassResult) result;
                if (passOrNoPassResult.errcode == 0) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = passOrNoPassResult.errmsg;
                    mHandler.sendMessage(msg);
                } else if (passOrNoPassResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = passOrNoPassResult.errmsg;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qu_to:

                // 设置分数
                s_gradle = new CommMothod().getStrin(list);
                // The one-key path builds s_gradle from every entry in list before the dialog
                // opens; setScore instead sets s_gradle to a single maximum score.
                showDeviceDialog();
                break;
        }
    }


    /**
     * A fresh dialog is made on each call; the field keeps the latest one so the confirm and
     * cancel callbacks can dismiss it.
     */
    private void showDeviceDialog() {
        commRatingDialog = new CommRatingDialog(mContext);
        commRatingDialog.setSetOnButtonClick(this);
        commRatingDialog.show();
    }

    @Override
    public void setScore(int maxScore) {
        s_gradle = String.valueOf(maxScore);
        showDeviceDialog();
    }

    @Override
    public void onYestClick(int number) {
        if (commRatingDialog != null) {
            commRatingDialog.dismiss();
        }

        addGrade(number, s_gradle);
    }


    @Override
    public void onNoClick() {
        if (commRatingDialog != null) {
            commRatingDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment becomes visible, for example when it is paged back into
        // view, so scores submitted elsewhere show up.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
