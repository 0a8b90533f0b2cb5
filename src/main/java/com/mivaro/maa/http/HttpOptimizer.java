/*
 * Loads native hook and proxy libraries copied from the app's assets, decides per URL whether a
 * request should take the accelerated HTTP or HTTPS path, and runs one background health-check
 * thread for each path. initLibrary and initProxy load the native code and start the local proxy,
 * which records its port in MAAGlobal. startCheckThread and startHttpsCheckThread then probe that
 * proxy or the HTTPS factory and set MAAGlobal.isMAA_START_PROXY and isMAA_START_HTTPS. The
 * checkers and the close methods share the static warmup flags and each thread's running flag, so
 * a thread stops only at the top of its next loop.
 */
package com.mivaro.maa.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.app.AppState;
import com.mivaro.maa.log.MAALog;
import com.mivaro.maa.utils.AppUtils;
import com.mivaro.maa.utils.HookUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpOptimizer {
	/**
	 * Extra configuration for the native proxy, handed to HookUtils.SetSnpxConfig in initProxy
	 * only when it is non-empty; it is never assigned in this class.
	 */
	static String snpxConfig;
	/**
	 * Placeholder thread created with running false and never started, so closeCheckThread can
	 * clear its flag before any real checker exists.
	 */
	private static ProxyCheckThread proxyCheckThread = new ProxyCheckThread(false);
	private static Object proxyLock = new Object();
	private static Object httpsLock = new Object();
	private static HttpsCheckThread httpsCheckThread = new HttpsCheckThread(false);
	/**
	 * Consecutive failed probes after which either checker ends and marks its path off.
	 */
	private static int maxFailCount = 5;
	/**
	 * Passed unchanged to HookUtils.setDnsTaskCheck during initProxy.
	 */
	static int dnsTaskCheck = 0;
	private static boolean useProxyHeartbeat = true; //为true时用HttpURLConnection经代理探测，否则用DefaultHttpClient
	public static final String TAG = "HttpOptimizer";


	/**
	 * Runs only on ARM ABIs at API 14 or higher and only if libnghttp2maa loads. It pushes the
	 * optional config and the DNS task flag into native code, then starts the proxy with the
	 * hard-coded IP parameter. A returned port of 0 keeps the previous PROXY_PORT, but
	 * isMAA_PROXYINIT is still set to true.
	 */
	protected static void initProxy(Context context) {
		if (!getCPUAbi().equals("arm") ||(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			MAALog.info(TAG, "当前Library平台不支持，当前CPU类型:" + getCPUAbi() + " sdk版本号:" + Build.VERSION.SDK_INT);
			return;
		}
		if(loadLibrary(context,"libnghttp2maa"))
		{
			MAALog.info(TAG, "ProxyLibrary加载成功");
		}
		else{
			return;
		}

		if (!TextUtils.isEmpty(snpxConfig)) {//snpx支持修改配置
			HookUtils.SetSnpxConfig(snpxConfig);
		}
		//snpx任务检查
		HookUtils.setDnsTaskCheck(dnsTaskCheck);
		String proxySuspectHardcodeIps = MAAGlobal.getProxyParameter();
		int port = HookUtils.startProxy(proxySuspectHardcodeIps);
		HookUtils.snpxActive();
		HookUtils.setProcessName(AppUtils.getProcessName(context));
		if (port != 0) {
			MAAGlobal.PROXY_PORT = port;
		}
		MAAGlobal.isMAA_PROXYINIT = true;

	}

	/**
	 * Returns false instead of throwing when System.load fails for any reason, including
	 * UnsatisfiedLinkError, and schedules the copied file for deletion at JVM exit.
	 */
	private static boolean loadSharedLibrary(String libraryPath) {
		boolean success = true;
		try {
			System.load(libraryPath);
		} catch (Throwable err) {
			new File(libraryPath).deleteOnExit();
			success = false;
			MAALog.info(TAG, "unable to install liblocalproxy    " + err.getMessage());
		}
		return success;
	}

	/**
	 * Only clears flags; the running thread notices at its next loop check, after its current
	 * sleep, and the warmup flag is reset so the next healthy probe warms up again.
	 */
	public static void closeCheckThread() {
		MAAGlobal.isMAA_START_PROXY = false;
		proxyCheckThread.running = false;
		proxyWarmupNeeded = true;
	}

	/**
	 * Same stop protocol as closeCheckThread, applied to the HTTPS checker.
	 */
	public static void closeHttpsCheckThread() {
		MAAGlobal.isMAA_START_HTTPS = false;
		httpsCheckThread.running = false;
		httpsWarmupNeeded = true;
	}
	/**
	 * Lazily maps each status enum ordinal to a switch code: OPEN to 1, CLOSE to 2, SAMPLE to 3.
	 * Any other enum constant keeps 0 and so falls to the default branch in both isFastestDNSOpen
	 * methods. A NoSuchFieldError for an absent constant is caught so the other entries are still
	 * filled.
	 */
	private static int[] getStatusSwitchMap(){
		if(statusSwitchMap == null){
			int[] codes=new int[MAAGlobal.maa_status.values().length]; ;
			try{codes[MAAGlobal.maa_status.CLOSE.ordinal()]=2;}catch (NoSuchFieldError e){}
			try{codes[MAAGlobal.maa_status.OPEN.ordinal()]=1;}catch (NoSuchFieldError e){}
			try{codes[MAAGlobal.maa_status.SAMPLE.ordinal()]=3;}catch (NoSuchFieldError e){}
			statusSwitchMap = codes;
			return codes;
		}else{
			return statusSwitchMap;
		}
	}

	private static int[] statusSwitchMap;




	/**
	 * Any ABI string containing arm or ARM collapses to "arm", which is also the asset folder name
	 * used by loadLibrary; other ABIs are returned unchanged and fail the platform checks.
	 */
	public static String getCPUAbi() {
		if ((Build.CPU_ABI.contains("arm")) || (Build.CPU_ABI.contains("ARM")))
			return "arm";
		return Build.CPU_ABI;
	}

	/**
	 * Does nothing when neither path is requested; otherwise config is fetched on a new
	 * ConfigThread so the caller is not blocked.
	 */
	public static void getMAAConfig(final boolean isNeedHttps, final boolean isNeedProxy, final String defaultConfig, final Context context) {
		if (isNeedHttps || isNeedProxy) {
			ConfigThread configThread = new ConfigThread(context, defaultConfig, isNeedProxy, isNeedHttps);
			configThread.start();
		}
	}

	/**
	 * An exact full-URL whitelist match always enables OPEN and SAMPLE. Otherwise the host must be
	 * whitelisted unless filtering is off. SAMPLE also draws a value from 0 to 99 and accepts it
	 * when it is at most percent, so a percent of 10 accepts 11 of 100 values.
	 */
	public static boolean isFastestDNSOpen(URL url) {
		String host = url.getHost().toString();
		switch (getStatusSwitchMap()[MAAGlobal.MAA_STATUS.ordinal()]) {
			case 1://OPEN
				if (MAAGlobal.whiteList.contains(url.toString())) {
					return true;
				}
				return !MAAGlobal.isMAAFilter || MAAGlobal.whiteList.contains(host);
			case 2://CLOSE
				return false;
			case 3://SAMPLE，按比例抽样开启
				if (MAAGlobal.whiteList.contains(url.toString())) {
					return true;
				}
				return (!MAAGlobal.isMAAFilter || MAAGlobal.whiteList.contains(host))
						&& (int) (Math.random() * 100.0) <= MAAGlobal.percent;
			default:
				return false;
		}
	}

	/**
	 * Same decision as isFastestDNSOpen, but reading the HTTPS status, whitelist, filter flag and
	 * sample percentage.
	 */
	public static boolean isFastestDNSOpenHttps(URL url) {
		String host = url.getHost().toString();
		switch (getStatusSwitchMap()[MAAGlobal.MAA_STATUS_HTTPS.ordinal()]) {
			case 1://OPEN
				if (MAAGlobal.whiteListHttps.contains(url.toString())) {
					return true;
				}
				return !MAAGlobal.isMAAFilterHttps || MAAGlobal.whiteListHttps.contains(host);
			case 2://CLOSE
				return false;
			case 3://SAMPLE，按比例抽样开启
				if (MAAGlobal.whiteListHttps.contains(url.toString())) {
					return true;
				}
				return (!MAAGlobal.isMAAFilterHttps || MAAGlobal.whiteListHttps.contains(host))
						&& (int) (Math.random() * 100.0) <= MAAGlobal.percentHttps;
			default:
				return false;
		}
	}

	/**
	 * Shared with the checker threads: true means the next 200 response triggers extra warmup
	 * connections. It is reset whenever a checker ends or is closed.
	 */
	private static boolean httpsWarmupNeeded = true;
	private static boolean proxyWarmupNeeded = true;

	/**
	 * Probes the local proxy about every 40 seconds and publishes the result in
	 * MAAGlobal.isMAA_START_PROXY. It ends itself on CLOSE status, after maxFailCount failures,
	 * after two minutes in the background, or on any non-IO exception.
	 */
	private static class ProxyCheckThread extends Thread {
		private boolean running;
		/**
		 * Background timing state: backCheckStart is set the first time the app is seen in the
		 * background and cleared by a foreground loop, so the two-minute limit counts only
		 * continuous background time.
		 */
		private boolean backChecking = false;
		private long backCheckStart = 0;
		private long backCheckTime = 0;

		public ProxyCheckThread(boolean running) {
			this.running = running;
		}

		public final void run() {
			int unhealth_check_count = 0; //不健康次数计数
			int fail_check_count = 0; // 连接失败计数. >= 5,停止检测
			int sleep_time = 0;



			while (running) {
				DefaultHttpClient httpClient = null;
				int responseCode = -1;
				try {
					if (MAAGlobal.MAA_STATUS.equals(MAAGlobal.maa_status.CLOSE) || fail_check_count >= maxFailCount ) {// 当状态为CLOSE或者连接失败累计达到5次时，不进行健康检查。直接返回
						MAAGlobal.isMAA_START_PROXY = false;
						proxyWarmupNeeded = true;
						return;
					}

					// Example: backgrounded at t=0, the loop at t=130000 ms sees 130000 ms, at
					// least 120000, and the thread ends.
					if (AppUtils.isBackground(GlobalContext.getContext()) || !AppState.isActive) {
						if (backChecking) {//如果之前已经开始后台检测
							backCheckTime = System.currentTimeMillis();
							if ((backCheckTime - backCheckStart) < 1000*60*2L ) {//如果未满2分钟，继续检测
							}else{//否则结束检测
								MAALog.info(TAG, "ProxyCheckThread...(backchecktime - backcheckstarttime)"+(backCheckTime-backCheckStart));
								MAAGlobal.isMAA_START_PROXY = false;
								proxyWarmupNeeded = true;
								return;
							}
						}else{//如果之前未开始后台检测，则开始后台检测，并记录检测时间
							backCheckStart = System.currentTimeMillis();
							backChecking = true;
						}
					} else {
						backChecking = false;
					}

					// If localhost resolves to neither loopback address, no probe is made and
					// responseCode stays -1, which counts as unhealthy below.
					String selfAddress = InetAddress.getByName("localhost").getHostAddress();
					if (selfAddress.equals("127.0.0.1") || selfAddress.equals("::1")) {//用本机环路地址试探代理服务器是否健康，否则状态码保持-1
						if(useProxyHeartbeat) {
							Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MAAGlobal.PROXY_PORT));
							HttpURLConnection proxiedConnection = (HttpURLConnection) new URL(MAAGlobal.getHeartUrl())
									.openConnection(proxy);
							responseCode = proxiedConnection.getResponseCode();
							proxiedConnection.disconnect();
							// Only the first success after a start or reset warms up. Because
							// responseCode is reassigned, the health decision uses the last warmup
							// response, and a warmup exception is swallowed, leaving the earlier
							// code.
							if(responseCode ==200 && proxyWarmupNeeded)
							{
								//再建立两次连接
								try {
									proxyWarmupNeeded = false;
									// The warmup port is derived from the proxy port; for example
									// PROXY_PORT 8127 gives 3000 + 4/2 = 3002.
									Proxy proxy2 = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1",  3000 + (MAAGlobal.PROXY_PORT -8123)/2 ));
									HttpURLConnection proxiedConnection2 = (HttpURLConnection) new URL(MAAGlobal.getHeartUrl())
											.openConnection(proxy2);
									responseCode = proxiedConnection2.getResponseCode();
									proxiedConnection2.disconnect();

									Proxy proxy3 = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1",  3000 + (MAAGlobal.PROXY_PORT -8123)/2 ));
									HttpURLConnection proxiedConnection3 = (HttpURLConnection) new URL("http://img.cdn.example/uimg/cms/img/145821510115197461.png")
											.openConnection(proxy3);
									responseCode = proxiedConnection3.getResponseCode();
									proxiedConnection3.disconnect();
								}catch (Exception e){
								}

							}

						}else{
							httpClient = new DefaultHttpClient();
						}
					}
					// Only set when useProxyHeartbeat is false; the client is shut down in the
					// finally block on every path.
					if(httpClient != null) {
						HttpHost proxy = new HttpHost("127.0.0.1", MAAGlobal.PROXY_PORT);
						httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

						HttpGet request = new HttpGet(MAAGlobal.getHeartUrl());
						HttpResponse httpResponse = null;
						httpResponse = httpClient.execute(request);
						responseCode = httpResponse.getStatusLine().getStatusCode();
					}
					MAALog.info(TAG, "ProxyCheckThread...." +
							"statuscode:"+responseCode);

					boolean temp_code = responseCode == 200;
					if(!temp_code){
						// The first two non-200 results retry immediately without sleeping or
						// touching the published flag; the third marks the proxy down and adds one
						// to fail_check_count.
						if(unhealth_check_count>=2){
							MAAGlobal.isMAA_START_PROXY = false;
							fail_check_count++;
						}	else	{
							unhealth_check_count++;
							continue;
						}
					}else{
						MAAGlobal.isMAA_START_PROXY = true;
						fail_check_count = 0;
						sleep_time = 40000;
						unhealth_check_count = 0;
					}
					// Failure retries back off briefly, 100 ms after the first counted failure and
					// 200 ms after the second; every other case waits 40 seconds.
					sleep_time = 40000;
					if(!MAAGlobal.isMAA_START_PROXY){
						if(fail_check_count == 1)
							sleep_time = 100;
						else if(fail_check_count == 2)
							sleep_time = 200;
					}
					Thread.sleep(sleep_time);
				} catch (IOException e) {
					MAALog.info(TAG, "ProxyCheckThread...."+"IOException e " + e);
					MAAGlobal.isMAA_START_PROXY = false;
					fail_check_count++;
				} catch (InterruptedException e) {
					MAAGlobal.isMAA_START_PROXY = false;
					proxyWarmupNeeded = true;
					return;
				}
				catch (Exception e) {
					MAAGlobal.isMAA_START_PROXY = false;
					proxyWarmupNeeded = true;
					return;
				} finally {
					if (httpClient != null)
						httpClient.getConnectionManager().shutdown();

				}

			}
		}
	}
	/**
	 * Probes the HTTPS heartbeat through GlobalContext.snMaaOkUrlFactory every 50 seconds and
	 * publishes the result in MAAGlobal.isMAA_START_HTTPS, with the same CLOSE, failure-count and
	 * two-minute background exits as the proxy checker.
	 */
	private static class HttpsCheckThread extends Thread {
		private boolean running;
		private boolean backChecking = false;
		private long backCheckStart = 0;
		private long backCheckTime = 0;

		public HttpsCheckThread(boolean running) {
			this.running = running;
		}

		public final void run() {
			int fail_check_count = 0; // 连接失败计数. >= 5,停止检测

			while (running) {
				try {
					if (MAAGlobal.MAA_STATUS_HTTPS.equals(MAAGlobal.maa_status.CLOSE) || fail_check_count >= maxFailCount) {// 当状态为CLOSE或者连接失败累计达到5次时，不进行健康检查。直接返回
						MAAGlobal.isMAA_START_HTTPS = false;
						httpsWarmupNeeded = true;
						return;
					}

					if (AppUtils.isBackground(GlobalContext.getContext()) || !AppState.isActive) {
						if (backChecking) {//如果之前已经开始后台检测
							backCheckTime = System.currentTimeMillis();
							if ((backCheckTime - backCheckStart) < 1000*60*2L ) {//如果未满2分钟，继续检测
							}else{//否则结束检测
								MAALog.info(TAG, "HttpsCheckThread...(backchecktime - backcheckstarttime)"+(backCheckTime-backCheckStart) );
								MAAGlobal.isMAA_START_HTTPS = false;
								httpsWarmupNeeded = true;
								return;
							}
						}else{//如果之前未开始后台检测，则开始后台检测，并记录检测时间
							backCheckStart = System.currentTimeMillis();
							backChecking = true;
						}
					} else {
						backChecking = false;
					}
					int responseCode = GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
					// A 200 response counts as healthy only when MAAGlobal.useH2OrSpdy is set;
					// otherwise it is a failure. On the first healthy probe two extra requests
					// warm up the connection.
					if (responseCode == 200 && MAAGlobal.useH2OrSpdy) {
						if (httpsWarmupNeeded) {
							httpsWarmupNeeded = false;
							GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
							GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
						}
						MAAGlobal.isMAA_START_HTTPS = true;
						fail_check_count = 0;
					} else {
						MAAGlobal.isMAA_START_HTTPS = false;
						fail_check_count++;
					}
				} catch (IOException e) {
					MAALog.info(TAG, "HttpsCheckThread...."+"IOException e " + e);
					MAAGlobal.isMAA_START_HTTPS = false;
					fail_check_count++;
				} catch (Exception e) {
					MAALog.info(TAG, "HttpsCheckThread...."+"Exception e " + e);
					MAAGlobal.isMAA_START_HTTPS = false;
					httpsWarmupNeeded = true;
					return;
				}
				// The sleep follows success and failure alike, so five consecutive failures take
				// about four minutes before the thread ends.
				try {
					Thread.sleep(50000);
				} catch (InterruptedException e) {
					MAAGlobal.isMAA_START_HTTPS = false;
					httpsWarmupNeeded = true;
					return;
				}
			}
		}
	}

	/**
	 * Does nothing unless initFlag is set; the outcome is reported to native code through
	 * HookUtils.initMaa.
	 */
	public static void initLibrary(boolean initFlag, Context context) {
		if (initFlag) {
			// 增加so加载基于CPU类型的判断
			if (!getCPUAbi().equals("arm") || (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
				MAALog.info(TAG, "当前Library平台不支持，当前CPU类型:" + getCPUAbi() + " sdk版本号:" + Build.VERSION.SDK_INT);
				return;
			}
			boolean isLibLoaded = false;
			isLibLoaded = loadLibrary(context, "libTKHooklib");//加载libTKhooklib库
			// The compound &= always runs the right side, so libonehook is still copied and loaded
			// even when libTKHooklib failed.
			isLibLoaded &= loadLibrary(context, "libonehook");//加载libonehook库
			if (!isLibLoaded) {
				MAALog.info(TAG, "Library加载失败");
				HookUtils.initMaa(false);
				return;
			}
			MAALog.info(TAG, "Library加载成功");
			HookUtils.initMaa(true);

		}
	}

	/**
	 * Starts only when HTTP acceleration is enabled, the process is not the excluded one, the
	 * proxy has a port and has finished init, and status is not CLOSE. Any exception is logged and
	 * swallowed.
	 */
	public static void startCheckThread() {
		try {
			if(!GlobalContext.IsHttpFastest){
				return;
			}
			String curprocname = AppUtils.getProcessName(GlobalContext.getContext());
			if (AppUtils.ProcessNames.excluded.equals(curprocname)) {//该进程不做检测
				return;
			}
			if(MAAGlobal.PROXY_PORT == -1 || ! MAAGlobal.isProxyInitFinish || MAAGlobal.MAA_STATUS.equals(MAAGlobal.maa_status.CLOSE)){
				return; //执行状态为close，直接返回
			}
			// The old thread is told to stop rather than joined, so it can overlap the new one
			// until its current sleep ends.
			synchronized (proxyLock) {
				proxyCheckThread.running = false;
				proxyCheckThread = new ProxyCheckThread(true);
				proxyCheckThread.setName("ProxyCheckThread");
				proxyCheckThread.start();
				MAALog.info(TAG, "ProxyCheckThread" + "...startCheckThread ");
			}
		} catch (Exception e) {
			MAALog.info(TAG, "ProxyCheckThread" + "...Exception e:" + e);
		}
	}

	/**
	 * Same replacement scheme as startCheckThread, guarded by IsHttpsFastest and the HTTPS status
	 * only.
	 */
	public static void startHttpsCheckThread() {
		try {
			if(!GlobalContext.IsHttpsFastest){
				return;
			}
			String curprocname = AppUtils.getProcessName(GlobalContext.getContext());
			if (AppUtils.ProcessNames.excluded.equals(curprocname)) {//该进程不做检测
				return;
			}
			if (MAAGlobal.MAA_STATUS_HTTPS.equals(MAAGlobal.maa_status.CLOSE)) {
				return; //执行状态为close，直接返回
			}
			synchronized (httpsLock) {
				httpsCheckThread.running = false;
				httpsCheckThread = new HttpsCheckThread(true);
				httpsCheckThread.setName("HttpsCheckThread");
				httpsCheckThread.start();
			}
		} catch (Exception e) {
			MAALog.info(TAG, "HttpsCheckThread" + "...Exception e:" + e);
		}
	}

	/**
	 * Copies assets/<abi>/<name> into the app's private files directory as <name>.so and loads it
	 * from there with System.load. A stale copy is deleted first. A copy IOException is only
	 * logged, and loading is still attempted on whatever file exists.
	 */
	public static boolean loadLibrary(Context context, String libraryName) {
		int len;

		String filesDir = context.getFilesDir().getAbsolutePath();
		String libraryPath = filesDir + File.separator + libraryName + ".so";

		File ofile = new File(libraryPath);
		boolean isPartLib = ofile.exists();
		if (isPartLib) {
			MAALog.info(TAG, libraryName + " already exists delete it");
			if (!ofile.delete()) {
				MAALog.info(TAG, "failed to delete " + libraryName);
			}
		}

		InputStream input = null;
		FileOutputStream output = null;
		try {
			String archPath = getCPUAbi();
			// With getCPUAbi returning "arm" on ARM devices, libTKHooklib resolves to the asset
			// path arm/libTKHooklib.
			String resourcePath = MessageFormat.format("{0}/{1}", archPath, libraryName);


			input = context.getAssets().open(resourcePath);

			// MODE_PRIVATE overwrites any file left behind when the earlier delete failed.
			output = context.openFileOutput(libraryName + ".so", Context.MODE_PRIVATE);

			byte[] buffer = new byte[1024];
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (IOException e) {
			MAALog.error(TAG, e.getMessage(), e);
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
			}
		}
		if (!loadSharedLibrary(libraryPath)) {
			MAALog.info(TAG, "try load library failture");
			return false;
		}
		return true;
	}
}
