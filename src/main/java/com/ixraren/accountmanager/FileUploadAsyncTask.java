/*
 * Uploads one file as a multipart POST on a background thread and turns the reply into a JSON
 * object for the caller. onPreExecute shows a progress dialog; doInBackground posts the file given
 * to setFile, keeps the body only on HTTP 200, runs it through ThreeDESForLogin and parses it;
 * onPostExecute then sends a Handler message chosen by operation type and passes the JSON to the
 * observer. Each failure sends an error code to the Handler, cancels the task (so onPostExecute is
 * skipped) and posts a dialog dismiss to the main thread. setFile must be called before execute,
 * because the file is dereferenced before any exception handling.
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

import java.io.File;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask of upload file
 */
public class FileUploadAsyncTask extends AsyncTask<URI, Void, JSONObject> {
    private final String TAG = getClass().getSimpleName();

    private static final int NETWORK_STATUS_ERROR_404 = 404;

    private Context mContext;
    private SNRequestObserver mRequestObserverListener;
    private DefaultHttpClient mHttpClient;

    private Handler mHandler;
    /**
     * Picks the branch in onPostExecute: 1 login, 2 logout, 3 and 4 check errorCode "0", 5 checks
     * isSuccess "1"; the default -1 matches no branch, so only the observer is told.
     */
    private int mOperationType = -1;
    private int mRequestType;
    private SNCustomDialogListener mDialogListener;

    private boolean mShowProgressDialog = false;
    /**
     * Only honoured when the operation type is 1 and the status is 200; the client's cookies are
     * then saved through SNHttpClientOperate.setCookieStore.
     */
    private boolean mNeedStoreCookie = false;
    /**
     * Tracks whether the built-in dialog or the custom listener dialog is up, so a second dismiss
     * call does nothing.
     */
    private boolean mDialogShowing = false;
    private boolean mIsUseHttps = false;
    /**
     * Only the last constructor sets this; when true, a successful logout also binds the account
     * service to remove the account.
     */
    private boolean mNeedRemoveAccount = false;

    /**
     * When non-null, its cookies are sent as a Cookie header and the store is attached to the
     * request context.
     */
    private CookieStore mCookieStore;
    private ProgressDialog progressDialog;
    private ISNAccountManagerService mAccountService;
	
    private File file;
    
    /**
     * Variant without an observer: results reach the caller only through Handler messages.
     */
    public FileUploadAsyncTask(Context context,
    		int operationType, 
    		Handler handler,
    		int requestType,
    		boolean showProgressDialog,
    		boolean bUseHttps,
    		boolean needStoreCookie,
    		CookieStore cookieStore)
    {
        super();

        this.mContext = context;
        this.mOperationType = operationType;
        this.mHandler = handler;
        this.mRequestType = requestType;
        this.mShowProgressDialog = showProgressDialog;
        this.mIsUseHttps = bUseHttps;
        this.mNeedStoreCookie = needStoreCookie;
        this.mCookieStore = cookieStore;
    }
    
    public FileUploadAsyncTask(Context context, 
            SNRequestObserver requestObserverListener,
            int operationType,
            Handler handler,
            int requestType,
            boolean showProgressDialog,
            boolean bUseHttps)
    {
    	// Delegates with needStoreCookie false and, through the next constructor, a null cookie
    	// store.
    	this(context, requestObserverListener, operationType, handler, requestType, showProgressDialog, bUseHttps, false);
    }
    
    public FileUploadAsyncTask(Context context, 
            SNRequestObserver requestObserverListener,
            int operationType,
            Handler handler,
            int requestType,
            boolean showProgressDialog,
            boolean bUseHttps,
            boolean needStoreCookie)
    {
    	// Delegates with a null cookie store, so requests carry no Cookie header.
    	this(context, requestObserverListener, operationType, handler, requestType, showProgressDialog, bUseHttps, needStoreCookie, null);
    }
    
