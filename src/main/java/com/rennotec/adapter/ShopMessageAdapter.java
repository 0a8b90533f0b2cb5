/*
 * Fills each RecyclerView row from a ShopMessageBean: goods name, creation time and content text,
 * plus a red dot that marks the message as unread. A tap on the ll_title area passes the row's
 * bean to the IShopMessage given through setShopMessage. The listener is looked up at tap time, so
 * it must be set before rows are tapped.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.R;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.shoperlogin.inter.IShopMessage;
import com.rennotec.shoperlogin.result.bean.ShopMessageBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopMessageAdapter extends BaseRvCommonAdapter<ShopMessageBean> {

    public ShopMessageAdapter(Context context, int layoutId, List<ShopMessageBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final ShopMessageBean shopMessageBean, int position) {
        // The title and time ids come from com.mivaro.R, and content and red_point from the app R,
        // so the layout must define both sets.
        holder.setText(R.id.title, shopMessageBean.goodsName);
        holder.setText(R.id.time, shopMessageBean.createTime);
        holder.setText(com.rennotec.loveclassapp.R.id.content,shopMessageBean.content);
        // Only lookUp equal to 0 shows the dot, and any other value such as 1 hides it. Both
        // branches set visibility so a recycled row does not keep the previous message's dot.
        if (shopMessageBean.lookUp==0){
            holder.setVisible(com.rennotec.loveclassapp.R.id.red_point,true);
        }else {
            holder.setVisible(com.rennotec.loveclassapp.R.id.red_point,false);
        }
        LinearLayout linearLayout= (LinearLayout) holder.getView(com.rennotec.loveclassapp.R.id.ll_title);
        // The listener is replaced on every bind so it captures the bean for this position even
        // after the row has been recycled.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopMessage.OnItemClick(shopMessageBean);
            }
        });


    }


    /**
     * Read when a row is clicked, not when it is bound, so setting it after the list is shown
     * still takes effect.
     */
    public IShopMessage shopMessage;

    public void setShopMessage(IShopMessage shopMessage) {
        this.shopMessage = shopMessage;
    }


}
