/*
 * Drives a waste drop-off screen: a scanned or typed code fetches a customer and waste types, the
 * operator picks a type, a Bluetooth scale reading or a typed count feeds a points calculation,
 * and a submit posts the record, optionally after uploading photos and then printing a slip.
 * onStart switches Bluetooth on, the adapter-state receiver calls autoConnectBlueTooth, and
 * setupChat connects a bonded scale or starts discovery. Scale traffic and network results arrive
 * as messages on mHandler and are handled in handleMessage. The type picker sets code, type,
 * metering_units and integral, which Calculation and sureModth read.
 */
package com.rennotec.newlogin.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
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

/**
 * @describe 蓝牙秤实现的方式
 */
public class BlueToothMostActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener,
        InvokeListener {
    /**
     * Created lazily by getTakePhoto; go through that getter so the permission-checking proxy is
     * in place.
     */
    private TakePhoto takePhoto;
    /**
     * Held only when invoke reports WAIT, so onRequestPermissionsResult can resume the pending
     * pick once the user answers.
     */
    private InvokeParam invokeParam;
    private PhotoAdapter photoAdapter;
    /**
     * Every picked image that has a compressed path, accumulated across picks; sureModth uploads
     * this list and the remove button edits it by position.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    /**
     * Only the images from the most recent pick, cleared at the start of each showImg call.
     */
    private List<TImage> updateMedia = new ArrayList<>();
    private RecyclerView recShow;
    ImageView back, scanner_ico;
    TextView title, get_godle, tishi;
    ScrollView scrollView;
    LinearLayout empty_ui;
    TextView user_name, true_name, adress, user_num, auto_user_num, user_gold;
    private TextView icNum;
    RadioButton pass, no_pass;
    Button sure, sure_print;
    TextView rubbish_type;
    LinearLayout up_image, info, sure_ll, danwei;
    EditText rubbish_weight, scanner_tv;
    CustomerBean customer;
    SharedPrefUtil sharedPrefUtil;
    /**
     * type is one of times, weight or counter once a waste type is picked, and it chooses the
     * branch in Calculation, setNo_pass and the printed slip.
     */
    String content_string, get_godle_string, print_string, orgId, userId, type, token;
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Index-to-path entries parsed from the upload response's data array, handed to
     * CommMothod.chuli to form the posts argument.
     */
    Map<Integer, String> map = new HashMap<>();
    Intent intent;
    RadioGroup radio_group;
    Context mContext;
    /**
     * Quantity sent as kg on a pass: Calculation sets it to 1 for times, the scale text for weight
     * or the typed count for counter; it stays -1 until Calculation runs.
     */
    String rubbish_string = "-1";
    /**
     * code is the chosen waste type id and 0 means none picked; metering_units is the divisor and
     * integral the multiplier Calculation applies to the quantity.
     */
    int code = 0, metering_units, integral;
    List<RetrieveTypeVoListBean> retrieveTypeVoList;
    private static final String TAG = "BlueToothXun";
    /**
     * Gates the debug log calls; with it true they always run.
     */
    private static final boolean D = true;
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Position counter for setupChat's bonded-device loop; it is a field and is not reset there,
     * so the last-device check relies on it being 0 when the loop starts.
     */
    private int num = 0;
    /**
     * Set by setupChat, separate from mBluetoothAdapter set in onStart; both hold the default
     * adapter, and onDestroy cancels discovery through this one.
     */
    private BluetoothAdapter mBtAdapter;
    // Name of the connected device
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created lazily by whichever connect path runs first and then reused; its null state also
     * tells autoConnectBlueTooth whether setupChat still has to run.
     */
    private BluetoothChatService mChatService = null;
    /**
     * True when sure_print started the submit, so case 200 in handleMessage prints a slip before
     * closing.
     */
    boolean isPrint = false;
    /**
     * data_send shows the parsed scale weight in kilograms, read back as text by Calculation and
     * setNo_pass; status shows the connection state and doubles as a reconnect button.
     */
    private TextView data_send, status;
    TextView danwei_d;
    View danwei_line;


    //显示选中的图片
    private void showImg(ArrayList<TImage> choeseImgs) {
        Log.d(TAG, choeseImgs.toString());
        updateMedia.clear();
        // Images without a compressed path are dropped; the rest are appended to selectMedia, so
        // repeated picks accumulate, while updateMedia holds only this batch.
        for (int i = 0; i < choeseImgs.size(); i++) {
            if (choeseImgs.get(i).getCompressPath() != null) {
                selectMedia.add(choeseImgs.get(i));
                updateMedia.add(choeseImgs.get(i));
            }
        }
        // selectMedia is initialised at declaration and never reassigned, so this branch always
        // refreshes the grid.
        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭蓝牙并结束当前页面
     **/
    private void stop() {
        // disable() turns the device's Bluetooth adapter off, not just this screen's link; the
        // back key, the back icon and every submit result go through here.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.disable();
        }
        finish();
    }

    private void print(String printString1, String printString2) {

        // The same text is passed as both print arguments; the numeric arguments go through
        // unchanged.
        LoveClassApp.printTools.printQRCode1(60, 0, 180, 180, false, printString1, printString2);
        try {
            // Blocks the calling thread for 2 seconds; in case 200 this delay sits between sending
            // the slip and stop() turning Bluetooth off.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void initClick() {
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        sure_print.setOnClickListener(this);
        rubbish_type.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {

                // Pass shows the info block and submit button, not-pass hides the info block; both
                // branches keep sure_print hidden.
                if (pass.getId() == arg1) {
                    info.setVisibility(View.VISIBLE);
                    sure_ll.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.VISIBLE);
                    sure_print.setVisibility(View.GONE);
                } else if (no_pass.getId() == arg1) {
                    info.setVisibility(View.GONE);
                    sure_ll.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.VISIBLE);
                    sure_print.setVisibility(View.GONE);
                }
            }
        });
    }

    private void sureModth() {
        // Drops a tap that FastClickLimitUtil counts as too quick, so one double tap cannot post
        // two records.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // Pass checks run in this order and stop at the first failure: type chosen, customer id,
        // points text, organisation, user; the points text is whatever the last Calculation put in
        // get_godle.
        if (pass.isChecked()) {
            //放行时上传图片的时候，如果图片为空那么就直接发送请求
            get_godle_string = get_godle.getText().toString();
            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
                return;
            }
            if (customer.id == 0) {
                ToastU.showShort(mContext, "用户ID获取失败");
                return;
            }
            if (get_godle_string.equals("")) {
                ToastU.showShort(mContext, "积分不能为空");
                return;
            }
            if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
                return;
            }
            if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
                return;
            }
            // With photos, the record is posted only after the upload returns, from setResult;
            // without photos it is posted now with an empty posts value and 1 as the fifth
            // argument.
            if (!CommUtil.isEmpty(selectMedia)) {
                sendMultipart(selectMedia);
            } else {
                //这种方式提交的时候说明图片没有被选择,那么这时候就直接提交数据到服务端,不提交图片
                setNo_pass("" + code, "" + customer.id, rubbish_string, get_godle_string, "1", orgId, type, userId, "");
            }
        }
        // Not-pass needs no points or weight: it sends 0 for both, 2 as the fifth argument and an
        // empty type, which sends setNo_pass down its non-weight branch.
        if (no_pass.isChecked()) {
            //提交不放行
            if (customer.id == 0) {
                ToastU.showShort(mContext, "用户ID获取失败");
                return;
            }
            if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
                return;
            }
            if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
                return;
            }
            //不放行也需要有垃圾类型
            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
                return;
            }
            if (!CommUtil.isEmpty(selectMedia)) {
                // This path turns Bluetooth off before posting whether or not photos are attached;
                // the pass path leaves it on.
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

    @Override
    public void handleMessage(BaseNmActivity act, Message msg) {
        // Bluetooth messages use the MESSAGE_ constants, while 100 and -100 come from a customer
        // lookup and 200 and 300 from a submit, all posted by resolveResultData.
        switch (msg.what) {
            case 109:
                // Stops the chat service without touching the adapter.
                if (mChatService != null) mChatService.stop();
                if (D) Log.e(TAG, "--- ON DESTROY ---");
                break;
            case MESSAGE_STATE_CHANGE:
                Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                // arg1 carries the service's connection state: 3 shows connected, 2 connecting, 1
                // or 0 not connected; any other value leaves the text unchanged.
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
            case MESSAGE_DEVICE_NAME:
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "设备:" + mConnectedDeviceName + "连接成功", Toast.LENGTH_SHORT)
                        .show();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                // The toast text is also written to status, and the status click listener compares
                // that text with fixed labels to decide whether to reconnect.
                status.setText(msg.getData().getString(TOAST));
                break;
            case MESSAGE_READ:
                byte[] readBuf = (byte[]) msg.obj;
                // construct a string from the valid bytes in the buffer
                String readMessage = new String(readBuf, 0, msg.arg1).trim();
                Log.e("重量为", readMessage);
                // A negative reading resets the weight to 0 and recomputes points, which gives 0
                // for weight types; the break skips the shared recalculation at the end.
                if (readMessage.startsWith("-")) {
                    ToastU.showShort(mContext, "当前重量为:" + readMessage + ",请重新称重");
                    data_send.setText("0");
                    if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                    break;
                }
                if (readMessage.equals("=")) {
                    ToastU.showShort(mContext, "蓝牙秤返回格式不正确，请重新称重");
                    data_send.setText("0");
                    if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                    break;
                }
                // Plain sign-and-unit frame: for example +1.25kg becomes 1.25. A lone + shows an
                // empty weight, which Calculation then reports as nothing placed on the scale.
                if (readMessage.startsWith("+") && readMessage.length() > 1 && readMessage.endsWith("kg")) {
                    readMessage = readMessage.replace("+", "").trim().replace("kg", "").trim();
                    data_send.setText(readMessage);
                } else if (readMessage.equals("+")) {
                    ToastU.showShort(mContext, "重量读取失败，请重新读取");
                    data_send.setText("");
                } else if (readMessage.length() > 1 && !readMessage.startsWith("+") && readMessage.endsWith("kg")) {
                    if (readMessage.startsWith("ST,GS,+") && readMessage.endsWith("kg")) {
                        readMessage = readMessage.trim().replace("ST,GS,+", "").replace("kg", "").trim();
                        data_send.setText(readMessage);
                    } else {
                        readMessage = readMessage.trim().replace("kg", "").trim();
                        data_send.setText(readMessage);
                    }
                } else {
                    // Anything else is accepted only when it still holds an inner line break,
                    // since trim already removed breaks at the ends; the breaks are removed and
                    // the rest is shown as the weight.
                    if (readMessage.contains("\n")) {
                        readMessage = readMessage.replace("\n", "");
                        data_send.setText(readMessage);
                    } else {
                        ToastU.showShort(mContext, "重量返回格式不对，请重新称重");
                        data_send.setText("0");
                        if (!TextUtils.isEmpty(type)) get_godle.setText(Calculation(type, metering_units, integral));
                        break;
                    }
                }

                // Points are recomputed from the new weight only once a waste type is picked;
                // until then the operator is prompted to choose one.
                if (!TextUtils.isEmpty(type)) {
                    String curGot = Calculation(type, metering_units, integral);
                    get_godle.setText(curGot);
                } else {
                    ToastU.showShort(mContext, "请选择垃圾类型");
                }
                break;
            // Lookup succeeded: show the form and submit button and copy the customer fields; if
            // the result has no customer, the previous customer stays in place.
            case 100:
                sure.setVisibility(View.VISIBLE);
                sure_print.setVisibility(View.GONE);
                sure_ll.setVisibility(View.VISIBLE);
                SweepCodeBean obj = (SweepCodeBean) msg.obj;
                scrollView.setVisibility(View.VISIBLE);
                empty_ui.setVisibility(View.GONE);
                if (obj.customer != null) {
                    customer = obj.customer;
                    user_name.setText(customer.username);
                    true_name.setText(customer.nick);
                    adress.setText(customer.address);
                    icNum.setText(customer.iccId);
                    user_num.setText(customer.serialNumber);
                    auto_user_num.setText(customer.serialNumber);
                    user_gold.setText(customer.score + "");
                    scrollView.setVisibility(View.VISIBLE);
                }
                // The type list is copied only when non-empty, so an empty list keeps whatever an
                // earlier lookup stored.
                if (!CommUtil.isEmpty(obj.retrieveTypeVoList)) {
                    retrieveTypeVoList = new ArrayList<>();
                    retrieveTypeVoList.addAll(obj.retrieveTypeVoList);
                }


                break;
            // Lookup returned an error: hide the form and buttons, show the server message and
            // switch to the empty view.
            case -100:
                sure.setVisibility(View.GONE);
                sure_print.setVisibility(View.GONE);
                sure_ll.setVisibility(View.GONE);
                ToastU.showShort(mContext, (String) msg.obj);

                scrollView.setVisibility(View.GONE);
                empty_ui.setVisibility(View.VISIBLE);
                break;
            // Submit succeeded: with isPrint the slip text is built from the current screen values
            // and printed before closing; otherwise the message is shown and the page closes.
            case 200:
                if (isPrint) {
                    ToastU.showShort(mContext, (String) msg.obj + ",去打印吧");

                    // Every variant lists user, balance, waste type, awarded points and operator;
                    // weight adds a kilogram line and the remaining types a count line, both read
                    // from rubbish_weight.
                    if (type.equals("times")) {
                        print_string = "  用户名:" + customer.username + "\n" + "  账户积分余额:" + customer.score + "\n" + "  垃圾类型:" + rubbish_type.getText().toString().trim()
                                + "\n" + "  应发积分:" + get_godle.getText().toString().trim() + "\n" + "  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME) + "\n";
                    } else if (type.equals("weight")) {
                        print_string = "  用户名:" + customer.username + "\n" + "  账户积分余额:" + customer.score + "\n" + "  垃圾类型:" + rubbish_type.getText().toString().trim()
                                + "\n" + "  垃圾重量:" + rubbish_weight.getText().toString().trim() + "千克" + "\n" + "  应发积分:" + get_godle.getText().toString().trim() + "\n" + "  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME);
                    } else {
                        print_string = "  用户名:" + customer.username + "\n" + "  账户积分余额:" + customer.score + "\n" + "  垃圾类型:" + rubbish_type.getText().toString().trim()
                                + "\n" + "  垃圾数量:" + rubbish_weight.getText().toString().trim() + "个" + "\n" + "  应发积分:" + get_godle.getText().toString().trim() + "\n" + "  操作人:" + sharedPrefUtil.getString(CommonParam.USER_NAME);
                    }
                    print(print_string, print_string);
                    stop();
                } else {
                    ToastU.showShort(mContext, (String) msg.obj);

                    stop();
                }

                break;
            // Submit failed: show the server message and close, which also turns Bluetooth off.
            case 300:

                ToastU.showShort(mContext, (String) msg.obj);
                stop();
                break;
            default:
        }
    }

    /**
     * 根据机构编号
     *
     * @param code
     */
    private void getData(String code, String orgId, String userId) {
        // Sends the scanned or typed code with the stored organisation, user and token; the reply
        // is handled in resolveResultData.
        SweepCodeParams scp = new SweepCodeParams(code, orgId, userId, token);
        taskDataParams(scp, true);
    }

    /**
     * 提交图片地址给服务端---提交 放行
     */
    private void setNo_pass(String categories_id, String user_id, String kg, String score, String address, String organization_id, String type, String user_upload, String posts) {
        // Only weight types convert: the kg argument is checked for emptiness, but the value sent
        // is re-read from data_send and turned into whole grams, so 1.25 becomes 1250.
        if (type.equals("weight")) {
            if (TextUtils.isEmpty(kg)) {
                ToastU.showShort(mContext, "请放置称重物品");
                return;
            } else {
                double rubbish_haom = Double.valueOf(data_send.getText().toString());
                //最好传的值是一个整数
                kg = String.valueOf(Math.round(rubbish_haom * 1000));

                SweepCommintParams commintParams = new SweepCommintParams(categories_id, user_id, kg, score, address,
                        organization_id, type, user_upload, posts, "0", token, CommMothod.getMac());
                taskDataParams(commintParams, true);

            }
        } else {
            // Other types, including every not-pass submit where type is empty, send kg unchanged;
            // the reply is handled in resolveResultData.
            SweepCommintParams commintParams = new SweepCommintParams(categories_id, user_id, kg, score, address,
                    organization_id, type, user_upload, posts, "0", token, CommMothod.getMac());
            taskDataParams(commintParams, true);
        }
    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private void sendMultipart(final List<TImage> cont) {
        // With an external cache dir the client gets a 10 MB response cache and 15 s connect, 20 s
        // write and 20 s read timeouts; without one the library's default client is used.
        OkHttpClient.Builder builder = null;
        File file = getExternalCacheDir();
        if (file != null) {
            Cache cache = new Cache(file.getAbsoluteFile(), 1024 * 1024 * 10);
            // 设置超时
            builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                    .cache(cache);
        }
        OkHttpClient client = new OkHttpClient();
        if (builder != null) {
            client = builder.build();
        }
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<File> files = new ArrayList<>();
        // Each selected image contributes its compressed file; files missing on disk are skipped,
        // so the form can carry fewer parts than there are selected images.
        for (int i = 0; i < cont.size(); i++) {
            files.add(new File(cont.get(i).getCompressPath()));
        }
        for (File f : files) {
            if (f.exists()) {
                Log.i("imageName:", f.getName());
                // All parts share the PHOTOS_FILE field name and the image/png media type.
                multiBuilder.addFormDataPart("PHOTOS_FILE", f.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }
        MultipartBody requestBody = multiBuilder.build();
        // The uploader is identified by the user id in the query string.
        Request request = new Request.Builder()
                .url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" + userId)
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread and its callbacks run on an OkHttp worker, so
        // both hand over to setResult, which switches to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches here; the body is passed on as text and its JSON shape
                // decides success in setResult.
                String string = response.body().string();
                setResult(string, true);
            }

        });
    }

    private void setResult(final String string, final boolean result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Expects a JSON object whose data array holds one string per uploaded file; those
                // strings, keyed by position, are combined by CommMothod.chuli into the posts
                // value.
                if (result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(string);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String string = (String) jsonArray.get(i);
                            map.put(i, string);
                        }
                        String m = CommMothod.chuli(map);

                        // The radio choice is read again after the upload to pick pass or not-pass
                        // arguments, repeating what sureModth sends in its no-photo branches.
                        if (no_pass.isChecked()) {
                            setNo_pass(code + "", customer.id + "", "0", "0", "2", orgId, "", userId, m);
                        } else if (pass.isChecked()) {
                            setNo_pass(code + "", customer.id + "", rubbish_string, get_godle_string, "1", orgId, type, userId, m);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(BlueToothMostActivity.this, "图片上传失败");
                    }
                } else {
                    // Network failure: nothing is posted and the page stays open for another
                    // submit.
                    ToastU.showShort(BlueToothMostActivity.this, "图片上传失败");
                }
            }
        });

    }

    private void imageBrower(int position, ArrayList<String> urls2) {
        // Opens the full-screen viewer on the given paths, starting at position.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //图片添加的监听
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int flag, int position) {
            //flag==0；用户点击了添加图片的按钮
            //flag==1；用户点击了删除图片的按钮
            switch (flag) {
                case 0:
                    //显示图片选择的对话框
                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            BlueToothMostActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Each sheet tap is throttled the same way as the submit button.
                            if (FastClickLimitUtil.isFastClick()) {
                                return;
                            }
                            // getTakePhoto returns the proxied instance, so capture and gallery
                            // calls pass their permission checks through invoke.
                            TakePhoto imagePick = getTakePhoto();
                            //判断sd卡是否可用
                            String sdState = Environment.getExternalStorageState();
                            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                                Log.d(TAG, "SD卡可用");
                                // Captures go to a photo folder on external storage, named by the
                                // current millisecond, with the folder created on first use.
                                File file = new File(Environment.getExternalStorageDirectory(),
                                        "/photo/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                                // Compression and options are set before each pick so results get
                                // the compressed path that showImg keeps.
                                configCompress(imagePick);
                                configTakePhotoOption(imagePick);
                                // position here is the sheet item and shadows the adapter
                                // position: 0 is capture and 1 is gallery.
                                switch (position) {
                                    case 0:
                                        if (imageUri != null) {
                                            imagePick.onPickFromCapture(imageUri);
                                        } else {
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        }
                                        break;

                                    case 1:
                                        // 调用相册选择图片
                                        if (selectMedia.size() == 0) {
                                            imagePick.onPickMultiple(3);
                                        } else if (selectMedia.size() == 1) {
                                            imagePick.onPickMultiple(2);
                                        } else if (selectMedia.size() == 2) {
                                            imagePick.onPickMultiple(1);
                                        }
                                        break;
                                }

                            } else {
                                // Without mounted storage nothing opens and only this log line
                                // records it.
                                Log.d(TAG, "SD卡bu可用");
                            }
                        }
                    }).show();
                    break;

                case 1:
                    // Removes from selectMedia by the adapter's position and tells the adapter
                    // that only that one row went away.
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    //自定义图片压缩配置
    private void configCompress(TakePhoto takePhoto) {
        // Caps output at 100 * 1024 bytes and a max pixel value of 800, and keeps the raw file as
        // well.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用自帶的圖庫
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 点击条目监听
     */
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            // Rebuilds the path list from selectMedia on every tap so it matches the grid after
            // removals, then opens the viewer at the tapped index.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                //重新获取图底压缩地址
                String originalPath = selectMedia.get(i).getCompressPath();
                //将图片添加到浏览图片的集合中
                imageUrls.add(originalPath);
            }
            imageBrower(position, imageUrls);

        }
    };


    //初始化GridView展示图片的数据源
    private void initDataA() {
        //设置GridLayoutManager的布局展示形式
        recShow.setLayoutManager(new GridLayoutManager(BlueToothMostActivity.this, 3));
        // The adapter caps the grid at three images, matching the gallery pick limits in
        // onAddPicListener.
        photoAdapter = new PhotoAdapter(BlueToothMostActivity.this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    public BigDecimal ConvertNumber(BigDecimal sourceNumber, int conversion, int decimal) {
        // Divides by conversion and rounds to decimal places through a DecimalFormat pattern:
        // decimal 2 builds 0.00, so 2500 over 1000 gives 2.50; DecimalFormat rounds half-even by
        // default and formats with the default locale.
        double destinationNumber = sourceNumber.doubleValue() / conversion;
        DecimalFormat df = null;
        String format = "0.";
        for (int i = 0; i < decimal; i++) {
            format += "0";
        }
        df = new DecimalFormat(format);
        return new BigDecimal(df.format(destinationNumber).toString());
    }

    @Override
    protected int bindLayout() {
        return R.layout.new_scanner_xunjian_most_activity;
    }

    @Override
    protected void initExtra() {
        mContext = this;
        intent = getIntent();
        // Registered here so that when onStart switches Bluetooth on, the STATE_ON broadcast can
        // reach autoConnectBlueTooth.
        registerBluetoothReceiver();

        content_string = intent.getStringExtra("content");
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        // A code passed in by the caller is looked up at once; with none, the page waits for the
        // scan field.
        if (!TextUtils.isEmpty(content_string)) getData(content_string, orgId, userId);

    }

    @Override
    protected void initData() {
        super.initData();


    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only by setupChat when no bonded scale matched; it connects unbonded
            // discovered devices whose name matches the scale names, calling connect on the same
            // service for each match.
            String action = intent.getAction();

            // 当搜索到一个设备时
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从Intent对象中获取BluetoothDevice对象
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i(TAG, String.valueOf(device.getName()));
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (device.getName() != null && (device.getName().equals("BT04-A")
                            || device.getName().equals("HC-06")
                            || device.getName().startsWith("SXDS-"))
                            ) {
                        if (mChatService == null) {
                            mChatService = new BluetoothChatService(mContext, mHandler);
                        }
                        mChatService.connect(device);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ending only resets the progress indicator and title; the search is not
                // restarted.
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);
            }

        }
    };

    @Override
    protected void initView() {
        super.initView();
        title = (TextView) findViewById(com.mivaro.R.id.title);
        scrollView = (ScrollView) findViewById(R.id.sc);
        // The form and the submit row start hidden and appear when a lookup succeeds in case 100.
        scrollView.setVisibility(View.GONE);
        empty_ui = (LinearLayout) findViewById(R.id.empty_ui);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        user_name = (TextView) findViewById(R.id.user_name);
        true_name = (TextView) findViewById(R.id.true_name);
        adress = (TextView) findViewById(R.id.adress);
        icNum = (TextView) findViewById(R.id.icNum);
        user_num = (TextView) findViewById(R.id.user_num);
        sure = (Button) findViewById(R.id.sure);//提交按钮
        sure_print = (Button) findViewById(R.id.sure_print);//打印按钮
        scanner_tv = (EditText) findViewById(R.id.scanner_tv);
        sure_ll = (LinearLayout) findViewById(R.id.sure_ll);
        sure_ll.setVisibility(View.GONE);
        auto_user_num = (TextView) findViewById(R.id.auto_user_num);
        user_gold = (TextView) findViewById(R.id.user_gold);
        pass = (RadioButton) findViewById(R.id.pass);
        no_pass = (RadioButton) findViewById(R.id.no_pass);
        rubbish_type = (TextView) findViewById(R.id.rubbish_type);//垃圾分类类型选择
        get_godle = (TextView) findViewById(R.id.get_godle);
        info = (LinearLayout) findViewById(com.mivaro.R.id.info);
        up_image = (LinearLayout) findViewById(R.id.up_image);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        danwei = (LinearLayout) findViewById(R.id.danwei);
        danwei_line = findViewById(R.id.danwei_line);
        tishi = (TextView) findViewById(R.id.tishi);
        title.setText("蓝牙秤回收");
        danwei_d = (TextView) findViewById(R.id.danwei_d);
        danwei_d.setText("千克");
        danwei_d.setVisibility(View.VISIBLE);

        recShow = (RecyclerView) findViewById(R.id.recycleview_show);
        status = (TextView) findViewById(R.id.right_btn);
        status.setText("蓝牙连接状态");
        status.setVisibility(View.VISIBLE);

        data_send = (TextView) findViewById(R.id.rubbish_weight_tv);
        // Weight mode is the default display: the scale reading view is shown and the typed-count
        // field hidden until Calculation switches them.
        data_send.setVisibility(View.VISIBLE);
        rubbish_weight = (EditText) findViewById(R.id.rubbish_weight);
        rubbish_weight.setVisibility(View.GONE);
        scanner_ico = (ImageView) findViewById(R.id.scanner_ico);
        scanner_ico.setOnClickListener(this);

        initDataA();
        // The count listener is attached only if pass is checked while the view is built;
        // otherwise a typed count is turned into points only when a type is picked.
        if (pass.isChecked()) {
            //对编輯框设置监听
            onEditListener();
        }
        initClick();
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides by the exact label text: the two failure labels retry the automatic
                // connection, the initial label opens the device list, and any other label does
                // nothing.
                if (status.getText().toString().equals("蓝牙连接丢失") || status.getText().toString().equals("连接失败")) {
                    //重新自动连接蓝牙秤
                    autoConnectBlueTooth();
                } else if (status.getText().toString().equals("蓝牙连接状态")) {
                    Intent serverIntent = new Intent();
                    serverIntent.setClass(mContext, DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (D) Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // A device picked from the list is connected by its address, creating the chat
                // service if no earlier path has.
                if (resultCode == RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString("device_address");
                    // Get the BLuetoothDevice object
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    if (mChatService == null) {
                        mChatService = new BluetoothChatService(mContext, mHandler);
                    }
                    mChatService.connect(device);
                }
                break;
            // Reached after autoConnectBlueTooth asks the user to enable Bluetooth; refusing
            // closes the page.
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat();
                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    stop();
                }
                break;
            // Result of the waste-type picker opened from onClick; cancelling with no data keeps
            // the previous type.
            case 1000://垃圾分类类型
                if (data == null) break;
                rubbish_type.setText(data.getStringExtra("rubb_name"));
                code = data.getIntExtra("rubb_id", 0);

                IntegralDetailBean integralDetailBean = (IntegralDetailBean) data.getSerializableExtra("integralDetail");
                type = integralDetailBean.type;//根据这个type字段判断页面的适配
                // leadingInt turns the unit value into the int divisor Calculation uses; points
                // are recomputed here only in pass mode.
                metering_units = CommUtil.leadingInt(integralDetailBean.metering_units);
                integral = integralDetailBean.integral;
                if (pass.isChecked()) {
                    String curGot = Calculation(type, metering_units, integral);
                    get_godle.setText(curGot);
                }
                break;
        }

        // Runs for every request code: onResume restarts an idle chat service and TakePhoto
        // receives the result so capture and gallery picks complete; any exception is only logged.
        try {
            onResume();
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back://返回
                stop();
                break;
            case R.id.scanner_ico://扫描二维码获取到用户的IC
                // The typed or scanned text is sent as the lookup code; an empty field only
                // prompts.
                if (!TextUtils.isEmpty(scanner_tv.getText().toString().trim())) {
                    getData(scanner_tv.getText().toString().trim(), orgId, userId);
                } else {
                    ToastU.showShort(mContext, "请扫描或输入用户手机号");
                }
                break;
            case R.id.sure:
                // Both buttons share sureModth and differ only in isPrint, which case 200 reads
                // once the submit succeeds.
                isPrint = false;
                sureModth();
                break;
            case R.id.sure_print:
                isPrint = true;
                sureModth();
                break;
            case R.id.rubbish_type:
                //按机构编号选择垃圾类型
                intent = new Intent(this, RubblishScoreActivity.class);
                intent.putExtra("unitId", customer.unitId);
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }

    }


    private void setupChat() {
        // 优先连接已配对的蓝牙秤，没有时注册广播等待搜索到的设备
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a new thread; the first bonded device whose name matches a scale name is
                // connected and the search ends there.
                mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                // 获取可配对蓝牙设备
                Set<BluetoothDevice> device = mBtAdapter.getBondedDevices();
                if (device.size() > 0) {
                    // 存在已配对蓝牙设备
                    // Loop through paired devices
                    for (BluetoothDevice d : device) {
                        Log.i(TAG, d.getName() + "-----");
                        if (d.getName() != null && (d.getName().equals("BT04-A")
                                ||

                                d.getName().equals("HC-06")
                                ||
                                d.getName().startsWith("SXDS-"))
                                ) {
                            if (mChatService == null) {
                                mChatService = new BluetoothChatService(mContext, mHandler);
                            }
                            mChatService.connect(d);
                            return;
                        }
                        // When the last bonded device has been checked without a match, discovery
                        // starts and mReceiver waits for an unbonded scale; if the last device
                        // matched, the return above skips this.
                        if (device.size() - 1 == num) {
                            IntentFilter filter = new IntentFilter(
                                    BluetoothDevice.ACTION_FOUND);
                            registerReceiver(mReceiver, filter);
                            filter = new IntentFilter(
                                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                            registerReceiver(mReceiver, filter);
                            mBtAdapter.startDiscovery();
                        }
                        num++;
                    }
                } else {
                    // 不存在已配对蓝牙设备
                    IntentFilter filter = new IntentFilter(
                            BluetoothDevice.ACTION_FOUND);
                    // With no bonded devices at all, discovery starts straight away.
                    registerReceiver(mReceiver, filter);
                    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    registerReceiver(mReceiver, filter);
                    mBtAdapter.startDiscovery();
                }
            }
        }).start();
    }

    private void registerBluetoothReceiver() {
        // Listens for adapter state and for link connect and disconnect; only the state change
        // leads to any action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(stateChangeReceiver, filter);
    }

    // 接收BLUETOOTH_ADAPTER的BroadcastReceiver
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action
                        .equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    ;
                } else if (action
                        .equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    ;
                } else if (action
                        .equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // 当状态变化时,接受消息
                    switch (intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE, 0)) {
                        // Fires when onStart's enable() completes and also when Bluetooth is
                        // switched on by other means, starting the connection flow each time.
                        case BluetoothAdapter.STATE_ON:
                            // 蓝牙打开后自动连接蓝牙秤
                            autoConnectBlueTooth();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    private void autoConnectBlueTooth() {
        // Needs mBluetoothAdapter, which onStart sets. With Bluetooth off, the system enable
        // dialog reports back under REQUEST_ENABLE_BT; with it on, setupChat runs only while no
        // chat service exists, so a live service is not replaced.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the session
        } else {
            if (mChatService == null) setupChat();
        }
    }

    private void unregisterBluetoothReceiver() {
        // Nulls the field after the first unregister so a repeated call does nothing.
        if (stateChangeReceiver != null) {
            unregisterReceiver(stateChangeReceiver);
            stateChangeReceiver = null;
        }
    }

    public TakePhoto getTakePhoto() {
        // Wraps the implementation in a proxy bound to this activity, so permission-sensitive
        // calls go through invoke and onRequestPermissionsResult.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs on a new thread after the superclass returns: unregister both receivers,
        // stop the chat service, cancel discovery and turn the adapter off.
        new Thread(new Runnable() {
            @Override
            public void run() {
                unregisterBluetoothReceiver();
                if (mChatService != null) mChatService.stop();
                if (mBtAdapter != null) mBtAdapter.cancelDiscovery();
                if (mReceiver != null) {
                    // 已直接连上配对设备时该广播从未注册
                    try {
                        unregisterReceiver(mReceiver);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.disable();
                }
            }
        }).start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the saved invokeParam back so a pick that waited for permission can resume.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks permissions for the method the proxy is about to run; on WAIT the parameters are
        // kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public void takeSuccess(TResult result) {
        // Successful picks and captures feed the grid through showImg.
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images = result.getImages();
//      保存上传的图片
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 carries the HTTP status: 404 and 500 get their own messages, any other status adds
        // nothing, and a missing status shows the no_re message.
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            Log.e("tag", errorCode + "");
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Lookup replies map errcode 0 to what 100 and other codes to what -100, submit replies
        // map 0 to 200 and others to 300; errcode -100 opens the login prompt instead, unrelated
        // to what -100.
        if (result instanceof SweepCodeResult) {
            SweepCodeResult result1 = (SweepCodeResult) result;
            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result1.data;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                Message msg = new Message();
                msg.what = -100;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            }
        } else if (result instanceof SweepCommintResult) {
            SweepCommintResult result1 = (SweepCommintResult) result;
            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 200;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                Message msg = new Message();
                msg.what = 300;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through stop(), so leaving by the back key also turns Bluetooth off.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            stop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onEditListener() {
        // Every change in the typed count recomputes points; type must already be set, because
        // Calculation calls equals on it.
        rubbish_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //读取当前文本框内的数据，然后相乘
                String curGot = Calculation(type, metering_units, integral);
                get_godle.setText(curGot);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String Calculation(String type, int metering_units, int integral) {
        String curGot = "";

        // Besides returning the points text, this sets rubbish_string and switches the weight and
        // count views; an unknown type returns an empty string and changes nothing.
        if (type.equals("times")) {//计算的类型
            danwei.setVisibility(View.GONE);
            danwei_line.setVisibility(View.GONE);
            curGot = String.valueOf(integral);//应给积分
            rubbish_string = "1";
        } else if (type.equals("weight")) {

            //重量
            String s = data_send.getText().toString();
            // The weight in kilograms is taken from the scale view, not from the typed field.
            rubbish_string = s;
            data_send.setVisibility(View.VISIBLE);
            rubbish_weight.setVisibility(View.GONE);
            if (TextUtils.isEmpty(rubbish_string)) {
                ToastU.showShort(mContext, "请放置称重物品");
            } else {
                try {
                    // Worked example: a reading of 1.25 is 1250 grams; with metering_units 500
                    // that is 2.50 units, times integral 2 gives 5.0, which floors to 5.
                    double rubbish_haom = Double.valueOf(rubbish_string);
                    rubbish_haom = rubbish_haom * 1000;
                    String rubbish_haom_s = String.valueOf(rubbish_haom);
                    BigDecimal bg = ConvertNumber(new BigDecimal(Double.valueOf(rubbish_haom_s)), metering_units, 2);
                    double final_rubbish = Double.valueOf(bg.toString());
                    double integral_shang = final_rubbish * integral;
                    // Partial points are dropped, never rounded up: 5.9 becomes 5.
                    curGot = String.valueOf(Math.round(Math.floor(integral_shang)));
                } catch (NumberFormatException e) {
                    // A reading that does not parse leaves the points text empty.
                    ToastU.showShort(mContext, "重量返回格式不对，请重新称重");
                }
            }
            danwei.setVisibility(View.VISIBLE);
            danwei_line.setVisibility(View.VISIBLE);
            tishi.setText("重量");
            danwei_d.setText("千克");
        } else if (type.equals("counter")) {
            //数量
            data_send.setVisibility(View.GONE);
            rubbish_weight.setVisibility(View.VISIBLE);
            String s = rubbish_weight.getText().toString();
            rubbish_string = s;
            if (!s.equals("")) {
                // Count times points per item, for example 3 items at 4 points gives 12.
                curGot = String.valueOf(Integer.valueOf(s) * integral);
            } else {
                ToastU.showShort(mContext, "请输入投递个数");
            }
            danwei.setVisibility(View.VISIBLE);
            danwei_line.setVisibility(View.VISIBLE);
            tishi.setText("数量");
            danwei_d.setText("个");
        }
        return curGot;
    }


    @Override
    public void onStart() {
        super.onStart();

        // enable() switches Bluetooth on without a dialog, and the connection then starts from
        // stateChangeReceiver on STATE_ON; when it is already on, the connection starts here; a
        // device without Bluetooth skips both.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            } else {
                autoConnectBlueTooth();
            }
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        if (D) Log.e(TAG, "+ ON RESUME +");
        // Also called directly from onActivityResult; start() is called only when the service
        // exists and its state is 0.
        if (mChatService != null) {
            // Only if the state is STATE_NONE, do we know that we haven't started already
            if (mChatService.getState() == 0) {
                // Start the Bluetooth chat services
                mChatService.start();
            }
        }
    }

}
