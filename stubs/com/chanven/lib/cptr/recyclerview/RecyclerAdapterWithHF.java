// Stand-in for the cube pull-to-refresh library's RecyclerAdapterWithHF
// (com.chanven.lib.cptr.recyclerview): wraps a RecyclerView adapter with header and footer views;
// the pull layout adds its load-more footer here. The wrapping itself is the one of the
// HeaderAndFooterWrapper stand-in.
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class RecyclerAdapterWithHF extends HeaderAndFooterWrapper<Object> {

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
