/*
 * Reads an NFC tag while this page is in front. initExtra picks the adapter, or closes the page
 * when there is none, and builds a PendingIntent that targets this same activity. onResume and
 * onPause switch foreground dispatch on and off with that intent, so each tag arrives in
 * onNewIntent, which hex-encodes EXTRA_ID into the result and finishes.
 */
package com.rennotec.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.NFCisAble;
import com.rennotec.utils.ToastU;

/**
 * NFC 读卡：页面在前台时接收系统送来的标签，标签 ID 按十六进制大写（如 "04A1B2C3"）
 * 以 "codedContent" 返回调用页面（RESULT_OK）；设备没有 NFC 时提示并关闭
 */
public class NFCActivity extends BaseNmActivity implements View.OnClickListener {
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_nfc;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("NFC读卡");
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        // NFCisAble is checked first, so getDefaultAdapter is only called on devices it accepts. A
        // null from either branch leads to the toast and finish below.
        mNfcAdapter = NFCisAble.isNfc(this) ? NfcAdapter.getDefaultAdapter(this) : null;
        if (mNfcAdapter == null) {
            ToastU.showShort(this, "该设备不支持NFC");
            finish();
            // Returning here means mPendingIntent is never built, which is why onResume and
            // onPause guard on mNfcAdapter.
            return;
        }
        // SINGLE_TOP sends the tag intent to this running instance through onNewIntent instead of
        // stacking a new copy. FLAG_MUTABLE lets the system add the tag extras to the intent.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // Null filters and null tech lists ask for every tag while this activity is in front.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Foreground dispatch has to be switched off before the activity leaves the
            // foreground, so it is done here in onPause.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        // An intent without an ID extra is ignored and the page stays open.
        if (id == null) {
            return;
        }
        StringBuilder content = new StringBuilder();
        for (byte b : id) {
            // Masking with 0xff stops bytes above 0x7F from sign-extending. Each byte gives
            // exactly two digits, so the byte -1 becomes "FF" rather than a long negative value.
            content.append(String.format("%02X", b & 0xff));
        }
        Intent data = new Intent();
        data.putExtra("codedContent", content.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_imageview_back) {
            finish();
        }
    }
}
