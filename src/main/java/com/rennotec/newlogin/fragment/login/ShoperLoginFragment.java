/*
 * Drives the merchant login screen. initView fills the username and password fields from shared
 * preferences and loads the saved login rows. onClick validates the input and calls subLogin, and
 * resolveResultData then stores the session and the remembered credentials before opening
 * ShoperMainTabActivity. Saved accounts live in the LoginInfoA table (DBHelper and
 * LoginInfoHandler, type 2) and are mirrored in infoObjs, which the bottom account list shows and
 * handleMessage edits. The check_login list only opens after setUserVisibleHint has seen the
 * fragment visible once.
 */
package com.rennotec.newlogin.fragment.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.UOptionsAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.FixPasswordActivity;
import com.rennotec.newlogin.activity.HelpActivity;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;
import com.rennotec.shoperlogin.result.bean.data.ShopLoginData;
import com.rennotec.shoperlogin.result.params.ShoperLoginParams;
import com.rennotec.shoperlogin.result.result.ShopLoginResult;
import com.rennotec.utils.DBHelper;
import com.rennotec.utils.DBLoginInfoObj;
import com.rennotec.utils.LoginInfoHandler;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家登录
 */
public class ShoperLoginFragment extends BaseRvFragment implements View.OnClickListener, Handler.Callback {

    /**
     * Table of remembered username and password rows; every insert and delete in this class
     * targets it with DBHelper type 2.
     */
    private static final String TBL_LOGIN_INFO = "LoginInfoA";
    private EditText et_login_username;
    private EditText et_login_pwd;
    private Button bt_submit_login;
    private Context mContext;
    TextView cb_remerber;
    CheckBox checkBox;
    ImageView item_more;
    View inflate;
    ButtomDialogView buttomDialogView;
    UOptionsAdapter uOptionsAdapter;
    /**
     * The same list object is handed to UOptionsAdapter, so a removal here followed by
     * notifyDataSetChanged updates the open dialog.
     */
    private List<DBLoginInfoObj> infoObjs;
    private Handler mHandler;
    SharedPrefUtil instance;
    LayoutInflater layoutInflater;
    TextView xieyi;
    TextView check_login;//切换登录
    SharedPrefUtil sharedPrefUtil;
    /**
     * Set the first time the fragment is reported visible; until then the check_login click does
     * nothing.
     */
    private boolean init_flag = false;

