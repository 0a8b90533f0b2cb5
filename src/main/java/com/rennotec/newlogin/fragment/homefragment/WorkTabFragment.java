/*
 * Shows one group of work-menu entries in a grid and turns each tap into either a direct screen
 * launch or a code-capture flow. The group is chosen by the int argument given to newInstance,
 * matched against the id of each menu group loaded from shared preferences. A code-capture entry
 * sets the field type and opens a bottom sheet offering camera scan, hardware scan, typed entry or
 * NFC. Every route ends in JumpOnActivity with a request code: directly from jumpParams for typed
 * input, or through onActivityResult once a launched scanner returns. The fields type, index and
 * reCode are shared by the tap, sheet and result handlers, so each result is routed with whatever
 * values the latest tap left.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.adapter.MenuItemAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.AppVideoActivity;
import com.rennotec.newlogin.activity.AppVideoListActivity;
import com.rennotec.newlogin.activity.BlueToothMostActivity;
import com.rennotec.newlogin.activity.BlueToothXunJianActivity;
import com.rennotec.newlogin.activity.CateWorkActivity;
import com.rennotec.newlogin.activity.CenterShouYunActivity;
import com.rennotec.newlogin.activity.CityCountyScoActivity;
import com.rennotec.newlogin.activity.ClearAndMoveActivity;
import com.rennotec.newlogin.activity.CuringDeviceActivity;
import com.rennotec.newlogin.activity.DataTotalActivity;
import com.rennotec.newlogin.activity.DeviceActionActivity;
import com.rennotec.newlogin.activity.DeviceDebugNewActivity;
import com.rennotec.newlogin.activity.DeviceListActivity;
import com.rennotec.newlogin.activity.DeviceNewActivity;
import com.rennotec.newlogin.activity.DeviceOutActivity;
import com.rennotec.newlogin.activity.DevicePrintActivity;
import com.rennotec.newlogin.activity.DeviceSetScoreActivity;
import com.rennotec.newlogin.activity.DeviceUserTimeActivity;
import com.rennotec.newlogin.activity.DeviceUserTimeMostActivity;
import com.rennotec.newlogin.activity.DeviceWeightEquMentListActivity;
import com.rennotec.newlogin.activity.DuiHuanJiNewActivity;
import com.rennotec.newlogin.activity.NewHomeReBackActivity;
import com.rennotec.newlogin.activity.NewScannerXunJianActivity;
import com.rennotec.newlogin.activity.NoSmartXunActivity;
import com.rennotec.newlogin.activity.NoSmartXunDingDianActivity;
import com.rennotec.newlogin.activity.PersonChangeActivity;
import com.rennotec.newlogin.activity.ProblemBackMainActivity;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.newlogin.activity.ShopJieSuanActivity;
import com.rennotec.newlogin.activity.UserRegistActivity;
import com.rennotec.newlogin.activity.WarehouseInActivity;
import com.rennotec.newlogin.activity.WarehouseOutActivity;
import com.rennotec.newlogin.activity.WeightXunActivity;
import com.rennotec.newlogin.activity.WorkDayActivity;
import com.rennotec.newlogin.activity.deviceparams.DeviceParamsActivity;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.entity.result.result.DeviceActionResult;
import com.rennotec.newlogin.entity.result.result.bean.ChildrenBean;
import com.rennotec.newlogin.entity.result.result.bean.DeviceActionBean;
import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.nfc.NFCActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own grid item listener and as the one click listener for every view in both bottom
 * sheets, with onClick dispatching by view id. Network outcomes arrive through the BaseFragment
 * overrides onRequestError and resolveResultData.
 */