    public FileUploadAsyncTask(Context context, 
                               SNRequestObserver requestObserverListener, 
                               int operationType, 
                               Handler handler, 
                               int requestType, 
                               boolean showProgressDialog, 
                               boolean bUseHttps,
							   boolean needStoreCookie,
							   CookieStore cookieStore)
    {
        super();

        this.mContext = context;
        this.mRequestObserverListener = requestObserverListener;
        this.mOperationType = operationType;
        this.mHandler = handler;
        this.mRequestType = requestType;
        this.mShowProgressDialog = showProgressDialog;
        this.mIsUseHttps = bUseHttps;
        this.mNeedStoreCookie = needStoreCookie;
        this.mCookieStore = cookieStore;
    }
    
    public FileUploadAsyncTask(Context context, 
            SNRequestObserver requestObserverListener, 
            int operationType, 
            Handler handler, 
            int requestType, 
            boolean showProgressDialog, 
            boolean bUseHttps,
			boolean needStoreCookie,
			CookieStore cookieStore,
			boolean needRemoveAccount)
	{
		super();
		
		this.mContext = context;
		this.mRequestObserverListener = requestObserverListener;
		this.mOperationType = operationType;
		this.mHandler = handler;
		this.mRequestType = requestType;
		this.mShowProgressDialog = showProgressDialog;
		this.mIsUseHttps = bUseHttps;
		this.mNeedStoreCookie = needStoreCookie;
		this.mCookieStore = cookieStore;
		
		this.mNeedRemoveAccount = needRemoveAccount;
	}
    /**
     * decrypt response to get plain text for login
     * 
     * @param responseContent
     * @return String
     */
    private String decryptResponse(String responseContent) {
        // If decoding throws, the undecoded text is returned, so doInBackground then tries to
        // parse that text as JSON.
        try {
            responseContent = ThreeDESForLogin.Decode(responseContent, 1);
        }
        catch (Exception e) {
            Log.e("snaccountJar", e.toString(), e);
        }

        return responseContent;
    }

    /**
     * send message to handler
     * 
     * @param what
     */
    private void sendMsgIfNeed(int what) {

        // Used on success paths; no cancel, yet the dialog dismiss is still posted.
        this.sendMsgIfNeed(what, null, false);
    }

    /**
     * send message to handler
     * 
     * @param what
     * @param e
     * @param cancel
     */
    private void sendMsgIfNeed(int what, Exception e, boolean cancel) {
    	
    	if(cancel)
    	{
    		try
    		{
    			// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
    			// neither the success messages nor the observer run for this task.
    			this.cancel(true);
    		}
    		catch(Exception cancelException)
    		{
    			Log.d("snaccountJar", "Exception = " + cancelException.getMessage());
    		}
    	}

        if (e != null) {
            Log.d("snaccountJar", "e = " + e);
        }

        Log.i(TAG, ">>>d<<<sendMsgIfNeed [mHandler: " + mHandler + " ]");
        if (this.mHandler != null) {
            // A zero delay queues the message at once on the Handler's thread.
            mHandler.sendEmptyMessageDelayed(what, 0);
        }

        // Error paths call this from doInBackground(), so the dismiss is run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * send message to handler
     * 
     * @param what
     * @param cancel
     */
    private void sendMsgIfNeed(int what, boolean cancel) {

        this.sendMsgIfNeed(what, null, cancel);
    }

    /**
     * show progress loading dialog
     */
    private void showLoadingProgressDialog() {
        // A custom dialog listener takes priority; the built-in dialog appears only when
        // mShowProgressDialog is true and a context exists.
        if (this.mDialogListener == null) {
            this.showProgressDialog("正在处理，请稍后...");
        }
        else {
            this.mDialogListener.onCustomDialogShow();
            this.mDialogShowing = true;
        }

    }

    /**
     * show progress dialog
     * 
     * @param message
     */
    private void showProgressDialog(String message) {
        if (this.mShowProgressDialog && (mContext != null)) {
            // The dialog is built once and reused; it cannot be cancelled by the user, so only
            // dismissProgressDialog removes it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
            }

            progressDialog.setMessage(message);
            progressDialog.show();
            this.mDialogShowing = true;
        }
    }

