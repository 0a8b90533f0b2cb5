/*
 * Runs a recycling check-in screen: it looks up a customer by the barcode passed in the "content"
 * extra, reads weights from a Bluetooth scale, computes points and submits a record. The lookup
 * and submit results arrive in resolveResultData, which turns them into handler messages (100,
 * -100, 200, 300), so handleMessage makes all the UI changes. Scale readings follow a separate
 * path: BluetoothChatService posts MESSAGE_* codes to the same handler, and MESSAGE_READ is parsed
 * into the weight label and run through Calculation. Photos picked with TakePhoto are uploaded
 * first by sendMultipart, and their returned URLs are then passed into setNo_pass. The waste-type
 * fields (type, metering_units, integral) come from the result of the request started in onClick
 * and are shared by Calculation, the scale parser and submission.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.blue.BluetoothChatService;
import com.rennotec.newlogin.blue.DeviceListActivity;
import com.rennotec.newlogin.entity.bean.CustomerBean;
import com.rennotec.newlogin.entity.bean.IntegralDetailBean;
import com.rennotec.newlogin.entity.bean.RetrieveTypeVoListBean;
import com.rennotec.newlogin.entity.bean.SweepCodeBean;
import com.rennotec.newlogin.entity.result.SweepCodeResult;
import com.rennotec.newlogin.entity.result.SweepCommintResult;
import com.rennotec.newlogin.params.SweepCodeParams;
import com.rennotec.newlogin.params.SweepCommintParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlueToothXunJianActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    Context mContext;
    TextView title;
    ScrollView scrollView;
    LinearLayout empty_ui;

    ImageView back;
    TextView user_name;
    TextView true_name;
    TextView adress;
    TextView icNum;
    TextView user_num;
    Button sure;
    Button sure_print;
    LinearLayout sure_ll;


    TextView auto_user_num;
    TextView user_gold;
    RadioButton pass;
    RadioButton no_pass;
    TextView rubbish_type;
    TextView get_godle;
    LinearLayout info;
    LinearLayout up_image;


    RadioGroup radio_group;
    LinearLayout danwei;
    TextView tishi;
    TextView danwei_d;


    /**
     * Top-bar label whose text also serves as connection state; its click handler compares the
     * current text against fixed strings to decide between reconnecting and opening the device
     * list.
     */
    private TextView status;
    //条码扫描结果
    String content_string;
    /**
     * Id of the chosen waste type, taken from the "rubb_id" extra in onActivityResult; 0 means
     * none has been chosen, and sureModth refuses to submit in that case.
     */
    int code = 0;
    /**
     * Read from shared preferences in initExtra and sent with both the lookup and the submit
     * requests; sureModth treats an empty orgId or userId as a failure.
     */
    String token, orgId, userId;


    /**
     * Quantity sent as the weight argument when a passed record is submitted. Calculation rewrites
     * it on every run: "1" for per-time types, the scale text for weight types, the typed count
     * for counter types. It stays "-1" until Calculation has run.
     */
    String rubbish_string = "-1";
    //计量方式
    String type;
    //计量单位
    int metering_units;
    //获得积分
    int integral;

    /**
     * Set only by handler message 100 after a successful lookup. sureModth, the print text and
     * setResult all dereference it, so they depend on a lookup having succeeded first.
     */
    CustomerBean customer;
    List<RetrieveTypeVoListBean> retrieveTypeVoList;
    /**
     * Holds the launching intent while initExtra reads its extras; onClick later replaces it with
     * the intent for the waste-type screen.
     */
    Intent intent;

    SharedPrefUtil sharedPrefUtil;

    private TextView data_send;

    private RecyclerView recShow;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * Photos shown in the grid and uploaded on submit. showImg appends to it, position-1 clicks
     * remove from it, and its size limits how many more images the gallery picker allows.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    /**
     * Only the images added by the most recent showImg call; it is cleared at the start of each
     * call.
     */
    private List<TImage> updateMedia = new ArrayList<>();

    /**
     * Reused buffer of compressed image paths; it is rebuilt from selectMedia on every thumbnail
     * click before the pager opens.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Upload URLs keyed by their index in the server's "data" array. setResult writes into it and
     * does not clear it first, so keys beyond the latest response's length keep the values from an
     * earlier upload.
     */
    Map<Integer, String> map = new HashMap<>();

    @Override

    protected int bindLayout() {
        return R.layout.new_scanner_xunjian_activity;
    }


    /**
     * Registers the Bluetooth state receiver before anything else, so a STATE_ON broadcast caused
     * by onStart's enable() is seen. It then reads the session values and fires the barcode
     * lookup, whose result comes back through resolveResultData.
     */
    @Override
    protected void initExtra() {
        mContext = this;
        intent = getIntent();
        registerBluetoothReceiver();

        content_string = intent.getStringExtra("content");
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);


        getData(content_string, orgId, userId);


    }

    /**
     * Binds every view and sets the starting visibility. The content area stays hidden until
     * lookup message 100 arrives, the read-only scale label is visible and the count input is
     * hidden. Calculation later swaps the two inputs depending on the waste type.
     */
    @Override
    protected void initView() {
        super.initView();

        title = (TextView) findViewById(com.mivaro.R.id.title);
        scrollView = (ScrollView) findViewById(R.id.sc);
        scrollView.setVisibility(View.GONE);
        empty_ui = (LinearLayout) findViewById(R.id.empty_ui);
        back = (ImageView) findViewById(R.id.capture_imageview_back);

        user_name = (TextView) findViewById(R.id.user_name);
        true_name = (TextView) findViewById(R.id.true_name);
        adress = (TextView) findViewById(R.id.adress);
        icNum = (TextView) findViewById(R.id.icNum);
        user_num = (TextView) findViewById(R.id.user_num);
        sure = (Button) findViewById(R.id.sure);
        sure_print = (Button) findViewById(R.id.sure_print);
        sure_ll = (LinearLayout) findViewById(R.id.sure_ll);

        auto_user_num = (TextView) findViewById(R.id.auto_user_num);
        user_gold = (TextView) findViewById(R.id.user_gold);
        pass = (RadioButton) findViewById(R.id.pass);
        no_pass = (RadioButton) findViewById(R.id.no_pass);
        rubbish_type = (TextView) findViewById(R.id.rubbish_type);
        get_godle = (TextView) findViewById(R.id.get_godle);
        info = (LinearLayout) findViewById(com.mivaro.R.id.info);
        up_image = (LinearLayout) findViewById(R.id.up_image);


        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        danwei = (LinearLayout) findViewById(R.id.danwei);
        tishi = (TextView) findViewById(R.id.tishi);
        title.setText("蓝牙秤回收");
        danwei_d = (TextView) findViewById(R.id.danwei_d);
        danwei_d.setText("千克");
        danwei_d.setVisibility(View.VISIBLE);

        recShow = (RecyclerView) findViewById(R.id.recycleview_show);

        status = (TextView) findViewById(R.id.right_btn);
        status.setText("蓝牙连接状态");
        status.setVisibility(View.VISIBLE);

        // Read-only label that holds the scale weight in kilograms. MESSAGE_READ and showWeight
        // write it, and Calculation and setNo_pass parse it.
        data_send = (TextView) findViewById(R.id.rubbish_weight_tv);
        data_send.setVisibility(View.VISIBLE);

        // Typed count used by "counter" types. Calculation makes it visible in that mode and hides
        // it for weight types.
        rubbish_weight = (EditText) findViewById(R.id.rubbish_weight);
        rubbish_weight.setVisibility(View.GONE);

        initDataA();

        // The text watcher is attached only if the pass button is already checked at this point;
        // checking it later through the radio group does not attach one.
        if (pass.isChecked()) {
            onEditListener();
        }

        initClick();
        // The status text picks the action. A lost or failed connection retries the automatic
        // connect to a paired scale, while the initial label opens DeviceListActivity, whose
        // chosen address comes back under REQUEST_CONNECT_DEVICE. Any other text, such as
        // connected or connecting, does nothing.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status.getText().toString().equals("蓝牙连接丢失") ||
                        status.getText().toString().equals("连接失败")) {
                    autoConnectBlueTooth();
                } else if (status.getText().toString().equals("蓝牙连接状态")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, DeviceListActivity.class);
                    startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                }

            }
        });
    }

    private void initClick() {
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        sure_print.setOnClickListener(this);
        rubbish_type.setOnClickListener(this);
        // Switching to pass shows the customer info block and switching to no_pass hides it. Both
        // show the plain submit button and hide the print variant, so isPrint is only set by
        // whichever button is clicked.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (pass.getId() == checkedId) {
                    info.setVisibility(View.VISIBLE);
                    sure_ll.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.VISIBLE);
                    sure_print.setVisibility(View.GONE);

                } else if (no_pass.getId() == checkedId) {
                    info.setVisibility(View.GONE);
                    sure_ll.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.VISIBLE);

                    sure_print.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Three-column photo grid. Its maximum of 3 matches the gallery pick limits in
     * onAddPicListener (3, 2 or 1 left).
     */
    private void initDataA() {
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    /**
     * Recomputes the points on every change to the count input, so the points label follows typing
     * in counter mode.
     */
    private void onEditListener() {
        rubbish_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Calculation reads the current type fields. If no waste type has been chosen yet,
                // type is null and the switch inside Calculation throws.
                String string = Calculation(type, metering_units, integral);
                get_godle.setText(string);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds the lookup parameters with the stored token and sends them through the base class.
     * The response is handled in resolveResultData as a SweepCodeResult.
     */
    private void getData(String bar_code, String orgId, String userid) {
        SweepCodeParams sweepCodeParams = new SweepCodeParams(bar_code, orgId, userid, token);
        taskDataParams(sweepCodeParams, true);
    }

    /**
     * Listens for adapter on/off changes and ACL connect/disconnect. Only the adapter reaching
     * STATE_ON does anything; it triggers an automatic connect.
     */
    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开启状态
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//蓝牙断开连接监听
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);

        registerReceiver(stateChangeReceiver, intentFilter);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state extra reads as 0, which matches none of the cases and is
                    // ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // This completes the path started by onStart's enable(): once the
                            // radio is on, connecting to a paired scale begins without user
                            // action.
                            autoConnectBlueTooth();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            break;
                    }
                    break;

            }
        }
    };

    //自动连接前次的配对设备
    private void autoConnectBlueTooth() {
        // 判断蓝牙是否开启，没有就提示开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // When the adapter is off, the system enable dialog is shown and the flow continues in
            // onActivityResult under REQUEST_ENABLE_BT. This method dereferences
            // mBluetoothAdapter, so it needs onStart to have found an adapter.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);

        } else {
            // Device search runs only when no chat service exists yet, so repeated triggers do not
            // start a second search once a service has been created.
            if (mChatService == null)
                setupChat();
        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Single dispatcher for two sources: the network result codes built in resolveResultData (100,
     * -100, 200, 300) and the BluetoothChatService codes (MESSAGE_*). Both are delivered through
     * mHandler.
     */
    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            // Successful lookup: shows the form and fills the customer fields. serialNumber fills
            // both the plain label and the auto number label.
            case 100:

                sure.setVisibility(View.VISIBLE);
                sure_print.setVisibility(View.GONE);
                sure_ll.setVisibility(View.VISIBLE);
                SweepCodeBean bean = (SweepCodeBean) msg.obj;
                scrollView.setVisibility(View.VISIBLE);
                empty_ui.setVisibility(View.GONE);


                // With a null customer the fields stay empty and customer stays unset, so a later
                // submit would dereference null.
                if (bean.customer != null) {
                    customer = bean.customer;
                    user_name.setText(customer.username);
                    true_name.setText(customer.nick);
                    adress.setText(customer.address);
                    icNum.setText(customer.iccId);
                    user_num.setText(customer.serialNumber);
                    auto_user_num.setText(customer.serialNumber);
                    user_gold.setText(customer.score + "");

                    scrollView.setVisibility(View.VISIBLE);


                }


                // The type list is copied only when the response carries a non-empty one;
                // otherwise the field keeps its previous value.
                if (!CommUtil.isEmpty(bean.retrieveTypeVoList)) {
                    retrieveTypeVoList = new ArrayList<>();
                    retrieveTypeVoList.addAll(bean.retrieveTypeVoList);
                }
                break;
            // Failed lookup: hides every submit button and shows the empty view with the server's
            // message, so no submission can be made for this barcode.
            case -100:

                sure.setVisibility(View.GONE);
                sure_print.setVisibility(View.GONE);
                sure_ll.setVisibility(View.GONE);

                String erro_str = (String) msg.obj;
                ToastU.showShort(mContext, erro_str);

                scrollView.setVisibility(View.GONE);
                empty_ui.setVisibility(View.VISIBLE);

                break;
            // Submit succeeded. In both branches the screen ends through stop(), which turns
            // Bluetooth off and finishes the activity.
            case 200:
                //提交成功
                if (isPrint) {
                    String erro_str2 = (String) msg.obj;
                    ToastU.showShort(mContext, erro_str2 + "," + "去打印吧");

                    // The receipt text depends on the metering type. "times" has no quantity line,
                    // "weight" adds a kilogram line and every other type adds a count line. All
                    // values are read back from the on-screen labels, not from the submitted
                    // parameters.
                    if (type.equals("times")) {
                        //按次
                        print_string = "  用户名:" + customer.username + "\n  账户积分余额:" + customer.score
                                + "\n  垃圾类型:" + rubbish_type.getText().toString().trim() + "\n  应发积分:"
                                + get_godle.getText().toString().trim() + "\n  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME) + "\n";
                    } else if (type.equals("weight")) {
                        //按重
                        print_string = "  用户名:" + customer.username + "\n  账户积分余额:" + customer.score
                                + "\n  垃圾类型:" + rubbish_type.getText().toString().trim() + "\n  垃圾重量:" + rubbish_weight.getText().toString().trim() + "千克\n  应发积分:"
                                + get_godle.getText().toString().trim() + "\n  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME);
                    } else {
                        print_string = "  用户名:" + customer.username + "\n  账户积分余额:" + customer.score
                                + "\n  垃圾类型:" + rubbish_type.getText().toString().trim() + "\n  垃圾数量:" + rubbish_weight.getText().toString().trim() + "个\n  应发积分:"
                                + get_godle.getText().toString().trim() + "\n  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME);
                    }
                    //打印
                    print(print_string, print_string);

                    // Runs after print(), which has already blocked this thread for two seconds.
                    stop();


                } else {
                    String erro_str2 = (String) msg.obj;
                    ToastU.showShort(mContext, erro_str2);
                    stop();

                }
                break;
            // The server rejected the submission; its message is shown and the screen closes in
            // the same way as on success.
            case 300:
                //后台错误
                String erro_str2 = (String) msg.obj;
                ToastU.showShort(mContext, erro_str2);
                stop();

                break;

            // arg1 3 sets the connected title, 2 the connecting title, and 1 or 0 the
            // not-connected title. Other values leave the label unchanged.
            case MESSAGE_STATE_CHANGE:
                if (D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                switch (msg.arg1) {
                    case 3:
                        status.setText(R.string.title_connected_to);
                        break;
                    case 2:
                        status.setText(R.string.title_connecting);

                        break;
                    case 1:
                    case 0:
                        status.setText(R.string.title_not_connected);
                        break;
                }
                break;
            // Scale frame handling. Only the first arg1 bytes are valid; they are decoded with the
            // platform default charset and trimmed. Frames with a sign, "=", "kg" or an embedded
            // newline are checked in that order. Paths that reject a frame reset the weight to
            // "0", refresh the points and return early. Accepted frames fall through to the
            // recalculation at the end.
            case MESSAGE_READ:
                byte[] readBuf = (byte[]) msg.obj;
                // construct a string from the valid bytes in the buffer
                String readMessage = new String(readBuf, 0, msg.arg1).trim();
                //判断接收的重量内容
                Log.e("重量为", readMessage);
                // A negative reading such as "-0.35kg" is rejected, and the points are recomputed
                // from the zero weight.
                if (readMessage.startsWith("-")) {
                    ToastU.showShort(mContext, "当前重量为:" + readMessage + ",请重新称重");
                    data_send.setText("0");
                    if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                    return;

                } else {
                    // Frames that contain "=" are read reversed. For example "05.2000=" reverses
                    // to "=0002.50"; removing "=000" gives "2.50", which showWeight then checks as
                    // a number. A frame with "=" that does not end in it is rejected.
                    if (readMessage.contains("=")) {
                        if (readMessage.endsWith("=")) {
                            StringBuilder s = new StringBuilder(readMessage);
                            String reget_data_geg = s.reverse().toString();
                            reget_data_geg = reget_data_geg.replace("=000", "");
                            showWeight(reget_data_geg);
                            System.out.println("重量 = " + reget_data_geg);
                        } else {
                            ToastU.showShort(mContext, "蓝牙秤返回格式不正确，请重新称重");
                            data_send.setText("0");
                            if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                            System.out.println("重量 = " + readMessage);
                        }
                        return;

                    } else if (readMessage.startsWith("+") && readMessage.length() > 1 && readMessage.endsWith("kg")) {
                        // Signed kilogram frame: "+ 1.25kg" loses the plus sign and the unit,
                        // leaving "1.25". The text goes onto the label without the numeric check
                        // that showWeight applies.
                        String readMessages = readMessage.replace("+", "");
                        String last = readMessages.trim().replace("kg", "").trim();
                        data_send.setText(last);

                    } else if (readMessage.equals("+")) {
                        // A lone "+" clears the label. The recalculation below then finds it empty
                        // and, for weight types, shows the prompt to place an item.
                        ToastU.showShort(mContext, "重量读取失败，请重新读取");

                        data_send.setText("");

                    } else if (readMessage.length() > 1 && !readMessage.startsWith("+") && readMessage.endsWith("kg")) {
                        String last = "";
                        // A frame with the "ST,GS,+" prefix, such as "ST,GS,+1.25kg", becomes
                        // "1.25". Any other unsigned frame ending in "kg" only has the unit
                        // removed.
                        if (readMessage.startsWith("ST,GS,+") && readMessage.endsWith("kg")) {
                            String temp = readMessage.trim();
                            String temp2 = temp.replace("ST,GS,+", "");
                            String temp3 = temp2.replace("kg", "");
                            last = temp3.trim();
                            data_send.setText(last);
                        } else {
                            String temp = readMessage.trim();
                            String temp2 = temp.replace("kg", "");
                            last = temp2.trim();
                            data_send.setText(last);
                        }

                    } else if (readMessage.contains("\n")) {
                        // The message was already trimmed, so only newlines inside the frame are
                        // left here; removing them joins the parts before showWeight validates the
                        // result.
                        String readMessages = readMessage.replace("\n", "");
                        showWeight(readMessages);
                    } else {
                        // Any frame that matches none of the forms above is rejected in the same
                        // way as a negative reading.
                        ToastU.showShort(mContext, "重量返回格式不对，请重新称重");
                        data_send.setText("0");
                        if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                        return;
                    }
                }
                // Reached only by the accepted "+…kg", "+", plain "…kg" and newline forms. With no
                // waste type chosen, the user is prompted instead of a calculation being run.
                if (!TextUtils.isEmpty(type)) {
                    String string = Calculation(type, metering_units, integral);
                    get_godle.setText(string);
                } else {
                    ToastU.showShort(mContext, "请选择垃圾类型");
                }

                break;

            // Stores the device name sent by the chat service after a connect and announces it.
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "设备:" + mConnectedDeviceName + "连接成功", Toast.LENGTH_SHORT).show();
                break;
            // Messages from the chat service are shown both as a toast and as the status label
            // text. That is how the status click handler later sees its "lost" and "failed"
            // strings.
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                status.setText(msg.getData().getString(TOAST));

                break;
            // Stops the chat service; the case only logs and does not close the screen.
            case 109:
                // Stop the Bluetooth chat services
                if (mChatService != null)
                    mChatService.stop();
                if (D) Log.e(TAG, "--- ON DESTROY ---");
                break;
            default:
                break;
        }
    }

    /**
     * Divides as a double and then rounds to `decimals` places with a "0.00…" DecimalFormat
     * (default HALF_EVEN), for example 2500 / 500 with 2 decimals gives "5.00" and so 5.00. A
     * multiple of 0 gives an infinite or NaN quotient, whose formatted symbol the BigDecimal
     * constructor rejects with NumberFormatException.
     */
    public BigDecimal ConvertNumber(BigDecimal source, int multiple, int decimals) {
        double c = source.doubleValue() / multiple;
        String small = "0.";
        for (int i = 0; i < decimals; i++) {
            small += "0";
        }
        DecimalFormat df = new DecimalFormat(small);
        return new BigDecimal(df.format(c).toString());

    }

    /**
     * Accepts the text only if Double.valueOf can parse it. Otherwise the weight is reset to "0"
     * and the points are recomputed, as for other rejected frames. It does not recalculate on
     * success; callers handle that.
     */
    private void showWeight(String weight) {
        try {
            Double.valueOf(weight);
            data_send.setText(weight);
        } catch (NumberFormatException e) {
            ToastU.showShort(mContext, "重量返回格式不对，请重新称重");
            data_send.setText("0");
            if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
        }
    }

    //计算过程

    private String Calculation(String type, int metering_units, int integral) {


        // Returns the points as text and switches the inputs to fit the type: "times", "weight" or
        // "counter". It also sets rubbish_string for submission. For an unknown type it returns ""
        // and changes no views, and for a null type the switch throws. Empty input gives a prompt
        // and "" as the result.
        String get_string = "";
        //计算方式
        switch (type) {
            // A fixed award per visit: the points equal integral and the recorded quantity is "1".
            case "times":
                //按次
                danwei.setVisibility(View.GONE);
                get_string = String.valueOf(integral);

                rubbish_string = "1";
                break;
            case "weight":
                //按重
                String data_send_string = data_send.getText().toString();
                rubbish_string = data_send_string;
                data_send.setVisibility(View.VISIBLE);
                rubbish_weight.setVisibility(View.GONE);


                if (!TextUtils.isEmpty(data_send_string)) {
                    // Kilograms are turned into grams, divided by metering_units (rounded to 2
                    // places), multiplied by integral and floored. For example "2.5" kg with units
                    // 500 and integral 3 gives 2500.0 → 5.00 → 15.0 → "15"; "1.234" kg with units
                    // 1000 and integral 10 gives 1.23 × 10 = 12.3 → "12". Non-numeric label text
                    // throws here.
                    String int_weight = String.valueOf((Double.valueOf(data_send_string) * 1000));
                    BigDecimal decimal = ConvertNumber(new BigDecimal(Double.valueOf(int_weight)), metering_units, 2);
                    double score_ds = Double.valueOf(decimal.toString()) * integral;

                    get_string = String.valueOf(Math.round(Math.floor(score_ds)));
                } else {
                    ToastU.showShort(mContext, "请放置称重物品");
                }
                danwei.setVisibility(View.VISIBLE);
                tishi.setText("重量");
                danwei_d.setText("千克");

                break;
            // Points equal the typed count times integral; for example a count of 4 with integral
            // 5 gives "20".
            case "counter":
                //按件
                data_send.setVisibility(View.GONE);
                rubbish_weight.setVisibility(View.VISIBLE);
                String edit_data2 = rubbish_weight.getText().toString();
                rubbish_string = edit_data2;
                if (!edit_data2.equals("")) {

                    // Integer.valueOf throws NumberFormatException for text that is not a whole
                    // number, such as "2.5".
                    get_string = String.valueOf(Integer.valueOf(edit_data2) * integral);

                } else {
                    ToastU.showShort(mContext, "请输入投递个数");
                }
                danwei.setVisibility(View.VISIBLE);
                tishi.setText("数量");
                danwei_d.setText("个");

                break;
        }
        return get_string;
    }

    /**
     * Count input for counter types; the print text also reads it for non-"times" receipts.
     */
    EditText rubbish_weight;

    //提交数据
    private void setNo_pass(String createUser, String customerId, String weight, String score,
                            String passed, String organizationId, String types, String userId, String
                                    photos) {
        // Submits the record through the base class, and the reply returns as a
        // SweepCommintResult. For weight types the weight parameter is only checked for emptiness:
        // the value sent is the current scale label in grams, rounded to a whole number, so "2.5"
        // becomes "2500". Other types send the weight as given.
        String weighting = "";

        if (types.equals("weight")) {
            if (TextUtils.isEmpty(weight)) {
                ToastU.showShort(mContext, "请放置称重物品");
                return;
            }
            String int_weight = String.valueOf((Double.valueOf(data_send.getText().toString()) * 1000));
            weighting = String.valueOf(Math.round(Double.valueOf(int_weight)));
        } else {
            weighting = weight;

        }

        // The fixed "0" argument and the device MAC from CommMothod are sent with every
        // submission; photos is "" when nothing was uploaded.
        SweepCommintParams sweepCommintParams = new SweepCommintParams(createUser, customerId, weighting,
                score, passed, organizationId, types, userId, photos, "0", token, CommMothod
                .getMac());
        taskDataParams(sweepCommintParams, true);

    }


    //打印
    private void print(String context, String qr_code) {
        // The same text is passed as both the printed content and the QR payload, through the
        // application-wide printTools instance.
        LoveClassApp.printTools.printQRCode1(60, 0, 180, 180, false, context, qr_code);


        // Sleeps the calling thread for two seconds before returning; during handler message 200
        // that is the thread handling the message.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles three request codes of its own: the device picked from the list, the result of the
     * enable dialog, and the waste-type choice under code 1000. Every result, including these, is
     * then passed on to TakePhoto so photo captures and picks get finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (D) Log.d(TAG, "onActivityResult " + resultCode);


        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = intent.getExtras()
                            .getString("device_address");
                    // Get the BLuetoothDevice object
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    // Attempt to connect to the device
                    if (mChatService == null)
                        mChatService = new BluetoothChatService(mContext, mHandler);
                    // A chat service that already exists is reused, so picking another device
                    // redirects the current service instead of creating a second one.
                    mChatService.connect(device);
                }
                break;
            // Accepting the dialog starts the search for a paired scale. Declining closes the
            // screen through stop().
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    stop();
                }


                break;
            // Waste-type choice. A cancelled pick returns no intent and changes nothing. Otherwise
            // the name, id and scoring fields are taken from the returned bean, and the points are
            // recalculated at once in pass mode.
            case 1000:
                if (intent == null) {
                    break;
                }
                rubbish_type.setText(intent.getStringExtra("rubb_name"));
                code = intent.getIntExtra("rubb_id", 0);
                IntegralDetailBean integralDetailBean1 = (IntegralDetailBean) intent.getSerializableExtra("integralDetail");
                type = integralDetailBean1.type;
                metering_units = CommUtil.leadingInt(integralDetailBean1.metering_units);
                integral = integralDetailBean1.integral;
                if (pass.isChecked()) {
                    String string = Calculation(type, metering_units, integral);
                    get_godle.setText(string);

                }


                break;
        }

        // onResume is called directly here so the chat service is restarted right away. Any
        // exception from either call is only printed.
        try {
            onResume();
            getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points text captured when pass mode is submitted; setResult reuses it after the photo upload
     * finishes.
     */
    String get_godle_string;

    /**
     * Runs on every start. A null adapter means the device has no Bluetooth, and all later
     * Bluetooth calls are then skipped. When Bluetooth is off, enable() turns it on without a
     * dialog, and the connection continues once stateChangeReceiver sees STATE_ON.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 通过适配器获取当前手机的蓝牙设备
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                autoConnectBlueTooth();
            } else {
                //直接打开蓝牙，不需要用户确认
                mBluetoothAdapter.enable();
            }
        }

    }


    // 点击事件处理
    @Override
    public void onClick(View v) {
        // The two submit buttons differ only in isPrint, which decides whether message 200 prints
        // a receipt before closing.
        switch (v.getId()) {
            case R.id.sure:
                isPrint = false;
                sureModth();

                break;
            case R.id.sure_print:
                isPrint = true;
                sureModth();


                break;
            case R.id.rubbish_type:
                // Passes the customer's unitId to the waste-type screen, so it needs a successful
                // lookup first; the chosen type returns under request code 1000.
                intent = new Intent(this, RubblishScoreActivity.class);
                intent.putExtra("unitId",customer.unitId);

                startActivityForResult(intent, 1000);
                break;
            case R.id.capture_imageview_back:

                stop();
                break;


            default:
                break;
        }
    }

    /**
     * Set by the button that was clicked and read when the submit result arrives.
     */
    boolean isPrint = false;
    String print_string;

    /**
     * Validates and submits for the checked radio button. Pass mode checks, in order, the type,
     * customer id, points text, organisation and user; no-pass mode checks customer, organisation,
     * user and then type. If photos are attached they are uploaded first, and setResult submits
     * after the upload.
     */
    private void sureModth() {
        //防双击
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        if (pass.isChecked()) {
            get_godle_string = get_godle.getText().toString();
            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
            } else if (customer.id == 0) {
                ToastU.showShort(mContext, "用户ID获取失败");
            } else if (get_godle_string.equals("")) {
                ToastU.showShort(mContext, "积分不能为空");
            } else if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
            } else if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
            } else {

                // With photos, submission waits for the upload response; without photos it goes
                // straight to setNo_pass.
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);
                } else {
                    setNo_pass(code + "", customer.id + "", rubbish_string, get_godle_string, "1",
                            orgId,
                            type, userId, "");
                }


            }

        }
        // No-pass records are sent with weight "0", score "0", passed "2" and an empty type.
        // Bluetooth is turned off before the request is sent.
        if (no_pass.isChecked()) {
            if (customer.id == 0) {
                ToastU.showShort(mContext, "用户ID获取失败");
            } else if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
            } else if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
            } else if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
            } else {

                if (!CommUtil.isEmpty(selectMedia)) {
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.disable();
                    }
                    sendMultipart(selectMedia);


                } else {
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.disable();
                    }
                    setNo_pass(code + "", customer.id + "", "0", "0", "2", orgId, "", userId, "");
                }


            }

        }
    }

    //退出事件


    private void stop() {
        // Every exit path in this screen calls this: back key, back arrow, a declined enable
        // dialog and both submit results. So leaving the screen always turns the Bluetooth adapter
        // off.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.disable();
        }
        finish();

    }

    /**
     * Intercepts the back key so leaving also turns Bluetooth off; returning true stops the
     * default handling, which would only finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            stop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cleanup runs on a new thread after super.onDestroy. It unregisters both receivers,
        // stops the chat service, cancels discovery and turns the adapter off.
        new Thread(new Runnable() {
            @Override
            public void run() {
                unregisterBluetoothReceiver();
                if (mChatService != null)
                    mChatService.stop();
                // Make sure we're not doing discovery anymore
                if (mBtAdapter != null) {
                    mBtAdapter.cancelDiscovery();
                }
                // Unregister broadcast listeners
                if (mReceiver != null) {
                    // mReceiver is registered only when setupChat falls back to discovery, so
                    // unregistering a receiver that was never registered raises
                    // IllegalArgumentException, which is ignored here.
                    try {
                        unregisterReceiver(mReceiver);
                    } catch (IllegalArgumentException e) {
                        // 找到已配对设备时未注册该广播
                    }
                }
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.disable();
                }
            }
        }).start();


    }

    /**
     * The field is set to null after unregistering, so a second call does nothing.
     */
    private void unregisterBluetoothReceiver() {
        if (stateChangeReceiver != null) {
            unregisterReceiver(stateChangeReceiver);
            stateChangeReceiver = null;
        }
    }


    /**
     * Also called directly from onActivityResult. When a chat service exists and reports state 0,
     * it is started again.
     */
    @Override

    public synchronized void onResume() {
        super.onResume();
        if (D) Log.e(TAG, "+ ON RESUME +");
        if (mChatService != null)
            if (mChatService.getState() == 0) {
                // Start the Bluetooth chat services
                mChatService.start();
            }
    }

    /**
     * Lets TakePhoto continue a call that had to wait for permissions, using the invokeParam that
     * invoke() stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Adapter used for enabling, disabling and picking remote devices. It is assigned in onStart
     * and is null on devices without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the chat services
    private BluetoothChatService mChatService = null;
    private static final String TAG = "BlueToothXun";
    private static final boolean D = true;

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Codes for the enable dialog and the device list. onActivityResult tells them apart from the
     * waste-type code 1000.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Compared against msg.what in handleMessage, next to the network result codes 100, -100, 200
     * and 300.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    /**
     * Bundle keys read from handler messages for the device name and for toast text.
     */
    public static final String TOAST = "toast";

    // Name of the connected device
    private String mConnectedDeviceName = null;

    /**
     * Looks for a scale on a background thread. The first bonded device whose name is in the fixed
     * set is connected and the loop stops. If none of the bonded devices qualifies, or there are
     * none, it registers mReceiver and starts discovery so unbonded matches can be found.
     */
    private void setupChat() {


        new Thread(new Runnable() {
            @Override
            public void run() {

                // 通过适配器获取当前手机的蓝牙设备
                mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                // 判断是否已经连接过蓝牙设备，如果有就获取连接设备进行自动连接
                Set<BluetoothDevice> devices = mBtAdapter.getBondedDevices();
                // With one match among bonded devices A, B and C, only the devices before it add
                // to num. With no match, num reaches 2 at C, which equals size − 1, so discovery
                // starts after the last device.
                if (devices.size() > 0) {
                    //如果存在连接过的设备
                    for (BluetoothDevice device : devices) {
                        Log.i("BlueToothXun", device.getName() + "-----");
                        // Matching is done only on the advertised name: one of two exact names or
                        // a fixed prefix. The same test is used in mReceiver for discovered
                        // devices.
                        if (device.getName() != null && (device.getName().equals("BT04-A") || device.getName().equals("HC-06") || device.getName().startsWith("SXDS-"))) {

                            //开始连接设备
                            // Attempt to connect to the device
                            if (mChatService == null)
                                mChatService = new BluetoothChatService(mContext, mHandler);
                            mChatService.connect(device);
                            break;

                        } else {

                            // num is a field that is not reset here, so this comparison counts
                            // non-matching devices across every call to setupChat.
                            if (devices.size() - 1 == num) {
                                //注册监听广播
                                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                                registerReceiver(mReceiver, filter);
                                filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                                registerReceiver(mReceiver, filter);
                                mBtAdapter.startDiscovery();
                            }
                            num++;

                            continue;
                        }

                    }

                } else {//不存在连接设备
                    //注册监听广播
                    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    registerReceiver(mReceiver, filter);
                    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    registerReceiver(mReceiver, filter);
                    mBtAdapter.startDiscovery();

                }
            }
        }).start();


    }

    /**
     * Count of non-matching bonded devices seen so far, compared against the bonded set size in
     * setupChat.
     */
    private int num = 0;
    /**
     * Adapter reference set inside setupChat's thread and used for discovery; onDestroy cancels
     * discovery through it.
     */
    private BluetoothAdapter mBtAdapter;
    // 广播监听蓝牙设备
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Only unbonded devices are considered here, since bonded ones were already checked in
        // setupChat. Each matching device found calls connect, and discovery is not stopped.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i("BlueToothXun", device.getName() + "");
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (device.getName() != null && (device.getName().equals("BT04-A") || device.getName().equals("HC-06") || device.getName().startsWith("SXDS-"))) {
                        //开始连接设备
                        if (mChatService == null)
                            mChatService = new BluetoothChatService(mContext, mHandler);
                        mChatService.connect(device);
                    }

                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When discovery ends, the progress spinner is turned off and the select-device
                // title is set.
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);

            }
        }
    };


    /**
     * Uses TakePhoto's own gallery and turns on image rotation correction.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩参数设置
     *
     * @param takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compressed images are kept under 100 KB and 800 pixels, and the raw file is kept. The
        // false flag switches off TakePhoto's compression progress display.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();

        takePhoto.onEnableCompress(config, false);

    }

    private PhotoAdapter photoAdapter;
    /**
     * Type 0 is the add tile, which opens the capture-or-gallery sheet; type 1 removes the photo
     * at position from the list and the grid.
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, final int position) {
            switch (type) {
                case 0:
                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            BlueToothXunJianActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        public void onItemClick(Object o, final int pa) {

                            //防双击
                            if (FastClickLimitUtil.isFastClick()) {
                                return;
                            }


                            final TakePhoto takePhoto = getTakePhoto();
                            // The capture target is a new file named by the current time in
                            // milliseconds under a "photo" folder on external storage. Without
                            // mounted external storage the sheet does nothing.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Log.d(TAG, "SD卡可用");
                                File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                Uri imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);

                                configCompress(takePhoto);
                                configTakePhotoOption(takePhoto);

                                switch (pa) {
                                    case 0:
                                        if (imageUri != null) {
                                            takePhoto.onPickFromCapture(imageUri);
                                        } else
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        break;
                                    case 1:
                                        // The gallery allows 3 − selectMedia.size() picks, so
                                        // three picks in total. With three or more photos already
                                        // selected, choosing the gallery does nothing.
                                        if (selectMedia.size() == 0) {
                                            takePhoto.onPickMultiple(3);
                                        } else if (selectMedia.size() == 1) {
                                            takePhoto.onPickMultiple(2);

                                        } else if (selectMedia.size() == 2) {
                                            takePhoto.onPickMultiple(1);

                                        }

                                        break;
                                }
                            } else {
                                Log.d(TAG, "SD卡bu可用");
                            }


                        }
                    }).show();
                    break;
                // Only selectMedia is updated; updateMedia keeps any entry it still holds.
                case 1:
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily. The implementation is wrapped by TakePhotoInvocationHandler so each call
     * first goes through invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * Both the success and failure callbacks pass their images to showImg, so partial results
     * still appear in the grid.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    /**
     * Logs the first image, so a failure result with no images throws IndexOutOfBoundsException
     * here.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());


        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    /**
     * When the permission check says WAIT, the pending call is kept so onRequestPermissionsResult
     * can resume it after the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Adds only images with a compressed path, so uncompressed results are dropped. selectMedia
     * keeps growing across calls, while updateMedia holds just this batch. The adapter is then
     * given the full selectMedia list.
     */
    private void showImg(ArrayList<TImage> images) {
        Log.d(TAG, images.toString());

        updateMedia.clear();

        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getCompressPath() != null) {
                selectMedia.add(images.get(i));
                updateMedia.add(images.get(i));
            }
        }

        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the pager on the tapped index, using the compressed paths of all selected photos.
     */
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String compressPath = selectMedia.get(i).getCompressPath();
                imageUrls.add(compressPath);
            }
            imageBrower(position, imageUrls);
        }
    };

    /**
     * Passes the path list and the start index to ImagePagerActivity through the "image_urls" and
     * "image_index" extras.
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //请求接口
    private void sendMultipart(List<TImage> strings) {
        // When an external cache directory exists, the client gets 15 s connect and 20 s read and
        // write timeouts plus a 10 MiB response cache there. Otherwise a default client is used.
        // Each compressed file that still exists becomes a "PHOTOS_FILE" part; missing files are
        // left out.
        File file = null;
        File externalCacheDir = getExternalCacheDir();
        OkHttpClient.Builder build = null;
        if (externalCacheDir != null) {
            //10M的缓存文件
            build = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(externalCacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        if (build != null) {
            okHttpClient = build.build();
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            file = new File(strings.get(i).getCompressPath());
            files.add(file);
        }
        for (File file1 : files) {
            if (file1.exists()) {
                String imageName = file1.getName();
                Log.i("imageName:", imageName);
                // Every part is labelled image/png, whatever the file's real format is.
                multipartBuilder.addFormDataPart("PHOTOS_FILE", imageName, RequestBody.create(MEDIA_TYPE_PNG, file1));

            }
        }

        RequestBody requestBody = multipartBuilder.build();
        // 构建请求

        Request request = new Request.Builder().url("https://upload.example/crra/uploadPhotos/uploadFileList?u=" + userId)
                .post(requestBody)
                .build();

        // The request runs asynchronously. Both callbacks come on an OkHttp thread, so setResult
        // moves to the UI thread before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status is; a non-JSON error body then fails
                // to parse in setResult and shows the upload-failed toast.
                setResult(response.body().string(), true);
            }
        });
    }


    /**
     * Media type given to every uploaded part in sendMultipart.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    // 对请求接口返回的结果进行解析
    private void setResult(final String string, final boolean success) {

        // On success, each entry of the response's "data" array must be a string URL. They are
        // stored in map by index, joined through CommMothod.chuli and submitted with the record
        // for whichever radio button is checked. A network failure or a JSONException shows the
        // upload-failed toast and nothing is submitted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    try {
                        JSONObject jsonObj = new JSONObject(string);
                        JSONArray array = jsonObj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            String file_url = (String) array.get(i);
                            map.put(i, file_url);
                        }

                        String photos = CommMothod.chuli(map);
                        // No-pass uses the same fixed values as the direct no-pass submit. Pass
                        // uses the rubbish_string and points captured when the user pressed
                        // submit, not values recalculated after the upload.
                        if (no_pass.isChecked()) {
                            //不过磅 直接生成置顶类型的 流水
                            setNo_pass(code + "", customer.id + "", "0", "0", "2", orgId, "",
                                    userId, photos);
                        } else if (pass.isChecked()) {

                            setNo_pass(code + "", customer.id + "", rubbish_string, get_godle_string, "1",
                                    orgId,
                                    type, userId, photos);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(BlueToothXunJianActivity.this, "图片上传失败");
                    }
                } else
                    ToastU.showShort(BlueToothXunJianActivity.this, "图片上传失败");
            }
        });
    }


    /**
     * An HTTP status in tag2 picks the 404 or 500 message, and other statuses show nothing. A
     * missing tag2 shows the generic no-response message.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            //拿到状态码  显示对应的信息
            int tag2 = Integer.valueOf((int) error.getTag2());
            Log.e("tag", "" + tag2);
            if (tag2 == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));

            } else if (tag2 == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));

        }

    }

    /**
     * Translates server replies into handler messages. A lookup with errcode 0 becomes 100
     * carrying the data; a submit with errcode 0 becomes 200 carrying errmsg. An errcode of -100
     * on either request opens the login flow through ShopCommData instead of sending a message.
     */
    @Override
    public void resolveResultData(IResult resultInfo) {
        super.resolveResultData(resultInfo);
        if (resultInfo instanceof SweepCodeResult) {
            SweepCodeResult sweepCodeResult = (SweepCodeResult) resultInfo;
            if (sweepCodeResult.errcode == 0) {
                //成功
                //发一个message
                Message message = new Message();
                message.what = 100;
                message.obj = sweepCodeResult.data;
                mHandler.sendMessage(message);

            } else if (sweepCodeResult.errcode == -100) {
                //退出
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                //发一个message
                Message message = new Message();
                // Any other lookup error is sent as message -100. The same number is used above as
                // a server errcode meaning a login is required, but that case never reaches the
                // handler.
                message.what = -100;
                message.obj = sweepCodeResult.errmsg;
                mHandler.sendMessage(message);
            }
        } else if (resultInfo instanceof SweepCommintResult) {
            SweepCommintResult sweepCommintResult = (SweepCommintResult) resultInfo;
            if (sweepCommintResult.errcode == 0) {
                //成功
                Message message = new Message();
                message.what = 200;
                message.obj = sweepCommintResult.errmsg;
                mHandler.sendMessage(message);

            } else if (sweepCommintResult.errcode == -100) {
                //退出
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                //发一个message
                Message message = new Message();
                // Any other submit error becomes message 300, which shows errmsg and closes the
                // screen.
                message.what = 300;
                message.obj = sweepCommintResult.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }
}
