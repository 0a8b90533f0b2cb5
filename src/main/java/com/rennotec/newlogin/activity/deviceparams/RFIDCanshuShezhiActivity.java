/*
 * Builds a configuration QR code for an RFID reader from a block number and six key bytes typed by
 * the user. On the QR button, onClick checks that every field is filled and parses each field to
 * int. It then requires the block number to be in 0–63 and each key byte in 0–255, and packs them
 * into a 13-slot int frame whose last two slots are zero placeholders. bulidCrc computes a 16-bit
 * checksum over the first 11 slots, and IntToHex renders the numbers as uppercase hex. The fixed
 * prefix, zero-padded fields and checksum are joined into code and shown by MessageQRDialog; the
 * other handlers hide the keyboard, close the screen or toast request errors.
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ToastU;
import com.rennotec.manager.modulepublic.utils.CommUtil;

/**
 * RFID读取器初始化参数设置
 */
public class RFIDCanshuShezhiActivity extends BaseNmActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;
    private Context mContext;
    private TextView tvIntroduce;
    private EditText etInputKuaihao;
    private EditText etInput1;
    private EditText etInput2;
    private EditText etInput3;
    private EditText etInput4;
    private EditText etInput5;
    private EditText etInput6;
    private Button btnErweima;
    private LinearLayout llHideJianpan;

    /**
     * Holds the most recently built QR string; it is overwritten on each successful press and only
     * read when the dialog is created.
     */
    String code = "";

    String type = "0";

    @Override
    protected int bindLayout() {
        return R.layout.activity_rfid_canshu_shezhi;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        etInputKuaihao = (EditText) findViewById(R.id.et_input_kuaihao);
        etInput1 = (EditText) findViewById(R.id.et_input1);
        etInput2 = (EditText) findViewById(R.id.et_input2);
        etInput3 = (EditText) findViewById(R.id.et_input3);
        etInput4 = (EditText) findViewById(R.id.et_input4);
        etInput5 = (EditText) findViewById(R.id.et_input5);
        etInput6 = (EditText) findViewById(R.id.et_input6);
        btnErweima = (Button) findViewById(R.id.btn_erweima);
        llHideJianpan = (LinearLayout) findViewById(R.id.ll_hide_jianpan);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        //标题
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        // 添加点击事件
        back.setOnClickListener(this);
        btnErweima.setOnClickListener(this);
        llHideJianpan.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_erweima:
                // Every field must be non-empty before parsing. Non-numeric text reads as -1 and
                // fails the range checks.
                if (!etInputKuaihao.getText().toString().equals("") && !etInput1.getText().toString().equals("") && !etInput2.getText().toString().equals("") && !etInput3.getText().toString().equals("") && !etInput4.getText().toString().equals("") && !etInput5.getText().toString().equals("") && !etInput6.getText().toString().equals("")) {
                    int kuaihaoFloat = CommUtil.toInt(etInputKuaihao.getText().toString());
                    int input1Float = CommUtil.toInt(etInput1.getText().toString());
                    int input2Float = CommUtil.toInt(etInput2.getText().toString());
                    int input3Float = CommUtil.toInt(etInput3.getText().toString());
                    int input4Float = CommUtil.toInt(etInput4.getText().toString());
                    int input5Float = CommUtil.toInt(etInput5.getText().toString());
                    int input6Float = CommUtil.toInt(etInput6.getText().toString());
                    // The checks are nested, so a bad block number is reported first even when key
                    // values are also out of range.
                    if (kuaihaoFloat >= 0 && kuaihaoFloat <= 63) {
                        if (input1Float >= 0 && input1Float <= 255 && input2Float >= 0 && input2Float <= 255 && input3Float >= 0 && input3Float <= 255 && input4Float >= 0 && input4Float <= 255 && input5Float >= 0 && input5Float <= 255 && input6Float >= 0 && input6Float <= 255) {
                            //格式
                            int[] CRCData = new int[13];
                            // The frame holds three fixed header values, the block number, a zero,
                            // six key bytes and two checksum slots. The three header values appear
                            // in hex as 1A0400 in the code prefix built below.
                            CRCData[0] = 0x1a;
                            CRCData[1] = 0x04;
                            CRCData[2] = 0x00;
                            CRCData[3] = kuaihaoFloat;//块编号
                            CRCData[4] = 0;
                            CRCData[5] = input1Float;//密码1
                            CRCData[6] = input2Float;//密码
                            CRCData[7] = input3Float;//密码
                            CRCData[8] = input4Float;//密码
                            CRCData[9] = input5Float;//密码
                            CRCData[10] = input6Float;//密码
                            // These two slots do not affect the checksum, because bulidCrc stops
                            // before the last two elements.
                            CRCData[11] = 0;//CRC1
                            CRCData[12] = 0;//CRC2
                            //计算校验码
                            String CRCDataReulst = IntToHex(bulidCrc(CRCData));
                            // bulidCrc never exceeds 0xFFFF, so IntToHex yields one to four
                            // digits, which are left-padded with zeros to exactly four. For
                            // example, 59 gives "3B", which becomes "003B".
                            if (CRCDataReulst.length() != 4) {
                                String zz = "";
                                int lll = 4 - CRCDataReulst.length();
                                for (int i = 0; i < lll; i++) {
                                    zz += "0";
                                }
                                CRCDataReulst = zz + CRCDataReulst;
                            }
                            //块编号
                            String kuaihao = IntToHex(kuaihaoFloat);
                            // The block number is at most 63, so it has at most two hex digits and
                            // one leading zero is enough: 5 gives "05", 63 gives "3F".
                            if (kuaihao.length() != 2) {
                                kuaihao = "0" + kuaihao;
                            }
                            String input1 = IntToHex(input1Float);
                            // Key bytes are 0–255, so the same single-zero padding applies: 10
                            // gives "A", which becomes "0A", and 255 gives "FF".
                            if (input1.length() != 2) {
                                input1 = "0" + input1;
                            }
                            String input2 = IntToHex(input2Float);
                            if (input2.length() != 2) {
                                input2 = "0" + input2;
                            }
                            String input3 = IntToHex(input3Float);
                            if (input3.length() != 2) {
                                input3 = "0" + input3;
                            }
                            String input4 = IntToHex(input4Float);
                            if (input4.length() != 2) {
                                input4 = "0" + input4;
                            }
                            String input5 = IntToHex(input5Float);
                            if (input5.length() != 2) {
                                input5 = "0" + input5;
                            }
                            String input6 = IntToHex(input6Float);
                            if (input6.length() != 2) {
                                input6 = "0" + input6;
                            }
                            // The result is always 30 characters: the 10-character prefix, the
                            // two-digit block number, "00" for the zero slot, twelve digits for
                            // the six key bytes and the four-digit checksum, high digits first.
                            code = "00001A0400" + kuaihao + "00" + input1 + input2 + input3 + input4 + input5 + input6 + CRCDataReulst;
                            // onCancel is empty, so closing the dialog leaves code as built and
                            // changes nothing else.
                            MessageQRDialog messageQRDialog = new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {

                                @Override
                                public void onCancel() {
                                }
                            });
                            messageQRDialog.show();
                        } else {
                            ToastU.showShort(mContext, "请依次输入密码数值0-255");
                        }
                    } else {
                        ToastU.showShort(mContext, "请输入块号数值0-63");
                    }

                } else {
                    ToastU.showShort(mContext, "请按要求填写完整");
                }
                break;
            case R.id.ll_hide_jianpan://隐藏键盘
                // Uses the block-number field's window token; all fields sit in this activity's
                // window, so the keyboard closes whichever field has focus.
                InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager1.hideSoftInputFromWindow(etInputKuaihao.getWindowToken(), 0);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }


    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    /**
     * Same status-to-toast mapping as the other screens: 404 and 500 have their own texts, other
     * codes are silent, and a null tag means no response.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        if (error.getTag2() != null) {
            int status_code = Integer.valueOf((Integer) error.getTag2());
            if (status_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (status_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    // 计算校验码
    public static int bulidCrc(int[] data) {
        // Runs a right-shifting CRC-16. The register starts at 0xFFFF, each element except the
        // last two is XORed in, then eight rounds shift right and XOR with 0xA001 whenever the bit
        // shifted out was 1. With inputs in 0–255 every step stays within 16 bits, so the result
        // is 0..0xFFFF. For an array of length 2 the loop is skipped and 0xFFFF is returned.
        int num = 0XFFFF;
        // Stopping at length - 2 skips the checksum slots, so the frame can be passed with its
        // placeholders in place.
        for (int i = 0; i < data.length - 2; i++) {
            num ^= data[i];
            for (int j = 0; j < 8; j++) {
                int k = num >> 1;//先右移一位
                // k was taken from the old value, so this tests the bit being dropped by the
                // shift, not the new low bit.
                if ((num & 1) == 1) {
                    num = k ^ 0XA001;
                } else {
                    num = k;
                }
            }
        }
        return num;
    }

    //数字转16进制
    public static String IntToHex(int n) {
        // Collects hex digits least significant first into ch, then reverses them. Expects n >= 0;
        // callers here pass 0–255 or a checksum up to 0xFFFF, and 20 slots exceed the 8 digits any
        // int needs.
        char[] ch = new char[20];
        int nIndex = 0;
        // Example for 300: remainder 12 gives 'C' with quotient 18, then 2 gives '2' with quotient
        // 1, then 1 gives '1' with quotient 0. Reversing "C21" gives "12C".
        while (true) {
            int m = n / 16;
            int k = n % 16;
            if (k == 15) {
                ch[nIndex] = 'F';
            } else if (k == 14) {
                ch[nIndex] = 'E';
            } else if (k == 13) {
                ch[nIndex] = 'D';
            } else if (k == 12) {
                ch[nIndex] = 'C';
            } else if (k == 11) {
                ch[nIndex] = 'B';
            } else if (k == 10) {
                ch[nIndex] = 'A';
            } else {
                ch[nIndex] = (char) ('0' + k);
            }
            nIndex++;
            // The digit is written before this test, so the loop runs at least once and 0 yields
            // "0".
            if (m == 0) {
                break;
            }
            n = m;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(ch, 0, nIndex);
        sb.reverse();
        return sb.toString();
    }
}
