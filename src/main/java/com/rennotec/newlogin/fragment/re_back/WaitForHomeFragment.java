/*
 * Shows the status "1" list of WaitForReBackParams records and lets the user act on each row,
 * either confirming it in SureWaitForHomeActivity or rejecting it with a reason from a bottom
 * dialog. Several requests share the base class's mParams and taskData: the list pages, the
 * refusal-reason list (GetReCauseParams, sent once from initData) and the rejection submit
 * (RebusHomeParams). resolveResultData tells their results apart by type and passes the reason
 * list and submit outcomes to mHandler. The reasons must have arrived before the dialog opens,
 * because setSpinner fills the spinner from refuseResult_list; a rejection uses buckfuEntity,
 * stored by failReback, and type, set by the spinner.
 */
package com.rennotec.newlogin.fragment.re_back;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.WaitForHomeAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.SureWaitForHomeActivity;
import com.rennotec.newlogin.entity.bean.RefuseEntity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.entity.result.RebusHomeResult;
import com.rennotec.newlogin.entity.result.RefuseResult;
import com.rennotec.newlogin.entity.result.WaitForReBackResult;
import com.rennotec.newlogin.inter.IFailSuccessHome;
import com.rennotec.newlogin.params.GetReCauseParams;
import com.rennotec.newlogin.params.RebusHomeParams;
import com.rennotec.newlogin.params.WaitForReBackParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomCancelDialogView;
import com.rennotec.view.ButtomDialogView;

import java.util.List;

/**
 * The adapter calls successReback and failReback through IFailSuccessHome, and this class handles
 * the dialog buttons' clicks itself.
 */
