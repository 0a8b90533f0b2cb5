/*
 * Shows the clearance records for a scanned device and lets the operator confirm the clearance or
 * leave. On every resume, a refresh sends ClearAndMoveJGet with the "contentId" extra and the
 * stored user id and token. A successful reply reaches handleMessage as message 1, which fills the
 * header and stores deviceId, codes, jumpStatus and jumpType; a jumpStatus of 1 also opens a
 * confirmation dialog. Confirming, from the button or the dialog, sends AddNewClearandMoveJGet
 * built from that stored state; its success becomes message 2, which toasts the server text and
 * closes the screen. Declining the dialog opens another screen chosen by jumpType.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.ClearAndMoveListAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.entity.test.ClearAndMoveBean;
import com.rennotec.newlogin.entity.test.ClearAndMoveList;
import com.rennotec.newlogin.entity.test.ClearAndMoveResult;
import com.rennotec.newlogin.params.AddNewClearandMoveJGet;
import com.rennotec.newlogin.params.ClearAndMoveJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.SureXunJDialog;

import java.util.List;

/**
 * 设备清运
 */
public class ClearAndMoveActivity extends BaseRvActivity implements View.OnClickListener, SureXunJDialog.onButtonClick {

    Context mContext;
    TextView title;
    Intent intent;
    ImageView back;
    Button cancle;
    Button sure_yes;
    LinearLayout caozuo;
    TextView de;
    String token;
    String userId;
    /**
     * Identifier string built by setCodes from the last non-empty load and set to null after an
     * empty one. The confirm request is refused while it is empty.
     */
    String codes;
    /**
     * Value of the "contentId" extra. It is the key of the load request and is handed on to
     * whichever screen onNoClick opens.
     */
    String scanning;
    /**
     * Stays -1 until a load reports 0 or 1, and confirm refuses to send while it is -1.
     */
    int jumpStatus = -1;
    /**
     * Stays -1 until a load reports 1, 2 or 3. Both confirm and onNoClick treat -1 as a failed
     * load.
     */
    int jumpType = -1;
    /**
     * Stays -1 unless a load carried a device, and it is sent in the confirm request as it stands.
     */
    int deviceId = -1;
    SharedPrefUtil sharedPrefUtil;
    private View mHeader;
    TextView top_tip;
    TextView device_type;
    ImageView add;
    SureXunJDialog sureXunJDialog;
    TextView device_end_time;
    TextView device_name;


