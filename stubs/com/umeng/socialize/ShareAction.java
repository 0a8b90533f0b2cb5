// Stand-in for Umeng share's ShareAction: share() hands the text (or the web card's link) to the
// chosen platform's app with Android's ACTION_SEND, and reports success once it is sent, or an error
// when that app is not there to take it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        // A UMImage set by withMedia is not sent, only the text, while Umeng shares the image
        // itself.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
                .putExtra(Intent.EXTRA_TEXT, media instanceof UMWeb ? ((UMWeb) media).toUrl() : text);
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, new ActivityNotFoundException(platform.packageName));
            }
            return;
        }
        activity.startActivity(send);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
