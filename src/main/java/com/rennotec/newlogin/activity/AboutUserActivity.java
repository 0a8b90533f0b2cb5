/*
 * Shows the about screen. initView binds the views, sets the title and the app's version name,
 * makes the back button finish the activity and makes the yinsi_xieyi text open HelpActivity.
 * Request failures passed to onRequestError become short toasts chosen by HTTP status.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;

/**
 * 关于我们
 */

public class AboutUserActivity extends BaseNmActivity {


    /**
     * These views and the context stay null until initView assigns them.
     */
    TextView title;
    Context mContext;
    ImageView back;
    TextView version_name;
    TextView yinsi_xieyi, user_fankui;


    @Override
    protected int bindLayout() {
        return R.layout.layout_about_us;
    }

    @Override
    protected void initView() {
        super.initView();

        // Kept so that onRequestError can load strings and show toasts; an error arriving before
        // initView would find it null.
        mContext = this;

        version_name = (TextView) findViewById(R.id.version_name);
        // The title view comes from the com.mivaro resources, not the app's own R.
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("关于我们");

        yinsi_xieyi = (TextView) findViewById(R.id.yinsi_xieyi);
        user_fankui = (TextView) findViewById(R.id.user_fankui);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        version_name.setText(SystemUtil.getVersionName(mContext));
        yinsi_xieyi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(AboutUserActivity.this,HelpActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        // Without a tag2 status, the generic no_re message is shown instead.
        if(e.getTag2()!=null) {
            // The tag is cast to int, so a tag of any other type fails here with
            // ClassCastException.
            int status = Integer.valueOf((int)e.getTag2());
            // Only 404 and 500 produce a toast; any other status, such as 403, shows nothing
            // beyond what super.onRequestError does.
            switch (status){
                case 404:
                    ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_404));
                    break;
                case 500:
                    ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                    break;
            }
        }else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
