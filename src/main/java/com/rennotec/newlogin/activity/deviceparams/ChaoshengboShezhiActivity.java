/*
 * Builds QR codes that carry one device setting command with four values. A radio button picks the
 * setting, which fixes its type code, the allowed range and the default text put into all four
 * boxes. The generate button checks that the boxes are filled and in range, then assembles a hex
 * string from the fixed prefix "000012", "02" plus the setting byte, each value as two hex digits,
 * and a four-digit CRC from bulidCrc over those same bytes from 0x12 onward. IntToHex supplies
 * every hex group and MessageQRDialog displays the result.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ToastU;
import com.rennotec.manager.modulepublic.utils.CommUtil;

public class ChaoshengboShezhiActivity extends BaseNmActivity implements View.OnClickListener {
    Context mContext;
    ImageView back;
    Button btnErweima;
    RadioButton rbLingmindu, rbTongdijuli, rbNeitongshendu;
    TextView tvIntroduce;
    // 编辑框的数据解析成两位16进制，不满两位用0补齐
    EditText etInput1, etInput2, etInput3, etInput4;
    /**
     * type "0" means no setting chosen yet, in which case the generate button asks the user to
     * pick one; code holds the last string shown as a QR.
     */
    String type = "0", code = "";

    /**
     * Converts a non-negative int to uppercase hex without leading zeros, collecting digits least
     * significant first and then reversing. For 145: 145 % 16 = 1, 145 / 16 = 9, then 9 % 16 = 9,
     * so b holds "19" and the result is "91". Zero gives "0" because the do-while runs once;
     * callers pad to the width they need.
     */
    public static String IntToHex(int n) {
        StringBuffer s = new StringBuffer();
        String a;
        // 20 slots exceed the eight hex digits an int can need.
        char b[] = new char[20];

        int t = 0;
        do {
            int digit = n % 16;

            if (digit == 15) {
                b[t] = 'F';
            } else if (digit == 14) {
                b[t] = 'E';
            } else if (digit == 13) {
                b[t] = 'D';
            } else if (digit == 12) {
                b[t] = 'C';
            } else if (digit == 11) {
                b[t] = 'B';
            } else if (digit == 10) {
                b[t] = 'A';
            } else {
                b[t] = (char) ('0' + digit);
            }

            n = n / 16;

            t++;


        } while (!(n == 0));
        s.append(b, 0, t);

        a = s.reverse().toString();

        return a;
    }

    /**
     * Computes CRC-16 in the Modbus form: register starts at 0xFFFF, bits are taken least
     * significant first, and 0xA001 is XORed in whenever a 1 bit shifts out. The last two array
     * elements are skipped, so callers end the array with two placeholder zeros. The result stays
     * within 16 bits because the register only shifts right or takes XORs with values below
     * 0x10000.
     */
    public static int bulidCrc(int date[]) {
        int crc = 0x0000FFFF;
        int polynomial = 0x0000A001;

        for (int i = 0; i < date.length - 2; i++) {
            // Each element is treated as one byte, so callers must pass 0-255; the range checks in
            // onClick keep t1-t4 inside that.
            crc ^= date[i];

            for (int j = 0; j < 8; j++) {
                if ((crc & 1) == 1)
                    crc = (crc >> 1) ^ polynomial;
                else
                    crc = crc >> 1;
            }
        }
        return crc;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_chaoshengbo_shezhi;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        TextView title = findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back = findViewById(R.id.capture_imageview_back);
        rbLingmindu = findViewById(R.id.rb_lingmindu);
        rbTongdijuli = findViewById(R.id.rb_tongdijuli);
        rbNeitongshendu = findViewById(R.id.rb_neitongshendu);
        tvIntroduce = findViewById(R.id.tv_introduce);
        etInput1 = findViewById(R.id.et_input1);
        etInput2 = findViewById(R.id.et_input2);
        etInput3 = findViewById(R.id.et_input3);
        etInput4 = findViewById(R.id.et_input4);

        btnErweima = findViewById(R.id.btn_erweima);
        btnErweima.setOnClickListener(this);
        rbLingmindu.setOnClickListener(this);
        rbTongdijuli.setOnClickListener(this);
        rbNeitongshendu.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * 将光标设置到文字尽头
     */
    private void edLocation(String text) {
        // One length is applied to all four boxes, which is only right when they hold the same
        // text, as every radio branch sets.
        etInput1.setSelection(text.length());
        etInput2.setSelection(text.length());
        etInput3.setSelection(text.length());
        etInput4.setSelection(text.length());
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are ignored, so the QR dialog is not opened
        // twice. Radio button taps are exempt, so type always follows the checked button.
        if (!(v instanceof RadioButton) && FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back://返回
                finish();
                break;
            case R.id.rb_lingmindu://灵敏度
                type = "1";
                tvIntroduce.setText("请输入0-100的数值");
                // Choosing a setting resets all four boxes to that setting's default, discarding
                // anything typed before.
                etInput1.setText("0");
                etInput2.setText("0");
                etInput3.setText("0");
                etInput4.setText("0");
                edLocation("0");
                break;
            case R.id.rb_tongdijuli://同底距离
                type = "2";
                tvIntroduce.setText("请输入50-180的数值");
                etInput1.setText("145");
                etInput2.setText("145");
                etInput3.setText("145");
                etInput4.setText("145");
                edLocation("145");
                break;
            case R.id.rb_neitongshendu://内筒深度
                type = "3";
                tvIntroduce.setText("请输入50-120的数值");
                etInput1.setText("92");
                etInput2.setText("92");
                etInput3.setText("92");
                etInput4.setText("92");
                edLocation("92");
                break;
            case R.id.btn_erweima://生成二维码
                // The three branches differ only in range, in the setting byte (0, 1 or 2) used in
                // both the CRC array and the hex string, and in toast text.
                if (type.equals("1")) {//灵敏度，编辑框值范围0-100
                    if (!etInput1.getText().toString().equals("") && !etInput2.getText().toString().equals("") && !etInput3.getText().toString().equals("") && !etInput4.getText().toString().equals("")) {
                        // Empty boxes are rejected above; non-numeric text reads as -1 and
                        // fails the range check.
                        int t1 = CommUtil.toInt(etInput1.getText().toString()),
                                t2 = CommUtil.toInt(etInput2.getText().toString()),
                                t3 = CommUtil.toInt(etInput3.getText().toString()),
                                t4 = CommUtil.toInt(etInput4.getText().toString());
                        // One value out of range rejects all four with a single toast and no QR
                        // code.
                        if (!(t1 >= 0 && t1 <= 100 && t2 >= 0 && t2 <= 100 && t3 >= 0 && t3 <= 100 && t4 >= 0 && t4 <= 100)) {
                            ToastU.showShort(mContext, "请输入0-100数值");
                            return;
                        }
                        // Mirrors the hex fields after the leading "0000": 0x12, 0x02, the setting
                        // byte, the four values, then two zeros that bulidCrc skips.
                        int crcD[] = {18, 2, 0, t1, t2, t3, t4, 0, 0};
                        String crc = IntToHex(bulidCrc(crcD));
                        // IntToHex drops leading zeros, so a CRC below 0x1000 is left-padded:
                        // 0x0ABC becomes "ABC" and then "0ABC". The CRC is written high byte
                        // first.
                        if (crc.length() != 4) {
                            String s = "";
                            // 4 - crc.length() stays fixed during the loop because crc is only
                            // reassigned after it.
                            for (int i = 0; i < 4 - crc.length(); i++) {
                                s += "0";
                            }
                            crc = s + crc;
                        }
                        String t11 = IntToHex(t1),
                                t22 = IntToHex(t2),
                                t33 = IntToHex(t3),
                                t44 = IntToHex(t4);
                        // Values up to 180 need at most two hex digits, so one leading zero is
                        // enough: 5 gives "5" then "05", 145 gives "91".
                        if(t11.length()!=2){t11 = "0" + t11;}if(t22.length()!=2){t22 = "0" + t22;}if(t33.length()!=2){t33 = "0" + t33;}if(t44.length()!=2){t44 = "0" + t44;}
                        // Always 22 hex characters: six of prefix, four for command and setting,
                        // eight for the values and four for the CRC; with all four values at 0 the
                        // middle reads "0200" then "00000000".
                        code = "000012" + "0200" + t11 + t22 + t33 + t44 + crc;
                        // The cancel callback does nothing, and code keeps the last generated
                        // string.
                        new MessageQRDialog(mContext, code, new MessageQRDialog.OnInputMileageChanged() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        ToastU.showShort(mContext, "请输入完成");
                    }
                } else if (type.equals("2")) {//同底距离
                    if (!etInput1.getText().toString().equals("") && !etInput2.getText().toString().equals("") && !etInput3.getText().toString().equals("") && !etInput4.getText().toString().equals("")) {
                        int t1 = CommUtil.toInt(etInput1.getText().toString()),
                                t2 = CommUtil.toInt(etInput2.getText().toString()),
                                t3 = CommUtil.toInt(etInput3.getText().toString()),
                                t4 = CommUtil.toInt(etInput4.getText().toString());
                        if (!(t1 >= 50 && t1 <= 180 && t2 >= 50 && t2 <= 180 && t3 >= 50 && t3 <= 180 && t4 >= 50 && t4 <= 180)) {
                            ToastU.showShort(mContext, "请输入50-180数值");
                            return;
                        }
                        // Same layout as the type "1" branch, with setting byte 1 in both the
                        // array and the "0201" field.
                        int crcD[] = {18, 2, 1, t1, t2, t3, t4, 0, 0};
                        String crc = IntToHex(bulidCrc(crcD));
                        if (crc.length() != 4) {
                            String s = "";
                            for (int i = 0; i < 4 - crc.length(); i++) {
                                s += "0";
                            }
                            crc = s + crc;
                        }
                        String t11 = IntToHex(t1),
                                t22 = IntToHex(t2),
                                t33 = IntToHex(t3),
                                t44 = IntToHex(t4);
                        if(t11.length()!=2){t11 = "0" + t11;}if(t22.length()!=2){t22 = "0" + t22;}if(t33.length()!=2){t33 = "0" + t33;}if(t44.length()!=2){t44 = "0" + t44;}
                        code = "000012" + "0201" + t11 + t22 + t33 + t44 + crc;
                        new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        ToastU.showShort(mContext, "请输入完成");
                    }
                } else if (type.equals("3")) {//内桶深度
                    if (!etInput1.getText().toString().equals("") && !etInput2.getText().toString().equals("") && !etInput3.getText().toString().equals("") && !etInput4.getText().toString().equals("")) {
                        int t1 = CommUtil.toInt(etInput1.getText().toString()),
                                t2 = CommUtil.toInt(etInput2.getText().toString()),
                                t3 = CommUtil.toInt(etInput3.getText().toString()),
                                t4 = CommUtil.toInt(etInput4.getText().toString());
                        if (!(t1 >= 50 && t1 <= 120 && t2 >= 50 && t2 <= 120 && t3 >= 50 && t3 <= 120 && t4 >= 50 && t4 <= 120)) {
                            ToastU.showShort(mContext, "请输入50-120数值");
                            return;
                        }
                        // Setting byte 2 here matches the "0202" field built below.
                        int crcD[] = {18, 2, 2, t1, t2, t3, t4, 0, 0};
                        String crc = IntToHex(bulidCrc(crcD));
                        if (crc.length() != 4) {
                            String s = "";
                            for (int i = 0; i < 4 - crc.length(); i++) {
                                s += "0";
                            }
                            crc = s + crc;
                        }
                        String t11 = IntToHex(t1),
                                t22 = IntToHex(t2),
                                t33 = IntToHex(t3),
                                t44 = IntToHex(t4);
                        if(t11.length()!=2){t11 = "0" + t11;}if(t22.length()!=2){t22 = "0" + t22;}if(t33.length()!=2){t33 = "0" + t33;}if(t44.length()!=2){t44 = "0" + t44;}
                        code = "000012" + "0202" + t11 + t22 + t33 + t44 + crc;
                        new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        ToastU.showShort(mContext, "请输入完成");
                    }
                } else {
                    // Reached while type is still "0", i.e. before any radio button has been
                    // tapped.
                    ToastU.showShort(mContext, "请先选择类别按钮");
                }
                break;
        }
    }

    /**
     * Only tag2 values 404 and 500 produce a toast and other codes stay silent; no tag shows the
     * no_re message. The base class handler is not called here.
     */
    @Override
    public void onRequestError(VolleyError error) {
        if (error.getTag2() != null) {
            int num = Integer.valueOf((Integer) error.getTag2());
            if (num == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (num == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
