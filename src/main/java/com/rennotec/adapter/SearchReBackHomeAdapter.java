package com.rennotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.activity.BigImageViewActivity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.inter.IReHome;
import com.rennotec.utils.CallUtils;
import com.rennotec.utils.ToastU;

import java.io.Serializable;
import java.util.List;

/**
 * List adapter for entities waiting to be returned. Each row shows the contact data, up to four
 * photos and refuse/confirm buttons, which report the row's entity to the IReHome set through
 * setiReHome.
 */
public class SearchReBackHomeAdapter extends BaseAdapter {
    Context mContext;
    List<WaitForReBackEntity> dataList;

    private LayoutInflater inflater;


    public IReHome iReHome;

    public SearchReBackHomeAdapter(Context mContext, List<WaitForReBackEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored as its tag, so each field below is set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_wait_for_re_back, viewGroup, false);
            holder = new ViewHolder();

            // The title id comes from the com.mivaro R class, not this app's R.
            holder.title = (TextView) convertView.findViewById(com.mivaro.R.id.title);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.user_adress = (TextView) convertView.findViewById(R.id.user_adress);
            holder.re_shangm = (Button) convertView.findViewById(R.id.re_shangm);
            holder.sure_shangm = (Button) convertView.findViewById(R.id.sure_shangm);
            holder.imageView_01 = (ImageView) convertView.findViewById(R.id.view_01);
            holder.imageView_02 = (ImageView) convertView.findViewById(R.id.view_02);
            holder.imageView_03 = (ImageView) convertView.findViewById(R.id.view_03);
            holder.imageView_04 = (ImageView) convertView.findViewById(R.id.view_04);
            holder.imageViews = (LinearLayout) convertView.findViewById(R.id.images);
            holder.user_beizhu = (TextView) convertView.findViewById(R.id.user_beizhu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entity is held in a final local, so the listeners created below act on this
        // position's entity. A recycled view gets new listeners on the next getView call.
        final WaitForReBackEntity waitForReBackEntity = dataList.get(position);
        holder.title.setText(waitForReBackEntity.res_name);
        holder.status.setText(waitForReBackEntity.orderStateName);
        holder.user_name.setText(waitForReBackEntity.nick);
        holder.user_phone.setText(waitForReBackEntity.mobile);
        holder.user_adress.setText(waitForReBackEntity.address);
        holder.user_beizhu.setText(waitForReBackEntity.remark);

        //热点——》图片
        final List<String> imgListUrl = waitForReBackEntity.imgList;
        // When CommUtil reports the URL list as empty, the whole image strip is hidden. Otherwise
        // it is made visible again.
        if (CommUtil.isEmpty(imgListUrl)) {
            holder.imageViews.setVisibility(View.GONE);
        } else {
            // a recycled row may have been hidden before
            holder.imageViews.setVisibility(View.VISIBLE);
            // Only the first four URLs are drawn, into slots 01 to 04, and indexes from 4 up are
            // skipped. A slot whose URL is null or empty gets no load call in this pass.
            for (int i = 0; i < imgListUrl.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(imgListUrl.get(i))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_01, imgListUrl.get(0), R.drawable.default_icon);
                    }
                } else if (i == 1) {
                    if (!TextUtils.isEmpty(imgListUrl.get(i))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_02, imgListUrl.get(1), R.drawable.default_icon);
                    }
                } else if (i == 2) {
                    if (!TextUtils.isEmpty(imgListUrl.get(i))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_03, imgListUrl.get(2), R.drawable.default_icon);
                    }
                } else if (i == 3) {
                    if (!TextUtils.isEmpty(imgListUrl.get(i))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_04, imgListUrl.get(3), R.drawable.default_icon);
                    }
                }
            }
        }

        // Each image slot opens BigImageViewActivity with the full URL list and that slot's index.
        // For example, a tap on imageView_03 sends index 2. The later casts of mContext to
        // Activity require an Activity context.
        holder.imageView_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                // The cast succeeds only if the runtime list class implements Serializable.
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        holder.imageView_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        holder.imageView_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                // Started through the Context here. The next line still casts mContext to Activity
                // for the transition.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        holder.imageView_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        //热点——》拒绝返厂
        holder.re_shangm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse and confirm both hand the captured entity to iReHome, which must be set
                // before the first tap.
                iReHome.noReBack(waitForReBackEntity);
            }
        });
        //热点——》确定返
        holder.sure_shangm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReHome.reBack(waitForReBackEntity);
            }
        });
        //热点——》拨打电话
        holder.user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mobile is null or empty, a toast is shown instead of placing a call.
                if (!TextUtils.isEmpty(waitForReBackEntity.mobile)) {
                    CallUtils.callPhone(mContext, waitForReBackEntity.mobile);
                } else {
                    ToastU.showShort(mContext, "没有获取到手机号");
                }
            }
        });

        return convertView;
    }

    public void setiReHome(IReHome iReHome) {
        this.iReHome = iReHome;
    }

    static class ViewHolder {
        public TextView title;
        public TextView status;
        public TextView user_name;
        public TextView user_phone;
        public TextView user_adress;
        public TextView user_beizhu;
        Button re_shangm;
        Button sure_shangm;
        ImageView imageView_01, imageView_02, imageView_03, imageView_04;

        LinearLayout imageViews;
    }
}