    /**
     * hide progress loading dialog
     */
    public void dismissProgressDialog() {
        // With no listener, or nothing showing, only the built-in dialog is dismissed and only if
        // it is up; otherwise the listener's dismiss callback runs.
        if ((this.mDialogListener == null) || (this.mDialogShowing == false)) {
            if ((progressDialog != null) && (this.mDialogShowing == true)) {
                this.mDialogShowing = false;
                try {
                    progressDialog.dismiss();
                    // Cleared so the next showProgressDialog builds a fresh dialog.
                    progressDialog = null;
                }
                catch (Exception e) {
                    Log.d("snaccountJar", "e = " + e.getMessage());
                }
            }
        }
        else {
            this.mDialogShowing = false;
            this.mDialogListener.onCustomDialogDismiss();
        }

    }

    @Override
    protected JSONObject doInBackground(URI... params) {
        // Only the first URI is used; any further arguments are ignored.
        URI url = params[0];

        Log.d(TAG, ">>>n<<<doInBackBround [url: " + url + "]");
        HttpResponse response = this.executeHttpResponseFile(url,file);
        String result = this.transResponseForLogin(response);

        Log.d(TAG, ">>>n<<<doInBackBround [result: " + result + "]");

        JSONObject json = null;

            // A null result means the request failed or the status was not 200; the matching error
            // message has already been sent.
            if (result == null) {
                return null;
    
            }
            else {
                try {
    
                    json = new JSONObject(result);
    
                }
                catch (JSONException e) {
    
                    // Unparseable text sends code 4194308 and cancels the task; json stays null
                    // and is returned.
                    this.sendMsgIfNeed(4194308, e,true);
                }
    
            }
            return json;

    }

    /**
     * execute HttpPost file upload operation
     * 
     * @param url
     * @param file
     * @return
     */
    public HttpResponse executeHttpResponseFile(URI url,File file) {
        HttpContext context = null;
        HttpPost httpPost;
        HttpResponse response = null;

        // A new client is made per call and kept in the field so transResponse can read its cookie
        // store afterwards.
        mHttpClient = SNHttpClientOperate.getDefaultHttpClient(this.mIsUseHttps, mContext);

    	httpPost = new HttpPost(url);

        if(this.mCookieStore != null)
        {
			StringBuffer sbCookie = new StringBuffer();
			
			List<Cookie> arrCookie = this.mCookieStore.getCookies();
			int nCookieCount = arrCookie.size();
			for(int i=0;i<nCookieCount;i++)
			{
				// Builds the header as name=value pairs each ending in a semicolon; cookies a=1
				// and b=2 give "a=1;b=2;".
				sbCookie.append(arrCookie.get(i).getName()).append("=").append(arrCookie.get(i).getValue()).append(";");
			}

			context = new BasicHttpContext();
        	// Attaching the store lets cookies set by the reply be written back into it.
        	context.setAttribute(ClientContext.COOKIE_STORE, this.mCookieStore);
        	httpPost.setHeader("Cookie", sbCookie.toString());
        }

    	// A null file throws a NullPointerException here, outside the try, so it escapes to
    	// AsyncTask rather than reaching the Handler.
    	Log.i(TAG, ">>>n<<<executeHttpResponseFile [file.exists(): "+file.exists()+"] [file.length(): "+file.length()+"]");
    	MultipartEntity multipartEntity = new MultipartEntity(); 
    	// The part is named "file" and always labelled image/jpeg, whatever the file holds.
    	multipartEntity.addPart("file", new FileBody(file,
                "image/jpeg"));
    	httpPost.setEntity(multipartEntity);
    	
        try {
            if(context == null)
            {
            	response = mHttpClient.execute(httpPost);
            }
            else
            {
            	response = mHttpClient.execute(httpPost,context);
            }
        }
        catch (HttpHostConnectException httpHostConnectException) {
        	Log.d("snaccountJar", "HttpHostConnectException");
            this.sendMsgIfNeed(4194305, httpHostConnectException, true);
        }
        catch (SocketTimeoutException socketTimeoutException) {
        	Log.d("snaccountJar", "SocketTimeoutException");
            this.sendMsgIfNeed(4194305, socketTimeoutException, true);
        }
        catch(ConnectTimeoutException connectTimeoutException){
        	
        	Log.d("snaccountJar","ConnectTimeoutException");
        	this.sendMsgIfNeed(4194305, connectTimeoutException, true);
        }
        catch (ClientProtocolException clientProtocolException) {
        	Log.d("snaccountJar", "ClientProtocolException");
            this.sendMsgIfNeed(4194306, clientProtocolException, true);

        }
        catch (IOException ioException) {
        	Log.d("snaccountJar", "IOException");
            this.sendMsgIfNeed(4194305, ioException, true);
        }
        catch(Exception exception) {
        	Log.d("snaccountJar", "OtherException");
            this.sendMsgIfNeed(4194305, exception, true);
        }

        // Null after any caught failure; transResponse then returns null without sending a second
        // message.
        return response;
    }

