/*
 * Shows each redeemable goods item with its image, name, score and remaining count, and routes a
 * tap on its exchange button to the ButtonExce callback when stock remains. The remaining count is
 * held as a string and is treated as sold out only when it equals exactly "0".
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.utils.GlideRoundTransform;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SaleFaceAndFaceAdapter extends BaseRvCommonAdapter<OrderManagerData>{

    /**
     * Stays null until setButtonExce is called; a tap on an in-stock item calls it directly.
     */
    public ButtonExce buttonExce;

    public SaleFaceAndFaceAdapter(Context mContext, int layoutId, List<OrderManagerData> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final OrderManagerData orderManagerData, int i) {

        ImageView imageView=viewHolder.getView(R.id.order_image);
        Glide.with(mContext).load(orderManagerData.imgUrl)
                .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,10))
                .error(R.drawable.default_icon).placeholder(R.drawable.default_icon)
                .into(imageView);

        viewHolder.setText(R.id.order_title,orderManagerData.goodsName);
        viewHolder.setText(R.id.order_score,""+orderManagerData.score);
        viewHolder.setText(R.id.other_num,"剩余"+orderManagerData.surplus+"个");

        Button button=viewHolder.getView(R.id.ex_address);


        // A sold-out item gets the gray background, but setOnClickListener below makes the button
        // clickable again, so the same check inside the handler is what keeps a sold-out tap from
        // reaching buttonExce.
        if (orderManagerData.surplus.equals("0")){
            button.setBackgroundResource(R.drawable.shape_gray_16);
            button.setClickable(false);
        }else {
            button.setBackgroundResource(R.drawable.shape_gree_16);
            button.setClickable(true);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs surplus to be non-null, since equals is called on it.
                if (orderManagerData.surplus.equals("0")){
                    ToastU.showShort(mContext,"该商品无剩余可兑换数量");
                }else {
                    buttonExce.onClickButtonExce(orderManagerData);
                }
            }
        });

    }

    public void setButtonExce(ButtonExce a){
        this.buttonExce=a;
    }
    public interface ButtonExce{
        void onClickButtonExce(OrderManagerData obj);
    }
}
