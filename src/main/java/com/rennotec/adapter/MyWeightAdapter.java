/*
 * Binds ListWeightByPd weighing records to RecyclerView rows that show the sender, type, score,
 * time, an amount with a unit suffix and a pair of before and after images. The reject and pass
 * buttons forward the record's check_id, position and deviceInfo to an IPassOrNoNew, which must be
 * set through setiPassOrNo first. Only the pass button goes through FastClickLimitUtil. The
 * constructor keeps the given list in list as well as passing it to the base class.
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
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.newlogin.entity.bean.ListWeightByPd;
import com.rennotec.newlogin.inter.IPassOrNoNew;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyWeightAdapter extends BaseRvCommonAdapter<ListWeightByPd> {

    public IPassOrNoNew iPassOrNo;
    private List<ListWeightByPd> list = new ArrayList<>();

    public MyWeightAdapter(Context context, int layoutId, List<ListWeightByPd> datas) {
        super(context, layoutId, datas);
        this.list = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final ListWeightByPd weiXinBean, final int position) {
        // Only the first row shows the v_line1 divider; the else branch hides it again on a
        // recycled view that was once the first row.
        if (position == 0) {
            holder.setVisible(R.id.v_line1, true);
        } else {
            holder.setVisible(R.id.v_line1, false);
        }
        holder.setText(R.id.send_user_name, weiXinBean.username);
        holder.setText(R.id.send_type, weiXinBean.title);
        holder.setText(R.id.get_bi, weiXinBean.get_score + "");
        holder.setText(R.id.send_time, weiXinBean.cast_time);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.delivery_ll);
        // The image strip is hidden only when both URLs are null. If just one is present, the
        // strip still shows, both Glide loads run, and defaultgoodsbg_img is used for a load that
        // fails.
        if (weiXinBean.imgUrl == null && weiXinBean.previousImgUrl == null) {
            linearLayout.setVisibility(View.GONE);

        } else {
            linearLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(weiXinBean.previousImgUrl).crossFade().error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img_up));
            Glide.with(mContext).load(weiXinBean.imgUrl).crossFade().error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img));

        }
        // The unit maps times to 次, weight to 克 and counter to 个. With a null or empty unit the
        // suffix is 克, so 120 with an empty unit shows "120克". Any other unit value sets no weight
        // text in this bind.
        if (!TextUtils.isEmpty(weiXinBean.unit)) {
            if (weiXinBean.unit.equals("times")) {
                holder.setText(R.id.weight, weiXinBean.weight + "次");
            } else if (weiXinBean.unit.equals("weight")) {
                holder.setText(R.id.weight, weiXinBean.weight + "克");
            } else if (weiXinBean.unit.equals("counter")) {
                holder.setText(R.id.weight, weiXinBean.weight + "个");
            }
        } else {
            holder.setText(R.id.weight, weiXinBean.weight + "克");
        }

        final Button noButton = (Button) holder.getView(R.id.no_commint);
        final Button passButton = (Button) holder.getView(R.id.commint);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iPassOrNo.INoPassNum(String.valueOf(weiXinBean.check_id), position, weiXinBean.deviceInfo);
            }
        });

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When isFastClick reports true, a toast is shown and IPassNum is not called for
                // this tap. The reject button above has no such check.
                boolean flag = FastClickLimitUtil.isFastClick();
                if (flag) {
                    ToastU.showShort(mContext, "小哥手真快，小弟都跟不上节奏了~");
                    return;
                }
                iPassOrNo.IPassNum(String.valueOf(weiXinBean.check_id), position, weiXinBean.deviceInfo);
            }
        });


    }

    public void setiPassOrNo(IPassOrNoNew iPassOrNo) {
        this.iPassOrNo = iPassOrNo;
    }
}
