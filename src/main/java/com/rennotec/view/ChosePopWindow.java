/*
 * Popup with two options. On a tap it dismisses itself and reports the choice to an optional
 * listener as a type and label: 1 with the income label, 2 with the expense label. It is shown
 * below an anchor view.
 */
package com.rennotec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rennotec.loveclassapp.R;

/**
 * 积分明细的类型选择：1 收益，2 支出
 */
public class ChosePopWindow extends PopupWindow {
    /**
     * Optional; if it is not set, a choice just closes the popup.
     */
    private popuClick popuClick;

    public interface popuClick {
        void pop(int type, String label);
    }

    public ChosePopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.chose_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the Back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable, so nothing is painted behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.text_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1, "收益");
            }
        });
        view.findViewById(R.id.text_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2, "支出");
            }
        });
    }

    private void choose(int type, String label) {
        // Dismissed first, so the listener runs with the popup already closed.
        dismiss();
        if (popuClick != null) {
            popuClick.pop(type, label);
        }
    }

    public void setPopuClick(popuClick popuClick) {
        this.popuClick = popuClick;
    }

    /**
     * 显示在 view 的下方
     */
    public void showAtBottom(View view) {
        // Anchored at the view's bottom-left corner with no offset.
        showAsDropDown(view);
    }
}
