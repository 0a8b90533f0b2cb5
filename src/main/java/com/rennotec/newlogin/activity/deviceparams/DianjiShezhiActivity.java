/*
 * Collects six numeric parameters for one of four categories picked by radio button, checks each
 * against a fixed range, packs them into a byte frame with a 16-bit CRC and shows the frame as a
 * hex string in a QR dialog. onClick stores the chosen category in the type field. A later click
 * on the QR button runs erweima, which reads the six inputs, rejects empty or out-of-range values
 * with a toast and otherwise builds the code string. IntToHex and HexToInt turn numbers into
 * upper-case hex text and back, and bulidCrc computes the checksum over the numeric frame. Request
 * errors reported through the base activity become toasts.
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

/**
 * Acts as its own click listener for the back icon, the four category buttons, the keyboard-hiding
 * area and the QR button. All four categories share the same six input fields, so values typed
 * under one category are still there after switching to another.
 */
public class DianjiShezhiActivity extends BaseNmActivity implements View.OnClickListener {

        /**
         * Holds the last code string built by erweima. It is overwritten on each successful build
         * and left unchanged when validation fails or no category is chosen.
         */
        String code = "";
        private ImageView back;
        private TextView title;
        private RadioButton rbZhongliangQingling, rbTongdijuli, rbNeitongshendu, rbChuanganqiLingmindu;
        private EditText etInput1, etInput2, etInput3, etInput4, etInput5, etInput6;
        private Button btnErweima;
        private LinearLayout llInput, ll_hide_jianpan;
        /**
         * Set to the activity itself in initView. Toasts and resource lookups in onRequestError
         * and erweima go through it, so those paths rely on initView having run first.
         */
        private Context mContext;
        /**
         * Selected category, starting at "0" until a category button is clicked. erweima maps "1"
         * to "4" onto frame subcommand bytes 0 to 3, and shows a prompt toast for any other value.
         */
        String type = "0";

        @Override
        protected int bindLayout() {
                return R.layout.activity_dianji_canshu_shezhi;
        }

        /**
         * Looks up every view and wires the listeners. Every view field stays null until this
         * runs, so no click can be handled before it.
         */
        @Override
        protected void initView() {
                super.initView();
                mContext = DianjiShezhiActivity.this;

                rbZhongliangQingling = findViewById(R.id.rb_zhongliang_qingling);
                rbTongdijuli = findViewById(R.id.rb_tongdijuli);
                rbNeitongshendu = findViewById(R.id.rb_neitongshendu);
                rbChuanganqiLingmindu = findViewById(R.id.rb_chuanganqi_lingmindu);
                etInput1 = findViewById(R.id.et_input1);
                etInput2 = findViewById(R.id.et_input2);
                etInput3 = findViewById(R.id.et_input3);
                etInput4 = findViewById(R.id.et_input4);
                etInput5 = findViewById(R.id.et_input5);
                etInput6 = findViewById(R.id.et_input6);

                btnErweima = findViewById(R.id.btn_erweima);
                llInput = findViewById(R.id.ll_input);
                ll_hide_jianpan = findViewById(R.id.ll_hide_jianpan);
                back = findViewById(R.id.capture_imageview_back);
                title = findViewById(com.mivaro.R.id.title);
                // The title comes from the "title" extra of the launching intent.
                title.setText(getIntent().getStringExtra("title"));

                back.setOnClickListener(this);
                rbZhongliangQingling.setOnClickListener(this);
                rbTongdijuli.setOnClickListener(this);
                rbNeitongshendu.setOnClickListener(this);
                rbChuanganqiLingmindu.setOnClickListener(this);
                ll_hide_jianpan.setOnClickListener(this);
                btnErweima.setOnClickListener(this);

                title.setText(getIntent().getStringExtra("title"));
        }

        /**
         * Left empty; the only extra used, the title, is read in initView instead.
         */
        @Override
        protected void initExtra() {

        }

        @Override
        protected void onResume() {
                super.onResume();
        }

