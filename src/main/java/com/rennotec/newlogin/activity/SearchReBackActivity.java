/*
 * Searches recycling orders by a chosen status and a keyword, then lets the user act on each
 * result according to that status. search() sends SearchReBackParams and, for the first two
 * statuses, GetReCauseParams for the refusal reasons. resolveResultData stores the replies in list
 * and refuseResult_list and calls showList, which picks one of three adapters by status. Adapter
 * callbacks either open a bottom dialog whose buttons route through onClick to sure() or
 * rubReback(), or navigate away. Fields such as waitForReBackEntity, type, getGo_data and timeList
 * carry the user's dialog choices to the request, and each successful action reruns search() to
 * refresh.
 */
package com.rennotec.newlogin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.SearchListReBackAdapter;
import com.rennotec.adapter.SearchReBackHomeAdapter;
import com.rennotec.adapter.SearchReHomeAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.RefuseEntity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.entity.result.RebusHomeResult;
import com.rennotec.newlogin.entity.result.RefuseResult;
import com.rennotec.newlogin.entity.result.SureHomeResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.SearchReBackResult;
import com.rennotec.newlogin.inter.IDetail;
import com.rennotec.newlogin.inter.IFailSuccessHome;
import com.rennotec.newlogin.inter.IReHome;
import com.rennotec.newlogin.params.GetReCauseParams;
import com.rennotec.newlogin.params.RebusHomeParams;
import com.rennotec.newlogin.params.SearchReBackParams;
import com.rennotec.newlogin.params.SureHomeParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.TodayUtils;
import com.rennotec.view.ButtomCancelDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门回收--搜索：按状态和名称查回收单。待回收的可确认上门或拒绝，待上门的可回收成功或失败，
 * 已取消、已完成的查看详情。
 */
public class SearchReBackActivity extends BaseNmActivity implements View.OnClickListener, IReHome, IFailSuccessHome, IDetail {

    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    /**
     * org_id, userId and token are read once in initData and sent with every request.
     */
    String org_id;
    String userId;
    String token;
    TextView title;
    ImageView back;
    Spinner status_spinner;
    EditText ed_input;
    TextView button_search;
    ListView listView;
    /**
     * 搜索时选中的状态，列表按它显示和处理
     */
    int status;
    /**
     * Current search results. Cleared and refilled on each successful search, and handed to
     * whichever adapter showList builds.
     */
    List<WaitForReBackEntity> list = new ArrayList<>();
    /**
     * Refusal reasons from the last successful GetReCauseParams reply. Null until one succeeds,
     * and not cleared by a later search for a status that requests no reasons.
     */
    List<RefuseEntity> refuseResult_list;
    /**
     * The order the open dialog acts on. Set when a dialog opens and read by sure() or
     * rubReback().
     */
    WaitForReBackEntity waitForReBackEntity;
    /**
     * Each dialog opening replaces this reference, and the dialog buttons dismiss whichever dialog
     * is current.
     */
    ButtomCancelDialogView buttomDialogView;
    Spinner spinner;
    Spinner spinner_data;
    EditText cause;
    EditText sure_cause;
    TextView tv_time;
    /**
     * "-1" means no refusal reason chosen. rubReback sends nothing while type holds this value.
     */
    String type = "-1";
    /**
     * Date part of the visit time, set from the day spinner and joined with the chosen time in
     * sure().
     */
    String getGo_data;
    /**
     * Time options for the currently chosen day. The tv_time picker lists these options.
     */
    List<String> timeList;

    @Override
    protected int bindLayout() {
        return R.layout.activity_search_re_back;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        status_spinner = (Spinner) findViewById(R.id.spinnerButton);
        ed_input = (EditText) findViewById(R.id.ed_input);
        button_search = (TextView) findViewById(R.id.button_search);
        listView = (ListView) findViewById(R.id.list);
        title.setText("搜索");
        // The label positions 0 to 3 are the status value sent in SearchReBackParams and compared
        // in showList, rubReback and watchDetail, so reordering the labels changes what is sent
        // and how results are handled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                new String[]{"待回收", "待上门", "已取消", "已完成"});
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
        status_spinner.setAdapter(adapter);
        back.setOnClickListener(this);
        button_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
    }

    @Override
    protected void initExtra() {

    }

