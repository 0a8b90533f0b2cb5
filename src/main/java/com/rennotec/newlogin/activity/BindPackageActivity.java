/*
 * Lets staff manage the bags bound to one resident. It pages through the resident's bound bags in
 * a pull-to-refresh list, binds a bag code that is typed in or read by the scanner, and deletes a
 * bag when the adapter reports a delete. The resident's id goes into every request and its
 * username into the header. userId and token are read once in initView and shared by all requests.
 * resolveResultData tells the three replies apart by result type, and a successful bind or delete
 * calls autoToRefresh so the list is loaded again.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.BindPackageAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.BindPackagBean;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.BindPackageDResult;
import com.rennotec.newlogin.entity.result.BindPackageResult;
import com.rennotec.newlogin.entity.result.DeleteBindPackageResult;
import com.rennotec.newlogin.params.BindPackageListParams;
import com.rennotec.newlogin.params.BindPackageParams;
import com.rennotec.newlogin.params.DeleteBindPackageParams;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 居民绑定垃圾袋：列出已绑定的袋子(可删除)，扫码或输入袋码后绑定。调用方以 "CateWorkBeanEntity" 传入居民。
 */
public class BindPackageActivity extends BaseRvActivity implements View.OnClickListener, BindPackageAdapter.DeleteData {
    Context mContext;
    ImageView back, scanner_search;
    TextView title, user_name;
    EditText ed_code;
    Button bind;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    CateWorkBeanEntity cateWorkBeanEntity;
    /**
     * Page used by the next list request. Pull-down resets it to 1 and pull-up increments it
     * before sending, so successive pull-ups ask for 2, 3, 4 and so on.
     */
    int pageNum = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_package;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        cateWorkBeanEntity = (CateWorkBeanEntity) getIntent().getSerializableExtra("CateWorkBeanEntity");
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("绑定垃圾袋");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(cateWorkBeanEntity.username);
        ed_code = (EditText) findViewById(R.id.ed_code);
        scanner_search = (ImageView) findViewById(R.id.scanner_search);
        bind = (Button) findViewById(R.id.bind);
        back.setOnClickListener(this);
        scanner_search.setOnClickListener(this);
        bind.setOnClickListener(this);
        // These three fields are inherited from BaseRvActivity and are filled here before the base
        // class uses them.
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter reports a row delete through setDelete, so this activity registers itself
        // right after creating the adapter.
        mDataAdapter = new BindPackageAdapter(mContext, R.layout.bind_package_item, mData);
        ((BindPackageAdapter) mDataAdapter).setDeleteData(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first list load once initView has created the adapter and pull layout.
        autoToRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.scanner_search:
                // Request code 9 has to match the check in onActivityResult, where the scanned
                // code comes back.
                new ScannerUtils().startQrCode(mContext, 9);
                break;
            case R.id.bind:
                // The text is trimmed first, so a field holding only spaces counts as empty in
                // bindBag.
                bindBag(ed_code.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is handled; a cancelled scan leaves the field as it
        // was.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("codedContent");
            // The scanned code is shown in the field and bound at once, with no tap on the bind
            // button.
            ed_code.setText(code);
            bindBag(code);
        }
    }

    private void bindBag(String bagNumber) {
        // Empty or null codes stop here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(bagNumber)) {
            ToastU.showShort(mContext, "请扫描或输入需要绑定的垃圾袋码");
            return;
        }
        // The resident id is sent as text, for example id 42 becomes "42", next to the stored
        // userId and token.
        taskDataParams(new BindPackageParams(bagNumber, cateWorkBeanEntity.id + "", userId, token), true);
    }

    @Override
    public void setDelete(BindPackagBean bindPackagBean) {
        // userId is parsed to an Integer only for the delete request; the list and bind requests
        // pass it as a string.
        taskDataParams(new DeleteBindPackageParams(bindPackagBean.id, Integer.valueOf(userId), token), true);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down restarts from page 1, while pull-up asks for the page after the last one
        // requested.
        pageNum = 1;
        taskData(new BindPackageListParams(pageNum, cateWorkBeanEntity.id + "", userId, token), false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        pageNum++;
        taskData(new BindPackageListParams(pageNum, cateWorkBeanEntity.id + "", userId, token), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof BindPackageResult) {
            BindPackageResult r = (BindPackageResult) result;
            // errcode 0 with data hands r.data.list to requestBackOperate. errcode 0 without data
            // falls to the last branch, which sets the empty view and shows errmsg.
            if (r.errcode == 0 && r.data != null) {
                requestBackOperate(r.data.list);
            } else if (r.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
                ToastU.showShort(mContext, r.errmsg);
            }
        } else if (result instanceof BindPackageDResult) {
            BindPackageDResult r = (BindPackageDResult) result;
            ToastU.showShort(mContext, r.errmsg);
            // errmsg is shown for every bind outcome. On success the code field is cleared and the
            // list reloaded so the new bag appears.
            if (r.errcode == 0) {
                ed_code.setText("");
                autoToRefresh();
            } else if (r.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof DeleteBindPackageResult) {
            DeleteBindPackageResult r = (DeleteBindPackageResult) result;
            ToastU.showShort(mContext, r.errmsg);
            // A successful delete reloads the list so the removed bag disappears. Any error other
            // than -100 only shows its toast.
            if (r.errcode == 0) {
                autoToRefresh();
            } else if (r.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A failed list, bind or delete request shows the same R.string.no_re message.
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
