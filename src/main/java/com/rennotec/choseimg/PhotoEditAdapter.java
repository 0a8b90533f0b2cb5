/*
 * Uses the photo grid exactly as PhotoAdapter does; it only exposes the same constructor under its
 * own type.
 */
package com.rennotec.choseimg;

import android.content.Context;

/**
 * 编辑商品时的选图宫格，行为与 PhotoAdapter 相同
 */
public class PhotoEditAdapter extends PhotoAdapter {

    public PhotoEditAdapter(Context context, onAddPicListener onAddPicListener, onPicClickListener onPicClickListener) {
        super(context, onAddPicListener, onPicClickListener);
    }
}
