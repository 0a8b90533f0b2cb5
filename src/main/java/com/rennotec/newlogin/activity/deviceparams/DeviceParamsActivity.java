/*
 * Shows a pull-to-refresh list of device-setting menu items for the stored user, and opens the
 * matching settings screen when an item is tapped, based on the item's code. initView reads the
 * saved user id and token and creates the adapter, with this activity as its menu listener;
 * initExtra then calls autoToRefresh. A pull down disables the frame and calls getData, which
 * sends DeviceParams through the base class request path. resolveResultData passes a non-empty
 * list to requestBackOperate, shows the empty view for other outcomes, and opens the login prompt
 * on errcode -100. The "ch_sys" item builds a hex string ending in a CRC and shows it in a QR
 * dialog.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceMenuAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ProblemBackResultActivity;
import com.rennotec.newlogin.activity.TestPackageActivity;
import com.rennotec.newlogin.entity.DataEntity;
import com.rennotec.newlogin.entity.result.DeviceParamsResult;
import com.rennotec.newlogin.inter.IDeviceMenu;
import com.rennotec.newlogin.params.DeviceParams;
import com.rennotec.utils.MessageQRDialog;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/*
 * 设备调试
 */
public class DeviceParamsActivity extends BaseRvActivity implements View.OnClickListener, IDeviceMenu {
    private Context mContext;

    ImageView back;
    TextView title;

    SharedPrefUtil sharedPrefUtil;
    /**
     * Holds the last QR content built for the "ch_sys" item; it stays empty until that item is
     * tapped.
     */
    private String code = ""; //二维码的内容
    /**
     * user_id and token are read in initView, so getData sends nulls if it runs before initView.
     */
    String user_id;
    String token;




    @Override
    protected int bindLayout() {
        return R.layout.activity_device_params;
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Runs after initView, so the list views and adapter already exist when the refresh
        // starts.
        autoToRefresh();
    }

    @Override
    public void handleMessage(BaseNmActivity act, Message msg) {

    }

    @Override
    protected void initView() {
        mContext = this;

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);

        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("设备参数设置");


