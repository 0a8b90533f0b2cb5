/*
 * Binds RetrieveTypeList waste types to RecyclerView rows that show a title, a star rating bar and
 * an image. Ratings the user sets are kept per item in ratings and reported to InterfaceNoSmart as
 * a string. Image taps hand the item, the ImageView and the position to the same interface, which
 * must be set before any interaction.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.RetrieveTypeList;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NoSmartAdapter extends BaseRvCommonAdapter<RetrieveTypeList> {


    public InterfaceNoSmart interfaceNoSmart;

    /**
     * The map is keyed by object identity, not equals, so two equal items keep separate ratings.
     * Entries last as long as the adapter, and an item never rated reads as 0.
     */
    private final Map<RetrieveTypeList, Float> ratings = new IdentityHashMap<>();


    public NoSmartAdapter(Context context, int layoutId, List<RetrieveTypeList> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, final RetrieveTypeList testBean, final int position) {
        holder.setText(R.id.rubbish_type, testBean.title);
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) holder.getView(R.id.rb_bar);
        // The rating is restored for this item before the listener is set, so a recycled row
        // shows this item's rating.
        ratingBar.setOnRatingBarChangeListener(null);
        Float saved = ratings.get(testBean);
        ratingBar.setRating(saved != null ? saved : 0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is stored before the callback, so a later bind of this item restores
                // v. For example, 3.5 reaches setRatingBar as "3.5".
                ratings.put(testBean, v);
                interfaceNoSmart.setRatingBar(testBean, String.valueOf(v));
            }
        });
        final ImageView imageView = (ImageView) holder.getView(R.id.iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceNoSmart.setImageView(testBean, imageView, position);
            }
        });


    }

    public void setInterfaceNoSmart(InterfaceNoSmart interfaceNoSmart) {
        this.interfaceNoSmart = interfaceNoSmart;
    }

    public interface InterfaceNoSmart {
        void setRatingBar(RetrieveTypeList testBean, String rating);

        void setImageView(RetrieveTypeList testBean, ImageView imageView, int position);
    }

}
