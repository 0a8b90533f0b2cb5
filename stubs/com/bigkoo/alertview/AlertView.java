// Stand-in for the AlertView library (com.bigkoo.alertview.AlertView): shows its title, message
// and items in a framework AlertDialog and calls back the chosen item's position (the items in
// order, then the destructive ones; -1 for cancel).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder mBuilder;

    /**
     * The style is not used here: both styles show as a framework list dialog, while the library
     * draws its own action sheet or centred alert.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<>();
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        mBuilder = new AlertDialog.Builder(context).setTitle(title);
        if (msg != null) {
            mBuilder.setMessage(msg);
        }
        mBuilder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, which);
                }
            }
        });
        if (cancel != null) {
            mBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, -1);
                    }
                }
            });
        }
    }

    public void show() {
        mBuilder.show();
    }
}
