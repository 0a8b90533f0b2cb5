// Stand-in for the version check library's CustomDownloadFailedListener
// (com.allenliu.versionchecklib.v2.callback): makes the dialog shown when a download fails.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
