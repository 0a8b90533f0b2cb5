/*
 * Subclasses supply the item count and getItemText. getItem inflates a row or reuses one, fills
 * its text view, sizes the text by whether the index equals currentIndex, and records that text
 * view once. The wheel registers observers, and notifyDataChangedEvent tells them to bind the rows
 * again.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose rows are inflated from a layout and show getItemText in a text view.
 * The text views it made are kept, so callers can restyle the visible rows (getTestViews).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /** row layout */
    protected int itemResourceId;
    /** text view in the row; 0 means the row itself is the text view */
    protected int itemTextResourceId;
    /**
     * Set only by the constructors; the short constructor passes -1 and maxsize 0, so the text
     * size stays as the layout defines it.
     */
    private int currentIndex = -1;
    private int maxsize;
    private int minsize;
    /**
     * This class only adds to the list; getTestViews returns the live list, not a copy.
     */
    private ArrayList<View> arrayList = new ArrayList<View>();
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0, -1, 0, 0);
    }

    /**
     * @param currentIndex 选中行，文字用 maxsize 显示，其余行用 minsize
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 已创建的行文字 TextView
     */
    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Any index outside 0 to count-1 gives null instead of a row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view is used as it is, so it must come from the same layout, because the text
        // view is looked up by id inside it.
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // With itemTextResourceId 0 and a TextView root, the root itself is used; otherwise the id
        // is looked up, and if no view is found, binding is skipped.
        TextView textView = itemTextResourceId == 0 && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            if (maxsize > 0) {
                // setTextSize works in sp: with maxsize 18 and minsize 14, the currentIndex row is
                // 18 sp and every other row is 14 sp.
                textView.setTextSize(index == currentIndex ? maxsize : minsize);
            }
            // A reused view is not added a second time.
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer list is created on first registration; with no observers,
        // notifyDataChangedEvent does nothing.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据或样式变化后通知 WheelView 重新绑定各行
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
