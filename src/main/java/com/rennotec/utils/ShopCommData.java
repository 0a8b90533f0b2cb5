/*
 * Shows a dialog saying the account was signed in elsewhere. Confirming clears the stored shared
 * preferences, opens LoginMainActivity and finishes the current Activity.
 */
package com.rennotec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.LoginMainActivity;
import com.rennotec.newlogin.commonData.CommomDialog;

public class ShopCommData {


    public static void showLogin(Context mContext, SharedPrefUtil sharedPrefUtil){
        new CommomDialog(mContext, R.style.dialog, "你的账号已在其他地方登录", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only the confirm branch acts here, and the context must be an Activity because
                // of the finish cast.
                if (confirm) {
                    sharedPrefUtil.clearSharedPreferences();
                    Intent intent = new Intent(mContext, LoginMainActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).finish();
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }
}
