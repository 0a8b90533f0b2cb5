/*
 * Builds a shared top bar by inflating one layout into itself and caching its child views, so
 * screens can set the title, the left and right buttons and images, the background and an author
 * area with a follow button. Every constructor runs init, which fills the fields once. The setters
 * then act on those cached views, and the getters hand out the same views for any other change.
 * Background calls are routed to the outer layout instead of the bar itself.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 通用头部控件
 */

public class TopBarView extends LinearLayout {
    //左边
    private RelativeLayout mLeftLayout;
    //右边
    private RelativeLayout mRightLayout;
    /**
     * Views found in init from the inflated layout; the bar only holds references to them.
     */
    private CircleImageView mHeadPic;
    private ImageView mLeftImg;
    private ImageView mRightImg;
    private TextView mTitleTxt;
    private Button mLeftBtn;
    private Button mRightBtn;
    private RelativeLayout mOutLayout;
    private View mBottomView;
    private RelativeLayout mHeadlayout;

    /** 关注按钮 **/
    private RelativeLayout attentionLayout;
    /** 关注过的布局 **/
    private RelativeLayout attentionedLayout;
    private RelativeLayout unAttentionLayout;
    private LinearLayout authorLayout;

    /** 右上角的红色标志 **/
    private ImageView mRightTopRedImg;

    /** 作者头像 **/
    private CircleImageView authorHeadPic;
    /** 作者昵称 **/
    private TextView authorName;
    private ImageView iv_V;

    public TopBarView(Context context) {
        super(context);
        init(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as root and attach set to true places the layout inside the bar, so
        // the findViewById calls below search that tree; an id missing from the layout leaves its
        // field null.
        View view = inflater.inflate(R.layout.top_bar_view, this, true);
        mOutLayout = (RelativeLayout) findViewById(R.id.top_bar_out_layout);
        mLeftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        mRightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        mHeadlayout = (RelativeLayout) findViewById(R.id.headpic_layout);
        mHeadPic = (CircleImageView) findViewById(R.id.head_img);
        mLeftImg = (ImageView) findViewById(R.id.left_img);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mLeftBtn = (Button) findViewById(R.id.left_btn);
        mRightBtn = (Button) findViewById(R.id.right_btn);

        mBottomView = findViewById(R.id.bottom_view);

        //author detail entry
        authorLayout = (LinearLayout) findViewById(R.id.ll_author);
        attentionLayout = (RelativeLayout) findViewById(R.id.attention_btn_layout);
        unAttentionLayout = (RelativeLayout) findViewById(R.id.attention_layout);
        attentionedLayout = (RelativeLayout) findViewById(R.id.attentioned_layout);
        authorHeadPic = (CircleImageView) findViewById(R.id.author_head_pic);
        authorName = (TextView) findViewById(R.id.tv_author_name);
        iv_V = (ImageView) findViewById(R.id.iv_v_writer);

    }

    /** 关注按钮 **/
    public RelativeLayout getAttentionLayout() {
        return attentionLayout;
    }

    /** 关注过的布局 **/
    public RelativeLayout getAttentionedLayout() {
        return attentionedLayout;
    }


    /**
     * The getters return the cached child views themselves, so callers can change their content or
     * listeners directly.
     */
    public CircleImageView getAuthorHeadPic() {
        return authorHeadPic;
    }

    public LinearLayout getAuthorLayout() {
        return authorLayout;
    }

    public TextView getAuthorName() {
        return authorName;
    }

    public ImageView getAuthorVPic() {
        return iv_V;
    }

    public View getBottomView() {
        return mBottomView;
    }

    public CircleImageView getHeadImg() {
        return mHeadPic;
    }

    public RelativeLayout getHeadLayout() {
        return mHeadlayout;
    }

    public Button getLeftBtn() {
        return mLeftBtn;
    }

    public ImageView getLeftImg() {
        return mLeftImg;
    }

    public RelativeLayout getLeftLayout() {
        return mLeftLayout;
    }

    public RelativeLayout getOutLayout() {
        return mOutLayout;
    }

    public Button getRightBtn() {
        return mRightBtn;
    }

    public ImageView getRightImg() {
        return mRightImg;
    }

    public RelativeLayout getRightLayout() {
        return mRightLayout;
    }

    public ImageView getRightTopRedImg() {
        return mRightTopRedImg;
    }

    public TextView getTitleTxt() {
        return mTitleTxt;
    }

    public RelativeLayout getUnAttentionLayout() {
        return unAttentionLayout;
    }

    /**
     * 业务使用 设置关注按钮状态, true 表示已关注，false 表示未关注
     */
    public void setAttentionBtnStatus(boolean isAttentioned) {
        // After this call exactly one of the two inner layouts is visible and the button
        // background matches it: false shows the not-followed layout, true the followed one.
        if (!isAttentioned) {
            attentionLayout.setBackgroundResource(R.drawable.bg_author_attention_btn);
            attentionedLayout.setVisibility(GONE);
            unAttentionLayout.setVisibility(VISIBLE);
        } else {
            attentionLayout.setBackgroundResource(R.drawable.bg_author_attentioned_btn);
            unAttentionLayout.setVisibility(GONE);
            attentionedLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置topbar的背景颜色
     */
    public void setBackground(int resId) {
        // Unlike the platform setBackground, this takes a color resource id, resolves it to a
        // color and applies it to the outer layout rather than the bar.
        findViewById(R.id.top_bar_out_layout).setBackgroundColor(getResources().getColor(resId));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The View constructor can call this for an XML background before init has run, while
        // mOutLayout is still null, and such a call is skipped; afterwards drawables go to the
        // outer layout instead of the bar.
        if (mOutLayout != null) {
            mOutLayout.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Looks the outer layout up again by id and gives it the resource, leaving the bar's own
        // background unchanged.
        findViewById(R.id.top_bar_out_layout).setBackgroundResource(resId);
    }

    public void setBottomViewVisibility(int visibility) {
        // The visibility setters take View.VISIBLE, INVISIBLE or GONE.
        mBottomView.setVisibility(visibility);
    }

    public void setLeftBtnText(String text) {
        mLeftBtn.setText(text);
    }

    public void setLeftBtnVisibility(int visibility) {
        mLeftBtn.setVisibility(visibility);
    }

    public void setLeftImgBg(int resID) {
        mLeftImg.setImageResource(resID);
    }

    public void setLeftLayoutVisibility(int visibility) {
        mLeftLayout.setVisibility(visibility);
    }

    public void setRightBtnText(String text) {
        mRightBtn.setText(text);
    }

    public void setRightBtnVisibility(int visibility) {
        mRightBtn.setVisibility(visibility);
    }

    public void setRightImgBg(int resID) {
        mRightImg.setImageResource(resID);
    }

    public void setRightImgBg(int resID, int color) {
        // Wrapping with DrawableCompat lets the tint apply on older platform versions; color here
        // is a color value, not a resource id.
        Drawable drawable = DrawableCompat.wrap(getContext().getResources().getDrawable(resID));
        DrawableCompat.setTint(drawable, color);
        mRightImg.setImageDrawable(drawable);
    }


    public void setRightLayoutVisibility(int visibility) {
        mRightLayout.setVisibility(visibility);
    }

    public void setTextColor(int color) {
        // Takes a color value, whereas setTitleColor below takes a color resource id and resolves
        // it first.
        mTitleTxt.setTextColor(color);
    }

    public void setTitle(String title) {
        mTitleTxt.setText(title);
    }

    public void setTitleColor(int textColorResId) {
        mTitleTxt.setTextColor(getResources().getColor(textColorResId));
    }
}