public class WorkTabFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The full menu tree, read from SharedPrefUtil under CommonParam.MENU_LIST in initData. Only
     * the group whose id equals string_info is shown.
     */
    List<MenuListBean> menuListBeans;
    GridView myGridView;
    /**
     * Group id taken from the "text" argument. It is 0 when that argument is absent.
     */
    int string_info;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Entries of the matched group, in list order. Grid positions index straight into this list,
     * so it must not change while the adapter built from it is attached.
     */
    List<ChildrenBean> children;
    Context mContext;
    /**
     * Inflater for the bottom-sheet layout. It is created in initView, so a sheet can only be
     * built after that hook has run.
     */
    LayoutInflater layoutInflater;
    ButtomDialogView buttomDialogView;
    /**
     * Views of the sheet currently shown. Each call to showBottomDialog or showBlueDialog inflates
     * a new sheet and overwrites these fields, so onClick acts on the latest sheet.
     */
    TextView dialog_phone_scann, dialog_cancel, dialog_set_scann, title, most_action;
    EditText ed_code_dialog;
    ImageView commint_ok;
    View inflate, most_action_line;
    /**
     * Flow selector set in onItemClick and read later by onClick, jumpParams, setNfc and case 50
     * of JumpOnActivity. Its value must still be the one set by the tap that opened the sheet when
     * a scanner or NFC result comes back.
     */
    private String type = "";
    /**
     * Passed as the "index" extra to DuiHuanJiNewActivity. It is "0", "1" or "2" depending on
     * which of the three type "7" entries was tapped, keeps the last value set, and is "-1" until
     * one of them is tapped.
     */
    private String index = "-1";

    /**
     * Creates the fragment with the group id stored under "text". initData reads the argument
     * bundle directly, so an instance needs these arguments before initData runs.
     */
    public static WorkTabFragment newInstance(int arguments) {
        Bundle bundle = new Bundle();
        WorkTabFragment f = new WorkTabFragment();
        bundle.putInt("text", arguments);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int bindLayout() {
        return R.layout.new_work_tab_content;
    }

    @Override
    protected void initData() {
        // A missing "text" key yields 0, and a group is then shown only if one has id 0.
        string_info = getArguments().getInt("text", 0);
        sharedPrefUtil = SharedPrefUtil.getInstance(getActivity());
        // setData iterates this list, so it must be non-null by the time initExtra runs.
        menuListBeans = sharedPrefUtil.getList(CommonParam.MENU_LIST, MenuListBean.class);
    }

    @Override
    protected void initExtra() {
        // setData uses myGridView from initView and menuListBeans from initData, so this hook must
        // run after both of them.
        setData();
    }

    @Override
    protected void initView(View view) {
        // Kept for the click and permission handlers, which cast it to Activity for XXPermissions
        // and NFCPermission, so the host must be an Activity.
        mContext = getActivity();
        myGridView = (GridView) view.findViewById(R.id.my_gridview);
        layoutInflater = LayoutInflater.from(getActivity());
    }


    private void setData() {
        // The list is rebuilt from scratch on every call, so calling setData again does not
        // duplicate entries.
        children = new ArrayList<>();
        for (int i = 0; i < menuListBeans.size(); i++) {
            // Matching is by numeric id. If several groups share the id, their children are
            // appended one after another, and no match leaves the list empty. Example: with
            // string_info 3 and groups with ids [1, 3], only the second group's children are
            // taken.
            if (string_info == menuListBeans.get(i).id) {
                for (int j = 0; j < menuListBeans.get(i).children.size(); j++) {
                    ChildrenBean childrenBean = menuListBeans.get(i).children.get(j);
                    ChildrenBean childrenBean2 = new ChildrenBean();
                    childrenBean2.id = childrenBean.id;
                    childrenBean2.icon = childrenBean.icon;
                    childrenBean2.name = childrenBean.name;
                    childrenBean2.url = childrenBean.url;
                    children.add(childrenBean);
                }
            }
        }

        // When the list is empty the grid gets no adapter and no item listener, which leaves an
        // empty screen.
        if (!CommUtil.isEmpty(children)) {
            // The adapter receives the same list object that onItemClick indexes by position, so
            // grid position p is children.get(p).
            MenuItemAdapter menuItemAdapter = new MenuItemAdapter(getActivity(), children);
            myGridView.setAdapter(menuItemAdapter);
            myGridView.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // FastClickLimitUtil drops taps it judges too quick, so a double tap cannot open two
        // screens or stack two sheets.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        } else {
            // The url is the routing key, compared by equals against the CommonParam constants
            // after trimming. url and name must be non-null for trim to work. A url matching no
            // constant falls through to the final toast.
            String item_url = children.get(position).url.trim();
            String item_name = children.get(position).name.trim();
            Log.e("url======", item_url);
            // Every branch that sets type opens a sheet to capture a code. Each type maps to a
            // fixed request code in jumpParams and onClick (for example "1" to 0 and "6" to 8),
            // and JumpOnActivity picks the destination screen from that code.
            if (item_url.equals(CommonParam.XUN_JIAN_URL)) {
                type = "1";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.YAN_SHOU)) {
                type = "2";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.JI_HUO_URL)) {
                // Direct launches need no code and leave type untouched, so type keeps the value
                // from the previous code-capture tap.
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeviceActionActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.ZHU_CE_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeviceDebugNewActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.PRINT_ER_URL)) {
                type = "4";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.CHU_CHANG_URL)) {
                type = "5";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.HOME_REBACK_URL)) {
                // The "TAG" extra is the string "0" here, while the DataTotalActivity branches
                // below pass TAG as an int, so each receiving screen must read the matching extra
                // type.
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewHomeReBackActivity.class);
                intent.putExtra("TAG", "0");
                intent.putExtra(CommonParam.HOME_REBACK, CommonParam.HOME_REBACK);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.SCANNER_CODE_URL)) {
                type = "6";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.CLEAN_RUBBISH_PACKAGE_URL)) {

                // The five CateWorkActivity branches open the same screen and differ only in the
                // CommonParam.TITLE extra passed to it.
                Intent intent = new Intent();
                intent.setClass(getActivity(), CateWorkActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.CLEAN_RUBBISH_PACKAGE);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.CHANGE_GOLD_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CateWorkActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.CHANGE_GOLD);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.RENLIAN_CAIJI_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CateWorkActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.RENLIAN_CAIJI);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.BIND_CARD_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CateWorkActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.BIND_CARD);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.PRING_JUMIN_CODE_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CateWorkActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.PRING_JUMIN_CODE);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.USER_REGIST_URL)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserRegistActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.USER_REGIST);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.DUIHUANJI_URL)) {
                // Three entries share type "7" and therefore request code 19. Only index tells
                // them apart when JumpOnActivity opens DuiHuanJiNewActivity.
                index = "0";
                type = "7";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.EXCH_MACHINE)) {
                index = "2";
                type = "7";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.PACKAGE_MACHINE)) {
                index = "1";
                type = "7";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.REDATAFRAGMENT)) {
                // Four urls open DataTotalActivity and are told apart only by the int TAG extra,
                // which runs from 0 to 3 in the order of these branches.
                Intent intent = new Intent(getActivity(), DataTotalActivity.class);
                intent.putExtra("TAG", 0);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.DEVICEDATAFRAGMENT)) {
                Intent intent = new Intent(getActivity(), DataTotalActivity.class);
                intent.putExtra("TAG", 1);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.XUNJDATAFRAGMENT)) {
                Intent intent = new Intent(getActivity(), DataTotalActivity.class);
                intent.putExtra("TAG", 2);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.REBACKDATAFRAGMENT)) {
                Intent intent = new Intent(getActivity(), DataTotalActivity.class);
                intent.putExtra("TAG", 3);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.WEIGHT_XUNJIAN)) {
                type = "8";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.SHOP_JIESUAN)) {
                type = "9";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.SHEBEIQINGYUN)) {
                type = "10";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.DAFENXUNJIAN)) {
                type = "11";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.SHIYONGGUANLI)) {
                type = "12";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.KAO_QIN)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkDayActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.KAO_QIN_TITLE);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.CITY_CONTRY)) {
                type = "13";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.LISTEQUIPMENTWEIGHT)) {
                // This branch and several later ones pass the tapped item's own name as the title
                // instead of a constant, so the label comes from the stored menu.
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeviceWeightEquMentListActivity.class);
                intent.putExtra(CommonParam.TITLE, item_name);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.BLUE_TOOTH)) {
                // Only this entry uses showBlueDialog, which hides the hardware-scan row and
                // offers the most_action row and NFC for type "14".
                type = "14";
                showBlueDialog(type);
            } else if (item_url.equals(CommonParam.XUNJIAN_YANSHOU)) {
                type = "15";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.FEI_ZHI_XUNJIAN)) {
                type = "16";
                showBottomDialog(type);
            } else if (item_url.equals(CommonParam.DEVICE_PARAMS)) {
                Intent intent = new Intent();
                intent.putExtra(CommonParam.TITLE, item_name);
                intent.setClass(getActivity(), DeviceParamsActivity.class);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.PERSON_CHANGE)) {
                Intent intent = new Intent();
                intent.putExtra(CommonParam.TITLE, item_name);
                intent.setClass(getActivity(), PersonChangeActivity.class);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.JZHONGSHOUYUN)) {
                Intent intent = new Intent();
                intent.putExtra(CommonParam.TITLE, item_name);
                intent.setClass(getActivity(), CenterShouYunActivity.class);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.IN_WARE)) {
                Intent intent = new Intent();
                intent.putExtra(CommonParam.TITLE, item_name);
                intent.setClass(getActivity(), WarehouseInActivity.class);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.OUT_WARE)) {
                Intent intent = new Intent();
                intent.putExtra(CommonParam.TITLE, item_name);
                intent.setClass(getActivity(), WarehouseOutActivity.class);
                startActivity(intent);
            } else if (item_url.equals(CommonParam.NO_SMART_DINGDIAN)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NoSmartXunDingDianActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.PROBLEM_BACK)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProblemBackMainActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.DEVICE_MANAGER)) {
                // DEVICE_MANAGER and DEVICEvIDEO1 both open DeviceListActivity with type 0. Only
                // the second adds isVideo 1.
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                intent.setClass(getActivity(), DeviceListActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.BAOYANG_DEVICE_LIST)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CuringDeviceActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.APPVIDEO)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AppVideoActivity.class);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.DEVICEvIDEO)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AppVideoListActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
            } else if (item_url.equals(CommonParam.DEVICEvIDEO1)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeviceListActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("isVideo", 1);
                getActivity().startActivity(intent);
            } else {
                // Fallback toast for any url not matched above. It leaves type and index
                // unchanged.
                ToastU.showShort(getActivity(), "该功能正在努力开发中，敬请期待!");
            }
        }
    }

    /**
     * Receives the message that resolveResultData posts with what 111, so msg.obj must be a
     * DeviceActionBean or the cast throws. A no-argument Handler binds to the Looper of the thread
     * that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    DeviceActionBean bean = (DeviceActionBean) msg.obj;
                    // errmsg is toasted whether errcode is 0 or not.
                    if (bean.errcode == 0) {
                        ToastU.showShort(getActivity(), bean.errmsg);
                    } else {
                        ToastU.showShort(getActivity(), bean.errmsg);
                    }
                    break;
            }
        }
    };

    /**
     * Request code of the latest scan attempt, kept so onRequestPermissionsResult can retry
     * startQrCode with it. It is -100 until a scan button or jumpParams sets it.
     */
    int reCode = -100;

    /**
     * Typed-entry path. It turns the current type into the same request code the scan paths use
     * and calls JumpOnActivity directly, without any scanner. Example: type "10" gives 38, so the
     * typed code opens ClearAndMoveActivity with contentId set to that code. A type with no branch
     * here launches nothing and leaves reCode unchanged.
     */
    private void jumpParams(String codedContent) {
        if (type.equals("1")) {
            reCode = 0;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("2")) {
            reCode = 2;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("4")) {
            reCode = 4;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("5")) {
            reCode = 5;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("6")) {
            reCode = 8;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("7")) {
            reCode = 19;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("8")) {
            reCode = 23;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("9")) {
            reCode = 25;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("10")) {
            reCode = 38;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("11")) {
            reCode = 39;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("12")) {
            reCode = 40;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("13")) {
            reCode = 41;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("14")) {
            reCode = 48;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("15")) {
            reCode = 49;
            JumpOnActivity(reCode, codedContent);
        } else if (type.equals("16")) {
            reCode = 51;
            JumpOnActivity(reCode, codedContent);
        }

    }

    /**
     * Builds the Bluetooth entry's sheet from the shared dialog_bottom layout. The hardware-scan
     * row is hidden and the input row is shown. NFC and most_action are offered only when method
     * is "14", and NFC also needs the device to report FEATURE_NFC. Every listener points at
     * onClick.
     */
    private void showBlueDialog(String method) {
        inflate = this.layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        // Window animations can be set here because ButtomDialogView exposes its window once it
        // has been constructed, before show().
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        dialog_set_scann.setVisibility(View.GONE);
        most_action = (TextView) inflate.findViewById(R.id.most_action_aa);
        most_action_line = inflate.findViewById(R.id.most_action_line);
        LinearLayout llInput = (LinearLayout) inflate.findViewById(R.id.is_input);
        llInput.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // isNfc checks the PackageManager feature. Without the feature, the NFC row stays hidden
        // whatever the method.
        if (isNfc()) {
            if (method.equals("14")) {//NFC功能
                ll_nfc.setVisibility(View.VISIBLE);
                ll_nfc.setOnClickListener(this);
            } else {
                ll_nfc.setVisibility(View.GONE);
            }
        } else {
            ll_nfc.setVisibility(View.GONE);
        }
        // most_action gets a listener only in the "14" case. Otherwise it and its divider are
        // hidden.
        if (!method.equals("14")) {
            most_action.setVisibility(View.GONE);
            most_action_line.setVisibility(View.GONE);
        } else {
            most_action.setOnClickListener(this);
        }

        // Shows the confirm icon only while the field holds text. Both callbacks apply the same
        // rule, so the icon matches the field after every edit, including a full delete.
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Listeners are attached right after show() on the same main-thread call, so no tap can be
        // handled before they are in place.
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    /**
     * Builds the code-capture sheet for every type except the Bluetooth one. Which rows appear
     * depends on method: most_action only for "12", NFC for "6", "13", "14" or "16" when the
     * hardware has NFC, and the hardware-scan row when ISDevice.getDeviceType() returns true. The
     * typed-entry row is shown for all methods.
     */
    private void showBottomDialog(String method) {
        inflate = this.layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        //文本
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        //设置窗口弹出动画
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        //文本
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        //文本
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        most_action = (TextView) inflate.findViewById(R.id.most_action_aa);
        most_action_line = inflate.findViewById(R.id.most_action_line);
        // For type "12", most_action leads to DeviceUserTimeMostActivity in onClick. Other types
        // hide both the row and its divider line.
        if (method.equals("12")) {
            most_action.setVisibility(View.VISIBLE);
            most_action_line.setVisibility(View.VISIBLE);
            most_action.setOnClickListener(this);
        } else {
            most_action.setVisibility(View.GONE);
            most_action_line.setVisibility(View.GONE);
        }
        LinearLayout llInput = (LinearLayout) inflate.findViewById(R.id.is_input);
        llInput.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        if (isNfc()) {
            // These four types match the four branches of setNfc and of case 50 in JumpOnActivity,
            // so a new NFC-capable type must be added in all three places.
            if (method.equals("6") || method.equals("13") || method.equals("14") || method.equals("16")) {//NFC功能
                ll_nfc.setVisibility(View.VISIBLE);
                ll_nfc.setOnClickListener(this);
            } else {
                ll_nfc.setVisibility(View.GONE);
            }
        } else {
            ll_nfc.setVisibility(View.GONE);
        }
        // When hidden, dialog_set_scann still gets a click listener below, but a GONE view cannot
        // be tapped.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    /**
     * Dispatches by view id for both sheets. Every branch reads the field type left by the latest
     * onItemClick, so a sheet's buttons act for the entry that opened it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.most_action_aa:
                // most_action is wired for "12" in showBottomDialog and for "14" in showBlueDialog.
                if (type.equals("12")) {
                    //使用管理
                    buttomDialogView.dismiss();
                    // The sheet is dismissed before the screen starts, so it is not still open on
                    // return.
                    startActivity(new Intent(mContext, DeviceUserTimeMostActivity.class));
                } else if (type.equals("14")) {
                    buttomDialogView.dismiss();
                    startActivity(new Intent(mContext, BlueToothMostActivity.class));
                }
                break;
            // Camera path. The request code is picked for type, then startQrCode asks for CAMERA
            // and launches CaptureActivity with that code, and the result returns through
            // onActivityResult to JumpOnActivity.
            case R.id.dialog_phone_scanner:
                if (type.equals("1")) {
                    reCode = 0;
                    // The sheet is dismissed at the end of this case whether or not the camera
                    // ends up launching after the permission answer.
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("2")) {
                    reCode = 2;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("4")) {
                    reCode = 4;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("5")) {
                    reCode = 5;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("6")) {
                    reCode = 8;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("7")) {
                    reCode = 19;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("8")) {
                    reCode = 23;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("9")) {
                    reCode = 25;
                    startQrCode(getActivity(), reCode);
                    buttomDialogView.dismiss();
                } else if (type.equals("10")) {
                    reCode = 38;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("11")) {
                    reCode = 39;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("12")) {
                    reCode = 40;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("13")) {
                    reCode = 41;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("14")) {
                    reCode = 48;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("15")) {
                    reCode = 49;
                    startQrCode(getActivity(), reCode);
                } else if (type.equals("16")) {
                    reCode = 51;
                    startQrCode(getActivity(), reCode);
                }
                buttomDialogView.dismiss();
                break;
            // Hardware-scan path. It uses the same type-to-request-code table as the camera path
            // (for example "7" to 19), but the scanner activity is chosen from the string returned
            // by SystemUtil.getSystemModel(). An exact NEW_PHONE_IS_PRINT match gives
            // ScannerActivity. An OLD_DEVICE, OLD_DEVICE_A, VERSION or N7 match gives
            // ScanActivity. An exact NEW_DEVICE match gives NewDeviceScannerActivity. Any other
            // value only toasts no_scanner. A model that passes several tests takes the first one.
            case R.id.dialog_set_scanner:
                String systemModel = SystemUtil.getSystemModel();
                Log.e("systemModel", systemModel);
                if (type.equals("1")) {
                    // Type "1" uses request code 0, which JumpOnActivity sends to
                    // DeviceNewActivity as deviceId.
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 0);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 0);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 0);
                    } else {
                        ToastU.showShort(getActivity(), getActivity().getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("2")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 2);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent, 2);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 2);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("4")) {
                    Log.e("型号", systemModel);
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 4);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 4);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 4);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("5")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 5);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 5);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 5);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("6")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 8);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 8);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 8);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("7")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 19);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 19);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 19);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("8")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 23);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 23);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 23);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("9")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 25);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 25);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 25);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("10")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 38);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 38);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 38);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                    buttomDialogView.dismiss();
                } else if (type.equals("11")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 39);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 39);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 39);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("12")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 40);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 40);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 40);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("13")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 41);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 41);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 41);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("14")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 48);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 48);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 48);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("15")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 49);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 49);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 49);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                } else if (type.equals("16")) {
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent2 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent2, 51);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                            systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 51);
                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent2, 51);
                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }
                }
                // The sheet is dismissed whether a scanner started, a toast was shown, or type
                // matched nothing.
                buttomDialogView.dismiss();
                break;
            // Cancel only closes the sheet. type and index keep their values until the next tap.
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            // Typed-entry path. The sheet closes before validation, so an empty entry only shows a
            // toast and the user has to reopen the sheet.
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                // Whitespace is trimmed first, so input made only of spaces counts as empty.
                String code = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    jumpParams(code);
                } else {
                    ToastU.showShort(mContext, "请输入或扫描值");
                }
                break;
            // NFCPermission.NfcCheck runs first, then setNfc requests the NFC permission through
            // XXPermissions and, on full grant, starts NFCActivity.
            case R.id.ll_nfc:
                NFCPermission.NfcCheck((Activity) mContext);
                setNfc();
                break;
            default:
                break;
        }
    }

    /**
     * NFC path. On full grant it launches NFCActivity with request code 50, but only for types
     * "6", "13", "14" and "16". The returned code is later routed by type in case 50 of
     * JumpOnActivity, so type must stay unchanged while NFCActivity is open.
     */
    private void setNfc() {
        XXPermissions.with((Activity) mContext).permission(Manifest.permission.NFC).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    if (type.equals("6") || type.equals("13") || type.equals("14") || type.equals("16")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NFCActivity.class);
                        startActivityForResult(intent, 50);
                        // The sheet is dismissed only on the launch branch. Every other outcome
                        // leaves it open for another choice.
                        buttomDialogView.dismiss();
                    }
                } else {
                    ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // never means further prompts are blocked, so the app's permission settings page
                // is opened instead of asking again.
                if (never) {
                    ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                    XXPermissions.gotoPermissionSettings(mContext);
                } else {
                    ToastU.showShort(mContext, "获取权限失败");
                }
            }
        });
    }

    /**
     * Checks the hardware capability only, not whether NFC is switched on.
     */
    private boolean isNfc() {
        PackageManager pm = getActivity().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * Common return point for the camera, hardware scanners and NFCActivity. requestCode is the
     * code each one was started with, so it goes straight to JumpOnActivity. Results other than
     * RESULT_OK are ignored. A RESULT_OK return needs a non-null data Intent carrying a
     * "codedContent" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 处理扫描结果

            String codedContent = data.getStringExtra("codedContent");
            // A null or empty codedContent only shows a toast and opens nothing.
            if (!TextUtils.isEmpty(codedContent)) {
                JumpOnActivity(requestCode, codedContent);
            } else {
                ToastU.showShort(getContext(), "扫描失败");
            }
        }
    }

    /**
     * Routes captured text to a screen by request code. The extra name differs by target: deviceId
     * for 0; content for 4, 5, 8 and 48; contentId for 23, 25, 38, 39, 40, 41 and 51. Case 19
     * stores the code in the static LoveClassApp.id and sends index instead. Codes without a case,
     * including the initial reCode of -100, open nothing.
     */
    private void JumpOnActivity(int requestCode, String codedContent) {

        Log.e("扫描结果1", "传值后： \n" + codedContent);
        Intent intent = new Intent();
        // A single Intent is created before the switch and filled in by whichever case matches.
        switch (requestCode) {
            case 0:
                intent.putExtra("deviceId", codedContent);
                intent.setClass(getActivity(), DeviceNewActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.putExtra("content", codedContent);
                intent.setClass(getActivity(), DevicePrintActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent.putExtra("content", codedContent);
                intent.setClass(getActivity(), DeviceOutActivity.class);
                startActivity(intent);
                break;
            case 8:
                intent.putExtra("content", codedContent);
                intent.setClass(getActivity(), NewScannerXunJianActivity.class);
                startActivity(intent);
                break;
            case 19:
                // The code goes into an application-wide static instead of an extra, so any reader
                // of LoveClassApp.id sees the most recently captured code.
                LoveClassApp.id = codedContent;
                intent.putExtra("index", index);
                intent.setClass(getActivity(), DuiHuanJiNewActivity.class);
                getActivity().startActivity(intent);

                break;
            case 23:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), WeightXunActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.WEIGHT_XUNJIAN_TITLE);
                getActivity().startActivity(intent);
                break;
            case 25:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), ShopJieSuanActivity.class);
                intent.putExtra(CommonParam.TITLE, CommonParam.SHOP_JIESUAN_TITLE);
                getActivity().startActivity(intent);
                break;
            case 38:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), ClearAndMoveActivity.class);
                getActivity().startActivity(intent);
                break;
            case 39:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), DeviceSetScoreActivity.class);
                getActivity().startActivity(intent);
                break;
            case 40:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), DeviceUserTimeActivity.class);
                getActivity().startActivity(intent);
                break;
            case 41:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), CityCountyScoActivity.class);
                getActivity().startActivity(intent);
                break;
            case 48:
                intent.putExtra("content", codedContent);
                intent.setClass(getActivity(), BlueToothXunJianActivity.class);
                startActivity(intent);
                break;
            // Request code 49, from type "15", opens no screen. It only shows the text in a dialog
            // through showRe.
            case 49:
                showRe(codedContent, "扫描结果", "确认");
                break;
            // NFCActivity is started with 50 for all four NFC types, so the destination comes from
            // type instead. "6" goes where scan code 8 goes, "13" where 41 goes, "14" where 48
            // goes and "16" where 51 goes, with the same extra names.
            case 50:
                if (type.equals("6")) {
                    intent.putExtra("content", codedContent);
                    intent.setClass(getActivity(), NewScannerXunJianActivity.class);
                    startActivity(intent);
                } else if (type.equals("13")) {
                    intent.putExtra("contentId", codedContent);
                    intent.setClass(getActivity(), CityCountyScoActivity.class);
                    getActivity().startActivity(intent);
                } else if (type.equals("14")) {
                    intent.putExtra("content", codedContent);
                    intent.setClass(getActivity(), BlueToothXunJianActivity.class);
                    startActivity(intent);
                } else if (type.equals("16")) {
                    intent.putExtra("contentId", codedContent);
                    intent.setClass(getActivity(), NoSmartXunActivity.class);
                    startActivity(intent);
                }
                break;
            case 51:
                intent.putExtra("contentId", codedContent);
                intent.setClass(getActivity(), NoSmartXunActivity.class);
                getActivity().startActivity(intent);
                break;
        }

    }

    /**
     * Shows re in a NiftyDialogBuilder dialog with the given title and button text. getInstance
     * receives the current Activity, both button handlers only dismiss, and a touch outside also
     * dismisses.
     */
    private void showRe(String re, String title, String btn) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#FFFFFFFF")
                .withDividerColor("#11000000")
                .withMessage(re)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor(Color.parseColor("#52a92d"))
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withEffect(Effectstype.Slit)
                .withButton1Text(btn)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * 获取权限
     */
    public void startQrCode(Context mContext, int reCode) {
        // Camera permission is requested first. The scanner itself starts in setPhoneCapter from
        // the grant callback.
        requestPermission(mContext, reCode);
    }

    /**
     * Asks XXPermissions for CAMERA on mContext, which must be an Activity. A full grant starts
     * CaptureActivity with reCode. A partial grant or a denial only toasts, and a permanent denial
     * also opens the app's permission settings.
     */
    public void requestPermission(Context mContext, int reCode) {
        XXPermissions.with((Activity) mContext).permission(Manifest.permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // all is true only when every requested permission was granted. With CAMERA as the
                // only request, that means the camera was granted.
                if (all) {
                    setPhoneCapter(mContext, reCode);
                } else {
                    ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (never) {
                    ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                    XXPermissions.gotoPermissionSettings(mContext);

                } else {
                    ToastU.showShort(mContext, "获取权限失败");
                }
            }
        });
    }

    /**
     * Turns the number held in VolleyError tag2 into a toast: 404 and 500 each get their own
     * string, other numbers show nothing, and a null tag2 shows no_re. tag2 must hold an Integer,
     * or the cast throws ClassCastException.
     */
    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        if (volleyError.getTag2() != null) {
            int code = Integer.valueOf((int) volleyError.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    /**
     * Handles permission results delivered to the fragment for request codes 11003 and 11004. On a
     * grant, both retry startQrCode with the field reCode from the last scan attempt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11003:
                // The empty-array check covers a cancelled request, which delivers no results and
                // counts as a denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A URI such as package:<this app's package name> makes
                    // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page.
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            case 11004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的文件读写权限");
                }
                break;
        }
    }


    /**
     * 调用照相机
     */
    @SuppressLint("WrongConstant")
    public void setPhoneCapter(Context mContext, int reCode) {
        // reCode becomes the request code, so the CaptureActivity result reaches onActivityResult
        // tagged with the flow that started it, for example 25 for type "9".
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, reCode);
    }


    /**
     * Network result hook from BaseFragment that handles only DeviceActionResult. On errcode 0,
     * result.data is posted to mHandler with what 111 and toasted there. Any other errcode toasts
     * errmsg here. Null results and other result types are ignored.
     */
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult != null && iResult instanceof DeviceActionResult) {
            DeviceActionResult result = (DeviceActionResult) iResult;
            if (result.errcode == 0) {
                Message message = new Message();
                message.what = 111;
                message.obj = result.data;
                mHandler.sendMessage(message);
            } else {
                ToastU.showShort(getActivity(), result.errmsg);
            }
        }
    }

}
