/*
 * Serializable base class that carries public player flags, share data, a video id and a resource
 * id, with an onClick hook that does nothing unless it is overridden.
 */
package com.rennotec.manager.modulepublic.listener;

import android.view.View;

import com.rennotec.manager.modulepublic.bean.ShareEntity;

import java.io.Serializable;

public abstract class OnVideoPlayerListener implements Serializable {
    public boolean hideAndDisableController;
    public boolean loadAd;
    public boolean showShare;
    public boolean isAutoNext;
    public ShareEntity mShareEntity;
    public String videoId;
    public int shareResId;

    public void onClick(View v) {

    }
}
