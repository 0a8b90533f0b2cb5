/*
 * Builds the custom dialog callbacks that the versionchecklib update flow asks for: the version
 * notice, the download-failed notice and the downloading progress dialog. Each factory returns a
 * listener that creates a new BaseDialog with the BaseDialog style and its own layout whenever the
 * library calls it. The stored context is used only to format the progress text.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.rennotec.loveclassapp.R;

public class UpdataView {
    public Context mContext;

    public UpdataView(Context context) {
        mContext = context;
    }

    /**
     * The notice takes its title and message from the UIData that the library passes in, and an
     * outside touch can cancel it.
     */
    public CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);

            TextView tv_title = baseDialog.findViewById(R.id.tv_title);
            TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
            tv_msg.setText(versionBundle.getContent());
            tv_title.setText(versionBundle.getTitle());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    public CustomDownloadFailedListener createCustomDownloadFailedDialog() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_failed_dialog);


            return baseDialog;
        };
    }

    public CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            // Progress is not shown when the dialog is created; it first appears at the first
            // updateUI call.
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
                return baseDialog;
            }

            // Looks up the bar and the label again on every call, sets the bar to progress and
            // formats the label with the versionchecklib_progress string resource.
            @Override
            public void updateUI(final Dialog dialog, int progress, UIData versionBundle) {
                TextView tv_progress = dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                tv_progress.setText(mContext.getString(R.string.versionchecklib_progress, progress));
            }
        };
    }
}
