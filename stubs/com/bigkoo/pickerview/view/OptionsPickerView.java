// Stand-in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview.view):
// show() puts one or two columns of items (the second one depending on the first) in a dialog of
// framework NumberPickers; confirming hands the chosen positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mTitle;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        mContext = context;
        mListener = listener;
        mTitle = title;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    public void show() {
        final LinearLayout content = new LinearLayout(mContext);
        final NumberPicker picker1 = addColumn(content, mOptions1);
        final NumberPicker picker2 = mOptions2 == null ? null : addColumn(content, mOptions2.get(0));
        if (picker2 != null) {
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setItems(picker2, mOptions2.get(newVal));
                }
            });
        }
        new AlertDialog.Builder(mContext).setTitle(mTitle).setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third position is always 0 here, as this stub builds at most two
                        // columns, while the library also offers a third.
                        mListener.onOptionsSelect(picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), 0, content);
                    }
                }).show();
    }

    private NumberPicker addColumn(LinearLayout content, List<T> items) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setItems(picker, items);
        content.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void setItems(NumberPicker picker, List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        picker.setValue(0);
        picker.setDisplayedValues(texts.length > 0 ? texts : null);
    }
}
