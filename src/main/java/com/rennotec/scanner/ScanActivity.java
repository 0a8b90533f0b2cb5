/*
 * Lets the built-in scan head act as a keyboard. dispatchKeyEvent sends every key except Back to
 * the ScanKeyManager created in initView, and that manager calls onScanValue with the assembled
 * code. The trimmed value is set as the result and the page closes.
 */
package com.rennotec.scanner;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ScanKeyManager;

/**
 * 终端机自带扫描头：扫描头按键盘方式输出条码、以回车结束（ScanKeyManager 拼接），
 * 扫到的内容以 "codedContent" 返回调用页面（RESULT_OK），返回键取消
 */
public class ScanActivity extends BaseNmActivity implements View.OnClickListener, ScanKeyManager.OnScanValueListener {
    ScanKeyManager scanKeyManager;

    @Override
    protected int bindLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("扫描");
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
        // dispatchKeyEvent uses this without a null check, so it must exist before any key
        // arrives.
        scanKeyManager = new ScanKeyManager(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every non-Back key event, both down and up, is consumed here, so the scanner's
        // keystrokes never reach the views on the page. Only Back falls through, so the usual back
        // handling still closes the page.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            scanKeyManager.analysisKeyEvent(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScanValue(String value) {
        Intent intent = new Intent();
        // trim strips surrounding whitespace, such as a trailing line break, from the scanned
        // value.
        intent.putExtra("codedContent", value.trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_imageview_back) {
            finish();
        }
    }
}
