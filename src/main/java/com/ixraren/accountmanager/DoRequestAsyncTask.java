/*
 * Runs one HTTP request off the main thread for an account client and turns the reply into a
 * JSONObject. onPreExecute shows a progress dialog or hands display to a custom dialog listener.
 * doInBackground builds a GET or POST in executeHttpResponse, reads the body in transResponse,
 * decrypts it in transResponseForLogin and then parses it. Failures along the way send an integer
 * flag to the caller's Handler, cancel the task and dismiss the dialog. On success, onPostExecute
 * checks a status field picked by the operation type, posts a success flag, may update the stored
 * account status or bind the account service to remove the account, and then passes the result to
 * the observer.
 */
package com.ixraren.accountmanager;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.account.aidl.ISNAccountManagerService;
import com.ixraren.accountmanager.zalnera.encrypt.ThreeDESForLogin;
import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DoRequestAsyncTask extends AsyncTask<URI, Void, JSONObject> {
	
	private final String TAG = getClass().getSimpleName();
	
	private static final int NETWORK_STATUS_ERROR_404 = 404;
	
	private Context mContext;
	
	private Handler mHandler;
	
    /**
     * Selects which success check onPostExecute runs (1 to 5); any other value skips the switch
     * but still reaches the observer. Type 1 also controls cookie saving in transResponse.
     */
    private int mOperationType = -1;
    
    /**
     * A value of 2 makes the request a GET; any other value makes it a POST.
     */
    private int mRequestType;
    
    private ProgressDialog progressDialog;
    
    private SNRequestObserver mRequestObserverListener;
    
    /**
     * Set by executeHttpResponse and read by transResponse when saving cookies, so transResponse
     * depends on executeHttpResponse having run first on the same task.
     */
    private DefaultHttpClient mHttpClient;
    
    private boolean mShowProgressDialog = false;
    
    private boolean mNeedStoreCookie = false;
    
    /**
     * When non-null, its cookies are sent in a Cookie header and the store is also attached to the
     * request context.
     */
    private CookieStore mCookieStore;
    
    /**
     * Covers both the built-in dialog and the custom listener, so dismissProgressDialog acts at
     * most once per show.
     */
    private boolean mDialogShowing = false;
    
    private boolean mIsUseHttps = false;
    
    private boolean mNeedRemoveAccount = false;
    
    private ISNAccountManagerService mAccountService;
    
    private SNCustomDialogListener mDialogListener;
    
	/**
	 * This form leaves mRequestObserverListener null, so onPostExecute reports only through the
	 * Handler.
	 */
	public DoRequestAsyncTask(Context context, int type, 
			Handler handler, int requestType, boolean isShowProgressDialog, boolean useHttps,
			boolean isNeedStoreCookie, CookieStore cookeStore) {
		mContext = context;
		mOperationType = type;
		mHandler = handler;
		mRequestType = requestType;
		mShowProgressDialog = isShowProgressDialog;
		mIsUseHttps = useHttps;
		mNeedStoreCookie = isNeedStoreCookie;
		mCookieStore = cookeStore;
	}
	
	/**
	 * Delegates with no cookie saving and no cookie store.
	 */
	public DoRequestAsyncTask(Context context, SNRequestObserver observer, int type, 
			Handler handler, int requestType, boolean isShowProgressDialog, boolean useHttps) {
		this(context, observer, type, handler, requestType, isShowProgressDialog, useHttps, false);
	}
	
	public DoRequestAsyncTask(Context context, SNRequestObserver observer, int type, 
			Handler handler, int requestType, boolean isShowProgressDialog, boolean useHttps,
			boolean isNeedStoreCookie) {
		this(context, observer, type, handler, requestType, isShowProgressDialog, useHttps, isNeedStoreCookie, null);
	}
	
	public DoRequestAsyncTask(Context context, SNRequestObserver observer, int type, 
			Handler handler, int requestType, boolean isShowProgressDialog, boolean useHttps,
			boolean isNeedStoreCookie, CookieStore cookeStore) {
		mContext = context;
		mRequestObserverListener = observer;
		mOperationType = type;
		mHandler = handler;
		mRequestType = requestType;
		mShowProgressDialog = isShowProgressDialog;
		mIsUseHttps = useHttps;
		mNeedStoreCookie = isNeedStoreCookie;
		mCookieStore = cookeStore;
	}
	
	/**
	 * needRemoveAccount is read only when operation type 2 succeeds.
	 */
	public DoRequestAsyncTask(Context context, SNRequestObserver observer, int type, 
			Handler handler, int requestType, boolean isShowProgressDialog, boolean useHttps,
			boolean isNeedStoreCookie, CookieStore cookeStore, boolean needRemoveAccount) {
		mContext = context;
		mRequestObserverListener = observer;
		mOperationType = type;
		mHandler = handler;
		mRequestType = requestType;
		mShowProgressDialog = isShowProgressDialog;
		mIsUseHttps = useHttps;
		mNeedStoreCookie = isNeedStoreCookie;
		mCookieStore = cookeStore;
		mNeedRemoveAccount = needRemoveAccount;
	}
	
	/**
	 * On any exception it logs and returns the input unchanged, so an undecryptable body goes to
	 * the JSON parser as is.
	 */
	private String decryptResponse(String result) {
		String response = result;
		try {
			response = ThreeDESForLogin.Decode(response, 1);
			
		} catch (Exception e) {
			Log.e("snaccountJar", e.toString(), e);
		}
		return response;
	}
	
	private void sendMsgIfNeed(int flag) {
		sendMsgIfNeed(flag, null, false);
	}
	
	private void sendMsgIfNeed(int flag, boolean isCanceled) {
		sendMsgIfNeed(flag, null, isCanceled);
	}
	
	private void sendMsgIfNeed(int flag, Exception e, boolean isCanceled) {
		// Cancelling with true interrupts the worker; once cancelled, AsyncTask calls onCancelled
		// instead of onPostExecute, so the Handler message below is the caller's only signal.
		if (isCanceled) {
			try {
				cancel(true);
			} catch (Exception ec) {
				Log.d("snaccountJar", "Exception = " + ec.getMessage());
			}
		}
		if (e != null) {
			Log.d("snaccountJar", "e = " + e);
		}
		if (mHandler != null) {
			// A zero delay queues the message at once on the Handler's own thread.
			mHandler.sendEmptyMessageDelayed(flag, 0);
		}
		// error paths call this from doInBackground, so the dismiss is run on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * With a custom listener, the listener is shown even when mShowProgressDialog is false, and
	 * mDialogShowing is set either way.
	 */
	private void showLoadingProgressDialog() {
		if (mDialogListener == null) {
			showProgressDialog("正在处理，请稍后...");
			
		} else {
			mDialogListener.onCustomDialogShow();
			mDialogShowing = true;
		}
	}
	
    /**
     * Does nothing unless showing was requested and a context exists; an existing dialog is reused
     * with its message replaced, and it cannot be dismissed by the user.
     */
    private void showProgressDialog(String text) {
        if(mShowProgressDialog) {
        	if(mContext != null) {
        		if (progressDialog == null) {
        			progressDialog = new ProgressDialog(mContext);
        			progressDialog.setCancelable(false);
        			progressDialog.setIndeterminate(true);
        		}
        		progressDialog.setMessage(text);
        		progressDialog.show();
        		
        		mDialogShowing = true;
        	}
        }
    }
    
    /**
     * The reference is cleared after dismiss so the next show builds a new dialog. mDialogShowing
     * is reset before dismiss, so a dismiss that throws is logged and not retried.
     */
    public void dismissProgressDialog() {
    	if(mDialogListener == null) {
        	if(progressDialog != null && mDialogShowing) {
        		mDialogShowing = false;
        		try {
            		progressDialog.dismiss();
            		progressDialog = null;
        		} catch(Exception e) {
        			Log.d("snaccountJar", "e = " + e.getMessage());
        		}
        	}
    	} else {
    		if(mDialogShowing) {
    			mDialogShowing = false;
    			mDialogListener.onCustomDialogDismiss();
    		}
    	}
    }
	
	@Override
	protected JSONObject doInBackground(URI... params) {
		
		// Only the first URI is used; further ones are ignored.
		URI url = params[0];
		Log.d(TAG, ">>>n<<<doInBackBround [url: " + url + "]");
		
		// executeHttpResponse returns null after any failure and transResponse returns null for a
		// null or non-200 response, so a null result here usually means an error flag has already
		// been sent.
		String result = transResponseForLogin(executeHttpResponse(url));
		
		Log.d(TAG, ">>>n<<<doInBackBround [result: " + result + "]");
		
		JSONObject resJson = null;
		if (result == null) {
			return resJson;
		}
		try {
			resJson = new JSONObject(result);
			
		} catch (JSONException e) {
			// A body that is not valid JSON sends flag 4194308 and cancels; resJson stays null.
			sendMsgIfNeed(4194308, e, true);
		}
		return resJson;
	}
	
	public HttpResponse executeHttpResponse(URI url) {
		HttpResponse response = null;
		mHttpClient = SNHttpClientOperate.getDefaultHttpClient(mIsUseHttps, mContext);
		HttpUriRequest req;
		
		Log.d("snaccountJar", "mRequestType = " + mRequestType);
		
		// request type 2 is a GET, everything else is sent as POST
		if(2 != mRequestType) {
            req = new HttpPost(url);

		} else {
            req = new HttpGet(url);
		}
		
		HttpContext localcontext = null;
		
		// Each cookie adds "name=value;", so cookies a=1 and b=2 give the header "a=1;b=2;".
		if(mCookieStore != null) {
	        StringBuffer cookie = new StringBuffer();
	        List<Cookie> cookies = mCookieStore.getCookies();
	        int length = cookies.size();
	        for(int idx = 0; idx < length; idx++) {
	        	cookie.append(cookies.get(idx).getName()).append("=").append(cookies.get(idx).getValue()).append(";");
	        }
	        localcontext = new BasicHttpContext();
	        localcontext.setAttribute(ClientContext.COOKIE_STORE, mCookieStore);
	        req.setHeader("Cookie", cookie.toString());
		}
		
		// Timeouts, refused connections and other I/O errors all send flag 4194305, while protocol
		// errors send 4194306. The specific catches must come before IOException, since Java
		// rejects a subclass catch placed after its superclass.
		try {
			if(localcontext != null) {
				response = mHttpClient.execute(req, localcontext);
				
			} else {
				response = mHttpClient.execute(req);
			}
			
		} catch (HttpHostConnectException e) {
			Log.d("snaccountJar", "HttpHostConnectException");
			
			sendMsgIfNeed(4194305, e, true);
			
		} catch (SocketTimeoutException e) {
			Log.d("snaccountJar", "SocketTimeoutException");
			
			sendMsgIfNeed(4194305, e, true);
			
		} catch (ConnectTimeoutException e) {
			Log.d("snaccountJar", "ConnectTimeoutException");
			
			sendMsgIfNeed(4194305, e, true);
		
		} catch (ClientProtocolException e) {
			Log.d("snaccountJar", "ClientProtocolException");
			
			sendMsgIfNeed(4194306, e, true);
			
		} catch (IOException e) {
			Log.d("snaccountJar", "IOException");
			
			sendMsgIfNeed(4194305, e, true);
	        
		} catch (Exception e) {
			Log.d("snaccountJar", "OtherException");
			
			sendMsgIfNeed(4194305, e, true);
			
		}
		return response;
	}
	
	/**
	 * Returns null when the key is missing or the read fails. Android's getString coerces
	 * non-string values, so a numeric errorCode 0 still compares equal to "0".
	 */
	public String getStringByField(JSONObject jsonObject, String jsonKeyNameFlag) {
		String jsonString = null;
		try {
			if(jsonObject.has(jsonKeyNameFlag)) {
				jsonString = jsonObject.getString(jsonKeyNameFlag);
			}
			
		} catch (JSONException e) {
			Log.e("snaccountJar", "JSONException = " + e.getMessage());
		}
		return jsonString;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		
		// A null result returns before the dismiss and the observer call, so the observer is never
		// told about it.
		if (result == null) {
			return ;
		}
		/**
		 * 隐藏进度条
		 */
		dismissProgressDialog();
		
		// Types 1 to 4 succeed when errorCode is "0" and type 5 when isSuccess is "1"; a result
		// that fails its check sends no flag.
		switch (mOperationType) {
			case 1: {
				if(result.has("errorCode")) {
					String jsonString = getStringByField(result, "errorCode");
					
					if (jsonString != null && "0".equals(jsonString)) {
						sendMsgIfNeed(4194311);
						// A successful type 1 stores account_status true; a successful type 2
						// stores it false.
						SNAccountManager.commitBooleanSharedPreferences(mContext, "account_status", true);
					}
				}
				break;
			}
			case 2: {
				String jsonString = getStringByField(result, "errorCode");
				
				if (jsonString != null && "0".equals(jsonString)) {
					if(mNeedRemoveAccount) {
						Intent intent = new Intent("com.ixraren.account.services.AccountManager");        
						
						// Binding is asynchronous, so the success flag and preference below are
						// written before serviceCon runs removeAccount.
						mContext.getApplicationContext().bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
					}
					
					sendMsgIfNeed(4194312);
					SNAccountManager.commitBooleanSharedPreferences(mContext, "account_status", false);
				}
				break;
			}
			case 3: {
				String jsonString = getStringByField(result, "errorCode");
				
				if (jsonString != null && "0".equals(jsonString)) {
					sendMsgIfNeed(4194313);
				}
				break;
			}
			case 4: {
				String jsonString = getStringByField(result, "errorCode");
				
				if (jsonString != null && "0".equals(jsonString)) {
					sendMsgIfNeed(4194320);
				}
				break;
			}
			case 5: {
				String jsonString = getStringByField(result, "isSuccess");
				
				if (jsonString != null && "1".equals(jsonString)) {
					sendMsgIfNeed(4194321);
				}
				break;
			}
		}
		// Every non-null result reaches the observer, whether or not its success check passed.
		if(mRequestObserverListener != null) {
			mRequestObserverListener.dealWithRequestResult(result, mOperationType);
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground starts.
		showLoadingProgressDialog();
		super.onPreExecute();
	}
	
	public void setSNCustomDialogListener(SNCustomDialogListener listener) {
		mDialogListener = listener;
	}
	
	/**
	 * A 200 response has its body read as UTF-8. A 404 and any other status each send their own
	 * flag, cancel the task and return null.
	 */
	public String transResponse(HttpResponse res) {
		if (res == null) {
			return null;
		}
		String result = null;
		Log.d("snaccountJar", "response = " + res.getStatusLine().toString());
		
		if (HttpStatus.SC_OK == res.getStatusLine().getStatusCode()) {
			
			// Cookies are saved only for operation type 1 when saving was requested, and only if
			// the client's store is non-empty, so an empty store never replaces the one held by
			// SNHttpClientOperate.
			if (mNeedStoreCookie) {
				if(1 == mOperationType) {
					CookieStore cookieStore = mHttpClient.getCookieStore();

					if(cookieStore != null) {
						Log.d("snaccountJar", "cookieStore size = " + cookieStore.getCookies().size());
						
						if(cookieStore.getCookies().size() > 0) {
							SNHttpClientOperate.setCookieStore(cookieStore);
						}
					}
				}
			}
			
			try {
				result = EntityUtils.toString((res.getEntity()), "UTF-8");
				
			} catch (ParseException e) {
				sendMsgIfNeed(4194305, e, true);
				
			} catch (IOException e) {
				sendMsgIfNeed(4194305, e, true);
			}
		} else {
			if(NETWORK_STATUS_ERROR_404 == res.getStatusLine().getStatusCode()) {
				
				sendMsgIfNeed(4194307, true);
			} else {
				sendMsgIfNeed(4194310, true);
				Log.e("snaccountJar", "StatusCode = " + res.getStatusLine().getStatusCode());
			}
		}
		return result;
	}
	
	/**
	 * Used by doInBackground; a null from transResponse is passed on without decryption.
	 */
	public String transResponseForLogin(HttpResponse res) {
		String restr = transResponse(res);
		
		if(restr == null) {
			return null;
		}
		restr = decryptResponse(restr);
		
		return restr;
	}
	
	/**
	 * URL-decodes the body instead of decrypting it.
	 */
	public String transResponseForQuery(HttpResponse res) {
		String restr = transResponse(res);
		
		if(restr == null) {
			return null;
		}
		restr = URLDecoder.decode(restr);
		return restr;
	}
	
	/**
	 * On connect, the binder is wrapped in the AIDL interface and removeAccount is called once,
	 * with a RemoteException only logged. Disconnect clears the reference.
	 */
	private ServiceConnection serviceCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAccountService = ISNAccountManagerService.Stub.asInterface(service);
            
            try {
            	mAccountService.removeAccount();
            	
            } catch (RemoteException e) {
                Log.d("snaccountJar", "e = " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        	mAccountService = null;
        }
    };
}