    /**
     * return file attribute
     * 
     * @return
     */
    public File getFile() {
        return file;
    }

    /**
     * search value by name from json
     * @param json
     * @param name
     * @return
     */
    public String getStringByField(JSONObject json, String name) {
        String value = null;
        try {
            // Android's getString converts non-string values, so {"errorCode":0} gives "0"; a
            // missing name gives null.
            value = json.has(name) ? json.getString(name) : null;
        }
        catch (JSONException e) {
            Log.e("snaccountJar", "JSONException = " + e.getMessage());
        }

        return value;
    }

    
    /**
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);

        // Returns before dismissing the dialog; on failure paths sendMsgIfNeed has already posted
        // the dismiss.
        if (json == null) {
            return;
        }

        this.dismissProgressDialog();

        switch (this.mOperationType) {
            // login
            case 1:
                if (json.has("errorCode")) {
                    String errorCode = this.getStringByField(json, "errorCode");
                    if (errorCode != null && "0".equals(errorCode)) {
                        this.sendMsgIfNeed(4194311);
                        // The login flag is written to the "account_status_info" preferences only
                        // after the success message is sent.
                        SNAccountManager.commitBooleanSharedPreferences(this.mContext, "account_status", true);
                    }
                }

                break;
            // logout
            case 2:
                String errorCode = this.getStringByField(json, "errorCode");
                if (errorCode != null && "0".equals(errorCode)) {
                	if(mNeedRemoveAccount)
                	{
                		// Removal happens later, when the binding connects, so the message and
                		// preference write below run before the account is removed.
                		this.mContext.getApplicationContext().bindService(new Intent("com.ixraren.account.services.AccountManager"), serviceCon, Context.BIND_AUTO_CREATE);
                	}
                        
                	this.sendMsgIfNeed(4194312); 
                    SNAccountManager.commitBooleanSharedPreferences(this.mContext, "account_status", false);
                }

                break;

            case 3:
                String errorCode2= this.getStringByField(json, "errorCode");
                if (errorCode2 != null && "0".equals(errorCode2)) {
                    this.sendMsgIfNeed(4194313);
                }
                break;

            case 4:
                String errorCode3 = this.getStringByField(json, "errorCode");
                if (errorCode3 != null && "0".equals(errorCode3)) {
                    this.sendMsgIfNeed(4194320);
                }

                break;
                
            case 5:
                // Unlike the other cases this checks the "isSuccess" field for "1" instead of
                // errorCode "0".
                String isSuccess = this.getStringByField(json, "isSuccess");
                if (isSuccess != null && "1".equals(isSuccess)) {
                    this.sendMsgIfNeed(4194321);
                }
                break;
            	
            default:
                break;
        }

        // custom callback listener
        if (null != this.mRequestObserverListener) {
            // The observer gets every non-null reply, including error replies and unmatched
            // operation types.
            this.mRequestObserverListener.dealWithRequestResult(json, this.mOperationType);
        }

    }

    /**
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog is visible during the
        // upload.
        this.showLoadingProgressDialog();

        super.onPreExecute();
    }

    /**
     * set file attribute
     * 
     * @param file
     */
    public void setFile(File file) {
        // Must be set before execute; doInBackground reads this field directly.
        this.file = file;
    }

