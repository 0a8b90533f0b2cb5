/*
 * Runs the login screen. It pre-fills the last successful username and password from shared
 * preferences, checks the agreement box and the inputs, and sends a LoginParam through the base
 * class's taskDataParam. The reply arrives in resolveResultData or onRequestError. On errcode 0 it
 * sets the push alias, saves the profile and credentials, records the account in the LoginInfo
 * table and opens MainActivity. A bottom dialog lists the saved accounts in infoObjs, and its
 * adapter reports picks and deletions back through mHandler to handleMessage, which edits the
 * fields, the table and the list.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.UOptionsAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ForgetPasswordActivity;
import com.rennotec.newlogin.activity.HelpActivity;
import com.rennotec.newlogin.activity.MainActivity;
import com.rennotec.newlogin.entity.result.result.LoginBean;
import com.rennotec.newlogin.entity.result.result.LoginResult;
import com.rennotec.newlogin.params.param.LoginParam;
import com.rennotec.utils.DBHelper;
import com.rennotec.utils.DBLoginInfoObj;
import com.rennotec.utils.LoginInfoHandler;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;

import java.util.ArrayList;
import java.util.List;

//登录界面
public class ManagerLoginFragment extends BaseRvFragment implements Handler.Callback, View.OnClickListener {


    LayoutInflater layoutInflater;
    ButtomDialogView buttomDialogView;
    View inflate;
    /**
     * Receives the returned profile in saveData; it comes from the same getInstance call as
     * sharedPrefUtil, which holds only the pre-fill credentials.
     */
    SharedPrefUtil instance;
    UOptionsAdapter uOptionsAdapter;
    SharedPrefUtil sharedPrefUtil;
    private Context mContext;
    private EditText et_login_username;  //登录用户名
    private EditText et_login_pwd; //登录密码
    private Button bt_submit_login; //登录按钮
    CheckBox checkBox; //勾选条约
    TextView xieyi;
    /**
     * Table name passed to every DBHelper insert and del in this class.
     */
    private static final String TBL_LOGIN_INFO = "LoginInfo";   //创建一个表名
    /**
     * Saved accounts loaded by getData; the dialog adapter is given this same list, so the indexes
     * in handler messages are positions in it.
     */
    private List<DBLoginInfoObj> infoObjs;
    /**
     * Built with this fragment as callback and handed to UOptionsAdapter, so item events from the
     * dialog run in handleMessage.
     */
    private Handler mHandler;//自定义dialog回调
    /**
     * Clear icon, visible only while the username field has text; tapping it empties both fields.
     */
    ImageView item_more;
    /**
     * Opens ForgetPasswordActivity with type 0; drawn underlined.
     */
    TextView cb_remerber;
    /**
     * Opens the saved-account dialog, underlined like cb_remerber.
     */
    TextView check_login;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login_item;
    }

    @Override
    protected void initView(View view) {

        // The host activity serves as context for preferences, database access, toasts and
        // intents.
        mContext = getActivity();
        instance = SharedPrefUtil.getInstance(mContext);
        //登录按钮
        bt_submit_login = (Button) view.findViewById(R.id.bt_submit_login);
        //用户名
        et_login_username = (EditText) view.findViewById(R.id.et_login_username);
        //密码
        et_login_pwd = (EditText) view.findViewById(R.id.et_login_pwd);
        bt_submit_login.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.check);
        cb_remerber = (TextView) view.findViewById(R.id.cb_remerber);
        cb_remerber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cb_remerber.getPaint().setAntiAlias(true);
        cb_remerber.setOnClickListener(this);
        xieyi = (TextView) view.findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
        item_more = (ImageView) view.findViewById(R.id.item_more);
        item_more.setOnClickListener(this);
        check_login = (TextView) view.findViewById(R.id.check_login);
        check_login.setOnClickListener(this);
        check_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        check_login.getPaint().setAntiAlias(true);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Restores the values written by resolveResultData after the last successful login and
        // puts the cursor at the end of the name.
        et_login_username.setText(sharedPrefUtil.getString("userName_a"));
        et_login_pwd.setText(sharedPrefUtil.getString("passWord_a"));
        et_login_username.setSelection(sharedPrefUtil.getString("userName_a").length());
        infoObjs = new ArrayList<>();
        mHandler = new Handler(this);
        // Must run after item_more is looked up, because getData sets its visibility from the
        // restored name.
        getData();
        et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same visibility rule as afterTextChanged; unlike getData this check does not
                // trim, so a name of only spaces shows the icon.
                if (!TextUtils.isEmpty(s)) {
                    item_more.setVisibility(View.VISIBLE);
                } else {
                    item_more.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    item_more.setVisibility(View.VISIBLE);
                } else {
                    item_more.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    //获取用户列表数据
    private void getData() {
        // Replaces the empty list created in initView with the rows that LoginInfoHandler returns.
        infoObjs = LoginInfoHandler.create(mContext).getLoginInfoObj(1);
        for (int i = 0; i < infoObjs.size(); i++) {
            Log.e("登录账号", "userName = " + infoObjs.get(i).getUserName() + ";Id = " + infoObjs.get(i).getID());
        }
        // Trimmed check, so a restored name made only of spaces keeps the clear icon hidden.
        if (!TextUtils.isEmpty(et_login_username.getText().toString().trim())) {
            item_more.setVisibility(View.VISIBLE);
        } else {
            item_more.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks that FastClickLimitUtil reports as too close together, so a double tap
        // cannot send two logins or open two dialogs.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_more:
                et_login_username.setText("");
                et_login_pwd.setText("");
                break;
            case R.id.bt_submit_login:   //登录按钮点击事件

                // The agreement box is checked before any field validation, so an unchecked box
                // shows only this toast.
                if (!checkBox.isChecked()) {
                    ToastU.showShort(mContext, "请阅读并同意隐私协议");
                    return;
                }

                // Both values are trimmed before sending, but resolveResultData saves the
                // untrimmed field text; for example " bob " is sent as "bob" but stored as " bob
                // ".
                String userName = et_login_username.getText().toString().trim();   //获取用户名
                String passWord = et_login_pwd.getText().toString().trim();

                login(userName, passWord);    //登录

                break;
            case R.id.cb_remerber:
                Intent intent2 = new Intent(mContext, ForgetPasswordActivity.class);
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.check_login:
                // Stays false until setUserVisibleHint reports the fragment visible, and until
                // then this click only reaches the break and does nothing.
                if (init_flag) {
                    if (infoObjs.size() != 0) {
                        showBottomDialog();
                    } else {
                        ToastU.showShort(mContext, "暂无可切换的用户");
                    }
                    return;
                }

                break;
            case R.id.xieyi:
                Intent intent1 = new Intent();
                // 指定intent要启动的类
                intent1.setClass(getActivity(), HelpActivity.class);
                // 启动一个新的Activity
                startActivity(intent1);
                break;
        }

    }

    //登录(联网)
    private void login(String userName, String passWord) {
        // Checks run in order (username, password, device id from CommMothod.getMac), and the
        // first failure shows its toast and stops.
        if (TextUtils.isEmpty(userName)) {
            ToastU.showShort(mContext, "请输入用户名");
            return;
        } else if (TextUtils.isEmpty(passWord)) {
            ToastU.showShort(mContext, "请输入密码");
            return;
        }
        String mac = CommMothod.getMac();
        if (TextUtils.isEmpty(mac)) {
            ToastU.showShort(mContext, "没有获取到,手机唯一标示码");
            return;
        } else {
            getLogin(userName, passWord, mac);
        }
    }

    //登录
    private void getLogin(String userName, String password, String mac) {
        // The same mac value fills both of the last two arguments.
        LoginParam loginParam = new LoginParam("1", userName, password, mac, mac);
        // Shows the "登录中" loading text; the outcome comes back asynchronously through
        // resolveResultData or onRequestError.
        taskDataParam(loginParam, "登录中", true);
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data != null) {
            // Only LoginResult is handled here, so other result types pass through with no effect.
            if (data instanceof LoginResult) {
                LoginResult result = (LoginResult) data;
                if (result.errcode == 0) {   //登录成功
                    // The push alias is the user id returned by the server.
                    JPushInterface.setAlias(getContext(), result.data.id, result.data.id + "");
                    // Profile goes first, then the pre-fill credentials, then the account table,
                    // all before MainActivity starts.
                    saveData(result.data);
                    sharedPrefUtil.saveString("userName_a", et_login_username.getText().toString());
                    sharedPrefUtil.saveString("passWord_a", et_login_pwd.getText().toString());
                    //将用户名和密码存入数据库
                    saveUserInfo(et_login_username.getText().toString(), et_login_pwd.getText().toString());
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                    // Finishing the host activity stops Back from returning to the login screen.
                    getActivity().finish();
                } else {
                    ToastU.showShort(mContext, result.errmsg);
                }
            }


        }
    }

    //保存数据
    private void saveData(LoginBean data) {
        // If any access throws partway through, for example on organization, the keys already
        // written stay saved, the rest are skipped, and the exception is only printed.
        try {
            instance.saveInt(CommonParam.ISLOGINTYPE, 0);
            instance.saveString(CommonParam.USER_ID, data.id + "");
            instance.saveString(CommonParam.USER_NAME, data.name);
            instance.saveString(CommonParam.TRUE_NAME, data.trueName);
            instance.saveString(CommonParam.USER_PASSWORD, data.password);
            instance.saveString(CommonParam.USER_SEX, data.sex + "");
            instance.saveString(CommonParam.USER_MOBILE, data.mobile);
            instance.saveString(CommonParam.USER_EMAIL, data.email);
            instance.saveString(CommonParam.USER_TEL, data.tel);
            instance.saveString(CommonParam.USER_TOKEN, data.token);
            instance.saveString(CommonParam.USER_ORGANIZATION_NAME, data.organization.title + "");
            instance.saveString(CommonParam.USER_ORGANIZATION_ID, data.organization.id + "");
            instance.saveList(CommonParam.MENU_LIST, data.menuList);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A new helper with version 1 is created for each message.
        DBHelper dbHelper = new DBHelper(mContext, 1);
        switch (msg.what) {
            case 1: //选中登录账号，存到et登录框
                // sel_id is a position in infoObjs. The chosen row is deleted from the table but
                // stays in the list, so saveUserInfo finds it missing after the next successful
                // login and inserts it again.
                int itemID = bundle.getInt("sel_id");
                int databaseID = infoObjs.get(itemID).getID();
                String username = infoObjs.get(itemID).getUserName();
                String password = infoObjs.get(itemID).getPassword();
                dbHelper.del(databaseID, TBL_LOGIN_INFO);
                et_login_username.setText(username);
                et_login_pwd.setText(password);
                et_login_username.setSelection(username.length());
                buttomDialogView.dismiss();
                break;
            case 2: //删除listview item中某一项记录
                // Removes the row from the table and the same index from the list, which keeps the
                // list positions matching the adapter.
                int itemID1 = bundle.getInt("del_id");
                int databaseID1 = infoObjs.get(itemID1).getID();
                dbHelper.del(databaseID1, TBL_LOGIN_INFO);
                infoObjs.remove(itemID1);
                uOptionsAdapter.notifyDataSetChanged();
                // Closes the dialog once the last saved account is deleted.
                if (infoObjs.size() == 0) {
                    buttomDialogView.dismiss();
                }
                break;
        }
        return false;
    }

    private void showBottomDialog() {
        // Builds a fresh dialog and adapter on each open and overwrites the fields that
        // handleMessage later uses to dismiss and refresh.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.activity_options, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        ListView listView = (ListView) inflate.findViewById(R.id.list);
        // The adapter gets infoObjs itself and mHandler, which ties its item events to
        // handleMessage.
        uOptionsAdapter = new UOptionsAdapter(mContext, infoObjs, mHandler);
        listView.setAdapter(uOptionsAdapter);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        buttomDialogView.show();

    }


    /**
     * 保存用户数据到本地
     */
    private void saveUserInfo(String name, String psw) {
        ContentValues values = new ContentValues();
        values.put("UserName", name);
        values.put("PassWord", psw);

        DBHelper dbHelper = new DBHelper(mContext, 1);
        // With an empty in-memory list the account is inserted without a query. Otherwise the
        // table is read again and matched by exact, case-sensitive name: with "alice" stored,
        // logging in as "alice" adds nothing, while "Alice" adds a row.
        if (infoObjs.size() == 0) {
            dbHelper.insert(values, TBL_LOGIN_INFO);
        } else {
            List<DBLoginInfoObj> infoObjs1 = LoginInfoHandler.create(mContext).getLoginInfoObj(1);
            //判断数据存不存在，不存在才进行存入
            boolean exist = false;
            for (int i = 0; i < infoObjs1.size(); i++) {
                if (name.equals(infoObjs1.get(i).getUserName())) {
                    exist = true;
                }
            }

            if (!exist) {
                dbHelper.insert(values, TBL_LOGIN_INFO);
            }
        }
    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The tag is compared with 404 and 500, and each gets its own string. Any other code shows
        // nothing, and a missing tag shows no_re.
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

    /**
     * Set once by setUserVisibleHint and never reset, and it gates the account switcher in
     * onClick.
     */
    private boolean init_flag = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!init_flag) {
                init_flag = true;

            }

        }
    }
}
