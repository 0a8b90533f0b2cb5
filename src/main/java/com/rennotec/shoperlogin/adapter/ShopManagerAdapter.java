/*
 * Lists shop goods with name, score, remaining count and image, and sends row actions to an
 * IShopManager. A tap on the whole row and a tap on the edit control both call editShop with the
 * same item, with mode 2 and mode 1 respectively, while the delete control calls deleteShop. The
 * manager has to be set through setShopManager before any tap, as each handler uses it directly.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.R;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.shoperlogin.inter.IShopManager;
import com.rennotec.shoperlogin.result.bean.ShopManagerBean;
import com.rennotec.utils.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopManagerAdapter extends BaseRvCommonAdapter<ShopManagerBean>{

    /**
     * Public and also settable through setShopManager; null until one of them assigns it.
     */
    public IShopManager shopManager;

    public ShopManagerAdapter(Context mContext, int layoutId, List<ShopManagerBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ShopManagerBean shopManagerBean, final int i) {

        // title is resolved through com.mivaro.R; the other views use com.rennotec.loveclassapp.R ids.
        viewHolder.setText(R.id.title,shopManagerBean.goodsName);
        viewHolder.setText(com.rennotec.loveclassapp.R.id.score,shopManagerBean.score+"积分");
        viewHolder.setText(com.rennotec.loveclassapp.R.id.num,shopManagerBean.surplus+"个");

        final LinearLayout delete= (LinearLayout) viewHolder.getView(com.rennotec.loveclassapp.R.id.delete);
        final LinearLayout edit= (LinearLayout) viewHolder.getView(com.rennotec.loveclassapp.R.id.edit);

        ImageView imageView=viewHolder.getView(com.rennotec.loveclassapp.R.id.order_image);
        // Center-crop then rounded corners of 10, with default_icon as both placeholder and error
        // image.
        Glide.with(mContext).load(shopManagerBean.imgUrl)
                .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,10))
                .error(com.rennotec.loveclassapp.R.drawable.default_icon).placeholder(com.rennotec.loveclassapp.R.drawable.default_icon)
                .into(imageView);

        LinearLayout order= (LinearLayout) viewHolder.getView(com.rennotec.loveclassapp.R.id.order);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 marks a tap on the row itself, distinct from mode 1 used by the edit
                // control.
                shopManager.editShop(shopManagerBean,2);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shopManager.deleteShop(shopManagerBean);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopManager.editShop(shopManagerBean,1);
            }
        });
    }

    public void setShopManager(IShopManager shopManager) {
        this.shopManager = shopManager;
    }
}
