/*
 * Lists RetrieveTypeList items in a ListView, where each row is inflated from
 * layout_no_smart_dingdian_item and shows a title, a rating bar and an image. Recycled rows reuse
 * a ViewHolder from the view tag, and ratings are kept per item object in ratings and restored on
 * bind. Rating changes and image taps are reported to InterfaceNoSmart, which must be set before
 * the user touches a row. The adapter keeps the caller's list, so getCount and getView read it
 * live.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.RetrieveTypeList;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NoSmartBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<RetrieveTypeList> openDoorListBeans;
    /**
     * Lookups are by identity, so the same item instance finds its rating but an equal copy does
     * not. An item never rated shows 0.
     */
    private final Map<RetrieveTypeList, Float> ratings = new IdentityHashMap<>();

    public InterfaceNoSmart interfaceNoSmart;

    public NoSmartBaseAdapter(Context context, List<RetrieveTypeList> strings) {
        this.mContext = context;
        this.openDoorListBeans = strings;
    }


    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return openDoorListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RetrieveTypeList openDoorListBean = openDoorListBeans.get(position);

        // viewHolder is final so that the image click listener can capture this row's holder and
        // pass its ImageView on.
        final ViewHolder viewHolder;

        // For a new row, the views are found once and cached in the tag; a recycled row reads them
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_no_smart_dingdian_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rubbish_type = (TextView) convertView.findViewById(R.id.rubbish_type);
            viewHolder.ratingBar = (AppCompatRatingBar) convertView.findViewById(R.id.rb_bar_a);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.rubbish_type.setText(openDoorListBean.title);
        // The rating is restored on bind with the listener detached, so a recycled row shows this
        // item's own star value.
        viewHolder.ratingBar.setOnRatingBarChangeListener(null);
        Float saved = ratings.get(openDoorListBean);
        viewHolder.ratingBar.setRating(saved != null ? saved : 0f);
        viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The map is updated before the callback, so the next bind of this item shows v.
                // The float goes out as text, so 4.0 becomes "4.0".
                ratings.put(openDoorListBean, v);
                interfaceNoSmart.setRatingBar(openDoorListBean, String.valueOf(v));
            }
        });
        // The listener is replaced on each bind so that the reported item and position belong to
        // the row shown now.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceNoSmart.setImageView(openDoorListBean, viewHolder.imageView, position);
            }
        });

        return convertView;
    }


    private class ViewHolder {
        TextView rubbish_type;
        AppCompatRatingBar ratingBar;
        ImageView imageView;
    }

    public void setInterfaceNoSmart(InterfaceNoSmart interfaceNoSmart) {
        this.interfaceNoSmart = interfaceNoSmart;
    }

    public interface InterfaceNoSmart {
        void setRatingBar(RetrieveTypeList testBean, String rating);
        void setImageView(RetrieveTypeList testBean, ImageView imageView, int position);

    }

}
