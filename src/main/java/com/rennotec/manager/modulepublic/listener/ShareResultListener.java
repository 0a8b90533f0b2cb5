/*
 * Base class for SharePopupWindow.ShareSuccessListener whose success, error and cancel methods for
 * a SHARE_MEDIA do nothing until a subclass overrides them.
 */
package com.rennotec.manager.modulepublic.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennotec.manager.modulepublic.widget.popwindow.SharePopupWindow;

public abstract class ShareResultListener implements SharePopupWindow.ShareSuccessListener {
    public void onSuccess(SHARE_MEDIA media) {

    }

    public void onError(SHARE_MEDIA media) {

    }

    public void onCancel(SHARE_MEDIA media) {

    }
}
