/*
 * Single-method callback that takes a URL, a context, a video ids string and a full-screen flag.
 */
package com.rennotec.manager.modulepublic.listener;

import android.content.Context;

public interface IPlayerJump {

    void PushPlayerJump(String url, Context context, String videoIds, boolean fullScreen);

}
