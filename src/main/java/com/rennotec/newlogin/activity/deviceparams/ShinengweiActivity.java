/*
 * Turns nine checkboxes into a configuration frame, adds a CRC-16 and shows the resulting hex
 * string as a QR code in a MessageQRDialog. The two template buttons first overwrite all nine
 * boxes with a fixed pattern and then generate at once. The QR button generates from whatever
 * boxes are currently ticked. erweima reads the boxes and bulidCrc checksums the frame. IntToHex
 * renders numbers as uppercase hex without leading zeros, so erweima pads each piece after calling
 * it.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ToastU;

public class ShinengweiActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * cb01 to cb08 map to bits 0 to 7 of one byte; cb09 alone drives a separate byte that is
     * either 0 or 1.
     */
    CheckBox cb01,cb02,cb03,cb04,cb05,cb06,cb07,cb08,cb09;
    Button btnMoban1,btnMoban2,btnErweima;
    ImageView back;
    Context mContext;
    TextView title;
    @Override
    protected int bindLayout() {
        return R.layout.activity_shinengwei_shezhi;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        title=findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back=findViewById(R.id.capture_imageview_back);
        cb01=findViewById(R.id.cb_01);
        cb02=findViewById(R.id.cb_02);
        cb03=findViewById(R.id.cb_03);
        cb04=findViewById(R.id.cb_04);
        cb05=findViewById(R.id.cb_05);
        cb06=findViewById(R.id.cb_06);
        cb07=findViewById(R.id.cb_07);
        cb08=findViewById(R.id.cb_08);
        cb09=findViewById(R.id.cb_09);
        btnMoban1=findViewById(R.id.btn_moban1);
        btnMoban2=findViewById(R.id.btn_moban2);
        btnErweima=findViewById(R.id.btn_erweima);
        btnMoban1.setOnClickListener(this);
        btnMoban2.setOnClickListener(this);
        btnErweima.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {

    }


    @Override
    public void onClick(View view) {
        // Any tap that FastClickLimitUtil reports as too quick is dropped before the switch, the
        // back icon included.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.btn_moban1:
                // Template 1 ticks only cb03 and cb04, which erweima turns into 4 + 8 = 12, hex
                // 0C, with the cb09 byte at 00.
                cb01.setChecked(false);
                cb02.setChecked(false);
                cb03.setChecked(true);
                cb04.setChecked(true);
                cb05.setChecked(false);
                cb06.setChecked(false);
                cb07.setChecked(false);
                cb08.setChecked(false);
                cb09.setChecked(false);
                erweima();
                break;
            case R.id.btn_moban2:
                // Template 2 ticks cb01 to cb03, giving 1 + 2 + 4 = 7, hex 07.
                cb01.setChecked(true);
                cb02.setChecked(true);
                cb03.setChecked(true);
                cb04.setChecked(false);
                cb05.setChecked(false);
                cb06.setChecked(false);
                cb07.setChecked(false);
                cb08.setChecked(false);
                cb09.setChecked(false);
                erweima();
                break;
            case R.id.btn_erweima:
                erweima();
                break;

        }
    }
    private void erweima(){
        // result2 is the bitmask sum, at most 255 with all eight boxes ticked; result1 is 1 only
        // when cb09 is ticked.
        int result1 = 0,result2=0;
        if (cb01.isChecked()){
            result2 = result2 + 1;
        }
        if (cb02.isChecked()){
            result2 = result2 + 2;
        }
        if (cb03.isChecked()){
            result2 = result2 + 4;
        }
        if (cb04.isChecked()){
            result2 = result2 + 8;
        }
        if (cb05.isChecked()){
            result2 = result2 + 16;
        }
        if (cb06.isChecked()){
            result2 = result2 + 32;
        }

        if (cb07.isChecked()){
            result2 = result2 + 64;
        }
        if (cb08.isChecked()){
            result2 = result2 + 128;
        }
        if (cb09.isChecked()){
            result1=1;
        }else{
            result1=0;
        }
        // With no box ticked both values are 0, and no dialog or message appears.
        if (result2>0||result1>0){
            // bulidCrc reads only the first seven elements, so the two trailing zeros do not
            // affect the checksum. Element 0 is 18, which is 0x12, the same byte written as pxpx
            // below. The seven elements match, byte for byte, the hex text that follows the
            // leading 0000 in the final string.
            int[] ary=new int[9];
            ary[0]=18;
            ary[1]=0;
            ary[2]=0;
            ary[3]=0;
            ary[4]=0;
            ary[5]=result1;
            ary[6]=result2;
            ary[7]=0;
            ary[8]=0;
            String erweima = IntToHex(bulidCrc(ary));//生成二维码尾
            // IntToHex drops leading zeros, so a CRC of 0x0A3F comes back as A3F; this loop
            // prepends 4 minus the length zeros to give 0A3F.
            if (erweima.length()!=4){
                int a = 4-erweima.length();
                String buling = "";
                for (int i=0;i<a;i++){
                    buling = buling + "0";
                }
                erweima = buling + erweima;
            }
            String pxpx = "12";

            String agreement = IntToHex(result2);

            // One zero is enough: result2 is at most 255, so IntToHex gives one or two digits,
            // e.g. 12 gives C, padded to 0C.
            if (agreement.length()!=2){
                agreement = "0" + agreement;
            }

            String conctrol = IntToHex(result1);
            if (conctrol.length()!=2){
                conctrol = "0" + conctrol;
            }
            String address = "000000";
            // The result is 22 hex digits: 0000, 12, 00, six address zeros, the cb09 byte, the
            // bitmask byte and the four-digit CRC. For template 1 it begins 00001200000000000C.
            erweima = "0000" + pxpx + "00" + address + conctrol + agreement + erweima;
            new MessageQRDialog(mContext,erweima, new MessageQRDialog.OnInputMileageChanged() {
                @Override
                public void onCancel() {

                }
            }).show();
        }
    }
    /**
     * 十进制转十六进制字符串
     */
    public static String IntToHex(int num) {
        // Divides by 16 repeatedly, storing each remainder as a digit from the low end, then
        // reverses the digits. Twenty slots exceed the eight hex digits any int needs. Example:
        // 200 leaves remainder 8, then 12 becomes C, reversed to C8; 0 gives 0.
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
        // A reflected CRC-16 with polynomial 0xA001, start value 0xFFFF and no final XOR, the
        // parameters of the Modbus CRC. Each value is XORed into the low bits and shifted right
        // eight times, so inputs of 0-255 keep the result within 16 bits. The last two elements
        // are never read, and an array of two or fewer elements returns 0xFFFF.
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
        // As in the other activities, tag2 must hold an Integer. 404 and 500 get their own
        // strings, other statuses show nothing, and null shows no_re.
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
