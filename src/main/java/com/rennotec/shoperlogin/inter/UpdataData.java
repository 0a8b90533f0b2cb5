/*
 * Callback with no arguments that asks the implementer to reload its data.
 */
package com.rennotec.shoperlogin.inter;

/**
 * 通过上个页面，要修改下个页面
 */
public interface UpdataData {
    void updataData();
}