    private void search() {
        String key = ed_input.getText().toString().trim();
        // An empty or blank keyword stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(key)) {
            ToastU.showShort(mContext, "请输入搜索内容");
            return;
        }
        // Captured at search time. Moving the spinner afterwards does not change how the shown
        // results are displayed or acted on until the next search.
        status = status_spinner.getSelectedItemPosition();
        // The search and the refusal-reason request go out back to back. resolveResultData tells
        // their replies apart by result type.
        taskDataParams(new SearchReBackParams(status, org_id, key, userId, token));
        // 待回收和待上门的拒绝原因不同（"1"、"2"）
        if (status < 2) {
            taskDataParams(new GetReCauseParams(String.valueOf(status + 1), userId, token));
        }
    }

    /**
     * Builds a new adapter on every call, each registered with this activity as its callback. For
     * example, status 2 and status 3 both get SearchListReBackAdapter with IDetail.
     */
    private void showList() {
        if (status == 0) {
            SearchReBackHomeAdapter adapter = new SearchReBackHomeAdapter(mContext, list);
            adapter.setiReHome(this);
            listView.setAdapter(adapter);
        } else if (status == 1) {
            SearchReHomeAdapter adapter = new SearchReHomeAdapter(mContext, list);
            adapter.setiFailSuccessHome(this);
            listView.setAdapter(adapter);
        } else {
            SearchListReBackAdapter adapter = new SearchListReBackAdapter(mContext, list);
            adapter.setiDetail(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.button_search:
                search();
                break;
            // These dialog ids are registered only after a dialog is built, so buttomDialogView is
            // set when they arrive. Both dialog layouts use the same cancel id.
            case R.id.cancel:
                buttomDialogView.dismiss();
                break;
            case R.id.sure:
                buttomDialogView.dismiss();
                rubReback();
                break;
            case R.id.sure_sure:
                buttomDialogView.dismiss();
                sure();
                break;
            case R.id.tv_time:
                // Lists the timeList chosen by the day spinner and writes the tapped entry into
                // tv_time.
                new AlertDialog.Builder(mContext).setItems(timeList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_time.setText(timeList.get(which));
                    }
                }).show();
                break;
        }
    }

    /**
     * 待回收：确认上门
     */
    @Override
    public void reBack(WaitForReBackEntity entity) {
        waitForReBackEntity = entity;
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_yes_item, null);
        buttomDialogView = new ButtomCancelDialogView(this, view, true, true);
        spinner_data = (Spinner) view.findViewById(R.id.data);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        sure_cause = (EditText) view.findViewById(R.id.sure_cause);
        // R.array.data supplies the day choices, and the selected position is what getmoutianMD
        // and the time-list choice receive.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.data, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
        spinner_data.setAdapter(adapter);
        spinner_data.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 今天、明天、后天；今天只能选现在以后的时间
                getGo_data = TodayUtils.getmoutianMD(position);
                timeList = position == 0 ? new CommMothod().list_dayTime() : new CommMothod().list_time();
                // Each day change resets the time to the first option of the new list.
                tv_time.setText(timeList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        buttomDialogView.show();
        ((Button) view.findViewById(R.id.cancel)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.sure_sure)).setOnClickListener(this);
        // All three clicks go to this activity's onClick: cancel dismisses, sure_sure dismisses
        // and then calls sure(), and tv_time opens the time picker.
        tv_time.setOnClickListener(this);
    }

    private void sure() {
        // onClick has already dismissed the dialog, so after this toast the user must reopen it to
        // pick a time.
        if (tv_time.getText().toString().equals("超出回收时间")) {
            ToastU.showShort(mContext, "请选择上门时间");
            return;
        }
        // Sends action "1" with the order id, the optional remark, and the date part and time text
        // joined with no separator.
        taskDataParams(new SureHomeParams("1", String.valueOf(waitForReBackEntity.id), sure_cause.getText().toString().trim(),
                getGo_data + tv_time.getText().toString(), userId, token));
    }

    /**
     * 待回收：拒绝
     */
    @Override
    public void noReBack(WaitForReBackEntity entity) {
        // Refusing a 待回收 order uses the same dialog as a failed visit; rubReback later tells the
        // two apart by status.
        failReback(entity);
    }

    /**
     * 待上门：回收失败
     */
    @Override
    public void failReback(WaitForReBackEntity entity) {
        waitForReBackEntity = entity;
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_refuce_item, null);
        buttomDialogView = new ButtomCancelDialogView(this, view, true, true);
        spinner = (Spinner) view.findViewById(R.id.spinnerButton);
        cause = (EditText) view.findViewById(R.id.cause);
        // Reset so that a reason picked in an earlier dialog is not reused.
        type = "-1";
        // With no reasons loaded the dialog still opens, but type stays "-1", so confirming only
        // shows the choose-a-reason toast.
        if (!CommUtil.isEmpty(refuseResult_list)) {
            // ArrayAdapter shows each RefuseEntity by its toString().
            ArrayAdapter<RefuseEntity> adapter = new ArrayAdapter<RefuseEntity>(mContext, android.R.layout.simple_spinner_item, refuseResult_list);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner position indexes refuseResult_list directly, and the reason id
                    // is stored as text.
                    type = String.valueOf(refuseResult_list.get(position).id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            ToastU.showShort(mContext, "拒绝原因获取失败");
        }
        buttomDialogView.show();
        ((Button) view.findViewById(R.id.cancel)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.sure)).setOnClickListener(this);
    }

    private void rubReback() {
        // The dialog was dismissed before this check, so a missing reason means reopening the
        // dialog.
        if (type.equals("-1")) {
            ToastU.showShort(mContext, "请选择拒绝原因");
            return;
        }
        // 待回收的拒绝是 "2"，待上门的回收失败是 "4"
        taskDataParams(new RebusHomeParams(status == 0 ? "2" : "4", String.valueOf(waitForReBackEntity.id), type,
                cause.getText().toString().trim(), userId, token));
    }

    /**
     * 待上门：回收成功，去填写回收信息
     */
    @Override
    public void successReback(WaitForReBackEntity entity) {
        // Passes the order fields, all as strings, under the callback_ keys plus "jump" set to
        // "activity". It then finishes, so Back from the next screen does not return to this
        // search.
        Intent intent = new Intent(this, SureWaitForHomeActivity.class);
        intent.putExtra("callback_user_name", entity.nick);
        intent.putExtra("callback_user_address", entity.address);
        intent.putExtra("callback_user_phone", entity.mobile);
        intent.putExtra("callback_user_resId", String.valueOf(entity.id));
        intent.putExtra("call_back_customerId", String.valueOf(entity.customer_id));
        intent.putExtra("jump", "activity");
        startActivity(intent);
        finish();
    }

    @Override
    public void watchDetail(WaitForReBackEntity entity) {
        Intent intent = new Intent(this, ReBackDetailActivity.class);
        // res_id is put as an int, matching getIntExtra on the receiving side. Status 2 sends tag
        // "cancel" and status 3 sends tag "finish".
        intent.putExtra("res_id", entity.id);
        intent.putExtra("tag", status == 2 ? "cancel" : "finish");
        startActivity(intent);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        ToastU.showShort(mContext, getResources().getString(R.string.no_re));
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof SearchReBackResult) {
            SearchReBackResult searchResult = (SearchReBackResult) result;
            // On success the list is always cleared and showList always runs, even with no data,
            // so old results never linger.
            if (searchResult.errcode == 0) {
                list.clear();
                if (searchResult.data != null && !CommUtil.isEmpty(searchResult.data.list)) {
                    list.addAll(searchResult.data.list);
                } else {
                    ToastU.showShort(mContext, "没有搜索到数据");
                }
                showList();
            } else if (searchResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, searchResult.errmsg);
            }
        } else if (result instanceof RefuseResult) {
            RefuseResult refuseResult = (RefuseResult) result;
            // Only a success replaces the reasons. Any other code, including -100, leaves the
            // previous list in place.
            if (refuseResult.errcode == 0) {
                refuseResult_list = refuseResult.data.refuse;
            }
        } else if (result instanceof RebusHomeResult || result instanceof SureHomeResult) {
            BaseResult baseResult = (BaseResult) result;
            // The server message is shown on every outcome. On success, search() rereads the
            // current input and spinner, so changing either in the meantime refreshes a different
            // query, and a cleared input shows the empty-keyword toast instead.
            ToastU.showShort(mContext, baseResult.errmsg);
            if (baseResult.errcode == 0) {
                // The refresh also requests the refusal reasons again when the status is 0 or 1.
                search();
            } else if (baseResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }
}
