/*
 * Binds each WaitForReBackEntity to a row by filling its text fields, showing up to four image
 * thumbnails from the entity's imgList, and wiring the row's clicks. Tapping a thumbnail opens
 * BigImageViewActivity with the whole URL list and that thumbnail's index. Tapping the phone field
 * dials the number, or shows a toast when it is empty. The fail and success buttons pass the bound
 * entity to the IFailSuccessHome listener installed through setiFailSuccessHome. That listener
 * must be set before either button is pressed, because the handlers call it without a null check.
 * After each bind, onBindViewHolder marks the holder as not recyclable.
 */
package com.rennotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.activity.BigImageViewActivity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.inter.IFailSuccessHome;
import com.rennotec.utils.CallUtils;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 待回访
 */
public class WaitForHomeAdapter extends BaseRvCommonAdapter<WaitForReBackEntity> {

    /**
     * Receives the fail and success callbacks. It stays null until setiFailSuccessHome runs, so a
     * button press before that throws a NullPointerException.
     */
    public IFailSuccessHome iFailSuccessHome;

    public WaitForHomeAdapter(Context context, int layoutId, List<WaitForReBackEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final WaitForReBackEntity buckfuEntity, int position) {
        // Only the row at position 0 shows the v_line1 divider; every other position hides it.
        if (position ==0){
            holder.setVisible(R.id.v_line1,true);
        }else{
            holder.setVisible(R.id.v_line1,false);
        }
        // All four thumbnail slots are switched off first, so each bind starts from a known state
        // and only slots with a non-empty URL end up shown.
        holder.setVisibleIn(R.id.view_01, false);
        holder.setVisibleIn(R.id.view_02, false);
        holder.setVisibleIn(R.id.view_03, false);
        holder.setVisibleIn(R.id.view_04, false);
        // This title id comes from the com.mivaro resources rather than the app's own R class.
        holder.setText(com.mivaro.R.id.title, buckfuEntity.res_name);
        holder.setText(R.id.status, buckfuEntity.orderStateName);
        holder.setText(R.id.user_name, buckfuEntity.nick);
        holder.setText(R.id.user_phone, buckfuEntity.mobile);
        holder.setText(R.id.user_adress, buckfuEntity.address);
        holder.setText(R.id.user_beizhu, buckfuEntity.remark);
        holder.setText(R.id.yuding_beizhu, buckfuEntity.reserveremark);
        holder.setText(R.id.yuding_time, buckfuEntity.goTime);
        final Button fail_re = (Button) holder.getView(R.id.fail_re);
        final Button success_re = (Button) holder.getView(R.id.success_re);
        // The images container starts out GONE and is made visible only when imgList has entries.
        LinearLayout images = (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        images.setVisibility(View.GONE);
        final ImageView view_01 = (ImageView) holder.getView(R.id.view_01);
        final ImageView view_02 = (ImageView) holder.getView(R.id.view_02);
        final ImageView view_03 = (ImageView) holder.getView(R.id.view_03);
        final ImageView view_04 = (ImageView) holder.getView(R.id.view_04);
        // The list is captured as final so that every thumbnail listener below hands the same list
        // to the viewer.
        final List<String> imgListUrl = buckfuEntity.imgList;
        if (!CommUtil.isEmpty(imgListUrl)) {
            images.setVisibility(View.VISIBLE);
            // The loop visits every index, but only indices 0 to 3 have a matching view. With six
            // URLs, indices 4 and 5 are not displayed, yet the viewer still receives all six. An
            // empty URL leaves only its own slot off: for example, ["a", "", "c"] shows view_01
            // and view_03 but not view_02.
            for (int i = 0; i < imgListUrl.size(); ++i) {
                if (i == 0) {
                    String string = imgListUrl.get(0);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_01, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_01, true);
                    } else {
                        holder.setVisibleIn(R.id.view_01, false);
                    }
                }
                if (i == 1) {
                    String string = imgListUrl.get(1);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_02, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_02, true);
                    } else {
                        holder.setVisibleIn(R.id.view_02, false);
                    }
                }
                if (i == 2) {
                    String string = imgListUrl.get(2);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_03, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_03, true);
                    } else {
                        holder.setVisibleIn(R.id.view_03, false);
                    }
                }
                if (i == 3) {
                    String string = imgListUrl.get(3);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_04, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_04, true);
                    } else {
                        holder.setVisibleIn(R.id.view_04, false);
                    }
                }
            }
        }
        // Listeners are attached even to slots that stay off. Each one sends the full URL list
        // plus its own slot index, so the viewer can open at that image.
        view_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity when clicked, so the adapter must be built with an
                // Activity context. The Serializable cast succeeds only if the list's runtime
                // class implements Serializable.
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        view_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Slots three and four use the push_right transition, while slots one and two use
        // push_left.
        view_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        view_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        TextView mobile = (TextView) holder.getView(R.id.user_phone);
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entity's mobile field rather than the text on screen, checking it at
                // click time.
                if (!TextUtils.isEmpty(buckfuEntity.mobile)) {
                    CallUtils.callPhone(mContext, buckfuEntity.mobile);
                } else {
                    ToastU.showShort(mContext, "没有获取到手机号");
                }
            }
        });
        fail_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole bound entity is passed on, so the listener decides what a failed visit
                // means.
                iFailSuccessHome.failReback(buckfuEntity);
            }
        });
        success_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iFailSuccessHome.successReback(buckfuEntity);
            }
        });

    }

    /**
     * The base binding runs first and fills the row. The holder is then flagged as not recyclable,
     * so RecyclerView keeps it out of its recycled pool.
     */
    @Override
    public void onBindViewHolder(com.zhy.adapter.recyclerview.base.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    /**
     * Must be called before the list is shown and tapped, since both button handlers dereference
     * the listener.
     */
    public void setiFailSuccessHome(IFailSuccessHome iFailSuccessHome) {
        this.iFailSuccessHome = iFailSuccessHome;
    }
}
