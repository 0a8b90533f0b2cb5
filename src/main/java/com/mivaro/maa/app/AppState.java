/*
 * A single static foreground flag that starts false.
 */
package com.mivaro.maa.app;

/**
 * 应用是否在前台活跃，由GlobalContext.Resume/Pause设置
 */
public final class AppState {
    public static boolean isActive = false;
}
