/*
 * Shows a searchable list of customer records for the signed-in user's organization and sends each
 * row action to another screen or to a server request. A search sends the keyword, the spinner
 * position and the stored organization, user id and token to the server. resolveResultData turns
 * each response type into a Message with a code (200, 300, 400 or 1200), and handleMessage applies
 * that code to the views. The list adapter calls back through the ICateWork methods, which save
 * the chosen row or customer id in fields and then open a bottom dialog, the score dialog or
 * another activity. The field type_dialog records whether the scan dialog was opened to look up a
 * code ("1") or to bind a card ("2"), and both onClick and onActivityResult branch on it.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.CateWorkAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.PrintTwoActivity;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.CateWorkResult;
import com.rennotec.newlogin.entity.result.ClearPackageResult;
import com.rennotec.newlogin.entity.result.EditScoreResult;
import com.rennotec.newlogin.entity.result.HaseFaceResult;
import com.rennotec.newlogin.inter.ICateWork;
import com.rennotec.newlogin.params.CateWorkParams;
import com.rennotec.newlogin.params.CustomerInfoDetailEditScoreParams;
import com.rennotec.newlogin.params.HasFaceJGet;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.EditScoreDialog;
import com.rennotec.view.ISDevice;

import java.util.List;

/**
 * Registers itself as the click listener for the main layout and for both bottom dialogs, as the
 * adapter's ICateWork callback and as the score dialog's button callback, so all user actions on
 * this screen come back through its methods.
 */
public class CateWorkActivity extends BaseNmActivity implements View.OnClickListener, ICateWork, EditScoreDialog.onButtonClick {
    private ImageView capture_imageview_back;
    private TextView title;
    private Context mContext;
    ImageButton search_button;
    ListView list_view;
    EditText key_ed;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String userid;
    Intent intent;
    List<CateWorkBeanEntity> cateWorkBeanEntities;
    EditScoreDialog mySelfDialog;
    private Spinner spinnerButton;
    /**
     * Sent as the search type until the spinner reports a selection; after that it holds the
     * selected position as a string, for example "0" for the first entry.
     */
    String type = "-1";
    String org_id;
    LinearLayout empty;
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * Row chosen by printCode; both print branches in onClick put it into the intent under
     * "CateWorkBeanEntity".
     */
    CateWorkBeanEntity call_back_cateWorkBeanEntity;
    /**
     * Row saved by getPerson and read when the HaseFaceResult arrives, so it must be set before
     * that request is sent.
     */
    CateWorkBeanEntity cateWorkBeanEntity;
    String ed_score;
    ImageView scanner_search;
    LayoutInflater layoutInflater;
    /**
     * Shared by the scan dialog and the print dialog; each build replaces the view from the
     * previous one.
     */
    View inflate;
    EditText ed_code_dialog;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    TextView dialog_phone_print, dialog_set_print, dialog_cancel_print;
    ImageView commint_ok;
    /**
     * Holds whichever bottom dialog was built last, and every dialog button in onClick dismisses
     * it through this field.
     */
    ButtomDialogView buttomDialogView;
    /**
     * "1" sends a scanned or typed code to the customer detail screen, and "2" sends it to card
     * binding; bindCard and the scanner_search click set it before the dialog opens.
     */
    private String type_dialog;
    /**
     * Set together with car_num by bindCard and forwarded to BindCustomerCarActivity by the
     * manual-entry path and the scan-result path.
     */
    int string_customerId;
    String car_num;
    TextView tip;
    LinearLayout ll_nfc;

    @Override
    protected int bindLayout() {
        // Supplies the layout resource that the base activity inflates for this screen.
        return R.layout.cate_work_activity;
    }