        /**
         * Dispatches on the view id. Category buttons only change type, and for the fourth also
         * refill the inputs. Nothing is encoded until the QR button is clicked, so the category
         * and values in effect at that moment are the ones used.
         */
        @Override
        public void onClick(View v) {
                // Clicks arriving too quickly are dropped before the switch runs. Radio button
                // clicks are exempt, so type always follows the checked button.
                if (!(v instanceof RadioButton) && FastClickLimitUtil.isFastClick()) {
                        // 快速重复点击
                        return;
                }
                switch (v.getId()) {
                        case R.id.capture_imageview_back:
                                finish();
                                break;

                        // Category one becomes subcommand byte 0 in the frame built by erweima;
                        // the next three map to 1, 2 and 3.
                        case R.id.rb_zhongliang_qingling:
                                type = "1";

                                break;
                        case R.id.rb_tongdijuli:
                                type = "2";
                                break;
                        case R.id.rb_neitongshendu:
                                type = "3";


                                break;
                        case R.id.rb_chuanganqi_lingmindu:
                                // Selecting the fourth category overwrites all six inputs with
                                // defaults, each inside the range erweima checks: 40, 50 and 20
                                // lie in 10..100, 1800 lies in 500..10000, 2200 in 1000..10000 and
                                // 1200 in 300..10000. The first three categories leave the fields
                                // as typed.
                                type = "4";
                                etInput1.setText("40");
                                etInput2.setText("1800");
                                etInput3.setText("50");
                                etInput4.setText("2200");
                                etInput5.setText("20");
                                etInput6.setText("1200");


                                break;
                        case R.id.ll_hide_jianpan:
                                // hideSoftInputFromWindow takes a token of the window. etInput1's
                                // token serves because all inputs sit in the activity window, so
                                // the keyboard closes whichever field has focus.
                                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(etInput1.getWindowToken(), 0); //强制隐藏键盘
                                break;
                        case R.id.btn_erweima:
                                erweima();
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void handleMessage(BaseNmActivity cmd, Message msg) {

        }

        /**
         * Runs the base handling first, then adds a toast. Only three outcomes produce a message:
         * status 404, status 500, or no status tag at all.
         */
        @Override
        public void onRequestError(VolleyError error) {
                super.onRequestError(error);
                // A null tag2 means no status was attached and gets the no_re message. A tag
                // holding any status other than 404 or 500 falls through both tests and shows
                // nothing here.
                if (error.getTag2() != null) {
                        int status = Integer.valueOf(((int) error.getTag2()));
                        if (status == 404) {
                                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
                        } else if (status == 500) {
                                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                        }
                } else {
                        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
                }
        }

        // 按所选类别把输入参数拼成十六进制指令并附加CRC，显示为二维码
        private void erweima() {
                // First category. The four branches below are identical except for the subcommand,
                // which is 0 here both in the CRC buffer and as "00" in the string.
                if (type.equals("1")) {
                        // The empty-field check comes before parsing, so an empty field gets
                        // its own message rather than the range one.
                        if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") ||
                                etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("") ||
                                etInput5.getText().toString().equals("") || etInput6.getText().toString().equals("")) {
                                ToastU.showShort(mContext, "请输入完成");
                                return;
                        }
                        // Parsing happens only after every field is non-empty. The range check
                        // that follows bounds whatever CommUtil.toInt returns, so any result
                        // outside the ranges is rejected before encoding.
                        int input1 = CommUtil.toInt(etInput1.getText().toString());
                        int input2 = CommUtil.toInt(etInput2.getText().toString());
                        int input3 = CommUtil.toInt(etInput3.getText().toString());
                        int input4 = CommUtil.toInt(etInput4.getText().toString());
                        int input5 = CommUtil.toInt(etInput5.getText().toString());
                        int input6 = CommUtil.toInt(etInput6.getText().toString());
                        // Inclusive ranges: the first, third and fifth inputs must be 10 to 100,
                        // which fits in one byte. The second must be 500 to 10000, the fourth 1000
                        // to 10000 and the sixth 300 to 10000, which fits in two bytes since 10000
                        // is 0x2710.
                        if (input1 <10||input1 > 100 || input2 < 500 ||input2 > 10000 || input3 < 10 ||
                                input3 > 100 || input4 < 1000 || input4 > 10000 || input5 < 10 ||
                                input5 > 100 || input6 < 300 || input6 > 10000 ) {
                                ToastU.showShort(mContext, "请按提示输入");
                                return;
                        }
                        String str1 = IntToHex(input1);
                        // One-byte field: 10..100 is 0x0A..0x64, so IntToHex returns one or two
                        // digits and a single leading zero is always enough. For example, 10 gives
                        // "A" and then "0A".
                        String str1Hex = str1.length() == 2 ? str1 : "0" + str1;

                        String str2 = IntToHex(input2);
                        String str22 = "";
                        // Left-pads to exactly four hex digits so the string always splits into a
                        // high byte and a low byte. For example, 1800 gives "708", padded to
                        // "0708"; 500 gives "1F4", padded to "01F4".
                        if (str2.length() != 4) {
                                int zero = 4 - str2.length();
                                for (int i = 0; i < zero; i++) {
                                        str22 = str22 + "0";
                                }
                                str22 = str22 + str2;
                        } else {
                                str22 = str2;
                        }
                        // The two halves are parsed back to ints for the CRC buffer, so "0708"
                        // yields high byte 7 and low byte 8. The padded string itself goes into
                        // the code string unchanged.
                        String str21Hex = str22.substring(0, 2);
                        String str3Hex = str22.substring(2, 4);
                        int str21HexInput = HexToInt(str21Hex);
                        int str3HexInput = HexToInt(str3Hex);

                        String str3 = IntToHex(input3);
                        String str3Hex1 = str3.length() == 2 ? str3 : "0" + str3;

                        // Same four-digit padding for the fourth input. For example, 2200 gives
                        // "898", then "0898", which splits into high byte 8 and low byte 0x98 =
                        // 152.
                        String str4 = IntToHex(input4);
                        String str42 = "";
                        if (str4.length() != 4) {
                                int zero = 4 - str4.length();
                                for (int i = 0; i < zero; i++) {
                                        str42 = str42 + "0";
                                }
                                str42 = str42 + str4;
                        } else {
                                str42 = str4;
                        }
                        String str41Hex = str42.substring(0, 2);
                        String str42Hex = str42.substring(2, 4);
                        int str41HexInput = HexToInt(str41Hex);
                        int str42HexInput = HexToInt(str42Hex);

                        String str5 = IntToHex(input5);
                        String str5Hex = str5.length() == 2 ? str5 : "0" + str5;

                        // Same for the sixth input. For example, 1200 gives "4B0", then "04B0",
                        // which splits into high byte 4 and low byte 0xB0 = 176.
                        String str6 = IntToHex(input6);
                        String str62 = "";
                        if (str6.length() != 4) {
                                int zero = 4 - str6.length();
                                for (int i = 0; i < zero; i++) {
                                        str62 = str62 + "0";
                                }
                                str62 = str62 + str6;
                        } else {
                                str62 = str6;
                        }
                        String str61Hex = str62.substring(0, 2);
                        String str62Hex = str62.substring(2, 4);
                        int str61HexInput = HexToInt(str61Hex);
                        int str62HexInput = HexToInt(str62Hex);


                        // Numeric frame for the CRC: 28 (0x1C), 6, subcommand 0, then the six
                        // values with each two-byte value split high byte first. The two trailing
                        // zeros are slots bulidCrc skips, and the leading "0000" of the code
                        // string is not part of the frame.
                        int[] buffer = new int[]{28, 6, 0, input1, str21HexInput, str3HexInput, input3, str41HexInput,
                                str42HexInput, input5, str61HexInput, str62HexInput, 0, 0};
                        // Every buffer value is below 256, so the CRC stays within 0..0xFFFF.
                        // IntToHex writes it most significant digit first, and the loop pads it to
                        // four digits, so a CRC of 0x0A3 becomes "00A3".
                        String codes = IntToHex(bulidCrc(buffer));
                        String codeHex = "";
                        if (codes.length() != 4) {
                                int zero = 4 - codes.length();
                                for (int i = 0; i < zero; i++) {
                                        codeHex = codeHex + "0";
                                }
                                codeHex = codeHex + codes;
                        } else {
                                codeHex = codes;
                        }
                        // The string mirrors the buffer in hex: "0000", then "1C", "06" and "00",
                        // then the six fields as 2, 4, 2, 4, 2 and 4 digits, then the four CRC
                        // digits, 32 characters in all.
                        code = "00001C0600" + str1Hex + str22 + str3Hex1 + str42 + str5Hex + str62 + codeHex;
                        // onCancel is empty, so dismissing the dialog does nothing further; code
                        // keeps the value just shown.
                        new MessageQRDialog(DianjiShezhiActivity.this, code, new MessageQRDialog.OnInputMileageChanged() {

                                @Override
                                public void onCancel() {


                                }

                        }).show();
                } else if (type.equals("2")) {
                        // Second category: validation and encoding are the same as for the first,
                        // with subcommand 1.
                        if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") ||
                                etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("") ||
                                etInput5.getText().toString().equals("") || etInput6.getText().toString().equals("")) {
                                ToastU.showShort(mContext, "请输入完成");
                                return;
                        }
                        int input1 = CommUtil.toInt(etInput1.getText().toString());
                        int input2 = CommUtil.toInt(etInput2.getText().toString());
                        int input3 = CommUtil.toInt(etInput3.getText().toString());
                        int input4 = CommUtil.toInt(etInput4.getText().toString());
                        int input5 = CommUtil.toInt(etInput5.getText().toString());
                        int input6 = CommUtil.toInt(etInput6.getText().toString());
                        if (input1 <10||input1 > 100 || input2 < 500 ||input2 > 10000 || input3 < 10 ||
                                input3 > 100 || input4 < 1000 || input4 > 10000 || input5 < 10 ||
                                input5 > 100 || input6 < 300 || input6 > 10000 ) {
                                ToastU.showShort(mContext, "请按提示输入");
                                return;
                        }
                        String str1 = IntToHex(input1);
                        String str1Hex = str1.length() == 2 ? str1 : "0" + str1;

                        String str2 = IntToHex(input2);
                        String str22 = "";
                        if (str2.length() != 4) {
                                int zero = 4 - str2.length();
                                for (int i = 0; i < zero; i++) {
                                        str22 = str22 + "0";
                                }
                                str22 = str22 + str2;
                        } else {
                                str22 = str2;
                        }
                        String str21Hex = str22.substring(0, 2);
                        String str3Hex = str22.substring(2, 4);
                        int str21HexInput = HexToInt(str21Hex);
                        int str3HexInput = HexToInt(str3Hex);

                        String str3 = IntToHex(input3);
                        String str3Hex1 = str3.length() == 2 ? str3 : "0" + str3;

                        String str4 = IntToHex(input4);
                        String str42 = "";
                        if (str4.length() != 4) {
                                int zero = 4 - str4.length();
                                for (int i = 0; i < zero; i++) {
                                        str42 = str42 + "0";
                                }
                                str42 = str42 + str4;
                        } else {
                                str42 = str4;
                        }
                        String str41Hex = str42.substring(0, 2);
                        String str42Hex = str42.substring(2, 4);
                        int str41HexInput = HexToInt(str41Hex);
                        int str42HexInput = HexToInt(str42Hex);

                        String str5 = IntToHex(input5);
                        String str5Hex = str5.length() == 2 ? str5 : "0" + str5;

                        String str6 = IntToHex(input6);
                        String str62 = "";
                        if (str6.length() != 4) {
                                int zero = 4 - str6.length();
                                for (int i = 0; i < zero; i++) {
                                        str62 = str62 + "0";
                                }
                                str62 = str62 + str6;
                        } else {
                                str62 = str6;
                        }
                        String str61Hex = str62.substring(0, 2);
                        String str62Hex = str62.substring(2, 4);
                        int str61HexInput = HexToInt(str61Hex);
                        int str62HexInput = HexToInt(str62Hex);


                        // Subcommand 1 here must match the "01" written into the string below, or
                        // the shown CRC will not belong to the shown bytes.
                        int[] buffer = new int[]{28, 6, 1, input1, str21HexInput, str3HexInput, input3, str41HexInput,
                                str42HexInput, input5, str61HexInput, str62HexInput, 0, 0};
                        String codes = IntToHex(bulidCrc(buffer));
                        String codeHex = "";
                        if (codes.length() != 4) {
                                int zero = 4 - codes.length();
                                for (int i = 0; i < zero; i++) {
                                        codeHex = codeHex + "0";
                                }
                                codeHex = codeHex + codes;
                        } else {
                                codeHex = codes;
                        }
                        // Same 32-character layout as the first category, with "01" in place of
                        // "00".
                        code = "00001C0601" + str1Hex + str22 + str3Hex1 + str42 + str5Hex + str62 + codeHex;
                        new MessageQRDialog(DianjiShezhiActivity.this, code, new MessageQRDialog.OnInputMileageChanged() {

                                @Override
                                public void onCancel() {


                                }

                        }).show();
                }else if(type.equals("3")){
                        // Third category, same steps again with subcommand 2.
                        if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") ||
                                etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("") ||
                                etInput5.getText().toString().equals("") || etInput6.getText().toString().equals("")) {
                                ToastU.showShort(mContext, "请输入完成");
                                return;
                        }
                        int input1 = CommUtil.toInt(etInput1.getText().toString());
                        int input2 = CommUtil.toInt(etInput2.getText().toString());
                        int input3 = CommUtil.toInt(etInput3.getText().toString());
                        int input4 = CommUtil.toInt(etInput4.getText().toString());
                        int input5 = CommUtil.toInt(etInput5.getText().toString());
                        int input6 = CommUtil.toInt(etInput6.getText().toString());
                        if (input1 <10||input1 > 100 || input2 < 500 ||input2 > 10000 || input3 < 10 ||
                                input3 > 100 || input4 < 1000 || input4 > 10000 || input5 < 10 ||
                                input5 > 100 || input6 < 300 || input6 > 10000 ) {
                                ToastU.showShort(mContext, "请按提示输入");
                                return;
                        }
                        String str1 = IntToHex(input1);
                        String str1Hex = str1.length() == 2 ? str1 : "0" + str1;

                        String str2 = IntToHex(input2);
                        String str22 = "";
                        if (str2.length() != 4) {
                                int zero = 4 - str2.length();
                                for (int i = 0; i < zero; i++) {
                                        str22 = str22 + "0";
                                }
                                str22 = str22 + str2;
                        } else {
                                str22 = str2;
                        }
                        String str21Hex = str22.substring(0, 2);
                        String str3Hex = str22.substring(2, 4);
                        int str21HexInput = HexToInt(str21Hex);
                        int str3HexInput = HexToInt(str3Hex);

                        String str3 = IntToHex(input3);
                        String str3Hex1 = str3.length() == 2 ? str3 : "0" + str3;

                        String str4 = IntToHex(input4);
                        String str42 = "";
                        if (str4.length() != 4) {
                                int zero = 4 - str4.length();
                                for (int i = 0; i < zero; i++) {
                                        str42 = str42 + "0";
                                }
                                str42 = str42 + str4;
                        } else {
                                str42 = str4;
                        }
                        String str41Hex = str42.substring(0, 2);
                        String str42Hex = str42.substring(2, 4);
                        int str41HexInput = HexToInt(str41Hex);
                        int str42HexInput = HexToInt(str42Hex);

                        String str5 = IntToHex(input5);
                        String str5Hex = str5.length() == 2 ? str5 : "0" + str5;

                        String str6 = IntToHex(input6);
                        String str62 = "";
                        if (str6.length() != 4) {
                                int zero = 4 - str6.length();
                                for (int i = 0; i < zero; i++) {
                                        str62 = str62 + "0";
                                }
                                str62 = str62 + str6;
                        } else {
                                str62 = str6;
                        }
                        String str61Hex = str62.substring(0, 2);
                        String str62Hex = str62.substring(2, 4);
                        int str61HexInput = HexToInt(str61Hex);
                        int str62HexInput = HexToInt(str62Hex);


                        // Subcommand 2 pairs with the "02" in the string built below.
                        int[] buffer = new int[]{28, 6, 2, input1, str21HexInput, str3HexInput, input3, str41HexInput,
                                str42HexInput, input5, str61HexInput, str62HexInput, 0, 0};
                        String codes = IntToHex(bulidCrc(buffer));
                        String codeHex = "";
                        if (codes.length() != 4) {
                                int zero = 4 - codes.length();
                                for (int i = 0; i < zero; i++) {
                                        codeHex = codeHex + "0";
                                }
                                codeHex = codeHex + codes;
                        } else {
                                codeHex = codes;
                        }
                        // Same layout, with "02" in place of "00".
                        code = "00001C0602" + str1Hex + str22 + str3Hex1 + str42 + str5Hex + str62 + codeHex;
                        new MessageQRDialog(DianjiShezhiActivity.this, code, new MessageQRDialog.OnInputMileageChanged() {

                                @Override
                                public void onCancel() {


                                }

                        }).show();
                }else if(type.equals("4")){
                        // Fourth category, subcommand 3. These are the only fields preset by
                        // onClick, so an untouched form passes every check.
                        if (etInput1.getText().toString().equals("") || etInput2.getText().toString().equals("") ||
                                etInput3.getText().toString().equals("") || etInput4.getText().toString().equals("") ||
                                etInput5.getText().toString().equals("") || etInput6.getText().toString().equals("")) {
                                ToastU.showShort(mContext, "请输入完成");
                                return;
                        }
                        int input1 = CommUtil.toInt(etInput1.getText().toString());
                        int input2 = CommUtil.toInt(etInput2.getText().toString());
                        int input3 = CommUtil.toInt(etInput3.getText().toString());
                        int input4 = CommUtil.toInt(etInput4.getText().toString());
                        int input5 = CommUtil.toInt(etInput5.getText().toString());
                        int input6 = CommUtil.toInt(etInput6.getText().toString());
                        if (input1 <10||input1 > 100 || input2 < 500 ||input2 > 10000 || input3 < 10 ||
                                input3 > 100 || input4 < 1000 || input4 > 10000 || input5 < 10 ||
                                input5 > 100 || input6 < 300 || input6 > 10000 ) {
                                ToastU.showShort(mContext, "请按提示输入");
                                return;
                        }
                        String str1 = IntToHex(input1);
                        String str1Hex = str1.length() == 2 ? str1 : "0" + str1;

                        String str2 = IntToHex(input2);
                        String str22 = "";
                        if (str2.length() != 4) {
                                int zero = 4 - str2.length();
                                for (int i = 0; i < zero; i++) {
                                        str22 = str22 + "0";
                                }
                                str22 = str22 + str2;
                        } else {
                                str22 = str2;
                        }
                        String str21Hex = str22.substring(0, 2);
                        String str3Hex = str22.substring(2, 4);
                        int str21HexInput = HexToInt(str21Hex);
                        int str3HexInput = HexToInt(str3Hex);

                        String str3 = IntToHex(input3);
                        String str3Hex1 = str3.length() == 2 ? str3 : "0" + str3;

                        String str4 = IntToHex(input4);
                        String str42 = "";
                        if (str4.length() != 4) {
                                int zero = 4 - str4.length();
                                for (int i = 0; i < zero; i++) {
                                        str42 = str42 + "0";
                                }
                                str42 = str42 + str4;
                        } else {
                                str42 = str4;
                        }
                        String str41Hex = str42.substring(0, 2);
                        String str42Hex = str42.substring(2, 4);
                        int str41HexInput = HexToInt(str41Hex);
                        int str42HexInput = HexToInt(str42Hex);

                        String str5 = IntToHex(input5);
                        String str5Hex = str5.length() == 2 ? str5 : "0" + str5;

                        String str6 = IntToHex(input6);
                        String str62 = "";
                        if (str6.length() != 4) {
                                int zero = 4 - str6.length();
                                for (int i = 0; i < zero; i++) {
                                        str62 = str62 + "0";
                                }
                                str62 = str62 + str6;
                        } else {
                                str62 = str6;
                        }
                        String str61Hex = str62.substring(0, 2);
                        String str62Hex = str62.substring(2, 4);
                        int str61HexInput = HexToInt(str61Hex);
                        int str62HexInput = HexToInt(str62Hex);


                        // Subcommand 3 pairs with the "03" in the string built below.
                        int[] buffer = new int[]{28, 6, 3, input1, str21HexInput, str3HexInput, input3, str41HexInput,
                                str42HexInput, input5, str61HexInput, str62HexInput, 0, 0};
                        String codes = IntToHex(bulidCrc(buffer));
                        String codeHex = "";
                        if (codes.length() != 4) {
                                int zero = 4 - codes.length();
                                for (int i = 0; i < zero; i++) {
                                        codeHex = codeHex + "0";
                                }
                                codeHex = codeHex + codes;
                        } else {
                                codeHex = codes;
                        }
                        // With the untouched defaults this builds "00001C0603" followed by "28",
                        // "0708", "32", "0898", "14" and "04B0", then the four CRC digits.
                        code = "00001C0603" + str1Hex + str22 + str3Hex1 + str42 + str5Hex + str62 + codeHex;
                        new MessageQRDialog(DianjiShezhiActivity.this, code, new MessageQRDialog.OnInputMileageChanged() {

                                @Override
                                public void onCancel() {


                                }

                        }).show();

                } else {
                        // Reached while type is still "0", which is the case until one of the
                        // category buttons has been clicked.
                        ToastU.showShort(mContext, "请先选择类别按钮");
                }


        }


        /**
         * Parses a hex string, with an optional 0x or 0X prefix, by summing each digit times 16 to
         * the power of its position from the right. For example, "B0" gives 0*1 + 11*16 = 176. A
         * string that IsHex rejects yields 0 rather than an error.
         */
        public static int HexToInt(String inHex) {
                int hexStrLen;
                String strHex = inHex;
                int i;
                int nResult = 0;

                if (IsHex(strHex) == false) {
                        return 0;
                }

                // Upper-casing lets the prefix test check only for 'X'.
                strHex = strHex.toUpperCase();
                hexStrLen = strHex.length();
                // The prefix is stripped only when more characters follow, matching IsHex. A bare
                // "0x" has already failed IsHex and returned 0.
                if (hexStrLen > 2) {
                        if (strHex.charAt(0) == '0' && strHex.charAt(1) == 'X') {
                                strHex = strHex.substring(2);
                        }
                }

                hexStrLen = strHex.length();

                for (i = 0; i < hexStrLen; i++) {
                        char hexChar = strHex.charAt(hexStrLen - i - 1);
                        // IsHex has already accepted every character, so GetHex does not throw
                        // here. A caught exception would only be printed, and that digit would add
                        // nothing.
                        try {
                                nResult += GetHex(hexChar) * GetPower(16, i);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }

                return nResult;
        }

        /**
         * Maps one hex digit of either case to 0..15, and throws for any other character.
         */
        public static int GetHex(char hex) throws Exception {
                if (hex >= '0' && hex <= '9') {
                        return hex - '0';
                } else if (hex >= 'a' && hex <= 'f') {
                        return hex - 'a' + 10;
                } else if (hex >= 'A' && hex <= 'F') {
                        return hex - 'A' + 10;
                } else {
                        throw new Exception("error param");
                }
        }

        /**
         * Returns true when every character after an optional 0x or 0X prefix is a hex digit of
         * either case. The prefix is recognised only when the string is longer than two
         * characters, the same rule HexToInt uses.
         */
        public static boolean IsHex(String inChar) {

                String strHex = inChar;
                int i = 0;
                char hexChar;
                if (strHex.length() > 2) {
                        if (strHex.charAt(0) == '0' && (strHex.charAt(1) == 'X' || strHex.charAt(1) == 'x')) {
                                i = 2;
                        }
                }


                while (i < strHex.length()) {
                        hexChar = strHex.charAt(i);
                        if ((hexChar >= '0' && hexChar <= '9') || (hexChar >= 'A' && hexChar <= 'F')
                                || (hexChar >= 'a' && hexChar <= 'f')) {
                                i++;
                                continue;
                        } else {
                                return false;
                        }

                }
                return true;
        }

        /**
         * Builds upper-case hex without leading zeros by taking remainders mod 16 from the least
         * significant digit and then reversing them. For example, 0 gives "0", and 1800 gives
         * remainders 8, 0, 7, reversed to "708". Callers pad the result themselves. Every call in
         * this class passes a non-negative value: range-checked inputs or a CRC.
         */
        public static String IntToHex(int i) {

                String strHex = "";

                // Twenty slots exceed the eight hex digits that any non-negative int needs.
                char[] hex = new char[20];
                int k = 0;
                while (true) {
                        int r = i / 16;
                        int y = i % 16;

                        if (y == 15) {
                                hex[k] = 'F';
                        } else if (y == 14) {
                                hex[k] = 'E';
                        } else if (y == 13) {
                                hex[k] = 'D';
                        } else if (y == 12) {
                                hex[k] = 'C';
                        } else if (y == 11) {
                                hex[k] = 'B';
                        } else if (y == 10) {
                                hex[k] = 'A';
                        } else {
                                // Remainders 0..9 become '0'..'9', since 48 is the char code of
                                // '0'.
                                hex[k] = (char) (y + 48);   //把要转换的进制数的每一位都放到数组中
                        }
                        k++;
                        if (r == 0) {      //已经到了尽头了
                                StringBuffer sb = new StringBuffer();
                                sb.append(hex, 0, k);    //取出0-k位
                                sb.reverse();       //反序
                                strHex = sb.toString();
                                break;
                        }
                        // The loop ends only after the quotient reaches 0, so at least one digit
                        // is always written.
                        i = r;        //下一个循环r的值要赋给i

                }
                return strHex;
        }

        /**
         * Raises iNum to iPow by repeated multiplication. iPow 0 gives 1, a negative iPow throws,
         * and results beyond Integer.MAX_VALUE wrap silently. HexToInt calls it with 16 and the
         * digit position, so two-digit strings need at most 16^1.
         */
        public static int GetPower(int iNum, int iPow) throws Exception {
                int nRet = 1;

                if (iPow < 0) {
                        throw new Exception("nCount can't small than 1!");
                }

                if (iPow == 0) {
                        nRet = 1;
                } else {

                        for (int i = 0; i < iPow; i++) {
                                nRet *= iNum;
                        }

                }

                return nRet;
        }

        // CRC16校验（多项式0xA001），末尾两位不参与计算
        public static int bulidCrc(int[] cmd) {
                // Starts at 0xFFFF and XORs each value into the low bits, then shifts right eight
                // times, XOR-ing 0xA001 whenever the bit shifted out was 1. For the first value,
                // 28: 0xFFFF ^ 0x1C = 0xFFE3; its low bit is 1, so 0x7FF1 ^ 0xA001 = 0xDFF0. With
                // inputs below 256 the result stays within 16 bits, and there is no final XOR.
                int crc16 = 0xFFFF;

                // An array shorter than three elements contributes nothing, and 0xFFFF is returned
                // unchanged.
                for (int i = 0; i < cmd.length - 2; i++) {
                        crc16 = crc16 ^ cmd[i];
                        for (int j = 0; j < 8; j++) {
                                int temp = crc16 >> 1;

                                if ((crc16 & 0x01) == 1) {
                                        crc16 = temp ^ 0xA001;
                                } else {
                                        crc16 = temp;

                                }
                        }
                }
                // Returned as a plain int; erweima turns it into four hex digits, high byte first.
                return crc16;
        }
}
