package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.utils.ZXingUtils;

/**
 * 结算二维码：显示 encryptionId 的二维码和本次结算的积分、金额
 */
public class JiSuanScoreDialog extends Dialog {
    private String encryptionId;
    private int score;
    private double money;

    public JiSuanScoreDialog(Context context, String encryptionId, int score, double money) {
        super(context, R.style.MySelfDialog);
        this.encryptionId = encryptionId;
        this.score = score;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jisuan_score_dialog);
        setCanceledOnTouchOutside(true);
        ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(ZXingUtils.createQRImage(encryptionId, 250, 250));
        ((TextView) findViewById(R.id.score)).setText("积分：" + score);
        ((TextView) findViewById(R.id.score_money)).setText("金额：" + money + "元");
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
