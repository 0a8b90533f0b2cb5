/*
 * Builds a short setting frame for one of four numeric parameters, adds a CRC-16 and shows the hex
 * string as a QR code. Tapping a radio button stores its choice in type and updates the hint text.
 * The QR button then checks the typed number against that choice's range, formats it with IntToHex
 * and bulidCrc, which match the copies in ShinengweiActivity, and passes the text to
 * MessageQRDialog. A radio button must be chosen first; otherwise the QR button only shows a
 * prompt toast.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ToastU;
import com.rennotec.manager.modulepublic.utils.CommUtil;

public class ShuzhiShezhiActivity extends BaseNmActivity implements View.OnClickListener {
    RadioButton rbTongneiZushu,rbAnjianShuliang,rbYinliangShezhi,rbToukouOpenTime;
    Button btnErweima;
    LinearLayout llHideJianpan;
    EditText etInput;
    TextView tvIntroduce;
    /**
     * Holds the last generated QR text; each successful QR press overwrites it before the dialog
     * opens.
     */
    String code = "";
    ImageView back;
    Context mContext;
    /**
     * "0" means nothing is selected yet; radio taps set "1" to "4", which choose parameter byte 00
     * to 03 in the frame.
     */
    String type="0";
    
    @Override
    protected int bindLayout() {
        return R.layout.activity_shuzhi_shezhi;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        TextView title = findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back=findViewById(R.id.capture_imageview_back);
        rbTongneiZushu=findViewById(R.id.rb_tongnei_zushu);
        rbAnjianShuliang=findViewById(R.id.rb_anjian_shuliang);
        rbYinliangShezhi=findViewById(R.id.rb_yinliang_shezhi);
        rbToukouOpenTime=findViewById(R.id.rb_toukou_open_time);
        llHideJianpan=findViewById(R.id.ll_hide_jianpan);
        btnErweima=findViewById(R.id.btn_erweima);
        tvIntroduce=findViewById(R.id.tv_introduce);
        etInput=findViewById(R.id.et_input);
        // The first two radio buttons are made visible here, whatever visibility the layout gives
        // them.
        rbTongneiZushu.setVisibility(View.VISIBLE);
        rbAnjianShuliang.setVisibility(View.VISIBLE);
        rbTongneiZushu.setOnClickListener(this);
        rbAnjianShuliang.setOnClickListener(this);
        rbYinliangShezhi.setOnClickListener(this);
        rbToukouOpenTime.setOnClickListener(this);
        btnErweima.setOnClickListener(this);
        llHideJianpan.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {

    }


    @Override
    public void onClick(View v) {
        // Radio buttons skip the fast-click check, so a quick change of choice still updates type
        // and the hint; every other view, back included, is throttled.
        if (!(v instanceof RadioButton) && FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_erweima:
                // Types 1 and 2 accept 1 to 4, since the test rejects sum <= 0 and sum >= 5. The
                // empty check runs before parsing, and blank input gets the same range message.
                if (type.equals("1")){
                    if(etInput.getText().toString().equals("")){
                        ToastU.showShort(mContext,"请输入1-4数值");
                        return;
                    }
                    int sum = CommUtil.toInt(etInput.getText().toString());
                    if (sum<=0||sum>=5){
                        ToastU.showShort(mContext,"请输入1-4数值");
                        return;
                    }
                    // The checksummed bytes are 12 (0x0C), 1, the parameter byte and the value;
                    // bulidCrc skips the two trailing zeros. These four bytes are exactly the hex
                    // digits after the leading 0000 in resultValue.
                    String key = IntToHex( bulidCrc(new int[]{12,1,0,sum,0,0}));//校验码
                    // Pads the CRC to four hex digits because IntToHex omits leading zeros.
                    if (key.length()!=4){
                        int a = 4-key.length();
                        String buling = "";
                        for (int i=0;i<a;i++){
                            buling = buling + "0";
                        }
                        key = buling + key;
                    }
                    String hex = IntToHex(sum);//输入的内容
                    // Values here are 1 to 4, so IntToHex always returns one digit and this pad
                    // always runs.
                    if (hex.length()!=2){
                        hex = "0" + hex;
                    }
                    // An input of 3 gives 00000C010003 followed by the four-digit CRC, 16 hex
                    // digits in all.
                    String resultValue = "00000C0100"+hex+key;
                    code = resultValue;
                }else if (type.equals("2")){
                    if(etInput.getText().toString().equals("")){
                        ToastU.showShort(mContext,"请输入1-4数值");
                        return;
                    }
                    int sum = CommUtil.toInt(etInput.getText().toString());
                    if (sum<=0||sum>=5){
                        ToastU.showShort(mContext,"请输入1-4数值");
                        return;
                    }
                    // Same layout as type 1 but with parameter byte 1, so the text starts
                    // 00000C0101.
                    String key = IntToHex( bulidCrc(new int[]{12,1,1,sum,0,0}));//校验码
                    if (key.length()!=4){
                        int a = 4-key.length();
                        String buling = "";
                        for (int i=0;i<a;i++){
                            buling = buling + "0";
                        }
                        key = buling + key;
                    }
                    String hex = IntToHex(sum);//输入的内容
                    if (hex.length()!=2){
                        hex = "0" + hex;
                    }
                    String resultValue = "00000C0101"+hex+key;
                    code = resultValue;
                }else if (type.equals("3")){
                    if(etInput.getText().toString().equals("")){
                        ToastU.showShort(mContext,"请输入0-30的数值");
                        return;
                    }
                    int sum = CommUtil.toInt(etInput.getText().toString());
                    // Types 3 and 4 accept 0 to 30 inclusive; 0 passes here, unlike types 1 and 2.
                    if (sum<0||sum>=31){
                        ToastU.showShort(mContext,"请输入0-30的数值");
                        return;
                    }
                    String key = IntToHex( bulidCrc(new int[]{12,1,2,sum,0,0}));//校验码
                    if (key.length()!=4){
                        int a = 4-key.length();
                        String buling = "";
                        for (int i=0;i<a;i++){
                            buling = buling + "0";
                        }
                        key = buling + key;
                    }
                    String hex = IntToHex(sum);//输入的内容
                    // 16 to 30 give two digits, e.g. 30 gives 1E with no pad, while 0 to 15 give
                    // one digit and get a leading zero, e.g. 5 becomes 05.
                    if (hex.length()!=2){
                        hex = "0" + hex;
                    }
                    // An input of 30 gives 00000C01021E followed by the CRC.
                    String resultValue = "00000C0102"+hex+key;
                    code = resultValue;
                }else if (type.equals("4")){
                    if(etInput.getText().toString().equals("")){
                        ToastU.showShort(mContext,"请输入0-30的数值");
                        return;
                    }
                    int sum = CommUtil.toInt(etInput.getText().toString());
                    if (sum<0||sum>=31){
                        ToastU.showShort(mContext,"请输入0-30的数值");
                        return;
                    }
                    // Parameter byte 3 for type 4; the range and formatting match type 3.
                    String key = IntToHex( bulidCrc(new int[]{12,1,3,sum,0,0}));//校验码
                    if (key.length()!=4){
                        int a = 4-key.length();
                        String buling = "";
                        for (int i=0;i<a;i++){
                            buling = buling + "0";
                        }
                        key = buling + key;
                    }
                    String hex = IntToHex(sum);//输入的内容
                    if (hex.length()!=2){
                        hex = "0" + hex;
                    }
                    String resultValue = "00000C0103"+hex+key;
                    code = resultValue;
                }else {
                    ToastU.showShort(mContext,"请先选择按钮");
                    return;
                }
                // Each path that gets here has just set code, so the dialog never receives the
                // initial empty string.
                new MessageQRDialog(ShuzhiShezhiActivity.this, code, new MessageQRDialog.OnInputMileageChanged(){
                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.rb_tongnei_zushu:
                // Choosing a radio button leaves etInput unchanged. The range is checked only on
                // the next QR press, so a value typed for one choice is checked against the new
                // choice's range.
                type="1";
                tvIntroduce.setText("请输入1-4的数值");
                break;
            case R.id.rb_anjian_shuliang:
                type="2";
                tvIntroduce.setText("请输入1-4的数值");
                break;
            case R.id.rb_yinliang_shezhi:
                type="3";
                tvIntroduce.setText("请输入0-30的数值");
                break;
            case R.id.rb_toukou_open_time:
                type="4";
                tvIntroduce.setText("请输入0-30的数值");
                break;
            case R.id.ll_hide_jianpan:

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);


                break;
        }
    }
    /**
     * 十进制转十六进制字符串
     */
    public static String IntToHex(int num) {
        // Same conversion as ShinengweiActivity.IntToHex: 30 leaves remainder 14 as E, then 1,
        // reversed to 1E.
        char[] chars = new char[20];
        int pos = 0;
        int temp;

        while (true) {
            temp = num / 16;
            int a = num % 16;

            if (a == 15) {
                chars[pos] = 'F';
            } else if (a == 14) {
                chars[pos] = 'E';
            } else if (a == 13) {
                chars[pos] = 'D';
            } else if (a == 12) {
                chars[pos] = 'C';
            } else if (a == 11) {
                chars[pos] = 'B';
            } else if (a == 10) {
                chars[pos] = 'A';
            } else {
                chars[pos] = (char) (a + 48);//强制转换 int --> char ,因为从0到9的ASCII连续所以可以这样表示
            }
            pos++;
            if (temp == 0) {
                break;
            } else {
                num = temp;
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append(chars, 0, pos);
        sb.reverse();//把 HexDigit 内容反序输出
        return sb.toString();
    }
    public static int bulidCrc(int[] bt) {
        // Same CRC as ShinengweiActivity.bulidCrc; with the six-element frames used here, only the
        // first four elements are checksummed.
        int crc = 0xFFFF;
        for (int i = 0; i < (bt.length-2); i++) {
            crc ^= bt[i];
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) == 1) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = (crc >> 1);
                }
            }
        }
        return crc;
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 must hold an Integer for the cast. 404 and 500 get their own strings, any other
        // status shows nothing, and a null tag shows no_re.
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((int) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {

            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
