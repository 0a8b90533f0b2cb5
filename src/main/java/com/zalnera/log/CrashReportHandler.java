/*
 * Uploads a crash report file to a log server over HTTP. The Bundle route first sends the given
 * parameters in a GET request and parses the reply to learn whether a dump is wanted and where to
 * send it. It uploads only when the reply asks for it. The string route joins its arguments into a
 * query string, encodes it and uploads at once. Both routes end in upload, which posts the file as
 * a single multipart/form-data part. Exceptions are logged and reported as false rather than
 * thrown to the caller.
 */
package com.zalnera.log;

import android.os.Bundle;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PPTVBase64Encoding;
import com.zalnera.videoplayer.utils.UnicomHttpUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;

public class CrashReportHandler {
	// 分块上传边界标识
	public static final String BOUNDARY = "---------7d4a6d158c9";
	public static final long UNIX_FILETIME_MILLISECOND_DIFF = 11644473600000L;
	private static boolean post(Bundle params, File report) {
		boolean upRet = false;
		try {
			String strupdum = "http://log.client.example/up.do";
			// The parameters go out as a GET request, and the data string of the result is what
			// CrashUpModel parses.
			String result = HttpUtils.httpGets(strupdum, params).getData();
			CrashUpModel model = (new CrashUpModel()).getCrashUpModel(result);
			// The file is sent only when the parsed reply has result and updump set and uptype
			// equal to 2; any other combination returns false without sending.
			if (!model.result)
				return upRet;

			if (model.updump) {
				// The file goes to the upload URL named in the reply, not to a fixed address.
				if (model.uptype == 2)
					upRet = upload(model.upurl, report);
			}

		} catch (Exception e) {
			LogUtils.error(e.toString().trim(),e);
		}
		return upRet;
	}
	
	private static boolean post(String appId, String crashId, String os,
			String version, String imei, String errorMessage,String errorCode, File report) {
		boolean upRet = false;
		try {
			// The Bundle keys are the server's field names, so appId travels as platform, os as
			// pid and imei as mac; renaming a key changes the request.
			Bundle params = new Bundle();  
	        params.putString("platform", appId);  
	        params.putString("gid",crashId);  
	        params.putString("pid", os);  
	        params.putString("version", version);  
	        params.putString("mac", imei);  
	        params.putString("reason", errorMessage);  
	        params.putString("ec", errorCode);  
			LogUtils.error("CrashHandler:params::"+params);	
			//加密   
	        StringBuffer postParams = new StringBuffer();  
	        Iterator<String> keys = params.keySet().iterator();  
	        // The counter i keeps the separator off the first pair: keys platform and gid with
	        // values a and b give platform=a&gid=b.
	        int i = 0;  
	        while (keys.hasNext()) {  
	            String key = keys.next();  
	            if (i > 0)  
	                postParams.append("&");  
	            postParams.append(key + "=" + params.getString(key));  
	            i++;  
	        }
	        LogUtils.error("加密前:: "+postParams.toString().trim());
	        // The encoded text, not the plain pairs, becomes the query string of the upload URL.
	        String str=PPTVBase64Encoding.encode(postParams.toString().trim(), "ENCODING_KEY_PLACEHOLDER");  
	        String url = "http://log.upload.example/upload/up.php?"+str;
            
	        LogUtils.error("CrashLog_url:: http://log.upload.example/upload/up.php?"+postParams.toString().trim());
	        LogUtils.error("CrashLog_url:: "+url);	
			// No server check happens on this route; the file is posted right away.
			upRet = upload(url, report);
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(),e);
		}
		return upRet;
	}
	
	public static boolean postCrashReport(Bundle params, File report) {
		return post(params, report);
	}
	
	public static boolean postCrashReport(String appId, String crashId, String os,
			String version, String imei, String errorMessage,String errorCode, File report) {
		return post(appId, crashId, os, version , imei, errorMessage, errorCode, report);
	}

	/**
	 * Sends report to urlStr as one multipart part named file, carrying the file's own name, and
	 * reads the whole reply only to log it. Returns true once the reply is read without an
	 * exception, whatever the server answered; connection, file or stream errors return false.
	 */
	public static boolean upload(String urlStr, File report) {
		try {
			HttpURLConnection con = (HttpURLConnection) UnicomHttpUtil
					.getConntion(urlStr, null);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			// Each timeout is 10 seconds, so a stalled server can block the calling thread for
			// about that long per phase.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);

			con.setRequestMethod("POST");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("Charsert", "UTF-8");
			// The boundary in this header must match the BOUNDARY lines written into the body, or
			// the server cannot split out the part.
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary="
					+ BOUNDARY);

			OutputStream os = new DataOutputStream(con.getOutputStream());
			// 接收部分文件后面加上
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
			String textStr = "";
			String fileName = report.getName();
			textStr += "Content-Disposition: form-data;name=\"file\";filename=\""
					+ fileName + "\"\r\n";
			// Part header: boundary line, Content-Disposition, content type, then a blank line
			// before the raw file bytes.
			String temp = "--" + BOUNDARY
					+ "\r\n"
					+ textStr
					+ "Content-Type:application/octet-stream\r\n\r\n";
			os.write(temp.getBytes());
			DataInputStream dis = new DataInputStream(new FileInputStream(report));
			int len = 0;
			byte[] data = new byte[1024];
			// Copies the file in 1024-byte blocks; writing only len bytes keeps stale bytes from
			// the previous read out of the last, shorter block.
			while ((len = dis.read(data)) != -1) {
				os.write(data, 0, len);
			}
			os.write("\r\n".getBytes());
			// 两边都加—来表示结束
			dis.close();
			os.write(endData);
			os.flush();
			os.close();
			// Opening the input stream completes the request and fetches the response, whose text
			// is only logged.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			StringBuilder str = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				str.append(line + "\n");
			}
			in.close();
			LogUtils.info("devuser 响应：" + str.toString().trim());
		} catch (Exception e) {
			LogUtils.info("devuser:" + e);
			return false;
		}
		return true;
	}
}
