/*
 * Binds each WaitForReBackEntity in the list to a recycled ListView row and wires the row's taps.
 * A row shows the entity's text fields and up to four rounded thumbnails. Tapping a thumbnail
 * opens BigImageViewActivity with the whole URL list and the tapped slot's index. The fail and
 * success buttons hand the row's entity to the IFailSuccessHome given through setiFailSuccessHome,
 * so that must be set before either button is tapped. Tapping the phone number dials it, or shows
 * a toast when it is empty.
 */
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
import com.rennotec.newlogin.inter.IFailSuccessHome;
import com.rennotec.utils.CallUtils;
import com.rennotec.utils.ToastU;

import java.io.Serializable;
import java.util.List;

public class SearchReHomeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Used to inflate rows, load images and start activities. The click handlers cast it to
     * Activity, so the adapter must be built with an Activity context.
     */
    Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up the next
     * time getCount and getView run.
     */
    List<WaitForReBackEntity> dataList;

    public SearchReHomeAdapter(Context context, List<WaitForReBackEntity> dataList1) {
        this.mContext = context;
        this.dataList = dataList1;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so a null list throws here.
        return dataList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the entity, so a caller that needs the entity
        // must index dataList itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the row, because ListView attaches the returned view itself.
            convertView = inflater.inflate(R.layout.fragment_wait_for_re_home_back, parent, false);
            holder = new ViewHolder();
            // The title id comes from com.mivaro.R rather than the app R, so the row layout must
            // contain a view with that id.
            holder.title = (TextView) convertView.findViewById(com.mivaro.R.id.title);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.user_adress = (TextView) convertView.findViewById(R.id.user_adress);
            holder.fail_re = (Button) convertView.findViewById(R.id.fail_re);
            holder.success_re = (Button) convertView.findViewById(R.id.success_re);
            holder.imageView_01 = (ImageView) convertView.findViewById(R.id.view_01);
            holder.imageView_02 = (ImageView) convertView.findViewById(R.id.view_02);
            holder.imageView_03 = (ImageView) convertView.findViewById(R.id.view_03);
            holder.imageView_04 = (ImageView) convertView.findViewById(R.id.view_04);
            holder.imageViews = (LinearLayout) convertView.findViewById(R.id.images);
            holder.yuding_beizhu = (TextView) convertView.findViewById(R.id.yuding_beizhu);
            holder.yuding_time = (TextView) convertView.findViewById(R.id.yuding_time);
            holder.beizhu = (TextView) convertView.findViewById(R.id.user_beizhu);

            // Storing the holder in the tag lets a recycled row skip every findViewById lookup in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners created below capture this row's entity, and not
        // whichever entity the recycled view shows later.
        final WaitForReBackEntity waitForReBackEntity = dataList.get(position);
        holder.title.setText(waitForReBackEntity.res_name);
        holder.status.setText(waitForReBackEntity.orderStateName);
        holder.user_name.setText(waitForReBackEntity.nick);
        holder.user_phone.setText(waitForReBackEntity.mobile);
        holder.user_adress.setText(waitForReBackEntity.address);
        holder.beizhu.setText(waitForReBackEntity.remark);
        holder.yuding_beizhu.setText(waitForReBackEntity.reserveremark);
        holder.yuding_time.setText(waitForReBackEntity.goTime);
        final List<String> imgListUrl = waitForReBackEntity.imgList;
        // With no URLs the whole thumbnail strip is hidden, so its four slots take no space.
        if (CommUtil.isEmpty(imgListUrl)) {
            holder.imageViews.setVisibility(View.GONE);
        } else {
            holder.imageViews.setVisibility(View.VISIBLE);
            // All four slots are cleared first because a recycled row may still show the previous
            // row's pictures. For example, if the previous row had four images and this one has
            // two, slots three and four would otherwise keep the old ones.
            holder.imageView_01.setImageDrawable(null);
            holder.imageView_02.setImageDrawable(null);
            holder.imageView_03.setImageDrawable(null);
            holder.imageView_04.setImageDrawable(null);
            // Only the first four URLs are shown, and any beyond index 3 are ignored. An empty URL
            // or a missing one leaves that slot blank.
            for (int i = 0; i < imgListUrl.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(imgListUrl.get(0))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_01, imgListUrl.get(0), R.drawable.default_icon);
                    }
                } else if (i == 1) {
                    if (!TextUtils.isEmpty(imgListUrl.get(1))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_02, imgListUrl.get(1), R.drawable.default_icon);

                    }
                } else if (i == 2) {
                    if (!TextUtils.isEmpty(imgListUrl.get(2))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_03, imgListUrl.get(2), R.drawable.default_icon);

                    }
                } else if (i == 3) {
                    if (!TextUtils.isEmpty(imgListUrl.get(3))) {
                        ImageLoader.showRoundedImage(mContext, holder.imageView_04, imgListUrl.get(3), R.drawable.default_icon);


                    }
                }
            }
        }

        // The listeners are set again on every bind so they capture this row's URL list. Each one
        // sends the full list plus its own slot index, so tapping the third thumbnail sends index
        // 2.
        holder.imageView_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                // The cast picks putExtra's Serializable overload, so the list held by the entity
                // must be a serializable implementation such as ArrayList, or the cast fails at
                // tap time.
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        holder.imageView_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });

        holder.imageView_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        holder.imageView_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        // The whole entity goes to the callback. iFailSuccessHome is read at tap time, so it can
        // be set after binding but must not be null when the button is pressed.
        holder.fail_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iFailSuccessHome.failReback(waitForReBackEntity);
            }
        });
        holder.success_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iFailSuccessHome.successReback(waitForReBackEntity);
            }
        });
        holder.user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as missing, so neither one reaches the
                // dialer.
                if (!TextUtils.isEmpty(waitForReBackEntity.mobile)) {
                    CallUtils.callPhone(mContext, waitForReBackEntity.mobile);
                } else {
                    // The toast tells the user that no phone number was obtained.
                    ToastU.showShort(mContext, "没有获取到手机号");
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so that getView only sets values and listeners on a recycled
     * row.
     */
    static class ViewHolder {
        ImageView imageView_01;
      ImageView imageView_02;
        ImageView imageView_03;
        ImageView imageView_04;
        LinearLayout imageViews;
        public TextView title;
        public TextView status;
        public TextView user_name;
        public TextView user_phone;
        public TextView user_adress;
        public TextView yuding_beizhu;
        public TextView yuding_time;
        public TextView beizhu;
        Button fail_re, success_re;
    }

    /**
     * Public and read only inside the button handlers, so it can be assigned directly or through
     * the setter at any time before a tap.
     */
    public IFailSuccessHome iFailSuccessHome;

    public void setiFailSuccessHome(IFailSuccessHome iFailSuccessHome) {
        this.iFailSuccessHome = iFailSuccessHome;
    }


}