    /**
     * set custom dialog listener
     * 
     * @param listener
     */
    public void setSNCustomDialogListener(SNCustomDialogListener listener) {
        // Must be set before execute for onPreExecute to show the custom dialog instead of the
        // built-in one.
        this.mDialogListener = listener;
    }

    
    
    /**
     * Reads the body as UTF-8 on status 200; 404 sends 4194307 and other statuses send 4194310,
     * both cancelling the task and returning null.
     */
    public String transResponse(HttpResponse response) {
        String responseContent = null;

        if (null == response) {
            return null;
        }

        Log.d("snaccountJar", "response = " + response.getStatusLine().toString());
        if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            // Cookies are stored only when the client's store holds at least one cookie.
            if (this.mNeedStoreCookie && (1 == this.mOperationType)) {
                CookieStore cs = this.mHttpClient.getCookieStore();
                if (cs!=null) {
                	Log.d("snaccountJar", "cookieStore = " + cs.toString());
					if(cs.getCookies().size()>0)
						SNHttpClientOperate.setCookieStore(cs);
				}
            }
            try {
                // ParseException and IOException while reading the body both send 4194305 and
                // leave the result null.
                responseContent = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
            catch (ParseException e) {
                this.sendMsgIfNeed(4194305, e, true);
            }
            catch (IOException e) {
                this.sendMsgIfNeed(4194305, e, true);
            }
        }
        else if (NETWORK_STATUS_ERROR_404 == response.getStatusLine().getStatusCode()) {
            this.sendMsgIfNeed(4194307, true);
        }
        else {
            this.sendMsgIfNeed(4194310, true);
            Log.e("snaccountJar", "StatusCode = " + response.getStatusLine().getStatusCode());
        }

        return responseContent;
    }
    /**
     * get decrypted response info
     * 
     * @param response
     * @return
     */
    public String transResponseForLogin(HttpResponse response) {
        // Used by doInBackground for every operation type, not only login; a null body passes
        // through decryptResponse.
        String responseContent = this.transResponse(response);

        return this.decryptResponse(responseContent);

    }

    /**
     * URL-decode response
     * 
     * @param response
     * @return
     */
    public String transResponseForQuery(HttpResponse response) {
        // Null stays null; otherwise the single-argument URLDecoder.decode turns "a%20b+c" into "a
        // b c".
        String responseContent = this.transResponse(response);

        if (responseContent == null) {
            return null;
        }

        return URLDecoder.decode(responseContent);
    }
    
    /**
     * Used only by the logout branch; once connected it asks the remote service to remove the
     * account.
     */
    private ServiceConnection serviceCon = new ServiceConnection(){
    	
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			// Converts the binder into the AIDL interface before the remote call.
			mAccountService = ISNAccountManagerService.Stub.asInterface(service);
			try {
				
				// A RemoteException from the remote process is only logged; the logout result was
				// already reported.
				mAccountService.removeAccount();
				
			} catch (RemoteException e) {
				Log.d("snaccountJar", "e = " + e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared when the service process goes away, so later code must not assume a live
			// interface.
			mAccountService = null;
		}
    
    };
    
}