    @Override
    protected int bindLayout() {
        return R.layout.layout_clear_and_move;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        mContext = this;
        scanning = intent.getStringExtra("contentId");
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("设备清运");
        back.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        // Inflated with no parent because initExtra attaches it to the list wrapper as a header
        // rather than to this layout.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.new_device_activity_header, null);
        device_type = (TextView) mHeader.findViewById(R.id.device_type);
        device_name = (TextView) mHeader.findViewById(R.id.device_name);
        device_end_time = (TextView) mHeader.findViewById(R.id.device_end_time);
        top_tip = (TextView) mHeader.findViewById(R.id.top_tip);
        top_tip.setText("请确认无未打分的投递记录再进行设备清运。");
        device_end_time.setVisibility(View.VISIBLE);
        device_name.setVisibility(View.VISIBLE);
        de = (TextView) mHeader.findViewById(R.id.de);
        de.setVisibility(View.VISIBLE);
        caozuo = (LinearLayout) findViewById(R.id.caozuo);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        cancle = (Button) findViewById(R.id.cancle);
        sure_yes = (Button) findViewById(R.id.sure_yes);
        cancle.setOnClickListener(this);
        sure_yes.setOnClickListener(this);
        // The adapter is built over the inherited mData list and the item layout for clearance
        // rows.
        mDataAdapter = new ClearAndMoveListAdapter(mContext, R.layout.item_clear_and_move, mData);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Puts the device header built in initView above the record rows.
        mWrapper.addHeaderView(mHeader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a screen opened by onNoClick fetches fresh
        // data and, if jumpStatus is still 1, shows the dialog again.
        autoToRefresh();
    }

    /**
     * 清运数据获取
     */
    private void getData() {
        ClearAndMoveJGet getData = new ClearAndMoveJGet(scanning, userId, token);
        // One retry and a 30-second timeout, the same settings as the confirm request.
        getData.setRetryCount(1);
        getData.setTimeOut(30 * 1000);
        taskDataParam(getData);
    }

    /**
     * Message 1 carries the ClearAndMoveBean of a successful load. Message 2 carries the confirm
     * reply's text.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 1:
                ClearAndMoveBean bean = (ClearAndMoveBean) msg.obj;
                de.setVisibility(View.VISIBLE);
                if (bean.device != null) {
                    deviceId = bean.device.id;
                    device_name.setText("设备名称:" + bean.device.device_name);
                    device_type.setText("设备类型:" + bean.device.deviceType);
                }

                // The codes string is rebuilt from each non-empty load. When the list is empty,
                // codes is cleared, so confirm checks it for emptiness rather than
                // rechecking the list.
                if (!CommUtil.isEmpty(bean.deviceCleanList)) {
                    caozuo.setVisibility(View.VISIBLE);

                    codes = setCodes(bean.deviceCleanList);
                    requestBackOperate(bean.deviceCleanList);
                } else {
                    caozuo.setVisibility(View.GONE);
                    codes = null;
                    setEmptyView();
                }

                // Values other than 0 and 1 leave jumpStatus unchanged. A value of 1 opens a fresh
                // dialog after every such load.
                if (bean.jumpStatus == 0) {
                    jumpStatus = 0;
                } else if ((bean.jumpStatus == 1)) {
                    jumpStatus = 1;
                    showDialog();
                }

                // Only 1, 2 and 3 are stored, matching the three screens onNoClick can open. Any
                // other value keeps the previous jumpType.
                if (bean.jumpType == 1) {
                    jumpType = 1;
                } else if (bean.jumpType == 2) {
                    jumpType = 2;
                } else if (bean.jumpType == 3) {
                    jumpType = 3;
                }
                break;
            case 2:
                ToastU.showShort(mContext, (String) msg.obj);
                ClearAndMoveActivity.this.finish();
                break;

        }


    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // A new dialog is made each time. The field keeps the latest one so that both button
        // callbacks can dismiss it.
        sureXunJDialog = new SureXunJDialog(mContext);
        sureXunJDialog.show();
        sureXunJDialog.setSetOnButtonClick(this);
    }

    /**
     * Delegates the joining to CommMothod. The result is stored in codes and sent unchanged by the
     * confirm request.
     */
    private String setCodes(List<ClearAndMoveList> data) {
        CommMothod mothod = new CommMothod();
        return mothod.getStringsClearAndMoveList(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                ClearAndMoveActivity.this.finish();
                break;
            case R.id.cancle:
                //取消
                ClearAndMoveActivity.this.finish();
                break;

            case R.id.sure_yes:
                //确定
                addNewClearandMoveJGet();
                break;
        }
    }

    /**
     * 确认设备清运
     */
    private void addNewClearandMoveJGet() {
        // The two -1 checks catch a screen whose load never set the flags. The empty check after
        // them catches a load with no records.
        if (jumpStatus == -1) {
            ToastU.showShort(mContext, "清运数据获取失败");
            return;
        }

        if (jumpType == -1) {
            ToastU.showShort(mContext, "清运数据获取失败");
            return;
        }

        if (TextUtils.isEmpty(codes)) {
            ToastU.showShort(mContext, "暂无清运数据");
            return;
        }

        // Sends jumpStatus, jumpType, deviceId and codes exactly as the last successful load left
        // them.
        AddNewClearandMoveJGet getData = new AddNewClearandMoveJGet(jumpStatus, jumpType, deviceId, codes, userId, token);
        getData.setRetryCount(1);
        getData.setTimeOut(30 * 1000);
        taskDataParams(getData, true);
    }

    /**
     * Tag2 holds a response status when there is one. Statuses 404 and 500 get their own string
     * resources.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            Integer status = Integer.valueOf((int) error.getTag2());
            if (status == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (status == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            // With no status tag, the no_re string is shown and the list is replaced by the empty
            // view.
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
            setEmptyView();
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        getData();
    }

    /**
     * The load is not paged, so pull-up has nothing to fetch.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    /**
     * Takes the same path as the confirm button, including its guards, after closing the dialog.
     */
    @Override
    public void onYestClick() {
        if (sureXunJDialog != null) {
            sureXunJDialog.dismiss();
        }

        addNewClearandMoveJGet();
    }

    /**
     * The target screen is chosen by jumpType. Scanning is passed as "deviceId" for type 1 and as
     * "contentId" for types 2 and 3. This activity stays open, so onResume reloads it on return.
     */
    @Override
    public void onNoClick() {
        if (sureXunJDialog != null) {
            sureXunJDialog.dismiss();
        }
        if (jumpType != -1) {
            if (jumpType == 1) {
                Intent intent2 = new Intent();

                intent2.putExtra("deviceId", scanning);

                intent2.setClass(mContext, DeviceNewActivity.class);

                startActivity(intent2);
            } else if (jumpType == 2) {
                Intent intent2 = new Intent();

                intent2.putExtra("contentId", scanning);
                intent2.setClass(mContext, WeightXunActivity.class);
                intent2.putExtra(CommonParam.TITLE, CommonParam.WEIGHT_XUNJIAN_TITLE);
                startActivity(intent2);

            } else if (jumpType == 3) {
                Intent intent2 = new Intent();
                intent2.putExtra("contentId", scanning);

                intent2.setClass(mContext, DeviceSetScoreActivity.class);

                startActivity(intent2);
            }
        } else {
            ToastU.showShort(mContext, "清运数据获取失败");
        }
    }

    /**
     * Handles two reply types: ClearAndMoveResult for the load and PassOrNoPassResult for the
     * confirm request. On errcode 0 each reply is posted to mHandler as message 1 or 2, and the
     * views are updated in handleMessage.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ClearAndMoveResult) {
            ClearAndMoveResult result1 = (ClearAndMoveResult) result;

            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result1.data;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                // Errcode -100 goes to ShopCommData.showLogin with the shared preferences.
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
                ToastU.showShort(mContext, result1.errmsg);
            }
        }

        if (result instanceof PassOrNoPassResult) {
            PassOrNoPassResult result1 = (PassOrNoPassResult) result;
            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (result1.errcode == -1) {
                de.setVisibility(View.VISIBLE);
                caozuo.setVisibility(View.VISIBLE);
                ToastU.showShort(mContext, result1.errmsg);
            }
        }
    }

}
