/*
 * A title bar for a web page screen that inflates its own layout and routes clicks on its back,
 * share, close and extra buttons to one UniformClickListener. Callers must set the listener with
 * setUniformClickListener and the page with setWebView before the back or close buttons do
 * anything. The back button first asks the page, through its backFunc() script, whether it handled
 * the press itself, and only tells the listener if it did not.
 */
package com.rennotec.manager.modulepublic.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class WebViewTopBar extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    //根节点
    private View mView;
    //背景
    private RelativeLayout mOuterLayout;
    //返回按钮
    private ImageView mBackIv;
    //标题按钮
    private TextView mTitle;
    //分享按钮
    private ImageView mShareIv;
    //同wap页跳转按钮
    private TextView mAntotherTv;
    //关闭按钮
    private TextView mCloseTv ;

    private UniformClickListener listener;

    /**
     * The page that back and close act on; while it is null, those two buttons do nothing.
     */
    private BaseWebView mBaseWebView;
    public WebViewTopBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shared by all three constructors. Because inflate attaches to this view, it returns the bar
     * itself, so every lookup below searches the bar's own children.
     */
    private void initView(Context context) {

        mContext = context;

        mView = LayoutInflater.from(context)
                .inflate(R.layout.webview_top_bar, this, true);

        mOuterLayout = mView.findViewById(R.id.widget_simple_title_bg);

        mBackIv = mView.findViewById(R.id.widget_simple_title_back_iv);

        mTitle = mView.findViewById(R.id.widget_simple_title_title_tv);

        mShareIv = mView.findViewById(R.id.widget_simple_title_share_iv);

        mCloseTv = mView.findViewById(R.id.webview_close_tv);

        mAntotherTv = mView.findViewById(R.id.widget_simple_another);

        mBackIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mAntotherTv.setOnClickListener(this);
    }

    public WebViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    public RelativeLayout getOuterLayout(){
        return mOuterLayout;
    }

    public TextView getTitle(){
        return mTitle;
    }

    public ImageView getmBackIv() {
        return mBackIv;
    }

    /**
     * Click handling is routed by view id, with this bar registered as the click handler for all
     * four buttons.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.widget_simple_title_back_iv){
            if(mBaseWebView != null){
                // evaluateJavascript only exists from KITKAT on, so older devices skip the page
                // hook and go straight to the listener.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    listener.backClick();
                } else {
                    // The result arrives asynchronously as a JSON-encoded string. Only the exact
                    // text "true" means the page consumed the press. Any other result, such as
                    // false or a function that returns nothing, falls through to backClick.
                    mBaseWebView.evaluateJavascript("backFunc()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if(!TextUtils.equals(value,"true")){
                                listener.backClick();
                            }
                        }
                    });
                }
            }

         }else if(view.getId() == R.id.widget_simple_title_share_iv){
            // Unlike back and close, share is forwarded whether or not a web view has been set.
            listener.shareClick();
        }else if (view.getId() == R.id.webview_close_tv) {
            //关闭不经过页面的返回钩子 backFunc()，直接关闭
            if(mBaseWebView != null){
                listener.closeClick();
            }
        } else if (view.getId() == R.id.widget_simple_another) {
            listener.anotherClick();
        }

    }

    public void setAnotherText(String text){
        mAntotherTv.setText(text);
    }

    public void setAnotherVisible(boolean visible){
        // GONE rather than INVISIBLE, so a hidden button leaves no space in the layout; the same
        // holds for the close and share setters below.
        mAntotherTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseVisible(boolean closeVisible) {
        mCloseTv.setVisibility(closeVisible ? VISIBLE : GONE);
    }


    public void setShareVisible(boolean shareVisible) {
        mShareIv.setVisibility(shareVisible ? VISIBLE : GONE);
    }
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setWhiteCloseTv(){
        mCloseTv.setTextColor(getResources().getColor(R.color.white));
    }
    public interface UniformClickListener{
        /**
         * onClick ignores the boolean this returns.
         */
        boolean backClick();
        //点击关闭
        void closeClick();
        //分享点击
        void shareClick();
        //显示分享按钮
        void showShareBtn();
        //点击同wap页
        void anotherClick();
    }

    public void setUniformClickListener(UniformClickListener listener) {
        this.listener = listener;
    }


    /**
     * Setting the page enables the back and close buttons.
     */
    public void setWebView(BaseWebView mBaseWebView) {
        this.mBaseWebView = mBaseWebView;
    }
}
