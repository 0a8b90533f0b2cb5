/*
 * Wraps the account and VIP web calls behind static methods that check their input, build a
 * request URL or form and report the outcome to an SNRequestObserver. Most methods build a URL
 * with SNTool, or with an endpoint plus SNTool.getParamStr, and hand it to a new SNOperateAccount,
 * whose result is forwarded unchanged to the caller's observer. doUserInfo and doGUImage instead
 * store their observer in the static mCallback and get their result through mHandler, so a later
 * call to either replaces the listener that pending messages will reach. doForgetPwd chains two
 * requests, and the SVIP methods post signed forms on their own thread through httpPost and
 * getNewHttpClient.
 */
package com.ixraren.thridapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.accountmanager.SNOperateAccount;
import com.ixraren.accountmanager.zalnera.encrypt.ThreeDESForLogin;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.thridapp.tools.JSONTool;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;
import com.ixraren.accountmanager.tools.SNNetworkTool;
import com.ixraren.thridapp.tools.CheckUtils;
import com.ixraren.thridapp.tools.LogTool;
import com.ixraren.thridapp.tools.Md5;
import com.ixraren.thridapp.tools.SNTool;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {
	
	/**
	 * Set only by doGUImage and read by handleMessage to build the auth-code image URL, so
	 * doGUImage must run before a MSG_GET_GUID_OK message is handled.
	 */
	private static Context mContext;
	private static final int MSG_GET_GUID_OK = 0x00;
	/**
	 * Sent as the "type" field by doRegisterCode; PWD_TYPE below is sent by doPwdCode through the
	 * same getAuthCodePostParams.
	 */
	public static final String REGIST_TYPE = "pptvzc";
	public static final String PWD_TYPE = "pptvzh";
	/**
	 * JSON key whose value doForgetPwd parses to decide whether to go on to the reset step.
	 */
	private static final String mErrorCode = "errorCode";
	public interface NetRequestListener {
		public void doResponse(int errorCode, String data);
	}

	/**
	 * Single static listener shared by doUserInfo, doGUImage and handleMessage; each of those
	 * calls overwrites it, so the result goes to whichever caller set it last.
	 */
	private static SNRequestObserver mCallback;

	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String _getGUidStr = null;
			JSONObject jsonObject = null;
			switch (msg.what) {
			case MSG_GET_GUID_OK:
				// The guid string posted by doGUImage's observer; combined with mContext to build
				// the image URL.
				_getGUidStr = (String) msg.obj;
				String _getAuthCodeImgUrl = SNTool.constructGetAuthCodeImgUrl(
						mContext, _getGUidStr);
				Log.i("test", ">>>d<<<GetAuthCodeImgUrl: " + _getAuthCodeImgUrl);
				try {
					jsonObject = new JSONObject();
					jsonObject.put("guid", _getGUidStr);
					jsonObject.put("url", _getAuthCodeImgUrl);
					// Reports the guid and image URL together with code 0; if building the JSON
					// fails, the catch below breaks without calling mCallback at all.
					mCallback.dealWithRequestResult(jsonObject, 0);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
				break;
			case 7:
				// A message with what 7 already carries a JSONObject, which is forwarded as is
				// with code 0.
				mCallback.dealWithRequestResult((JSONObject) msg.obj, 0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Treats a network type of 0 as no connection and only logs it; it returns nothing, so every
	 * caller goes on with its request either way.
	 */
	private static void checkNetwork(Context context) {
		if (SNNetworkTool.checkNetworkType(context) != 0) {

		} else {
			LogTool.printLogE("network error");
		}
	}

	/**
	 * Logs the value itself in the message, so an empty string logs " is empty" and null logs
	 * "null is empty"; the caller is not stopped.
	 */
	public static void checkStrIsEmpty(String str) {
		if (TextUtils.isEmpty(str)) {
			LogTool.printLogE(str + " is empty");
		} else {
		}
	}

	private static void checkPhone(String phone) {
		if (CheckUtils.isTelphoneNumber(phone)) {
		} else {
			LogTool.printLogE("phone number is illegal");
		}

	}

	private static void checkSmsLength(String smsCode) {
		// Accepts lengths 4 to 10 inclusive, for example "123456" passes and "123" logs an error;
		// a null code throws NullPointerException here.
		if (smsCode.length() >= 4 && smsCode.length() <= 10) {

		} else {
			LogTool.printLogE("smscode is illegal");
		}
	}

	private static void checkPwd(String password) {
		if (CheckUtils.checkPassword(password)) {

		} else {
			LogTool.printLogE("password is illegal");
		}
	}

	/**
	 * Socket factory whose two createSocket overrides take sockets from its own TLS context, so
	 * the trust decisions for those sockets come from ValidityTrustManager rather than the store
	 * passed to the superclass.
	 */
	public static class SSLSocketFactoryEx extends SSLSocketFactory {

		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			TrustManager tm = new ValidityTrustManager();

			// No key managers are given, so no client certificate is presented; a null
			// SecureRandom leaves the default source in use.
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Builds a client for HTTP 1.1 with UTF-8 content, browser-style cookies, redirects and a
	 * fixed user agent, with http on port 80 and https on 443 through SSLSocketFactoryEx.
	 */
	private static DefaultHttpClient getNewHttpClient() {
		try {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpClientParams
					.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
			HttpClientParams.setRedirecting(params, true);
			HttpProtocolParams.setUserAgent(params,
					"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");

			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with null creates an empty store, which only satisfies the superclass
			// constructor.
			trustStore.load(null, null);

			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			// Host names are still checked against the certificate with the browser-compatible
			// rule after the trust manager accepts the chain.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));

			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			return new DefaultHttpClient(conMgr, params);
		} catch (Exception e) {
			// On any setup failure it falls back to a default client, which lacks the parameters,
			// user agent and socket factory set above.
			return new DefaultHttpClient();
		}
	}

	/**
	 * Returns null when the URL cannot be parsed, after logging the error, and that null is passed
	 * on to SNOperateAccount by the callers.
	 */
	private static URI getRequestURI(String url) {
		URI requestUrl = null;
		try {
			requestUrl = new URI(url);
		} catch (URISyntaxException e) {
			LogTool.printLogE(e);
		}
		return requestUrl;
	}

	/**
	 * Queries the account info on a worker thread; the result is delivered
	 * through mHandler to the given listener.
	 */
	public static void doUserInfo(Context context, String username,
			String accessToken, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		// Stored before the thread starts because handleMessage reads mCallback when messages
		// arrive on mHandler, which is handed to the query.
		mCallback = listener;
		final SNOperateAccount mSNOperAccount = new SNOperateAccount(context,
				2, showDialog, true);
		final String url = SNTool.constructAccountInfoQueryUrl(context,
				username, accessToken);
		new Thread(new Runnable() {

			@Override
			public void run() {
				mSNOperAccount.operateQueryToGetAccountInfo(
						getRequestURI(url), mHandler);
			}
		}).start();
	}

	public static void doGUImage(Context context,
			final SNRequestObserver listener) {
		checkNetwork(context);
		mContext = context;
		mCallback = listener;

		final SNOperateAccount mSNOperAccount = new SNOperateAccount(context,
				2, false, true);
		String mGuidStr = SNTool.constructGetGUIDUrl(context);
		// Runs in two steps: the guid request reports here, and on success the guid is posted to
		// mHandler, which builds the image URL and answers through mCallback.
		mSNOperAccount.operateGetGuid(new SNRequestObserver() {

			@Override
			public void dealWithRequestResult(JSONObject json, int errorCode) {
				if (json == null) {
					// Failure answers the listener passed to this call directly, while success
					// goes through mCallback, which a later doUserInfo or doGUImage call may have
					// replaced.
					listener.dealWithRequestResult(null, errorCode);
				} else {
					// The guid is read from the "result" field of the response.
					String _getGUidStr = JSONTool.getStrFromJson(json,
							"result");
					LogTool.printLogE(">>>d<<< [guid: "
							+ _getGUidStr + "]");
					Message guidMsg = Message.obtain();
					guidMsg.obj = _getGUidStr;
					guidMsg.what = MSG_GET_GUID_OK;
					mHandler.sendMessage(guidMsg);
				}

			}
		}, getRequestURI(mGuidStr), null);
	}

	public static void doDisUILogin(Context context, String loginName,
			String password, String mobileNum, String verificationCode,
			String source, String channel, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		// Mobile number and verification code may be empty; the other four fields are required,
		// and an empty one throws before any request is built.
		if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(source) || TextUtils.isEmpty(channel)) {
			throw new RuntimeException("(username\u3001password\u3001from) cannot be empty");
		}
		String loginUrl = SNTool.constructPassportLoginUrl(context, loginName,
				password, mobileNum, verificationCode, source, channel, false);
		final SNOperateAccount snAccount = new SNOperateAccount(context,
				1, showDialog, true);
		try {
			snAccount.operateLogin(new SNRequestObserver() {

				@Override
				public void dealWithRequestResult(JSONObject json, int errorCode) {
					listener.dealWithRequestResult(json, errorCode);

				}
			}, new URI(loginUrl), null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	public static void doresetPwd(Context context, String userName,
			String accessToken, String oldPassword, String newPassword,
			String confirmedPassword, String verCode, String strPassportToken,
			boolean showDialog, final SNRequestObserver listener) {
		checkNetwork(context);
		checkStrIsEmpty(oldPassword);
		checkStrIsEmpty(newPassword);
		checkStrIsEmpty(verCode);
		checkPwd(newPassword);
		// Compares before any request is made; a mismatch only logs and no request is sent, and a
		// null newPassword throws NullPointerException here.
		if (newPassword.equals(confirmedPassword)) {
			SNOperateAccount mSNOperAccount = new SNOperateAccount(context,
					2, showDialog, true);
			URI requestUrl;
			try {
				requestUrl = new URI(SNTool.constructEditPwdUrl(context,
						userName, accessToken, oldPassword, newPassword,
						verCode, strPassportToken));
				mSNOperAccount.operateEditPwd(new SNRequestObserver() {

					@Override
					public void dealWithRequestResult(JSONObject json,
							int errorCode) {
						listener.dealWithRequestResult(json, errorCode);

					}
				}, requestUrl, null);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			LogTool.printLogE("Entered passwords differ");
		}
	}

	public static void doEditUserInfo(Context context, String userName,
			String accessToken, String nickName, String gender,
			String birthday, String city, String life, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		SNOperateAccount mSNOperAccount = new SNOperateAccount(context,
				2, showDialog, true);
		String url = SNTool.constructAccountInfoUpdateUrl(context, userName,
				accessToken, nickName, gender, birthday, city, life);
		mSNOperAccount.operateUpdateAccountInfo(new SNRequestObserver() {

			@Override
			public void dealWithRequestResult(JSONObject json, int errorCode) {
				listener.dealWithRequestResult(json, errorCode);

			}
		}, getRequestURI(url), null);
	}

	public static void doEditAvatar(Context context, String userName,
			String accessToken, File file, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		SNOperateAccount mSNOperAccount = new SNOperateAccount(context,
				1, showDialog, true);
		String url = SNTool.constructAccountAvatarUpdateUrl(context, userName,
				accessToken);
		mSNOperAccount.operateUpdateAccountAvatar(new SNRequestObserver() {

			@Override
			public void dealWithRequestResult(JSONObject json, int errorCode) {
				listener.dealWithRequestResult(json, errorCode);

			}
		}, getRequestURI(url), file, null);
	}

	public static void doRegister(Context context, String phone,
			String password, String vcode, String source, String channel,
			boolean showDialog, final SNRequestObserver listener) {
		checkNetwork(context);
		checkStrIsEmpty(phone);
		checkPhone(phone);
		checkStrIsEmpty(password);
		checkPwd(password);
		String url = "";
		// A non-empty vcode selects the phone_simple registration path, otherwise the
		// username_simple one; getRegisterPostParams makes the same choice for the encrypted
		// payload.
		if (!TextUtils.isEmpty(vcode)) {
			url = "HTTPS://api.passport.example/v3/register/phone_simple.do";
		} else {
			url = "HTTPS://api.passport.example/v3/register/username_simple.do";
		}

		url = url + SNTool.getParamStr(getRegisterPostParams(phone, password, vcode,
				source, channel));
		new SNOperateAccount(context, 1, showDialog, true)
				.operateRegister(new SNRequestObserver() {

					@Override
					public void dealWithRequestResult(JSONObject jsonObj,
							int errorCode) {
						listener.dealWithRequestResult(jsonObj, errorCode);
					}
				}, getRequestURI(url), null);
	}

	/**
	 * Builds the registration fields, where infovalue holds the URL-encoded phone, password and
	 * optional code joined with "&", encrypted with ThreeDESForLogin and URL-encoded again.
	 */
	private static List<NameValuePair> getRegisterPostParams(String phone,
			String password, String vcode, String source, String channel) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new SuningNameValuePair("index",
				"02"));
		String infoValue = null;
		try {
			if (!TextUtils.isEmpty(vcode)) {
				// Each part is URL-encoded before joining, so a password such as "a&b" becomes
				// "a%26b" and cannot be split into an extra field.
				infoValue = ThreeDESForLogin.Encode(URLEncoder.encode(phone,
						"UTF-8")
						+ "&"
						+ URLEncoder.encode(password, "UTF-8")
						+ "&"
						+ URLEncoder.encode(vcode, "UTF-8"));
			} else {
				infoValue = ThreeDESForLogin.Encode(URLEncoder.encode(phone,
						"UTF-8")
						+ "&"
						+ URLEncoder.encode(password, "UTF-8"));
			}

			// The cipher text is URL-encoded a second time before it is placed in the list.
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogTool.printLogD(e.toString());
			// On encoding failure infovalue is added as null rather than left out.
			infoValue = null;
		}
		postParams.add(new SuningNameValuePair("infovalue",
				infoValue));
		// "from" is sent only when both values are present; source "app" and channel "store" give
		// "app_store".
		if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(channel)) {
			postParams.add(new SuningNameValuePair("from",
					source + "_" + channel));
		}
		postParams.add(new SuningNameValuePair("format",
				"json"));
		return postParams;
	}

	public static void doRegisterCode(Context context, String phone,
			boolean showDialog, final SNRequestObserver listener) {
		checkNetwork(context);
		checkStrIsEmpty(phone);
		checkPhone(phone);

		LogTool.printLogD("clear cookies before register");
		SNHttpClientOperate.setCookieStore(null);

		String url = "https://api.passport.example/v3/phonecode/send.do"
				+ SNTool.getParamStr(getAuthCodePostParams(phone, REGIST_TYPE));

		new SNOperateAccount(context, 1, showDialog, true)
				.operateGetVerCode(new SNRequestObserver() {
					@Override
					public void dealWithRequestResult(JSONObject jsonObj,
							int errorCode) {
						listener.dealWithRequestResult(jsonObj, errorCode);
					}
				}, getRequestURI(url), null);
	}

	/**
	 * Shared by doRegisterCode and doPwdCode, which differ only in the type value; infovalue is
	 * the encrypted, then URL-encoded, form of the encoded phone joined with "02" by "&".
	 */
	private static List<NameValuePair> getAuthCodePostParams(String phone,
			String type) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new SuningNameValuePair("phoneNum",
				phone));
		postParams.add(new SuningNameValuePair("type", type));
		postParams.add(new SuningNameValuePair("department",
				"mobile"));
		postParams
				.add(new SuningNameValuePair("index", "02"));
		String infoValue = null;
		try {
			infoValue = ThreeDESForLogin
					.Encode(URLEncoder.encode(phone, "UTF-8")
							+ "&"
							+ URLEncoder.encode(
									"02", "UTF-8"));
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogTool.printLogD(e.toString());
			infoValue = null;
		}
		postParams.add(new SuningNameValuePair("infovalue",
				infoValue));
		postParams.add(new SuningNameValuePair("format",
				"json"));
		return postParams;
	}

	public static void doPwdCode(Context context, String phone,
			boolean showDialog, final SNRequestObserver listener) {
		checkNetwork(context);
		checkStrIsEmpty(phone);
		checkPhone(phone);
		// Same cookie-store reset as doRegisterCode, done before the code request is built.
		LogTool.printLogD("clear cookies before register");
		SNHttpClientOperate.setCookieStore(null);
		String url = "https://api.passport.example/v3/phonecode/send.do"
				+ SNTool.getParamStr(getAuthCodePostParams(phone, PWD_TYPE));
		new SNOperateAccount(context, 1, showDialog, true)
				.operateGetVerCode(new SNRequestObserver() {
					@Override
					public void dealWithRequestResult(JSONObject jsonObj,
							int errorCode) {
						listener.dealWithRequestResult(jsonObj, errorCode);
					}
				}, getRequestURI(url), null);
	}

	/**
	 * Checks the SMS code first and only resets the password when the check
	 * returns error code 0.
	 */
	public static void doForgetPwd(final Context context, final String phone,
			final String password, final String smscode, final boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		checkStrIsEmpty(phone);
		checkPhone(phone);
		checkStrIsEmpty(smscode);
		checkSmsLength(smscode);
		checkStrIsEmpty(password);
		checkPwd(password);
		// First step only checks the SMS code; the reset runs from the callback below, so the
		// listener is answered once, by whichever step ends the chain.
		String url = "https://api.passport.example/v3/android/checkcode.do"
				+ SNTool.getParamStr(getCheckCodePostParams(phone, smscode));
		new SNOperateAccount(context, 1, showDialog, true)
				.operateGetVerCode(new SNRequestObserver() {
					@Override
					public void dealWithRequestResult(JSONObject jsonObj,
							int errorCode) {
						if (jsonObj != null) {
							String errno = JSONTool.getStrFromJson(jsonObj,
									mErrorCode);
							// The decision reads the errorCode field of the JSON, not the
							// errorCode argument; a missing or non-numeric field counts as -1.
							int temp = -1;
							if (errno != null) {
								try {
									temp = Integer.parseInt(errno);
								} catch (NumberFormatException e) {
									temp = -1;
								}
							}
							// For example {"errorCode":"0"} moves on to the reset, while "5", "x"
							// or no field sends the check response to the listener.
							if (temp != 0) {
								listener.dealWithRequestResult(jsonObj, errorCode);
							} else {
								doRealForgetPwd(context, phone, password, smscode, showDialog, listener);
							}
						} else {
							listener.dealWithRequestResult(jsonObj, errorCode);
						}
					}
				}, getRequestURI(url), null);
	}

	private static void doRealForgetPwd(Context context, String phone,
			String password, String smscode, boolean showDialog,
			final SNRequestObserver listener) {
		// Runs only after the code check passed; its response goes to the listener unchanged.
		String url = "https://api.passport.example/v3/android/resetpassword.do"
				+ SNTool.getParamStr(getRestPwdPostParams(phone, password));

		new SNOperateAccount(context, 1, showDialog, true)
				.operateResetPWD(new SNRequestObserver() {
					@Override
					public void dealWithRequestResult(JSONObject jsonObj,
							int errorCode) {
						listener.dealWithRequestResult(jsonObj, errorCode);
					}
				}, getRequestURI(url), null);
	}

	private static List<NameValuePair> getCheckCodePostParams(String phone,
			String smsCode) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new SuningNameValuePair("phoneNum",
				phone));
		postParams.add(new SuningNameValuePair("code", smsCode));
		postParams.add(new SuningNameValuePair("format",
				"json"));
		return postParams;
	}

	/**
	 * The password goes as a plain field here; infovalue is encrypted with EncodeForResetPwd over
	 * the URL-encoded login name and "02", then URL-encoded.
	 */
	private static List<NameValuePair> getRestPwdPostParams(String loginName,
			String password) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new SuningNameValuePair("loginname",
				loginName));
		postParams.add(new SuningNameValuePair("password",
				password));
		postParams
				.add(new SuningNameValuePair("index", "02"));
		String infoValue = null;
		try {
			infoValue = ThreeDESForLogin.EncodeForResetPwd(URLEncoder.encode(
					loginName, "UTF-8") + "&" + "02");
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogTool.printLogD(e.toString());
			infoValue = null;
		}
		postParams.add(new SuningNameValuePair("infovalue",
				infoValue));
		postParams.add(new SuningNameValuePair("format",
				"json"));
		return postParams;
	}

	public static void doQueryIsBind(Context context, String userName,
			String accessToken, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		String url = SNTool.constructQueryBindUrl(userName, accessToken);
		// Uses operateLogin as the request runner for this query; the response is forwarded
		// unchanged, as in doQueryUsernameExist and doUserBilling.
		new SNOperateAccount(context, 2, showDialog, true)
				.operateLogin(new SNRequestObserver() {

					@Override
					public void dealWithRequestResult(JSONObject json,
							int errorCode) {
						listener.dealWithRequestResult(json, errorCode);
					}
				}, getRequestURI(url), null);
	}

	public static void doQueryUsernameExist(Context context, String phone,
			String type, boolean showDialog, final SNRequestObserver listener) {
		checkNetwork(context);
		String url = SNTool.constructQueryUsernameExistUrl(phone, type);
		new SNOperateAccount(context, 2, showDialog, true)
				.operateLogin(new SNRequestObserver() {

					@Override
					public void dealWithRequestResult(JSONObject json,
							int errorCode) {
						listener.dealWithRequestResult(json, errorCode);
					}
				}, getRequestURI(url), null);
	}

	/**
	 * Activates the SVIP package; the request is signed with an MD5 of
	 * channel id, user name and the app secret.
	 */
	public static void doActSVIP(Context context, String username,
			String deviceid, String channelId, int allowTime, String brand,
			String model, final SNRequestObserver listener) {
		checkNetwork(context);
		String sign = "";
		String encodedUsername;
		try {
			// The sign covers the raw username, while the form below carries it URL-encoded once
			// here and again by UrlEncodedFormEntity, so "a b" goes out as "a%2Bb".
			sign = Md5.MD5(URLEncoder.encode(channelId + "&" + username + "&"
					+ "<svip-app-secret>", "utf-8"), 32);
			encodedUsername = URLEncoder.encode(username, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If encoding fails, sign stays "" and an empty username is sent.
			encodedUsername = "";
		}
		LogTool.printLogD("deviceid=" + deviceid + " username=" + username
				+ " sign=" + sign);
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("username", encodedUsername));
		nvps.add(new BasicNameValuePair("deviceid", deviceid));
		nvps.add(new BasicNameValuePair("channelid", channelId));
		nvps.add(new BasicNameValuePair("brand", brand));
		// allowtimes is sent only when non-zero, and model only when non-empty.
		if (allowTime != 0) {
			nvps.add(new BasicNameValuePair("allowtimes", allowTime + ""));
		}
		if (!TextUtils.isEmpty(model)) {
			nvps.add(new BasicNameValuePair("model", model));
		}

		nvps.add(new BasicNameValuePair("sign", sign));

		// The post runs on a new thread, so the listener is called on that worker thread rather
		// than the caller's.
		new Thread() {

			@Override
			public void run() {
				httpPost("https://test.activation.example/phone-activate-vip/api/3vip/svip_1001_active",
						nvps, listener);
			}
		}.start();
	}

	public static void doCheckSVIP(Context context, String deviceid,
			final SNRequestObserver listener) {
		checkNetwork(context);
		String sign = "";
		try {
			// The sign is the 32-character MD5 of the URL-encoded "deviceid&secret"; it stays ""
			// if encoding fails.
			sign = Md5.MD5(URLEncoder.encode(deviceid + "&"
					+ "<svip-app-secret>", "utf-8"), 32);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogTool.printLogD("deviceid=" + deviceid + " sign=" + sign);
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("deviceid", deviceid));
		nvps.add(new BasicNameValuePair("sign", sign));

		// As in doActSVIP, the listener is called on this new thread.
		new Thread() {

			@Override
			public void run() {
				httpPost("https://vip.phone.example/api/activateVipStatus", nvps, listener);
			}
		}.start();
	}

	/**
	 * Wraps the pairs in a URL-encoded form body and posts it; on encoding failure the listener is
	 * called with null and code 0, with no null check here.
	 */
	public static void httpPost(String url, List<NameValuePair> nvps,
			SNRequestObserver listener) {
		HttpEntity httpentity;
		try {
			httpentity = new UrlEncodedFormEntity(nvps);
			httpPost(url, httpentity, listener);
		} catch (UnsupportedEncodingException e) {
			listener.dealWithRequestResult(null, 0);
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new client for every call, with a 10 s connect and 20 s read timeout, and always
	 * reports code 0, so callers can tell failure only by a null JSONObject.
	 */
	public static void httpPost(String url, HttpEntity httpentity,
			SNRequestObserver listener) {
		LogTool.printLogD("Net request url=" + url);
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(httpentity);
			DefaultHttpClient httpClient = getNewHttpClient();
			HttpConnectionParams
					.setConnectionTimeout(httpClient.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
			HttpResponse httpResponse;
			httpResponse = httpClient.execute(httppost);
			String result = "";
			// A status other than 200 leaves result as "", and new JSONObject("") then throws, so
			// the catch reports null to the listener.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				// The body is URL-decoded before parsing, so a response of %7B%7D parses as {}.
				result = URLDecoder.decode(result, "utf-8");
			}
			if (null != listener) {
				listener.dealWithRequestResult(new JSONObject(result), 0);
			}
		} catch (Exception e) {
			if (null != listener) {
				listener.dealWithRequestResult(null, 0);
			}
			e.printStackTrace();
		}
	}

	public static void doUserBilling(Context context, String username,
			String accessToken, boolean showDialog,
			final SNRequestObserver listener) {
		checkNetwork(context);
		String url = SNTool.constructUserBillingUrl(username, accessToken);
		new SNOperateAccount(context, 2, showDialog, true)
				.operateLogin(new SNRequestObserver() {

					@Override
					public void dealWithRequestResult(JSONObject json,
							int errorCode) {
						listener.dealWithRequestResult(json, errorCode);
					}
				}, getRequestURI(url), null);
	}
	

}
