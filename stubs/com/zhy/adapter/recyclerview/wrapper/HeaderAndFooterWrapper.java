// Stand-in for zhy's base-rvadapter HeaderAndFooterWrapper (com.zhy.adapter.recyclerview.wrapper):
// a RecyclerView adapter that shows header views, then the rows of the wrapped adapter, then
// footer views. It observes the wrapped adapter, so a change told to that one is told on (shifted
// by the headers); a missing wrapped adapter (a screen that found nothing to list) has no rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers and footers fill one grid cell here; zhy's wrapper spans them across the row.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of added views; counted up for all wrappers so nested ones never clash. */
    private static int sNextViewType = 1 << 20;

    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseArray<View> mViews = new SparseArray<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<Integer> mFootTypes = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        if (adapter != null) {
            // Only full changes and removals of the wrapped adapter are passed on; zhy's wrapper
            // passes none on.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemRemoved(mHeaderTypes.size() + positionStart);
                    }
                }
            });
        }
    }

    public void addHeaderView(View view) {
        mHeaderTypes.add(addView(view));
    }

    public void addFootView(View view) {
        mFootTypes.add(addView(view));
    }

    private int addView(View view) {
        int type = sNextViewType++;
        mViews.put(type, view);
        return type;
    }

    private int innerCount() {
        return mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return mHeaderTypes.size() + innerCount() + mFootTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - mHeaderTypes.size();
        if (inner < 0) {
            return mHeaderTypes.get(position);
        }
        if (inner < innerCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        return mFootTypes.get(inner - innerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mViews.get(viewType);
        if (view != null) {
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaderTypes.size();
        if (inner >= 0 && inner < innerCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }
}
