/*
 * Entry point for account operations. Each public method wraps a URI in a request task that
 * carries this instance's context, request type, dialog and HTTPS flags, plus the shared cookie
 * store from SNHttpClientOperate. Most methods go through execute, and differ only by operation
 * code and by whether the response cookie is stored; login is the only one that stores it. The
 * avatar upload uses a file-upload task instead. The account-info query runs on the caller's
 * thread and answers through a Handler rather than an observer.
 */
package com.ixraren.accountmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号操作：每个操作起一个DoRequestAsyncTask(上传头像为FileUploadAsyncTask)，
 * 结果交给observer。requestType 2为GET，其他为POST。
 */
public class SNOperateAccount {

	/** 操作类型，决定请求任务成功后发给handler的消息 */
	private static final int OPERATE_LOGIN = 1;
	private static final int OPERATE_LOGOUT = 2;
	private static final int OPERATE_UPDATE = 3;
	private static final int OPERATE_VERIFY = 4;
	private static final int OPERATE_REGISTER = 5;

	/** 查询账号信息的结果通过handler消息7发送 */
	private static final int MSG_ACCOUNT_INFO = 7;

	private Context mContext;
	/**
	 * Passed unchanged to every task this class creates.
	 */
	private int mRequestType;
	private boolean mShowDialog;
	private boolean mUseHttps;

	public SNOperateAccount(Context context, int requestType, boolean showDialog, boolean useHttps) {
		mContext = context;
		mRequestType = requestType;
		mShowDialog = showDialog;
		mUseHttps = useHttps;
	}

	/**
	 * 在调用线程上同步查询，结果(url解码后的json，失败为null)以消息7发给handler
	 */
	public void operateQueryToGetAccountInfo(URI uri, Handler handler) {
		// Built with no observer and no dialog; here it is only used for its two helper calls and
		// is never started with execute().
		DoRequestAsyncTask task = new DoRequestAsyncTask(mContext, null, OPERATE_UPDATE, null,
				mRequestType, false, mUseHttps, false, SNHttpClientOperate.getCookieStore());
		// Both calls happen synchronously here, before any message is sent.
		String result = task.transResponseForQuery(task.executeHttpResponse(uri));
		JSONObject json = null;
		// A null result and text that is not a JSON object both send null as the message object.
		if (result != null) {
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {
				json = null;
			}
		}
		Message msg = handler.obtainMessage(MSG_ACCOUNT_INFO, json);
		handler.sendMessage(msg);
	}

	public void operateLogin(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		// Only login passes true, so its cookies are kept for the later calls.
		execute(observer, OPERATE_LOGIN, uri, true, dialogListener);
	}

	public void operateGetGuid(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		// Uses the same operation code as operateGetVerCode; only the URI differs.
		execute(observer, OPERATE_VERIFY, uri, false, dialogListener);
	}

	public void operateGetVerCode(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		execute(observer, OPERATE_VERIFY, uri, false, dialogListener);
	}

	public void operateRegister(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		execute(observer, OPERATE_REGISTER, uri, false, dialogListener);
	}

	public void operateResetPWD(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		// Reset password, password edit and info update all share OPERATE_UPDATE; only the URI
		// tells them apart.
		execute(observer, OPERATE_UPDATE, uri, false, dialogListener);
	}

	public void operateEditPwd(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		execute(observer, OPERATE_UPDATE, uri, false, dialogListener);
	}

	public void operateUpdateAccountInfo(SNRequestObserver observer, URI uri, SNCustomDialogListener dialogListener) {
		execute(observer, OPERATE_UPDATE, uri, false, dialogListener);
	}

	public void operateUpdateAccountAvatar(SNRequestObserver observer, URI uri, File file,
			SNCustomDialogListener dialogListener) {
		// Unlike execute, the cookie flag is always false here, and the dialog flag comes from the
		// instance.
		FileUploadAsyncTask task = new FileUploadAsyncTask(mContext, observer, OPERATE_UPDATE, null,
				mRequestType, mShowDialog, mUseHttps, false, SNHttpClientOperate.getCookieStore());
		// The file and dialog listener are set before execute(uri) starts the task, so the
		// background work sees them.
		task.setFile(file);
		task.setSNCustomDialogListener(dialogListener);
		task.execute(uri);
	}

	/** 登录时保存返回的cookie，其他请求带上已保存的cookie */
	private void execute(SNRequestObserver observer, int operation, URI uri, boolean storeCookie,
			SNCustomDialogListener dialogListener) {
		// A new task for each call; the cookie store is fetched from SNHttpClientOperate each time
		// rather than kept in this class.
		DoRequestAsyncTask task = new DoRequestAsyncTask(mContext, observer, operation, null,
				mRequestType, mShowDialog, mUseHttps, storeCookie, SNHttpClientOperate.getCookieStore());
		task.setSNCustomDialogListener(dialogListener);
		task.execute(uri);
	}
}