        // The adapter wraps the base class's mData list, so results passed to requestBackOperate
        // show up through it, and registering this activity sends item taps to onItemClic.
        mDataAdapter = new DeviceMenuAdapter(mContext, R.layout.device_menu_item, mData);
        ((DeviceMenuAdapter) mDataAdapter).setiDeviceMenu(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClic(DataEntity obj) {
        // Taps that come too close together are dropped, so one double tap can't open two screens.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }

        // Each branch needs an exact match on obj.code and passes typeName as the "title" extra; a
        // code that matches no branch does nothing.
        if (obj.code.equals("sh_neng")) {
            Intent intent = new Intent(mContext, ShinengweiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("sh_zhi")) {
            Intent intent = new Intent(mContext, ShuzhiShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_sheng")) {
            Intent intent = new Intent(mContext, ChaoshengboShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_zhong")) {
            Intent intent = new Intent(mContext, ChengzhongShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_rfid")) {
            Intent intent = new Intent(mContext, RFIDCanshuShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("d_ji")) {
            Intent intent = new Intent(mContext, DianjiShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_sys")) {
            // bulidCrc reads every entry except the last two, so only 0x0A, 0xFF and 0x00 go into
            // the checksum.
            int[] array = new int[]{0X0A, 0XFF, 0X00, 0X00, 0X00};
            String str = IntToHex(bulidCrc(array));
            // IntToHex drops leading zeros, so the CRC is left-padded to four digits; for example
            // "3A1" becomes "03A1".
            if (str.length() != 4) {//如果长度不为4的时候，前面补零
                int num = 4 - str.length();
                String str2 = "";
                for (int i = 0; i < num; i++) {
                    str2 = str2 + "0";
                }
                str = str2 + str;
            }
            // The result is always the ten fixed characters followed by four uppercase hex CRC
            // digits, 14 characters in all.
            code = "00000AFF00" + str; //二维码界面
            // The cancel callback does nothing, and the dialog only displays code.
            MessageQRDialog dialog = new MessageQRDialog(this, code, new MessageQRDialog.OnInputMileageChanged() {
                @Override
                public void onCancel() {

                }
            });
            dialog.show();

        } else if (obj.code.equals("ch_url")) {
            Intent intent = new Intent(mContext, URLCanshuShezhiActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_board")) {
            Intent intent = new Intent(mContext, SetParamsActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_ic")) {
            Intent intent = new Intent(mContext, SetingIcActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("ch_dz")) {
            Intent intent = new Intent(mContext, TestPackageActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        } else if (obj.code.equals("fk_device")) {
            Intent intent = new Intent(mContext, ProblemBackResultActivity.class);
            intent.putExtra("title", obj.typeName);
            startActivity(intent);

        }

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Turns off further pulls on the frame before sending the request.
        frame.setEnabled(false);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // There is no paging: a pull up finishes at once and reports that there is nothing more to
        // load.
        frame.loadMoreComplete(false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 is read as an Integer status code, and only 404 and 500 get a toast here; a null
        // tag gets the generic no_re message.
        if (error.getTag2() != null) {
            int errcode = Integer.valueOf((Integer) error.getTag2());
            if (errcode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errcode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof DeviceParamsResult) {
            DeviceParamsResult rst = (DeviceParamsResult) result;
            // errcode 0 with a non-empty list fills the list, -100 asks the user to log in again,
            // and an empty list or any other code shows the empty view.
            if (rst.errcode == 0) {
                if (!CommUtil.isEmpty(rst.data.list)) {
                    requestBackOperate(rst.data.list);
                } else {
                    setEmptyView();
                }
            } else if(rst.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }

    private void getData() {
        // A new DeviceParams is built for each request from the id and token cached in initView.
        mParams = new DeviceParams(user_id, token);
        taskDataParam(mParams);
    }

    /**
     * Computes a CRC-16 with initial value 0xFFFF and reflected polynomial 0xA001 (the Modbus
     * form). For each byte, the byte is XORed in and the register is shifted right eight times,
     * XORing the polynomial whenever the bit shifted out was 1. The loop stops at length - 3, so
     * the last two entries are skipped, and an array shorter than three returns 0xFFFF unchanged.
     * With inputs in 0..255 the result fits in 16 bits, and it is returned without a byte swap.
     */
    public static int bulidCrc(int[] array) {
        int Crc16 = 0XFFFF;   //CRC寄存器：初始值：0XFFFF
        int CRC16_M = 0xA001; //多项式码：0xA001

        for (int i = 0; i <= array.length - 3; i++) { //依次取出公式的每一项
            Crc16 ^= array[i];
            for (int n = 0; n < 8; n++) {
                int flag = Crc16 & 0x01;
                Crc16 = Crc16 >> 1;
                if (flag == 1) {
                    Crc16 ^= CRC16_M;
                }
            }
        }
        return Crc16;
    }


    /**
     * int转Hex(十六进制)
     */
    public static String IntToHex(int n) {
        // Twenty characters is more than enough for the digits of any int in base 16 (1 << 4).
        char[] buf = new char[20];
        int charPos = 0;
        int radix = 1 << 4;
        // A do-while runs at least once, so n = 0 still produces "0"; it expects n to be
        // non-negative.
        do {
            // Digits come out least significant first; for example 929 gives 1, then 10 ('A'),
            // then 3, so buf holds "1A3".
            int b = n % radix;
            n = n / radix;
            if (b == 15)
                buf[charPos] = 'F';
            else if (b == 14)
                buf[charPos] = 'E';
            else if (b == 13)
                buf[charPos] = 'D';
            else if (b == 12)
                buf[charPos] = 'C';
            else if (b == 11)
                buf[charPos] = 'B';
            else if (b == 10)
                buf[charPos] = 'A';
            else {
                // 48 is the char code of '0', so values 0 to 9 become the digit characters.
                int a = 48 + b;
                buf[charPos] = (char) a;
            }
            charPos++;
        } while (n != 0);
        StringBuffer sb = new StringBuffer();
        sb.append(buf, 0, charPos);

        // Reversing puts the most significant digit first, so "1A3" becomes "3A1": uppercase, with
        // no leading zeros.
        return sb.reverse().toString();
    }

}