public class WaitForHomeFragment extends BaseRvLazyFragment implements IFailSuccessHome, View.OnClickListener {
    /**
     *上下文
     */
    private Context mContext;
    /**
     * 登录对象
     */
    SharedPrefUtil sharedPrefUtil;
    /**
     * 集团号
     */
    String org_id;
    /**
     * 会员号
     */
    String userId;
    /**
     * token
     */
    String token;
    /**
     * 数据对象
     */
    WaitForReBackEntity buckfuEntity;
    /**
     * 选中的拒绝原因id
     */
    String type="-1";
    /**
     * 弹窗布局
     */
    ButtomCancelDialogView buttomDialogView;
    ButtomDialogView buttomView;
    /**
     * 取消按钮
     */
    Button cancel;
    /**
     * 确认按钮
     */
    Button sure;
    /**
     *拒绝原因下拉框
     */
    Spinner spinner;
    /**
     *拒绝原因集合
     */
    List<RefuseEntity> refuseResult_list;
    /**
     * 原因输入框
     */
    EditText cause;
    /**
     * The Bundle is left empty and never read.
     */
    public static WaitForHomeFragment newInstance() {
        Bundle args = new Bundle();
        WaitForHomeFragment fragment = new WaitForHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handler数值
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 400:
                    refuseResult_list= (List<RefuseEntity>) msg.obj;
                    break;
                case 200:
                    ToastU.showShort(mContext, (String) msg.obj);
                    WaitForHomeFragment.this.autoToRefresh();
                    break;
                case 300:
                    ToastU.showShort(mContext, (String) msg.obj);
                    break;

            }

        }
    };

    /**
     * 页数
     */
    int pageNum=1;
    @Override
    protected void initView(View view) {
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new WaitForHomeAdapter(getActivity(),R.layout.fragment_wait_for_re_home_back,mData);
        ((WaitForHomeAdapter)mDataAdapter).setiFailSuccessHome(this);
    }

    /**
     * Unlike the sibling fragments, credentials are loaded here rather than in initView, and the
     * reason request is sent straight after, so it goes out with the values just read.
     */
    @Override
    protected void initData() {
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        getType();
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNum = 1;
        getData(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // No page rollback comment applies here unless the error came from a list request; see
        // onRequestError.
        pageNum++;
        getData(pageNum);
    }

    private void getData(int pageNum) {
        // Status "1" selects the rows still awaiting action.
        mParams = new WaitForReBackParams("1",org_id,userId,token,pageNum);
        taskData(mParams, false);
    }
    /**
     * 获取拒绝原因
     */
    private void getType() {
        // The "2" passed here is the first argument of the reason request, separate from the list
        // status codes.
        mParams=new GetReCauseParams("2",userId,token);
        taskData(mParams,false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The error's tag is compared with the list request's class name, so failures of the
        // reason or rejection requests leave pageNum alone; for example, a failed rejection while
        // on page 3 keeps pageNum at 3.
        if (pageNum > 1 && WaitForReBackParams.class.getName().equals(error.getTag())) {
            pageNum--;
        }
        int tag = (int) error.getTag2();
        if (tag == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (tag == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    @Override
    public void resolveResultData(IResult obj) {
        super.resolveResultData(obj);
        if (obj!=null){
            // Results are dispatched by type: a list page, a refusal-reason list, or the outcome
            // of a rejection submit.
            if (obj instanceof WaitForReBackResult){
                WaitForReBackResult backResult= (WaitForReBackResult) obj;
                if (backResult.errcode==0){
                    if (!CommUtil.isEmpty(backResult.data.list)){
                        requestBackOperate(backResult.data.list);
                    }else {
                        if (pageNum>1){
                            mPullLayout.setNoMoreData();
                        }else {
                            setEmptyView();
                        }
                    }
                }else if (backResult.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {setEmptyView();}
            }else if (obj instanceof RefuseResult){
                RefuseResult result= (RefuseResult) obj;
                // A RefuseResult with any errcode other than 0 or -100 is ignored, leaving
                // refuseResult_list as it was; setSpinner then reports the failure when the dialog
                // opens.
                if (result.errcode==0){
                    Message message=new Message();
                    message.what=400;
                    message.obj=result.data.refuse;
                    mHandler.sendMessage(message);
                }else if (result.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }
            }else if (obj instanceof RebusHomeResult){
                RebusHomeResult result= (RebusHomeResult) obj;
                if (result.errcode==0){
                    Message message=new Message();
                    message.what=200;
                    message.obj=result.errmsg;
                    mHandler.sendMessage(message);
                }else if (result.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {
                    Message message=new Message();
                    message.what=300;
                    message.obj=result.errmsg;
                    mHandler.sendMessage(message);
                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
    /**
     * 处理成功回退按钮逻辑
     * @param entity
     */
    @Override
    public void successReback(WaitForReBackEntity entity) {
        // buckfuEntity is stored here as well as in failReback, though only the rejection path
        // reads it.
        buckfuEntity=entity;
        Intent intent=new Intent(getActivity(), SureWaitForHomeActivity.class);
        intent.putExtra("callback_user_name",entity.nick);
        intent.putExtra("callback_user_address",entity.address);
        intent.putExtra("callback_user_phone",entity.mobile);
        // The id and customer_id are sent as strings; "jump" set to "fragment" is passed as it
        // stands to the confirmation screen.
        intent.putExtra("callback_user_resId",String.valueOf(entity.id));
        intent.putExtra("call_back_customerId",String.valueOf(entity.customer_id));
        intent.putExtra("jump","fragment");
        startActivity(intent);
        // The host activity is closed right after the confirmation screen starts, so going back
        // from it does not return to this list.
        getActivity().finish();
    }

    /**
     * 处理失败回退按钮逻辑
     * @param entity
     */
    @Override
    public void failReback(WaitForReBackEntity entity) {
        buckfuEntity=entity;
        showFailBottomDialog();
    }

    /**
     * 显示弹窗
     */
    private void showFailBottomDialog() {
        // A new dialog view is inflated on each call, so the spinner, cause, cancel and sure
        // fields always point at the dialog most recently shown.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.bottom_dialog_refuce_item, null);
        buttomDialogView=new ButtomCancelDialogView(getActivity(),view,true,true);
        TextView title= (TextView) view.findViewById(R.id.nodity);
        title.setText("选择取消原因:");
        spinner= (Spinner) view.findViewById(R.id.spinnerButton);
        cause= (EditText) view.findViewById(R.id.cause);
        cancel= (Button) view.findViewById(R.id.cancel);
        sure= (Button) view.findViewById(R.id.sure);
        sure.setText("确认");
        // The spinner is filled before the dialog is shown, and the click listeners are attached
        // just after show().
        setSpinner();
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        buttomDialogView.show();
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    /**
     * 设置拒绝原因下拉框及点击事件
     */
    private void setSpinner() {
        // If the reasons have not arrived or came back empty, the spinner gets no adapter and a
        // toast reports the failure, yet the dialog still opens and can still submit with the
        // current type.
        if (!CommUtil.isEmpty(refuseResult_list)){
            ArrayAdapter<RefuseEntity> adapter=new ArrayAdapter<RefuseEntity>
                    (mContext,android.R.layout.simple_spinner_item,refuseResult_list);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes refuseResult_list directly, which holds because the
                    // ArrayAdapter is built on that same list.
                    type=String.valueOf(refuseResult_list.get(position).id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else {
            ToastU.showShort(mContext,"拒绝原因获取失败");
        }
    }

    /**
     * 处理用户点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                // The request is sent before the dialog is dismissed, so rubReback still reads the
                // cause text from a live view.
                rubReback(buckfuEntity);
                buttomDialogView.dismiss();
                break;
            case R.id.cancel_right:
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomView.dismiss();
                break;
            case R.id.cancel:
                buttomDialogView.dismiss();
                break;
        }

    }

    /**
     * 网络请求接口
     */
    private void rubReback(WaitForReBackEntity entity) {
        String res_id="";
        // A null entity leaves res_id empty, which the check below turns into a toast and an early
        // return with no request.
        if (entity!=null){
             res_id=String.valueOf(entity.id);
        }
        if (TextUtils.isEmpty(res_id)){
            ToastU.showShort(mContext,"订单获取失败");
            return;
        }
        // The trimmed reason goes out together with the selected type, and the reply comes back as
        // a RebusHomeResult in resolveResultData.
        String reason=cause.getText().toString().trim();
        mParams=new RebusHomeParams("4",res_id,type,reason,userId,token);
        taskData(mParams,false);
    }
}
