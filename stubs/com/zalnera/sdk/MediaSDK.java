// Stand-in for the player SDK's native P2P media engine (com.zalnera.sdk.MediaSDK, a JNI library
// that serves streams on local http/rtsp ports). No engine runs here: getPort answers fixed local
// port numbers, setStatus keeps the values it is given.
package com.zalnera.sdk;

import java.util.HashMap;
import java.util.Map;

public class MediaSDK {

	public static final short HTTP_PORT = 9106;
	public static final short RTSP_PORT = 5156;

	private static final Map<String, String> sStatus = new HashMap<String, String>();

	/** 引擎关闭一个下载时的回调 */
	public interface Download_Callback {
		void invoke(long state);
	}

	public static short getPort(String protocol) {
		return "rtsp".equals(protocol) ? RTSP_PORT : HTTP_PORT;
	}

	public static synchronized void setStatus(String module, String key, String value) {
		sStatus.put(module + "." + key, value);
	}
}
