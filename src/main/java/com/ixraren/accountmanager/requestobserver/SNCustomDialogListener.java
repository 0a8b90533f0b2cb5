/*
 * Callback pair for showing and hiding a waiting indicator that the host app supplies.
 */
package com.ixraren.accountmanager.requestobserver;

/**
 * 宿主自定义的请求等待框，设置后代替默认的ProgressDialog
 */
public interface SNCustomDialogListener {

	void onCustomDialogShow();

	void onCustomDialogDismiss();
}