    @Override
    protected void initView() {
        // Token, organization id and user id are read once here from shared preferences and reused
        // by every later request built on this screen.
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        userid = sharedPrefUtil.getString(CommonParam.USER_ID);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        scanner_search = (ImageView) findViewById(R.id.scanner_search);
        search_button = (ImageButton) findViewById(com.mivaro.R.id.search_button);
        key_ed = (EditText) findViewById(R.id.ed);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        list_view = (ListView) findViewById(R.id.list_view);
        spinnerButton = (Spinner) findViewById(R.id.spinnerButton);
        // Spinner entries come from a string array resource, and the selected index, not its text,
        // becomes the search type.
        ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(this, R.array.number_array, android.R.layout.simple_spinner_item);
        list.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
        spinnerButton.setAdapter(list);
        spinnerButton.setOnItemSelectedListener(new spinnerListener());
        empty = (LinearLayout) findViewById(R.id.enpty);
        // The screen title is whatever the launching intent passed under CommonParam.TITLE.
        title.setText(intent.getStringExtra(CommonParam.TITLE));
        onClickListener();
        tip = (TextView) findViewById(R.id.tip);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onClickListener() {
        capture_imageview_back.setOnClickListener(this);
        search_button.setOnClickListener(this);
        scanner_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops taps that FastClickLimitUtil reports as too quick, so no branch below runs for
        // them.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // Ids from the main layout and from both dialog layouts are handled in one switch because
        // every view registers this same listener.
        switch (view.getId()) {
            case com.mivaro.R.id.search_button:
                getData();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.scanner_search:
                // Marks this scan as a lookup, so the result later goes through onJump to the
                // customer detail screen.
                type_dialog = "1";
                showBottomDialog();
                break;
            // Camera scan: request code 9 is used for card binding and 16 for lookup, and
            // onActivityResult reads type_dialog again to route the result.
            case R.id.dialog_phone_scanner:
                buttomDialogView.dismiss();
                if (type_dialog.equals("2")) {
                    scannerUtils.startQrCode(mContext, 9);
                } else if (type_dialog.equals("1")) {
                    scannerUtils.startQrCode(mContext, 16);
                }
                break;
            // Chooses the scanner activity by device model. An exact NEW_PHONE_IS_PRINT match wins
            // first, then the older-model checks (substring or exact), then an exact NEW_DEVICE
            // match, and any other model only gets a toast. Because the first matching branch
            // wins, the order of the checks matters.
            case R.id.dialog_set_scanner:
                buttomDialogView.dismiss();
                if (type_dialog.equals("2")) {
                    String systemModel = SystemUtil.getSystemModel();
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent = new Intent(mContext, ScannerActivity.class);
                        startActivityForResult(intent, 9);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ScanActivity.class);
                        startActivityForResult(intent, 9);
                    } else {
                        if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, NewDeviceScannerActivity.class);
                            startActivityForResult(intent, 9);
                        } else {
                            ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                        }
                    }
                } else if (type_dialog.equals("1")) {
                    String systemModel = SystemUtil.getSystemModel();
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent = new Intent(mContext, ScannerActivity.class);
                        startActivityForResult(intent, 16);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ScanActivity.class);
                        startActivityForResult(intent, 16);
                    } else {
                        if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, NewDeviceScannerActivity.class);
                            startActivityForResult(intent, 16);
                        } else {
                            ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                        }
                    }
                }
                break;
            // Starts the NFC read with request code 50; onActivityResult handles code 50 only in
            // the card-binding branch.
            case R.id.ll_nfc:
                new NFCPermission().getPro(mContext, 50, 1);
                buttomDialogView.dismiss();
                break;
            // The dialog closes before the typed code is checked, so an empty entry shows a toast
            // and the user has to open the dialog again.
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                String code = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    if (type_dialog.equals("1")) {
                        // Uses the same extras as onJump after a scan, so a typed code and a
                        // scanned code reach the same detail view.
                        Intent intent = new Intent(this, CustomerInfoDetailActivity.class);
                        intent.putExtra("scanner_conect", code);
                        intent.putExtra("watch_type", "2");
                        startActivity(intent);
                    } else if (type_dialog.equals("2")) {
                        // Uses the same extras as the binding branch of onActivityResult,
                        // including getType "3".
                        Intent intent = new Intent(this, BindCustomerCarActivity.class);
                        intent.putExtra("customerId", string_customerId);
                        intent.putExtra("car_num", car_num);
                        intent.putExtra("scanner_conect", code);
                        intent.putExtra("getType", "3");
                        startActivity(intent);

                    }

                } else {
                    ToastU.showShort(mContext, "请重新输入或扫描主板二维码");
                }
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            // Phone printing always goes to PrintTwoActivity with type "1", whatever the device
            // model.
            case R.id.dialog_phone_print:
                buttomDialogView.dismiss();
                Intent print_phone_intent = new Intent();
                print_phone_intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                print_phone_intent.putExtra("type", "1");
                print_phone_intent.setClass(mContext, PrintTwoActivity.class);
                startActivity(print_phone_intent);
                break;
            // Device printing sends type "2" for an exact NEW_DEVICE match and type "3" for
            // NEW_PHONE_IS_PRINT, both to PrintUserInfoActivity; any other model only gets a
            // toast.
            case R.id.dialog_set_print:
                buttomDialogView.dismiss();
                String p_system = SystemUtil.getSystemModel();
                if (p_system.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent.putExtra("type", "2");
                    intent.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent);
                } else if (p_system.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent = new Intent();
                    intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent.putExtra("type", "3");
                    intent.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,打印功能");
                }
                break;
            case R.id.dialog_print_cancel:
                buttomDialogView.dismiss();
                break;

        }
    }

    /**
     * Builds a new print dialog on each call. The device-print option is shown only when
     * ISDevice.getDeviceType() returns true. Listeners are attached after show() but before the
     * user can tap.
     */
    private void chosePrint() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.print_dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_print = (TextView) (inflate.findViewById(R.id.dialog_phone_print));
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_print = (TextView) (inflate.findViewById(R.id.dialog_set_print));
        dialog_cancel_print = (TextView) (inflate.findViewById(R.id.dialog_print_cancel));
        if (ISDevice.getDeviceType()) {
            dialog_set_print.setVisibility(View.VISIBLE);
        } else {
            dialog_set_print.setVisibility(View.GONE);
        }
        buttomDialogView.show();
        dialog_phone_print.setOnClickListener(this);
        dialog_set_print.setOnClickListener(this);
        dialog_cancel_print.setOnClickListener(this);
    }

    /**
     * Builds a new scan dialog on each call. It always shows the manual-entry row, and shows the
     * NFC row only when PackageManager reports the NFC system feature, so ll_nfc gets a listener
     * only on such devices.
     */
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) (inflate.findViewById(R.id.dialog_phone_scanner));
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) (inflate.findViewById(R.id.dialog_set_scanner));
        dialog_cancel = (TextView) (inflate.findViewById(R.id.dialog_cancel));
        LinearLayout linearLayout = (LinearLayout) (inflate.findViewById(R.id.is_input));
        linearLayout.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        PackageManager pm = getPackageManager();
        boolean isSupportNfc = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
        if (isSupportNfc) {
            ll_nfc.setVisibility(View.VISIBLE);
            ll_nfc.setOnClickListener(this);
        } else {
            ll_nfc.setVisibility(View.GONE);
        }
        // Keeps the confirm button visible only while the code field has text. Both callbacks run
        // the same check, so a typed code of "A" shows the button and clearing it hides the button
        // again.
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The device-scan option follows the same ISDevice check as the device-print option.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    /**
     * The int given here comes back as sizePo in onYestClick, which uses it as an index into
     * cateWorkBeanEntities.
     */
    private void showEditDialog(int position) {
        mySelfDialog = new EditScoreDialog(mContext, position);
        mySelfDialog.setSetOnButtonClick(this);
        mySelfDialog.show();
    }

    /**
     * Reads the current keyword and spinner type, so a refresh after a score edit repeats the
     * search that is showing now.
     */
    private void getData() {
        getData(key_ed.getText().toString(), type, org_id, userid);
    }

    private void getData(String keyword, String type, String orgId, String userId) {
        // Both the search and the score edit go through taskDataParams; the response comes back to
        // resolveResultData as an IResult.
        CateWorkParams bean = new CateWorkParams(keyword, type, orgId, userId, token);
        taskDataParams(bean, true);
    }

    /**
     * Checks for an empty reason before building the request. The request carries the device MAC
     * from CommMothod.getMac() along with the token.
     */
    private void editScore(String score, int customerId, String userId, String change_reason) {
        if (TextUtils.isEmpty(change_reason)) {
            ToastU.showShort(mContext, "请输入变更原因");
        } else {
            CustomerInfoDetailEditScoreParams bean = new CustomerInfoDetailEditScoreParams(customerId, score, userId, change_reason, token, CommMothod.getMac());
            taskDataParams(bean, false);
        }
    }


    /**
     * Stores only the index of the chosen entry. Nothing is fetched until the search button is
     * pressed.
     */
    class spinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            type = String.valueOf(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof CateWorkResult) {
                CateWorkResult RESULT = (CateWorkResult) result;
                // Errcode 0 with a non-empty clist posts 200 and hides the tip. An empty clist
                // posts 300 with errmsg and shows the tip. Any other code also posts 300, but
                // leaves the tip as it was.
                if (RESULT.errcode == 0) {
                    if (!CommUtil.isEmpty(RESULT.data.clist)) {
                        Message message = new Message();
                        message.obj = RESULT.data.clist;
                        message.what = 200;
                        mHandler.sendMessage(message);
                        tip.setVisibility(View.GONE);
                    } else {
                        Message message = new Message();
                        message.obj = RESULT.errmsg;
                        message.what = 300;
                        mHandler.sendMessage(message);
                        tip.setVisibility(View.VISIBLE);
                    }
                } else if (RESULT.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.obj = RESULT.errmsg;
                    message.what = 300;
                    mHandler.sendMessage(message);
                }
            }
            // Chooses the face screen from isHaveFace: an existing face opens UserHeadActivity
            // with the row's ids and mobile, otherwise FaceRegistActivity receives the whole row
            // in a bundle plus the stored org_id and camera 0.
            if (result instanceof HaseFaceResult) {
                HaseFaceResult RESULT = (HaseFaceResult) result;
                if (RESULT.errcode == 0) {
                    if (RESULT.data.isHaveFace) {
                        Intent intent = new Intent(mContext, UserHeadActivity.class);
                        intent.putExtra("customerId", cateWorkBeanEntity.id);
                        intent.putExtra("unitId", cateWorkBeanEntity.unitId);
                        intent.putExtra("orgId", cateWorkBeanEntity.org_id);
                        intent.putExtra("mobile", cateWorkBeanEntity.mobile);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, FaceRegistActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cateWorkBeanEntity", cateWorkBeanEntity);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("org_id", org_id);
                        intent.putExtra("camera", 0);
                        startActivity(intent);
                    }
                } else if (RESULT.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, RESULT.errmsg);
                }
            }
            if (result instanceof ClearPackageResult) {
                ClearPackageResult RESULT = (ClearPackageResult) result;
                // Success and failure both post 400 with errmsg, so the user sees the server's
                // message as a toast either way.
                if (RESULT.errcode == 0) {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = RESULT.errmsg;
                    mHandler.sendMessage(message);
                } else if (RESULT.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = RESULT.errmsg;
                    mHandler.sendMessage(message);
                }
            }
            if (result instanceof EditScoreResult) {
                EditScoreResult RESULT = (EditScoreResult) result;
                // Success posts 1200, which closes the score dialog and reruns the search; a
                // failure only shows errmsg as a toast.
                if (RESULT.errcode == 0) {
                    Message message = new Message();
                    message.what = 1200;
                    message.obj = RESULT.errmsg;
                    mHandler.sendMessage(message);

                } else if (RESULT.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, RESULT.errmsg);
                }
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 200:
                empty.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                // The list is kept in a field because onYestClick and clearPackager look up rows
                // in it by position.
                cateWorkBeanEntities = (List<CateWorkBeanEntity>) msg.obj;
                // A new adapter is created for each result, and this activity is set as its
                // callback so row actions come back through the ICateWork methods.
                CateWorkAdapter cateWorkAdapter = new CateWorkAdapter(mContext, cateWorkBeanEntities);
                list_view.setAdapter(cateWorkAdapter);
                cateWorkAdapter.setiCateWork(this);
                break;
            case 300:
                String string = (String) msg.obj;
                showNoData(string);
                break;
            case 400:
                ToastU.showShort(mContext, String.valueOf(msg.obj));
                break;
            // Rerunning getData after a score edit reloads the list, so the new score appears
            // without a manual search.
            case 1200:
                ToastU.showShort(mContext, String.valueOf(msg.obj));
                if (mySelfDialog != null) {
                    mySelfDialog.dismiss();
                }
                getData();
                break;
        }
    }

    /**
     * Hides the list and shows the empty view, then toasts the server message.
     */
    private void showNoData(String string) {
        empty.setVisibility(View.VISIBLE);
        list_view.setVisibility(View.GONE);
        ToastU.showShort(mContext, string);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int errorNo = Integer.valueOf((Integer) error.getTag2());
            if (errorNo == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorNo == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void getPerson(CateWorkBeanEntity cateWorkBeanEntity) {
        this.cateWorkBeanEntity = cateWorkBeanEntity;
        HasFaceJGet params = new HasFaceJGet(String.valueOf(cateWorkBeanEntity.id), 0);
        taskDataParam(params);
    }

    @Override
    public void bindPackage(CateWorkBeanEntity cateWorkBeanEntity) {
        Intent intent = new Intent(mContext, BindPackageActivity.class);
        intent.putExtra("CateWorkBeanEntity", cateWorkBeanEntity);
        startActivity(intent);
    }

    @Override
    public void onYestClick(String nu, String cause, int sizePo) {
        ed_score = nu;
        String score = String.valueOf(cateWorkBeanEntities.get(sizePo).score);
        String change_vaule = nu;
        try {
            int score_integer = Integer.valueOf(score);
            int change_vaule_integer = Integer.valueOf(change_vaule);
            // Rejects only the exact values Integer.MIN_VALUE and Integer.MAX_VALUE; every other
            // parsed change passes to the balance check.
            if (change_vaule_integer > Integer.MIN_VALUE && change_vaule_integer < Integer.MAX_VALUE) {
                if (score_integer + change_vaule_integer < 0) {
                    ToastU.showShort(mContext, "积分不足,无法扣除");
                    mySelfDialog.dismiss();
                } else {
                    // An empty reason keeps the dialog open so the user can add one, while a sent
                    // request closes it.
                    if (TextUtils.isEmpty(cause)) {
                        ToastU.showShort(mContext, "请输入变更原因");
                    } else {
                        editScore(nu, cateWorkBeanEntities.get(sizePo).id, userid, cause);
                        mySelfDialog.dismiss();
                    }
                }
            } else {
                ToastU.showShort(mContext, "请输入有效数据");
            }
        } catch (NumberFormatException e) {
            ToastU.showShort(mContext, "请输入有效数据");
        }
    }

    @Override
    public void onNoClick() {
        mySelfDialog.dismiss();
    }

    @Override
    public void fixScore(int customerId) {
        showEditDialog(customerId);
    }

    @Override
    public void bindCard(int customerId, String car_num) {
        string_customerId = customerId;
        this.car_num = car_num;
        type_dialog = "2";
        showBottomDialog();
    }

    @Override
    public void watchCode(int customerId) {
        Intent intent = new Intent(mContext, CustomerInfoDetailActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("watch_type", "1");
        startActivity(intent);
    }

    @Override
    public void clearPackage(int position) {
        clearPackager(position);
    }

    /**
     * Uses the position to look up the customer id in the last loaded list, then opens
     * ClearPackageActivity with that id.
     */
    private void clearPackager(int position) {
        Intent intent = new Intent();
        intent.putExtra("customerId", cateWorkBeanEntities.get(position).id);
        intent.setClass(mContext, ClearPackageActivity.class);
        startActivity(intent);
    }

    @Override
    public void printCode(CateWorkBeanEntity cateWorkBeanEntity) {
        call_back_cateWorkBeanEntity = cateWorkBeanEntity;
        chosePrint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (type_dialog.equals("2")) {
                if (requestCode == 50) {
                    String string = data.getStringExtra("codedContent");
                    Log.e("绑定居民卡", "解码结果： " + "\n" + string);
                    if (!TextUtils.isEmpty(string)) {
                        Intent intent = new Intent(this, BindCustomerCarActivity.class);
                        intent.putExtra("customerId", string_customerId);
                        intent.putExtra("car_num", car_num);
                        intent.putExtra("scanner_conect", string);
                        intent.putExtra("getType", "3");
                        startActivity(intent);
                    }
                } else if (requestCode == 9) {
                    String string = data.getStringExtra("codedContent");
                    Log.e("绑定居民卡", "解码结果： " + "\n" + string);
                    if (!TextUtils.isEmpty(string)) {
                        Intent intent = new Intent(this, BindCustomerCarActivity.class);
                        intent.putExtra("customerId", string_customerId);
                        intent.putExtra("car_num", car_num);
                        intent.putExtra("scanner_conect", string);
                        intent.putExtra("getType", "3");
                        startActivity(intent);
                    }
                }
            } else if (type_dialog.equals("1")) {
                onJump(data);
            }
        }

    }

    private void onJump(Intent data) {
        // Removes every comma from the scanned text, so "12,34" becomes "1234", and skips the jump
        // when the text is empty.
        String string = data.getStringExtra("codedContent");
        Log.e("查看", "解码结果： " + "\n" + string);
        if (!TextUtils.isEmpty(string)) {
            if (string.contains(",")) {
                string = string.replaceAll(",", "");
            }
            Intent intent = new Intent(this, CustomerInfoDetailActivity.class);
            intent.putExtra("scanner_conect", string);
            intent.putExtra("watch_type", "2");
            startActivity(intent);
        }

    }
}
