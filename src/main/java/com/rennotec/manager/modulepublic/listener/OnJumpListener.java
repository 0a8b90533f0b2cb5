/*
 * Declares navigation callbacks for implementers to fulfil. Each method takes a non-null Context,
 * Activity or support-library Fragment, together with a URL, a Bundle, or an Intent with a role
 * string. The two for-result variants differ only in the caller type and add an int request code;
 * setCion and jumpToGodQuest take their own argument sets.
 */
package com.rennotec.manager.modulepublic.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface OnJumpListener {

    /**
     * 跳转
     * @param context
     * @param url
     */
    void jumpStartActivity(@NonNull Context context, String url);
    void jumpStartActivity(@NonNull Context context, String url, Bundle bundle);
    void jumpStartActivity(@NonNull Context context,Intent intent, String role);
    void jumpStartActivityForResult(@NonNull Activity context, Intent intent, String role, int requestCode);
    void jumpStartActivityForResult(@NonNull Fragment context, Intent intent, String role, int requestCode);
    /**
     * 跳转金币式
     * @param context
     */
    void setCion(@NonNull Context context);

    void jumpToGodQuest(String questionUrl, String gold, String autoSolve, @NonNull Context context, String parkId);
}