    /**
     * Reloads infoObjs from the saved type-2 rows and shows the clear icon only when the trimmed
     * username is non-empty. For example, a restored name "abc" shows it, while an empty or
     * all-space field hides it.
     */
    private void getData() {

        infoObjs = LoginInfoHandler.create(mContext).getLoginInfoObj(2);
        if (!(TextUtils.isEmpty(et_login_username.getText().toString().trim()))) {
            item_more.setVisibility(View.VISIBLE);
        } else {
            item_more.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Stores the session after a successful login: login type 1, token, seller id as a string,
     * address, mobile and menu list. Any exception, such as a missing seller object, is printed
     * and swallowed, so keys written before it stay saved and the login flow continues.
     */
    private void saveData(ShopLoginData datalogin) {
        try {
            instance.saveInt(CommonParam.ISLOGINTYPE, 1);
            instance.saveString(ShopCommParams.TOKEN, datalogin.token);
            instance.saveString(CommonParam.USER_ID, String.valueOf(datalogin.seller.id));
            instance.saveString(ShopCommParams.ADDRESS, datalogin.seller.address);
            instance.saveString(ShopCommParams.MOBILE, datalogin.seller.mobile);
            instance.saveList(ShopCommParams.MENULIST, datalogin.seller.menuList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the account to the saved-login table unless its username is already there. Only the
     * username is compared, so a new password for an existing name is not stored.
     */
    private void saveUserInfo(String username, String password) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("UserName", username);
        contentValues.put("PassWord", password);

        //先判断数据库是否有值，如果没有则直接添加，如果有就遍历进行添加，对比是否有重复的，如果有就不添加
        DBHelper dbHelper = new DBHelper(mContext, 2);
        //首先判断数据库是否为空
        if (infoObjs.size() == 0) {
            // An empty infoObjs snapshot from getData is taken to mean an empty table, so the row
            // goes in without a duplicate check.
            dbHelper.insert(contentValues, TBL_LOGIN_INFO);
        } else {
            // Re-reads the table instead of using infoObjs, so rows deleted in handleMessage are
            // not counted. Example: with names a and b saved, logging in as b sets isRpeat and
            // skips the insert, while c is inserted.
            List<DBLoginInfoObj> dbLoginInfoObjs = LoginInfoHandler.create(mContext).getLoginInfoObj(2);
            boolean isRpeat = false;
            for (int i = 0; i < dbLoginInfoObjs.size(); i++) {
                if (username.equals(dbLoginInfoObjs.get(i).getUserName())) {
                    isRpeat = true;
                }
            }
            if (isRpeat == false) {
                dbHelper.insert(contentValues, TBL_LOGIN_INFO);
            }
        }
    }

    /**
     * Builds a new dialog and adapter on every call over infoObjs. The adapter gets mHandler,
     * whose messages reach handleMessage because the handler was created with this fragment as its
     * callback. buttomDialogView always points at the latest dialog, which handleMessage
     * dismisses.
     */
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(mContext);

        inflate = layoutInflater.inflate(R.layout.activity_options, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true,
                true);


        ListView lv_custom_city = (ListView) inflate.findViewById(R.id.list);

        uOptionsAdapter = new UOptionsAdapter(mContext, infoObjs, mHandler);


        lv_custom_city.setAdapter(uOptionsAdapter);

        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);

        buttomDialogView.show();
    }

    private void subLogin(String mUserName, String mpwd, String mac) {
        taskData(new ShoperLoginParams(mUserName, mpwd, mac), true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_login_item;
    }

    /**
     * Restores the last successful credentials from the userName_b and passWord_b keys and puts
     * the cursor after the name. The fields are filled before getData so its visibility check sees
     * the restored name, and mHandler exists before any dialog is built.
     */
    @Override
    protected void initView(View view) {
        mContext = getActivity();
        //EditText
        bt_submit_login = (Button) view.findViewById(R.id.bt_submit_login);
        et_login_username = (EditText) view.findViewById(R.id.et_login_username);
        et_login_pwd = (EditText) view.findViewById(R.id.et_login_pwd);
        bt_submit_login.setOnClickListener(this);
        //忘记密码
        cb_remerber = (TextView) view.findViewById(R.id.cb_remerber);
        cb_remerber.setOnClickListener(this);
        instance = SharedPrefUtil.getInstance(mContext);

        //忘记密码添加下划线
        cb_remerber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cb_remerber.getPaint().setAntiAlias(true);
        cb_remerber.setOnClickListener(this);

        //清空账号密码
        item_more = (ImageView) view.findViewById(R.id.item_more);
        item_more.setOnClickListener(this);

        //阅读并同意
        xieyi = (TextView) view.findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);


        //切换账号
        check_login = (TextView) view.findViewById(R.id.check_login);
        check_login.setOnClickListener(this);
        check_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        check_login.getPaint().setAntiAlias(true);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        et_login_username.setText(sharedPrefUtil.getString("userName_b"));
        et_login_pwd.setText(sharedPrefUtil.getString("passWord_b"));
        et_login_username.setSelection(sharedPrefUtil.getString("userName_b").length());
        infoObjs = new ArrayList<>();
        mHandler = new Handler(this);
        getData();
        checkBox = (CheckBox) view.findViewById(R.id.check);

        //监听EdiText变化
        et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    item_more.setVisibility(View.VISIBLE);
                } else {
                    item_more.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    item_more.setVisibility(View.VISIBLE);
                } else {
                    item_more.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View view) {
        // Drops any click that FastClickLimitUtil reports as too soon after the previous one, for
        // every button here.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.bt_submit_login: //登录
                // Checks run in the order username, password, CommMothod.getMac() value, agreement
                // checkbox. The first failure toasts and returns without a request, and the trim
                // applies only to this request.
                String mUserName = et_login_username.getText().toString().trim();
                String mpwd = et_login_pwd.getText().toString().trim();
                String mac = CommMothod.getMac();

                if (TextUtils.isEmpty(mUserName)) {
                    ToastU.showShort(mContext, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(mpwd)) {
                    ToastU.showShort(mContext, "请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(mac)) {
                    ToastU.showShort(mContext, "设备Mac地址获取失败");
                    return;
                }
                //商家为强制同意
                if (!checkBox.isChecked()) {
                    ToastU.showShort(mContext, "请阅读并同意隐私协议");
                    return;
                }
                subLogin(mUserName, mpwd, mac);
                break;


            case R.id.item_more: //清空账号密码
                et_login_username.setText("");
                et_login_pwd.setText("");
                break;

            case R.id.check_login: //使用过以前的账号
                // An empty saved list only shows a toast.
                if (init_flag) {
                    if (infoObjs.size() != 0) {
                        showBottomDialog();
                    } else {
                        ToastU.showShort(mContext, "暂无可切换的用户");
                    }
                }

                break;

            case R.id.xieyi:
                //隐私协议
                Intent intent = new Intent();
                intent.setClass(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.cb_remerber:
                Intent fixPassIntent = new Intent(mContext, FixPasswordActivity.class);
                fixPassIntent.putExtra("type", 0);
                startActivity(fixPassIntent);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 holds the HTTP status as a boxed int. 404 and 500 toast, other statuses show
        // nothing, and a missing status shows the no_re toast.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof ShopLoginResult) {
            ShopLoginResult shopLogin = (ShopLoginResult) result;
            // On errcode 0 the untrimmed field text is remembered under the restore keys and added
            // to the table, then the host activity finishes. The errmsg toast below shows on
            // success and failure alike.
            if (shopLogin.errcode == 0) {
                saveData(shopLogin.data);
                sharedPrefUtil.saveString("userName_b", et_login_username.getText().toString());
                sharedPrefUtil.saveString("passWord_b", et_login_pwd.getText().toString());
                saveUserInfo(et_login_username.getText().toString(), et_login_pwd.getText().toString());
                startActivity(new Intent(mContext, ShoperMainTabActivity.class));
                getActivity().finish();
            }
            ToastU.showShort(mContext, shopLogin.errmsg);
        }
    }


    /**
     * what 1 (sel_id) fills the fields from that infoObjs row, deletes it from the table only and
     * closes the dialog. what 2 (del_id) deletes it from both the table and infoObjs and closes
     * the dialog once the list is empty. Returning false lets the plain Handler's own
     * handleMessage run, which does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int position;
        DBHelper dbHelper = new DBHelper(mContext, 2);
        switch (msg.what) {
            case 1:
                //选中数据库中的一条信息
                position = bundle.getInt("sel_id");
                int id = infoObjs.get(position).getID();
                String userName = infoObjs.get(position).getUserName();
                String passWord = infoObjs.get(position).getPassword();
                // With the row gone from the table, a later successful login with that name passes
                // saveUserInfo's duplicate check and is inserted again.
                dbHelper.del(id, TBL_LOGIN_INFO);
                et_login_username.setText(userName);
                et_login_pwd.setText(passWord);
                et_login_username.setSelection(userName.length());
                buttomDialogView.dismiss();
                break;


            case 2:
                position = bundle.getInt("del_id");
                dbHelper.del(infoObjs.get(position).getID(), TBL_LOGIN_INFO);
                infoObjs.remove(position);
                uOptionsAdapter.notifyDataSetChanged();
                if (infoObjs.size() == 0) {
                    buttomDialogView.dismiss();
                }
                break;

        }
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //首次可见后置位，之后才允许弹出切换账号列表
        if (isVisibleToUser) {
            // The body runs once on the first visible call; later calls find init_flag already
            // true.
            while (!init_flag) {
                init_flag = true;
            }
        }
    }


}
