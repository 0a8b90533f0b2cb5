/*
 * Turns a chosen weighing setting into a checksummed command string and shows it as a QR code in a
 * MessageQRDialog. Tapping a radio button sets the shared `type` state and, for types 2 to 4,
 * fills the four inputs with defaults. Type 1 builds its code at once, while the others wait for
 * the QR button. `erweima` then reads `type`, checks the four inputs against that type's range and
 * splits each value into a high and a low byte. It passes those bytes to `bulidCrc` and writes the
 * bytes plus the CRC as hex into `code`. The static helpers `IntToHex`, `HexToInt`, `IsHex`,
 * `GetHex` and `GetPower` do the hex conversion by hand.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.view.View;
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

public class ChengzhongShezhiActivity extends BaseNmActivity implements View.OnClickListener {
    private RadioButton rbZhongliangQingling;
    private RadioButton rbTongdijuli;
    private RadioButton rbNeitongshendu;
    private LinearLayout ll02;
    private EditText etInput1;
    private EditText etInput2;
    private EditText etInput3;
    private EditText etInput4;
    private Button btnErweima;
    private LinearLayout llInput;
    private RadioButton rbChuanganqiLingmindu;
    /**
     * Holds the last command string that `erweima` built. It is overwritten on each successful
     * build and left as it was when validation fails.
     */
    String code = "";
    /**
     * Compared with `equals` in `erweima`. While it is still "0", no radio button has been tapped,
     * so the QR button only shows a prompt toast.
     */
    String type = "0";//0初始值，1 重量清零，2 筒底距离，3 内筒深度，4 传感器灵敏度

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_chengzhong_canshu_shezhi;

    }

    @Override
    protected void initExtra() {

    }

    private ImageView back;
    private TextView title;
    private Context mContext;

    /**
     * `mContext` is assigned here and used by every toast in `erweima` and `onRequestError`, so
     * those must not run before `initView`.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        rbZhongliangQingling = (RadioButton) findViewById(R.id.rb_zhongliang_qingling);
        rbTongdijuli = (RadioButton) findViewById(R.id.rb_tongdijuli);
        rbNeitongshendu = (RadioButton) findViewById(R.id.rb_neitongshendu);
        ll02 = (LinearLayout) findViewById(R.id.ll_02);
        etInput1 = (EditText) findViewById(R.id.et_input1);
        etInput2 = (EditText) findViewById(R.id.et_input2);
        etInput3 = (EditText) findViewById(R.id.et_input3);
        etInput4 = (EditText) findViewById(R.id.et_input4);
        btnErweima = (Button) findViewById(R.id.btn_erweima);
        llInput = (LinearLayout) findViewById(R.id.ll_input);
        rbChuanganqiLingmindu = (RadioButton) findViewById(R.id.rb_chuanganqi_lingmindu);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back.setOnClickListener(this);

        rbZhongliangQingling.setOnClickListener(this);
        rbTongdijuli.setOnClickListener(this);
        rbNeitongshendu.setOnClickListener(this);
        rbChuanganqiLingmindu.setOnClickListener(this);
        btnErweima.setOnClickListener(this);
        title.setText(getIntent().getStringExtra("title"));
        rbTongdijuli.setVisibility(View.VISIBLE);
        rbNeitongshendu.setVisibility(View.VISIBLE);
        rbChuanganqiLingmindu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so one tap cannot open two QR
        // dialogs. Radio button taps are exempt, so type always follows the checked button.
        if (!(v instanceof RadioButton) && FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            // Weight zeroing needs no input values. It hides both input rows and builds and shows
            // its QR code right away, with no press of the QR button.
            case R.id.rb_zhongliang_qingling:
                ll02.setVisibility(View.GONE);
                llInput.setVisibility(View.GONE);
                type = "1";
                erweima();
                break;
            // Selecting a type overwrites all four inputs with that type's default, so values
            // typed under another type are lost. Each default lies inside the range that `erweima`
            // accepts for the type; here 10000 is within 500..50000.
            case R.id.rb_tongdijuli:
                ll02.setVisibility(View.VISIBLE);
                llInput.setVisibility(View.VISIBLE);
                etInput1.setText("10000");
                etInput2.setText("10000");
                etInput3.setText("10000");
                etInput4.setText("10000");
                type = "2";
                break;
            case R.id.rb_neitongshendu:
                ll02.setVisibility(View.GONE);
                // Unlike type 2, this type and type 4 keep `ll02` hidden and show only `llInput`.
                llInput.setVisibility(View.VISIBLE);
                etInput1.setText("160");
                etInput2.setText("160");
                etInput3.setText("160");
                etInput4.setText("160");
                type = "3";
                break;
            case R.id.rb_chuanganqi_lingmindu:
                ll02.setVisibility(View.GONE);
                llInput.setVisibility(View.VISIBLE);
                etInput1.setText("2000");
                etInput2.setText("2000");
                etInput3.setText("2000");
                etInput4.setText("2000");
                type = "4";
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.btn_erweima:
                // Builds the code for whatever `type` is current. Type 1 can be rebuilt this way
                // after its radio button has been tapped.
                erweima();
                break;

            default:
                break;
        }
    }

    /**
     * Each type follows the same path: validate, pad each value to four hex digits, split it into
     * two bytes, compute the CRC over the bytes, then join the hex digits into `code`. Any failed
     * check shows a toast and returns before `code` changes or a dialog opens.
     */
    private void erweima() {
        if (type.equals("1")) {
            // Byte layout: 0x0E, 0x03, three zero bytes, then two zero slots. Those slots stand
            // where the CRC goes and are not read by `bulidCrc`, which stops two entries before
            // the end.
            int[] data = {0x0E, 0x03, 0, 0, 0, 0, 0};
            int crc = bulidCrc(data);
            String hex = IntToHex(crc);
            // `IntToHex` drops leading zeros, so a CRC of 0x0A1B comes back as "A1B" and is padded
            // to "0A1B". The CRC never exceeds 0xFFFF, so it never needs more than four digits.
            if (hex.length() != 4) {
                int length = 4 - hex.length();
                String s = "";
                for (int i = 0; i < length; i++) {
                    s += "0";
                }
                hex = s + hex;
            }

            // The leading "0000" is not part of the bytes the CRC covers. "0E03" plus "000000" are
            // the five checksummed bytes in hex, followed by the CRC digits, high digit first.
            this.code = "00000E03" + "000000" + hex;
            // The cancel callback is empty, so closing the dialog changes no state here.
            new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                @Override
                public void onCancel() {

                }
            }).show();
        } else if (type.equals("2")) {
            // Empty fields are rejected here, so they get their own message rather than the range one.
            if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") || etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("")) {
                ToastU.showShort(mContext, "请输入完成");
                return;
            }
            int uA = CommUtil.toInt(etInput1.getText().toString());
            int uB = CommUtil.toInt(etInput2.getText().toString());
            int uC = CommUtil.toInt(etInput3.getText().toString());
            int e = CommUtil.toInt(etInput4.getText().toString());
            // The range check also keeps every value at or below 0xFFFF (50000 is 0xC350). That is
            // what lets the four-digit padding and the substring(0,2)/(2,4) split below be exact.
            if (uA >= 500 && uA <= 50000 && uB >= 500 && uB <= 50000 && uC >= 500 && uC <= 50000 && e >= 500 && e <= 50000) {
                // Example: 10000 gives "2710", which splits into "27" and "10". `HexToInt` turns
                // those into the bytes 39 and 16.
                String uaStr = IntToHex(uA);
                if (uaStr.length() != 4) {
                    int length = 4 - uaStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    uaStr = s + uaStr;

                }
                String uaSubstring = uaStr.substring(0, 2);
                String uaSubstring2 = uaStr.substring(2, 4);

                int uaInt = HexToInt(uaSubstring);
                int uaInt2 = HexToInt(uaSubstring2);

                String ubStr = IntToHex(uB);
                if (ubStr.length() != 4) {
                    int length = 4 - ubStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ubStr = s + ubStr;

                }
                String ubSubstring = ubStr.substring(0, 2);
                String ubSubstring2 = ubStr.substring(2, 4);
                int ubInt = HexToInt(ubSubstring);
                int ubInt2 = HexToInt(ubSubstring2);

                String ucStr = IntToHex(uC);
                if (ucStr.length() != 4) {
                    int length = 4 - ucStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ucStr = s + ucStr;

                }
                String ucSubstring = ucStr.substring(0, 2);
                String ucSubstring2 = ucStr.substring(2, 4);
                int ucInt = HexToInt(ucSubstring);
                int ucInt2 = HexToInt(ucSubstring2);

                String eStr = IntToHex(e);
                if (eStr.length() != 4) {
                    int length = 4 - eStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    eStr = s + eStr;
                }
                String eSubstring = eStr.substring(0, 2);
                String eSubstring2 = eStr.substring(2, 4);
                int eInt = HexToInt(eSubstring);
                int eInt2 = HexToInt(eSubstring2);

                // Layout: 0x1A, 0x03, sub-type byte 0, then the high and low bytes of each of the
                // four values in input order. The two trailing zeros are the CRC slots that
                // `bulidCrc` skips.
                int[] data = {0x1A, 0x03, 0, uaInt, uaInt2, ubInt, ubInt2, ucInt, ucInt2, eInt, eInt2, 0, 0};
                int crc = bulidCrc(data);
                String hex = IntToHex(crc);
                if (hex.length() != 4) {
                    int length = 4 - hex.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    hex = s + hex;
                }
                // The string repeats the checksummed bytes in hex: "1A", "03" and sub-type "00",
                // then each padded four-digit value in the same order as `data`, then the CRC. The
                // extra "0000" prefix is outside the CRC.
                this.code = "00001A0300" + uaStr + ubStr + ucStr + eStr + hex;
                new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                // One value out of range rejects all four, so no dialog opens and `code` keeps its
                // previous value.
                ToastU.showShort(mContext, "请输入500-50000数值");
            }
        } else if (type.equals("3")) {
            if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") || etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("")) {
                ToastU.showShort(mContext, "请依次输入数值10-1000");
                return;
            }
            int uA = CommUtil.toInt(etInput1.getText().toString());
            int uB = CommUtil.toInt(etInput2.getText().toString());
            int uC = CommUtil.toInt(etInput3.getText().toString());
            int e = CommUtil.toInt(etInput4.getText().toString());
            if (uA >= 10 && uA <= 1000 && uB >= 10 && uB <= 1000 && uC >= 10 && uC <= 1000 && e >= 10 && e <= 1000) {
                // Example: 160 gives "A0", which is padded to "00A0" and split into the bytes 0
                // and 160.
                String uaStr = IntToHex(uA);
                if (uaStr.length() != 4) {
                    int length = 4 - uaStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    uaStr = s + uaStr;

                }
                String uaSubstring = uaStr.substring(0, 2);
                String uaSubstring2 = uaStr.substring(2, 4);

                int uaInt = HexToInt(uaSubstring);
                int uaInt2 = HexToInt(uaSubstring2);

                String ubStr = IntToHex(uB);
                if (ubStr.length() != 4) {
                    int length = 4 - ubStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ubStr = s + ubStr;

                }
                String ubSubstring = ubStr.substring(0, 2);
                String ubSubstring2 = ubStr.substring(2, 4);
                int ubInt = HexToInt(ubSubstring);
                int ubInt2 = HexToInt(ubSubstring2);

                String ucStr = IntToHex(uC);
                if (ucStr.length() != 4) {
                    int length = 4 - ucStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ucStr = s + ucStr;

                }
                String ucSubstring = ucStr.substring(0, 2);
                String ucSubstring2 = ucStr.substring(2, 4);
                int ucInt = HexToInt(ucSubstring);
                int ucInt2 = HexToInt(ucSubstring2);

                String eStr = IntToHex(e);
                if (eStr.length() != 4) {
                    int length = 4 - eStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    eStr = s + eStr;
                }
                String eSubstring = eStr.substring(0, 2);
                String eSubstring2 = eStr.substring(2, 4);
                int eInt = HexToInt(eSubstring);
                int eInt2 = HexToInt(eSubstring2);

                // The sub-type byte is 1 here, and it must match the "01" in the string below or
                // the displayed CRC would not cover the displayed bytes.
                int[] data = {0x1A, 0x03, 1, uaInt, uaInt2, ubInt, ubInt2, ucInt, ucInt2, eInt, eInt2, 0, 0};
                int crc = bulidCrc(data);
                String hex = IntToHex(crc);
                if (hex.length() != 4) {
                    int length = 4 - hex.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    hex = s + hex;
                }
                this.code = "00001A0301" + uaStr + ubStr + ucStr + eStr + hex;
                new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                ToastU.showShort(mContext, "请输入10-1000数值");
            }
        } else if (type.equals("4")) {
            if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") || etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("")) {
                ToastU.showShort(mContext, "请依次输入数值1000-3000");
                return;
            }
            int uA = CommUtil.toInt(etInput1.getText().toString());
            int uB = CommUtil.toInt(etInput2.getText().toString());
            int uC = CommUtil.toInt(etInput3.getText().toString());
            int e = CommUtil.toInt(etInput4.getText().toString());
            if (uA >= 1000 && uA <= 3000 && uB >= 1000 && uB <= 3000 && uC >= 1000 && uC <= 3000 && e >= 1000 && e <= 3000) {
                // Example: 2000 gives "7D0", which is padded to "07D0" and split into the bytes 7
                // and 208.
                String uaStr = IntToHex(uA);
                if (uaStr.length() != 4) {
                    int length = 4 - uaStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    uaStr = s + uaStr;

                }
                String uaSubstring = uaStr.substring(0, 2);
                String uaSubstring2 = uaStr.substring(2, 4);

                int uaInt = HexToInt(uaSubstring);
                int uaInt2 = HexToInt(uaSubstring2);

                String ubStr = IntToHex(uB);
                if (ubStr.length() != 4) {
                    int length = 4 - ubStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ubStr = s + ubStr;

                }
                String ubSubstring = ubStr.substring(0, 2);
                String ubSubstring2 = ubStr.substring(2, 4);
                int ubInt = HexToInt(ubSubstring);
                int ubInt2 = HexToInt(ubSubstring2);

                String ucStr = IntToHex(uC);
                if (ucStr.length() != 4) {
                    int length = 4 - ucStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    ucStr = s + ucStr;

                }
                String ucSubstring = ucStr.substring(0, 2);
                String ucSubstring2 = ucStr.substring(2, 4);
                int ucInt = HexToInt(ucSubstring);
                int ucInt2 = HexToInt(ucSubstring2);

                String eStr = IntToHex(e);
                if (eStr.length() != 4) {
                    int length = 4 - eStr.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    eStr = s + eStr;
                }
                String eSubstring = eStr.substring(0, 2);
                String eSubstring2 = eStr.substring(2, 4);
                int eInt = HexToInt(eSubstring);
                int eInt2 = HexToInt(eSubstring2);

                // Sub-type byte 2 pairs with the "02" in the string below.
                int[] data = {0x1A, 0x03, 2, uaInt, uaInt2, ubInt, ubInt2, ucInt, ucInt2, eInt, eInt2, 0, 0};
                int crc = bulidCrc(data);
                String hex = IntToHex(crc);
                if (hex.length() != 4) {
                    int length = 4 - hex.length();
                    String s = "";
                    for (int i = 0; i < length; i++) {
                        s += "0";
                    }
                    hex = s + hex;
                }
                this.code = "00001A0302" + uaStr + ubStr + ucStr + eStr + hex;
                new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                ToastU.showShort(mContext, "请输入1000-3000数值");
            }
        } else {
            // Reached only while `type` is still "0", which is before any radio button has been
            // tapped.
            ToastU.showShort(mContext, "请先选择类别按钮");
        }
    }

    /**
     * Maps the error's tag2 status to a toast: 404 and 500 get their own messages, other codes get
     * no toast here, and a missing tag gets the generic no-response message.
     */
    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        if (e.getTag2() != null) {
            int code = Integer.valueOf((Integer) e.getTag2());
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
     * 16进制字符串转10进制
     *
     * @param hexString 16进制字符串
     * @return 10进制
     */
    public static int HexToInt(String hexString) {
        // Input that is not hex returns 0, so "0" and invalid input give the same result. An empty
        // string passes `IsHex` and also yields 0.
        if (!IsHex(hexString))
            return 0;

        // Upper-casing first means the prefix check below only has to test for 'X', while `IsHex`
        // checks both cases.
        hexString = hexString.toUpperCase();

        if (hexString.length() > 2) {
            if (hexString.charAt(0) == '0' && hexString.charAt(1) == 'X')
                hexString = hexString.substring(2);
        }

        int nResult = 0;
        int nLen = hexString.length();
        // Digits are read right to left, each weighted by 16^i. Example: "C3" gives 3*1 + 12*16 =
        // 195.
        for (int i = 0; i < nLen; ++i) {
            char chTmp = hexString.charAt(nLen - i - 1);

            // Once `IsHex` has passed, every remaining character is a hex digit, so `GetHex` does
            // not throw for such input. `GetPower` never gets a negative count here.
            try {
                nResult += GetHex(chTmp) * GetPower(16, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return nResult;
    }

    /**
     * Returns the value of one hex digit, accepting either letter case. Any other character
     * throws.
     */
    public static int GetHex(char chTmp) throws Exception {
        if (chTmp >= '0' && chTmp <= '9')
            return chTmp - '0';
        else if (chTmp >= 'a' && chTmp <= 'f')
            return (chTmp - 'a' + 10);
        else if (chTmp >= 'A' && chTmp <= 'F')
            return (chTmp - 'A' + 10);
        else
            throw (new Exception("error param"));
    }

    /**
     * Computes nValue^nCount by repeated multiplication. In `erweima` the strings have two digits,
     * so nCount is only ever 0 or 1 there.
     */
    public static int GetPower(int nValue, int nCount) throws Exception {
        if (nCount < 0) {
            throw (new Exception("nCount can't small than 1!"));
        }
        if (nCount == 0)
            return 1;

        int nSum = 1;

        for (int i = 0; i < nCount; ++i) {
            nSum = nSum * nValue;
        }
        return nSum;
    }

    /**
     * A "0x" or "0X" prefix is skipped only when the string is longer than two characters, so "0x"
     * alone is rejected. The empty string counts as hex.
     */
    public static boolean IsHex(String strHex) {
        int nStart = 0;

        if (strHex.length() > 2) {
            if (strHex.charAt(0) == '0'
                    && (strHex.charAt(1) == 'X' || strHex.charAt(1) == 'x')) {
                nStart = 2;
            }
        }

        int i = 0;
        for (i = nStart; i < strHex.length(); ++i) {
            char ch = strHex.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f'))
                continue;

            return false;
        }

        return true;
    }

    /**
     * 10进制转16进制
     */


    public static String IntToHex(int n) {
        // Collects hex digits least significant first by repeated division by 16, then reverses
        // them. The output has no leading zeros and 0 gives "0". Example: 2000 gives remainders 0,
        // 13 and 7, which yield "0D7" and then "7D0".
        char ch[] = new char[20];
        int nIndex = 0;
        while (true) {
            int m = n / 16;
            int k = n % 16;
            if (k == 15)
                ch[nIndex] = 'F';
            else if (k == 14)
                ch[nIndex] = 'E';
            else if (k == 13)
                ch[nIndex] = 'D';
            else if (k == 12)
                ch[nIndex] = 'C';
            else if (k == 11)
                ch[nIndex] = 'B';
            else if (k == 10)
                ch[nIndex] = 'A';
            else
                ch[nIndex] = (char) ('0' + k);

            nIndex++;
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


    /**
     * CRC-16 with start value 0xFFFF and reflected polynomial 0xA001, as used by Modbus. It covers
     * every entry except the last two, so a buffer of two or fewer entries returns 0xFFFF
     * unchanged.
     */
    public static int bulidCrc(int[] pBuffer) {
        int wCrc = 0xFFFF;                         // 16位的CRC寄存器初始值为0xFFFF(全为1)
        for (int i = 0; i < (pBuffer.length - 2); i++) {       //循环计算每个数据
            wCrc ^= pBuffer[i];
            for (int j = 0; j < 8; j++) {
                // The low bit has to be read before the shift, because it decides whether the
                // polynomial is XORed in after the shift.
                int flag = wCrc & 1 ;
                wCrc = wCrc >> 1;
                if (flag == 1) {
                    wCrc = wCrc ^ 0xA001;
                }
            }
        }
        return wCrc;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
