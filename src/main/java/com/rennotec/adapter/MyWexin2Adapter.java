/*
 * Renders each WeiXinBean as a row with a 150 by 150 QR code generated from its url, its text as
 * the title, and a print button. Tapping the button passes the row position to the
 * OnButtonClickPrint field, which must be set before then because it is called directly.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.WeiXinBean;
import com.rennotec.utils.ZXingUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyWexin2Adapter extends BaseRvCommonAdapter<WeiXinBean> {


    public MyWexin2Adapter(Context context, int layoutId, List<WeiXinBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, final WeiXinBean weiXinBean, final int position) {
        //生成二维码图片
        Bitmap bitmap = ZXingUtils.createQRImage(weiXinBean.url, 150, 150);
        ((ImageView) holder.getView(R.id.img)).setImageBitmap(bitmap);
        // The title id comes from the com.mivaro R class, so the row layout must define that id.
        holder.setText(com.mivaro.R.id.title, weiXinBean.text);
        Button button = (Button) holder.getView(R.id.click);
        // A QR bitmap is generated again on every bind, including for recycled rows. The listener
        // is replaced each time so that it reports the position of the row shown now.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickPrint.ButtonClickPrint(position);
            }
        });

        if (position == 0) {
            holder.setText(R.id.click, "打印");
        } else {
            holder.setText(R.id.click, "打印");
        }


    }


    public OnButtonClickPrint onButtonClickPrint;

    public void setOnButtonClickPrint(OnButtonClickPrint onButtonClickPrint) {
        this.onButtonClickPrint = onButtonClickPrint;
    }


    public interface OnButtonClickPrint {

        void ButtonClickPrint(int position);
    }


}
