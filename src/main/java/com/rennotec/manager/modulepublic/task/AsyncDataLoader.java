/*
 * Builds a Volley request from an IParams description, sends it through a shared RequestQueue
 * backed by an OkHttp stack, and hands the parsed result or the error to an ICallBackData held by
 * weak reference. The constructor runs init, which creates this loader's stack and, if the static
 * queue is still null, the queue. Execute then shows an optional loading dialog, resolves the URL
 * from the params host or the fallback hostUrl plus the action, and encodes parameters as a JSON
 * body, form params or a GET query string. The listeners close the dialog, skip the callback when
 * its context is a finishing Activity, parse the text, and may cache the raw body in preferences
 * under the request tag.
 */
package com.rennotec.manager.modulepublic.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.android.volley.request.OkHttpStack;
import com.android.volley.request.SuningRequest;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.Volley;
import com.mivaro.framework.utils.FUtils;
import com.rennotec.manager.modulepublic.cache.GlobalCache;
import com.rennotec.manager.modulepublic.utils.LogUtil;
import com.rennotec.manager.modulepublic.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AsyncDataLoader {

    public static final String TAG = AsyncDataLoader.class.getSimpleName();
    /**
     * Marker prefix for a preformed JSON body: when params are JSON and tag2 is a String starting
     * with it, getBody sends the rest of the string, so "#post_body_json_string#{"a":1}" sends
     * {"a":1}.
     */
    public static final String POST_BODY_JSON_STRING = "#post_body_json_string#";

    private String mLoadingMsg = "加载中...";

    private String hostUrl;
    /**
     * Static and shared by every loader; it is built only while null, so it keeps the stack and
     * context of whichever instance created it first.
     */
    public static RequestQueue mRequestQueue;

    /**
     * Weak so the loader alone does not keep the caller alive; execute still captures the strong
     * callback in its listeners until the request finishes.
     */
    private WeakReference<ICallBackData> mCallBack;
    private Call mCall;
    private boolean isShowProgress;
    private LoadingDialog mProgress;

    private OkHttpStack mStack;

    private boolean isCancelable = true;
    private boolean logEnabled = true;
    /**
     * When false, results and errors are only logged and never reach the callback.
     */
    private boolean mShouldCallBack = true;

    /**
     * Shows progress and makes the dialog non-cancelable; the field default of true for
     * isCancelable is overwritten here with false.
     */
    public AsyncDataLoader(ICallBackData callback) {
        this(callback, true, false);
    }

    public AsyncDataLoader(ICallBackData callback, boolean isShowProgress) {
        this(callback, isShowProgress, false);
    }

    public AsyncDataLoader(ICallBackData callback, boolean isShowProgress, boolean isCancelable) {
        super();
        this.mCallBack = new WeakReference<>(callback);
        this.isShowProgress = isShowProgress;
        this.isCancelable = isCancelable;
        init();
    }

    /**
     * Writes the raw response text to preferences only when params ask for caching; String.valueOf
     * turns a null tag into "null", so a null tag still yields a non-empty key.
     */
    private void cacheRequestResult(IParams params, String result) {

        String cacheKey = String.valueOf(params.getTag());
        if (!params.isCache() || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        GlobalCache
                .getInstance()
                .getPreferencesHelper()
                .setString(cacheKey, result);
    }

    /**
     * Returns false only for an Activity that is finishing; a null or non-Activity context passes,
     * because instanceof is false for null.
     */
    private boolean canLoad(Context context) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets 60-second connect and read timeouts and follows plain and SSL redirects before adding
     * the interceptor.
     */
    private OkHttpClient.Builder createOkHttpClient() {
        OkHttpClient.Builder httpsClient = new OkHttpClient.Builder()
                .followSslRedirects(true)
                .followRedirects(true)

                . connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
        ;
        httpsClient.addInterceptor(new ErrorInterceptor());
        return httpsClient;
    }

    /**
     * The params host wins over hostUrl; the action is appended with no separator, so hostUrl "H/"
     * and action "x" give "H/x", and with both hosts empty the URL is just the action.
     */
    private String getHttpUrlBuilder(final IParams params) {
        StringBuffer stringBuffer = new StringBuffer();

        if (TextUtils.isEmpty(params.getHost())) {
            if(!TextUtils.isEmpty(hostUrl)){
                stringBuffer.append(hostUrl);
            }
        } else {
            stringBuffer.append(params.getHost());
        }
        stringBuffer.append(params.getAction());
        return stringBuffer.toString();
    }

    /**
     * Returns null when there is no live Activity, in which case no dialog is shown and no cancel
     * handling is attached.
     */
    private LoadingDialog getProgressDialog() {
        final Context context = safeGetContext();
        // only a live Activity can host the dialog
        boolean flag = context instanceof Activity && !((Activity) context).isFinishing();
        if(!flag){
            return null;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        loadingDialog.setLoadingMsg(mLoadingMsg);
        loadingDialog.setCancelable(isCancelable);
        // Back closes the dialog, and returning false leaves the key event unconsumed so the
        // dialog's own handling still runs.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
        return loadingDialog;
    }

    /**
     * Runs from the constructor, so the queue exists before any execute; the stack is per loader
     * while the queue is shared.
     */
    private void init() {
        if (mStack == null) {
            mStack = new OkHttpStack(null, createOkHttpClient());
        }

        // Falls back to the global application context when the weak callback has already been
        // cleared.
        if (mRequestQueue == null) {
            if (safeGetContext() != null) {
                mRequestQueue = Volley.newRequestQueue(safeGetContext(), mStack);
            } else {
                mRequestQueue = Volley.newRequestQueue(GlobalCache.getInstance().getContext(), mStack);
            }
        }
    }

    /**
     * Dismisses any earlier dialog first so each loader shows at most one.
     */
    private void onPreExecute(final IParams params) {
        if (isShowProgress) {
            dismiss();
            mProgress = getProgressDialog();

            if (mProgress == null){
                return;
            }

            mProgress.setCancelable(isCancelable);
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels every queued request carrying this tag, including ones added by
                    // other loaders, since the queue is shared.
                    mRequestQueue.cancelAll(params.getTag());

                    if (mCall != null) {
                        mCall.cancel();
                    }

                    if (mCancelListener != null) {
                        mCancelListener.onCancel(mProgress);
                    }
                }
            };
            mProgress.setOnCancelListener(cancelListener);
        }
    }

    /**
     * Logs the error category, closes the dialog, then reports to the callback only if its context
     * is still usable.
     */
    private Response.ErrorListener responseErrorListener(final IParams params, final ICallBackData callBack) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            /*输出网络请求失败时的详细错误信息*/
                if(error != null){
                    if(error instanceof TimeoutError){
                        LogUtil.info(TAG, "网络请求超时，请重试！" + error.getNetworkTimeMs());
                    }
                    if (error instanceof ServerError) {
                        LogUtil.info(TAG, "服务器异常");
                    }
                    if (error instanceof NetworkError) {
                        LogUtil.info(TAG, "请检查网络");
                    }
                    if (error instanceof ParseError) {
                        LogUtil.info(TAG, "数据格式错误");
                    }
                }
                // Dismissed before the callback runs so the callback sees no dialog still open.
                dismiss();

                if (canLoad(callBack != null ? callBack.getContext() : null)) {
                    error.setTag(params.getTag());
                    safeRequestError(error, callBack);
                }
            }
        };
    }

    /**
     * Handles three cases: parsable text with a parser, text without a parser, and an empty
     * response.
     */
    private Response.Listener<String> responseListener(final IParams params, final ICallBackData callBack) {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.info(TAG, "请求成功返回=" + response);

                dismiss();
                final Context context = callBack != null ? callBack.getContext() : null;
                if (canLoad(context)) {
                    IParser parser = params.getParser();
                    if (!TextUtils.isEmpty(response) && parser != null) {
                        parser.setResultClass(params.getResultClass());
                        try {
                            parser.setResult(response);
                            IResult parseResult = parser.getParseResult();
                            // A null parse result is reported as an error; this VolleyError
                            // carries no tag.
                            if (parseResult == null) {
                                VolleyError volleyError = new VolleyError();

                                safeRequestError(volleyError, callBack);
                            } else {
                                if (parseResult instanceof BaseResult) {
                                    BaseResult baseResult = (BaseResult) parseResult;
                                    // Only a BaseResult whose retCode is "0" is cached; other
                                    // results are delivered but not stored.
                                    if("0".equals(baseResult.retCode)){
                                        AsyncDataLoader.this.cacheRequestResult(params, response);
                                    }
                                }
                                parseResult.setTag(params.getTag());
                                parseResult.setTag2(params.getTag2());
                                safeResolveData(parser.getParseResult(), callBack);
                            }
                        } catch (VolleyError e) {
                            e.setTag(params.getTag());
                            safeRequestError(e, callBack);
                        }
                    } else if (!TextUtils.isEmpty(response) && parser == null) {
                        /*非json*/
                        IResult errorResult = new IResult();
                        // Without a parser the unparsed text is handed back in tag2 of an empty
                        // IResult.
                        errorResult.setTag2(response);
                        safeResolveData(errorResult, callBack);
                    } else {
                        // An empty response still resolves, as a blank BaseResult carrying both
                        // tags, not as an error.
                        BaseResult errorResult = new BaseResult();
                        errorResult.setTag(params.getTag());
                        errorResult.setTag2(params.getTag2());
                        safeResolveData(errorResult, callBack);
                    }
                } else {
                    // When the caller's Activity is finishing the response is not delivered but
                    // still offered to the cache, without the retCode check; cacheRequestResult
                    // still requires isCache.
                    AsyncDataLoader.this.cacheRequestResult(params, response);
                }
            }
        };
    }

    /**
     * Null when the weak reference has been cleared or was never set.
     */
    private Context safeGetContext() {
        return (mCallBack != null && mCallBack.get() != null) ? mCallBack.get().getContext() : null;
    }

    /**
     * Delivery is gated both on a present callback and on mShouldCallBack; otherwise only a log
     * line is written.
     */
    private void safeRequestError(VolleyError error, ICallBackData callBack) {
        if (callBack != null && mShouldCallBack) {
            callBack.onRequestError(error);
        } else {
            LogUtil.info(TAG, "safeRequestError callback = " + callBack);
        }
    }

    private void safeResolveData(IResult result, ICallBackData callBack) {
        if (callBack != null && mShouldCallBack) {
            callBack.resolveResultData(result);
        } else {
            LogUtil.info(TAG, "safeResolveData callback = " + callBack);
        }
    }

    /**
     * Clears mProgress only when the dialog is showing.
     */
    public void dismiss() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * Uses the default listeners built from the current callback.
     */
    public void execute(IParams params) {
        execute(params, responseListener(params, mCallBack.get()), responseErrorListener(params, mCallBack.get()), false);
    }

    /**
     * Returns silently when no queue exists; otherwise it shows the dialog, builds the request,
     * applies timeouts and the retry policy, tags it and queues it.
     */
    public void execute(final IParams params, Response.Listener listener, Response.ErrorListener errorListener, boolean executeImmediately) {
        if (mRequestQueue == null) {
            return;
        }

        onPreExecute(params);

        final String httpUrl = getHttpUrlBuilder(params);
        SuningRequest suningRequest = new SuningRequest(params.getDoType(), getHttpUrlBuilder(params),
                listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // In JSON mode the marker body in tag2 wins; otherwise the whole params object is
                // serialized in the request's params encoding, falling back to the default body if
                // that encoding is unsupported.
                if(params.isJson()){
                    if(params.getTag2() != null
                            && params.getTag2() instanceof String
                            && ((String)params.getTag2()).startsWith(POST_BODY_JSON_STRING)){
                        byte[] bytes = ((String)params.getTag2())
                                .substring(POST_BODY_JSON_STRING.length()).getBytes();
                        return bytes;
                    }
                    //进行生产json串
                    try {
                        byte[] bytes = FUtils.object2JSON(params).getBytes(getParamsEncoding());
                        return bytes;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return super.getBody();
            }

            @Override
            public String getBodyContentType() {
                /*如果是json，那BodyContentType 就是特殊的*/
                if(params.isJson()){
                    // JSON requests always declare UTF-8, whatever getParamsEncoding returns.
                    return String.format("application/json; charset=%s", "utf-8");
                }
                return super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                // A Map in the ext object replaces the default headers entirely rather than
                // merging with them.
                Map<String, String> headers = super.getHeaders();
                if (params.getExtObject() != null
                        && params.getExtObject() instanceof Map) {
                    headers = (Map<String, String>) params.getExtObject();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // JSON requests return no form fields here because the body already carries the
                // params.
                if(params.isJson()){
                    return super.getParams();
                }
                Map<String, String> map = FUtils.object2Map(params);
                return map;
            }

            @Override
            public String getUrl() {

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(httpUrl);

                // POST keeps the URL as built; every other method gets a "?" if none is present,
                // and only GET also appends the params as a query.
                if(Request.Method.POST != params.getDoType()){
                    if(stringBuffer.indexOf("?") == (-1)){
                        stringBuffer.append("?");
                    }
                    if(params.getDoType() == Request.Method.GET){
                        try {
                            Map<String, String> map = FUtils.object2Map(params);
                            if(map != null && map.size() > 0){
                                String urlParams = FUtils.map2Url(map);
                                stringBuffer.append(urlParams);
                            }
                        }catch (Exception e){
                            LogUtil.e(TAG, "Get url parse params exception e:" + e.toString());
                        }
                        // Strips one trailing '&', so a query produced as "a=1&" leaves "H/x?a=1";
                        // a GET with no params keeps a bare trailing "?".
                        int index = stringBuffer.length() - 1;
                        if(index >= 0){
                            char lastChar = stringBuffer.charAt(index);
                            if(lastChar == '&'){
                                stringBuffer.deleteCharAt(index);
                            }
                        }
                    }
                    return stringBuffer.toString();
                }
                return stringBuffer.toString();
            }
        };

        // Adjusts this loader's client builder to the per-request timeout.
        if (mStack != null && mStack.getBuilder() != null) {
            mStack.getBuilder().readTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            mStack.getBuilder().writeTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            mStack.getBuilder().connectTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
        }
        // With a multiplier of 1.0 each retry adds the full current timeout, so 10000 ms becomes
        // 20000 ms and then 40000 ms.
        DefaultRetryPolicy1 defaultRetryPolicy = new DefaultRetryPolicy1(params.getTimeOut(),
                params.getRetryCount(), 1.0f);
        // Read only for the log line that follows.
        int timeOut = defaultRetryPolicy.getCurrentTimeout();

        LogUtil.info("AsyncD", "重连次数=" + defaultRetryPolicy.getCurrentRetryCount() + "当前超时时长 ====" + timeOut);

        LogUtil.info("AsyncD", "http url= " + httpUrl + " params= " + FUtils.object2JSON(params));

        suningRequest.setRetryPolicy(defaultRetryPolicy);
        // The tag is what the dialog's cancel listener passes to cancelAll.
        suningRequest.setTag(params.getTag());
        //不用自身的本地缓存
        suningRequest.setShouldCache(false);

        mRequestQueue.add(suningRequest);
    }

    /**
     * Same as the single-argument execute but passes the flag through.
     */
    public void execute(IParams params, boolean executeImmediately) {
        execute(params, responseListener(params, mCallBack.get()), responseErrorListener(params, mCallBack.get()), executeImmediately);
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Used only when a request's params carry no host of their own.
     */
    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    private DialogInterface.OnCancelListener mCancelListener;

    public void setLoadingMessage(String message) {
        this.mLoadingMsg = message;
    }

    /**
     * Takes effect for responses arriving after the call, since the listeners read the field when
     * they fire.
     */
    public void setShouldCallBack(boolean shouldCallBack) {
        this.mShouldCallBack = shouldCallBack;
    }

    /**
     * Read in onPreExecute, so it applies from the next execute on.
     */
    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }
}
