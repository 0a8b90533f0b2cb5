/*
 * Turns a number from 0 to 255 typed by the user into a 16-character hex command string and shows
 * it as a QR code. On the QR button the input is parsed and range-checked, and a CRC-16 is
 * computed over four command bytes that include the number. A fixed prefix, the number as two hex
 * digits and the CRC as four hex digits are then joined into code and handed to MessageQRDialog.
 * IntToHex and bulidCrc are static helpers with no shared state. The other click handlers close
 * the screen or hide the keyboard.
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
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ToastU;
import com.rennotec.manager.modulepublic.utils.CommUtil;

public class URLCanshuShezhiActivity extends BaseNmActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title, tvIntroduce;
    private Context mContext;
    private EditText etInputKuaihao;
    private Button btnErweima;
    private LinearLayout llHideJianpan;

    @Override
    protected int bindLayout() {
        return R.layout.activity_url_canshu_shezhi;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        etInputKuaihao = (EditText) findViewById(R.id.et_input_kuaihao);
        btnErweima = (Button) findViewById(R.id.btn_erweima);
        llHideJianpan = (LinearLayout) findViewById(R.id.ll_hide_jianpan);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(this);
        btnErweima.setOnClickListener(this);
        llHideJianpan.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    /**
     * Holds the last command string built by the QR button and is overwritten on each valid press.
     */
    String code = "";
    String type = "0";

    @Override
    public void onClick(View v) {
        // A click reported as too fast is dropped before the switch, so this throttle covers the
        // back and keyboard taps as well as the QR button.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_erweima:
                if (etInputKuaihao.getText().toString().equals("")) {
                    ToastU.showShort(mContext, "请输入数值0-255");
                } else {
                    // Input that is not a plain integer, or is too large for an int, is treated
                    // as out of range and shows the range toast.
                    int shuzhi = CommUtil.toInt(etInputKuaihao.getText().toString());
                    if (shuzhi < 0 || shuzhi > 255) {
                        ToastU.showShort(mContext, "请输入数值0-255");
                    } else {

                        // 计算CRC校验码并转换成4位十六进制
                        int[] ints = new int[]{0x0c, 0x07, 0x00, shuzhi, 0x00, 0x00};
                        int i = bulidCrc(ints);
                        String hex = IntToHex(i);
                        String str = "";
                        String d1;
                        // The CRC fits in 16 bits, so IntToHex yields one to four digits, and this
                        // loop left-pads with zeros to exactly four; for example a CRC of 0x1A3
                        // gives "1A3" and becomes "01A3".
                        if (hex.length() != 4) {
                            int bu = 4 - hex.length();
                            for (int a = 0; a < bu; a++) {
                                str = str + "0";
                            }
                            d1 = str + hex;
                        } else {
                            d1 = hex;
                        }

                        String d2 = IntToHex(shuzhi);
                        // A value from 0 to 255 gives one or two hex digits, so a single leading
                        // zero is enough; for example 10 gives "A" and then "0A".
                        String s = d2.length() != 2 ? "0" + d2 : d2;
                        // The prefix is nine characters plus the literal "0". For 10 the result is
                        // "00000C07000A" followed by the four CRC digits, sixteen characters in
                        // all.
                        code = "00000C070" + "0" + "" + s + d1;
                        // The dialog displays code, and its cancel callback does nothing here.
                        MessageQRDialog messageQRDialog = new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        messageQRDialog.show();

                    }

                }


                break;
            case R.id.ll_hide_jianpan:
                // 点击布局隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputKuaihao.getWindowToken(), 0);

                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }

    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Same status-code mapping as the other screens in this package: 404 and 500 get specific
        // toasts, other codes get none, and a null tag gets the no-network text.
        if (error.getTag2() != null) {
            int error_code = Integer.valueOf((int) error.getTag2());
            if (error_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (error_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * 十进制整形转换成16进制字符串
     */
    public static String IntToHex(int n) {
        // Digits come out least significant first through repeated division by 16 and are then
        // reversed. Because the loop body runs before the exit test, 0 still yields "0". For 255,
        // the first pass gives k 15 and m 15, and the second gives k 15 and m 0, so the result is
        // "FF".
        char[] ch = new char[20];
        int nIndex = 0;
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
            if (m == 0) {
                break;
            }
            n = m;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(ch, 0, nIndex);
        buffer.reverse();
        String strHex = buffer.toString();
        return strHex;
    }

    /**
     * 生成CRC16校验码方法（不计算最后两个元素）
     */
    public static int bulidCrc(int[] data) {
        int high;
        int flag;
        // 16位寄存器，所有数位均为1
        int wcrc = 0xffff;

        // The loop stops two elements short of the end, so the trailing slots never enter the CRC.
        // An array of two or fewer elements returns 0xFFFF unchanged.
        for (int i = 0; i < data.length - 2; i++) {
            // 把每个byte数据异或到CRC寄存器的低字节中
            wcrc ^= data[i];
            // 逐位处理8次
            for (int j = 0; j < 8; j++) {
                // 取寄存器的最低位
                flag = wcrc & 0x0001;
                // 把crc寄存器的内容右移一位
                high = wcrc >> 1;
                wcrc = high;
                // 如果移出的最低位=1，右移后与多项式0xA001进行异或运算
                if (flag == 1) {
                    wcrc ^= 0xa001;
                }
            }
        }
        // Starting at 0xFFFF, shifting right and XORing with 0xA001 is the reflected CRC-16 used
        // by Modbus RTU. The result stays within 16 bits as long as each element fits in a byte,
        // because every step only shifts right or XORs a 16-bit constant.
        return wcrc;
    }


}
