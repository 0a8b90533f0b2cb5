/*
 * Binds ListWeightByPd records into a RecyclerView through BaseRvCommonAdapter's convert, using
 * the same row fields as the delivery record lists. The fail button is hidden and the pass button
 * is relabelled 评分. Tapping it hands the record's check_id to the IDeviceSetScore callback when
 * one is set. The callback can be assigned directly or through setiDeviceSetScore, and it is read
 * at click time.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.ListWeightByPd;
import com.rennotec.newlogin.inter.IDeviceSetScore;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 设备打分列表：行与投放记录相同，只有一个“评分”按钮，把该条的 check_id 交给 IDeviceSetScore。
 */
public class DeviceSetScoreAdapter extends BaseRvCommonAdapter<ListWeightByPd> {

    public IDeviceSetScore iDeviceSetScore;

    public DeviceSetScoreAdapter(Context context, int layoutId, List<ListWeightByPd> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ListWeightByPd bean, int position) {
        // The top divider line is shown only on the first row.
        holder.setVisible(R.id.v_line1, position == 0);
        holder.setText(R.id.send_user_name, bean.username);
        holder.setText(R.id.send_type, bean.title);
        holder.setText(R.id.get_bi, bean.get_score + "");
        holder.setText(R.id.send_time, bean.cast_time);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.delivery_ll);
        // The image row is hidden only when both URLs are null. If just one URL is present, the
        // row stays visible and both image views are still loaded.
        if (bean.imgUrl == null && bean.previousImgUrl == null) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.previousImgUrl).error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img_up));
            Glide.with(mContext).load(bean.imgUrl).error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img));
        }
        // Unlike the search list, the default suffix here is 克, and only "times" (次) and "counter"
        // (个) change it. So weight 30 with unit "weight" or with no unit shows "30克".
        String unit = "克";
        if (!TextUtils.isEmpty(bean.unit)) {
            if (bean.unit.equals("times")) {
                unit = "次";
            } else if (bean.unit.equals("counter")) {
                unit = "个";
            }
        }
        holder.setText(R.id.weight, bean.weight + unit);

        // Visibility and text are set on every bind, which keeps a recycled row in the score-only
        // state.
        holder.setVisible(R.id.no_commint, false);
        Button scoreButton = (Button) holder.getView(R.id.commint);
        scoreButton.setText("评分");
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDeviceSetScore != null) {
                    iDeviceSetScore.setScore(bean.check_id);
                }
            }
        });
    }

    public void setiDeviceSetScore(IDeviceSetScore iDeviceSetScore) {
        this.iDeviceSetScore = iDeviceSetScore;
    }
}
