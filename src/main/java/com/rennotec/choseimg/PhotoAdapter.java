/*
 * Drives a photo-picking grid of TImage entries, showing each compressed file with a delete badge.
 * While fewer than selectMax images are present, one extra cell at the end acts as the add button.
 * Taps are reported by position only: the page owns the list, removes or adds items itself, and
 * must notify this adapter, since setList and the callbacks change nothing here.
 */
package com.rennotec.choseimg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.rennotec.loveclassapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图宫格：已选图片在前，数量未到 selectMax 时最后一格是“添加”。
 * 点添加回调 onAddPicClick(0, 位置)，点图片角上的删除回调 onAddPicClick(1, 位置)，
 * 点图片回调 onPicClick(图片, 位置)。列表与页面共用，删除由页面从列表中移除并通知。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DELETE = 1;

    private LayoutInflater mInflater;
    /**
     * setList replaces this with the caller's own list, so the page and the adapter read the same
     * items.
     */
    private List<TImage> list = new ArrayList<>();
    /**
     * Limit on images before the add cell goes away; 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private onAddPicListener mOnAddPicListener;
    private onPicClickListener mOnPicClickListener;

    public interface onAddPicListener {
        /**
         * @param type 0 添加，1 删除
         */
        void onAddPicClick(int type, int position);
    }

    public interface onPicClickListener {
        void onPicClick(View view, int position);
    }

    public PhotoAdapter(Context context, onAddPicListener onAddPicListener, onPicClickListener onPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicListener = onAddPicListener;
        mOnPicClickListener = onPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Nothing is redrawn here; the caller must notify after setting or changing the list.
     */
    public void setList(List<TImage> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, 3 images give 4 cells and the last is the add cell; 9 images
        // give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    private boolean isAddItem(int position) {
        // The add cell is the only position equal to the image count, one past the last image.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_choose_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches set or hide every view they use, because a recycled holder may come from
        // the other kind of cell.
        if (isAddItem(position)) {
            holder.image.setImageResource(R.drawable.add_icon);
            holder.del.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicListener.onAddPicClick(TYPE_ADD, holder.getAdapterPosition());
                }
            });
        } else {
            // Loads from the compressed file path, not the original, and center-crops it to the
            // cell.
            Glide.with(holder.image.getContext()).load(new File(list.get(position).getCompressPath()))
                    .centerCrop().placeholder(R.drawable.placeholder_grey).into(holder.image);
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of captured at bind, because
                    // earlier deletions shift rows. NO_POSITION means the holder is being removed,
                    // so the tap is dropped.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        mOnAddPicListener.onAddPicClick(TYPE_DELETE, index);
                    }
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        mOnPicClickListener.onPicClick(v, index);
                    }
                }
            });
        }
    }

    /**
     * Holds the picture and the delete badge of one cell, looked up once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView del;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.photo_image);
            del = (ImageView) view.findViewById(R.id.photo_del);
        }
    }
}
