/*
 * An empty-state panel that inflates no_data_view into itself and exposes its message, icon and
 * button. setNoDataType fills all three for one of four preset states.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class NoDataView extends LinearLayout implements View.OnClickListener {

    /**
     * 无数据视图组件
     */

    private TextView mNoDataTv;
    private Context mContext;
    private Button mBtnNoData;
    private ImageView mNoDataIcon;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoDataView(Context context) {
        super(context);
        init(context);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.no_data_view, this, true);
        mNoDataTv = (TextView) findViewById(R.id.no_data_text);
        mBtnNoData = (Button) findViewById(R.id.no_data_btn);
        // This view's own onClick does nothing. Callers attach their action through the button
        // returned by getRefrushBtn.
        mBtnNoData.setOnClickListener(this);
        mNoDataIcon = (ImageView) findViewById(R.id.no_data_icon);
    }

    public Button getRefrushBtn() {
        return mBtnNoData;
    }

    public TextView getNoDataTv() {
        return mNoDataTv;
    }

    /**
     * Sets the icon to resID and then returns the view.
     */
    public ImageView getmNoDataIcon(int resID) {
        mNoDataIcon.setImageResource(resID);
        return mNoDataIcon;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The background goes on the ll_noDataView child, not on this view itself.
     */
    public void setBackground(final int backgroundResId) {
        findViewById(R.id.ll_noDataView).setBackgroundResource(backgroundResId);
    }

    public void setNoDataTv(@StringRes int resId) {
        mNoDataTv.setText(resId);
    }

    public void setNoDataTv(String content) {
        mNoDataTv.setText(content);
    }

    /**
     * TYPE_NO_DATA hides the button. The three error types show it with their own message text,
     * and TYPE_LOAD_FAIL and TYPE_LOAD_ABNORMAL share one icon. A null type matches no branch and
     * leaves the view unchanged.
     */
    public void setNoDataType(NoDataType type) {
        if (NoDataType.TYPE_NO_DATA.equals(type)) {
            mNoDataTv.setText(mContext.getResources().getString(R.string.circle_no_data));
            mNoDataIcon.setImageResource(R.drawable.png_zwsj);
            mBtnNoData.setVisibility(GONE);
        } else if (NoDataType.TYPE_NET_ERROR.equals(type)) {
            mBtnNoData.setVisibility(VISIBLE);
            mBtnNoData.setText("刷新");
            mNoDataTv.setText(mContext.getResources().getString(R.string.circle_network_unconnect));
            mNoDataIcon.setImageResource(R.drawable.png_wlbgl);
        } else if (NoDataType.TYPE_LOAD_FAIL.equals(type)) {
            mBtnNoData.setVisibility(VISIBLE);
            mBtnNoData.setText("刷新");
            mNoDataTv.setText(mContext.getResources().getString(R.string.circle_load_error));
            mNoDataIcon.setImageResource(R.drawable.png_bqymbjl);
        } else if (NoDataType.TYPE_LOAD_ABNORMAL.equals(type)) {
            mBtnNoData.setVisibility(VISIBLE);
            mBtnNoData.setText("刷新");
            mNoDataTv.setText(mContext.getResources().getString(R.string.circle_system_abnormal));
            mNoDataIcon.setImageResource(R.drawable.png_bqymbjl);
        }
    }

    public enum NoDataType {
        TYPE_NO_DATA("0"), TYPE_NET_ERROR("1"), TYPE_LOAD_ABNORMAL("2"), TYPE_LOAD_FAIL("3");

        /**
         * Each constant carries a digit string code from "0" to "3".
         */
        private String mode;

        private NoDataType(String mode) {
            this.mode = mode;
        }
    }
}
