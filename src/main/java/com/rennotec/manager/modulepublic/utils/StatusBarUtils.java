/*
 * Reads and caches the system status bar height, and makes an activity's status bar transparent so
 * content draws behind it. setTranslucentStatus reads the EMUI version through reflection on
 * android.os.SystemProperties. It keeps the translucent flag only when that property reads exactly
 * "EmotionUI_3.1".
 */
package com.rennotec.manager.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Cached pixel height. 0 means not yet read, so if the lookup finds no resource the value
     * stays 0 and the lookup is retried on the next call.
     */
    private static int STATUS_BAR_HEIGHT = 0;

    public static int getStatusBarHeight(Context context) {
        if (STATUS_BAR_HEIGHT == 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                STATUS_BAR_HEIGHT = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return STATUS_BAR_HEIGHT;
    }

    /**
     * 判断是否为华为 EmotionUI 3.1
     */
    public static boolean isE_MUI3_1() {
        if ("EmotionUI_3.1".equals(getE_MUI_Version())) {
            return true;
        }
        return false;
    }

    /**
     * 获取华为 emui 的版本号
     *
     * @return
     */
    private static String getE_MUI_Version() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; invoke
            // ignores its receiver for this static method. Any failure is logged and "" is
            // returned, which isE_MUI3_1 treats as not 3.1.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getDeclaredMethod("get", String.class);
            String value = (String) mtd.invoke(clz, "ro.build.version.emui");
            return value;
        } catch (ClassNotFoundException e) {
            Log.e("getE_MUI_Version", e.toString());
        } catch (NoSuchMethodException e) {
            Log.e("getE_MUI_Version", e.toString());
        } catch (IllegalAccessException e) {
            Log.e("getE_MUI_Version", e.toString());
        } catch (InvocationTargetException e) {
            Log.e("getE_MUI_Version", e.toString());
        } catch (Exception e) {
            Log.e("getE_MUI_Version", e.toString());
        }
        return "";
    }

    /**
     * 设置半透明效果
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From API 21 the window draws the bar background itself: the layout flags let content
            // extend under the bar, and the transparent color lets it show through. On API 19 and
            // 20 only the translucent flag applies.
            if (Build.VERSION.SDK_INT >= 21) {
                if (!isE_MUI3_1()) {
                    // EmotionUI 3.1 上保留该flag，其它系统清除
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                        .SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
}
