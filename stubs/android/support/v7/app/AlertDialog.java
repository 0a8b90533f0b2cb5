// Stand-in for the Android support library's AlertDialog: the framework AlertDialog, built by a
// Builder that takes a title, cancelability and a list whose taps go to a click listener.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Extends the framework dialog, while Android's support dialog extends AppCompatDialog with its
 * own look.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private boolean mCancelable = true;
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mOnClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * A list of the adapter's rows; a tap tells the listener the row and closes the dialog.
         */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mAdapter = adapter;
            mOnClickListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setCancelable(mCancelable);
            if (mAdapter != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(mAdapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
