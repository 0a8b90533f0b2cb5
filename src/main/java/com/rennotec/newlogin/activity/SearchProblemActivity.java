/*
 * Shows a searchable list of twenty generated sample entries in a pull-to-refresh RecyclerView,
 * and returns the entry the user picks to the activity that started it. The scanner icon opens a
 * bottom dialog that starts a phone scan or a device scan with request code 6. The scanned code
 * comes back through onActivityResult and is written into the search field. Picking a list item
 * makes the adapter call sendPro, which puts the item in the result and finishes the activity.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.SearchProblemAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.newlogin.entity.TestBean;
import com.rennotec.newlogin.inter.IProblem;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IProblem so that SearchProblemAdapter can hand a picked item back through sendPro.
 */
public class SearchProblemActivity extends BaseRvActivity implements IProblem, View.OnClickListener {
    ImageButton search;
    EditText editText;
    ImageView scanner_iv, commint_ok;
    /**
     * Filled once in initView and given to the adapter as its data list.
     */
    List<TestBean> testBeanList = new ArrayList<>();
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    EditText ed_code_dialog;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    View inflate;
    /**
     * Set at the start of initView; the toasts, dialog and scanner calls all use it afterwards.
     */
    Context mContext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_search_problem;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        scanner_iv = (ImageView) findViewById(R.id.scanner_iv);
        search = (ImageButton) findViewById(R.id.search_button_pro);
        editText = (EditText) findViewById(R.id.ed);
        // These are fields inherited from BaseRvActivity, assigned here rather than declared in
        // this class.
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        scanner_iv.setOnClickListener(this);
        // Runs before the adapter is built, so the list handed to it already holds the twenty
        // entries.
        setTextData();
        // The adapter is given this activity as its IProblem, so item picks end in sendPro.
        mDataAdapter = new SearchProblemAdapter(mContext, R.layout.problem_list_item, testBeanList);
        ((SearchProblemAdapter)mDataAdapter).setiProblem(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    /**
     * Both pull handlers do nothing, so the list keeps only the sample rows from setTextData.
     */
    @Override
    public void onPullDownToRefresh(final PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(final PtrClassicFrameLayout frame) {
    }

    private void setTextData() {
        // Indexes 0 to 19 become ids and label suffixes; for example, i = 3 gives id 3 and num
        // "编号3".
        for (int i = 0; i < 20; i++) {
            TestBean bean = new TestBean();
            bean.board_num = "主板号" + i;
            bean.dev_name = "设备名称" + i;
            bean.num = "编号" + i;
            bean.id = i;
            testBeanList.add(bean);
        }
    }

    /**
     * Each call inflates a new dialog and replaces the dialog fields, so onClick dismisses the one
     * opened most recently.
     */
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        LinearLayout is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        // The input row is shown, but its code field and the NFC row are hidden, which leaves the
        // scan choices and cancel.
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        ed_code_dialog.setVisibility(View.GONE);
        // The device-scanner choice is offered only when ISDevice.getDeviceType() returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        buttomDialogView.show();
    }

    @Override
    public void handleMessage(BaseNmActivity ref, Message msg) {
    }

    @Override
    public void onClick(View v) {
        // The search button has no listener set in initView, so only the scanner icon and the bottom
        // dialog's options reach this switch.
        switch (v.getId()) {
            case R.id.scanner_iv:
                ToastU.showShort(mContext, "扫一扫");
                showBottomDialog();
                break;
            case R.id.search_button_pro:
                ToastU.showShort(mContext, "搜索，调用接口（传入关键字和页码）");
                break;
            case R.id.dialog_phone_scanner:
                buttomDialogView.dismiss();
                // Request code 6 is the value onActivityResult checks before it reads the scan
                // result.
                new ISDevice().scannerPhone(mContext, 6);
                break;
            case R.id.dialog_set_scanner:
                buttomDialogView.dismiss();
                new ISDevice().scannerSelect(mContext, 6);
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan from the bottom dialog fills the search field with the scanned code.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // The scanned text is read from the "codedContent" extra. An empty or missing value
            // leaves the search field unchanged.
            String qr_result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(qr_result)) {
                editText.setText(qr_result);
                // Moves the cursor to the end; a 10-character code puts it at position 10.
                editText.setSelection(qr_result.length());
            }
        }
    }

    @Override
    public void sendPro(TestBean testBean) {
        Intent intent = new Intent();
        // The item goes back under the "list" key with RESULT_OK, and finish() then returns
        // control to the caller.
        intent.putExtra("list",testBean);
        setResult(RESULT_OK,intent);
        finish();
    }
}
