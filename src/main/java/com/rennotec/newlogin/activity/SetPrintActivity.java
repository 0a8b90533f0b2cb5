/*
 * Shows a QR code generated from the "code_image" extra, with the "code_title" text below it, and
 * prints the pair on the printer chosen by "type". For type "3", the built-in printer object is
 * opened in initView, can feed paper through the connection button, and is closed in onDestroy.
 * Type "2" prints through the shared LoveClassApp.printTools, and any other type only toasts on
 * print. Clicks are throttled by FastClickLimitUtil.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.ZXingUtils;

import hardware.print.printer;

/**
 * 终端机打印二维码：code_image 为二维码内容，code_title 为其下的文字；
 * type "2" 用 LoveClassApp.printTools（NEW_DEVICE），"3" 用机身打印机 printer（NEW_PHONE_IS_PRINT，可走纸）
 */
public class SetPrintActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Created for every instance, but opened and closed only when type is "3".
     */
    printer m_printer = new printer();
    ImageView back;
    TextView title;
    Button connection;
    Button print;
    ImageView code_image_iv;
    TextView code_title_tv;
    String code_title, code_image, type;
    Context mContext;

    @Override
    protected int bindLayout() {
        return R.layout.layout_bloue_print;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        Intent intent = getIntent();
        code_title = intent.getStringExtra("code_title");
        code_image = intent.getStringExtra("code_image");
        type = intent.getStringExtra("type");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        connection = (Button) findViewById(R.id.connection);
        print = (Button) findViewById(R.id.print);
        code_image_iv = (ImageView) findViewById(R.id.code_image_iv);
        code_title_tv = (TextView) findViewById(R.id.code_title_tv);
        title.setText("终端机打印");
        connection.setText("走纸");
        // This Open pairs with the Close in onDestroy, both behind the same type check.
        if ("3".equals(type)) {
            m_printer.Open();
            m_printer.SetGrayLevel((byte) 8);
        } else {
            // Hiding the feed button for other types means Step is only reachable on type "3".
            connection.setVisibility(View.GONE);
        }
        // A null or empty code_image leaves the image view blank, and print then shows a toast
        // instead.
        if (!TextUtils.isEmpty(code_image)) {
            code_image_iv.setImageBitmap(ZXingUtils.createQRImage(code_image, 250, 250));
        }
        code_title_tv.setText(code_title);
        back.setOnClickListener(this);
        connection.setOnClickListener(this);
        print.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void onDestroy() {
        // Same check as the Open in initView, so Close only runs on a printer that was opened.
        if ("3".equals(type)) {
            m_printer.Close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, including taps on back.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.connection:
                m_printer.Step((byte) 0x78);
                break;
            case R.id.print:
                if (TextUtils.isEmpty(code_image)) {
                    ToastU.showShort(mContext, "没有获取到有效的打印数据");
                } else if ("2".equals(type)) {
                    // Prints at the same 250 by 250 size as the on-screen image.
                    LoveClassApp.printTools.printQRCode(60, 0, 250, 250, true, code_image, code_title);
                } else if ("3".equals(type)) {
                    // Regenerates the QR bitmap rather than reusing the shown one. The centred
                    // title is then printed between PrintLineInit and PrintLineEnd.
                    m_printer.PrintBitmap(ZXingUtils.createQRImage(code_image, 250, 250));
                    m_printer.PrintLineInit(30);
                    m_printer.PrintLineStringByType(code_title, 20, printer.PrintType.Centering, false);
                    m_printer.PrintLineEnd();
                } else {
                    // Any type other than "2" or "3", including a missing one, ends here.
                    ToastU.showShort(mContext, "该终端机不支持打印功能");
                }
                break;
        }
    }
}
