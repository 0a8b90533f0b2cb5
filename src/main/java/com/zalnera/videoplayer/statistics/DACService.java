/*
 * Times calls and sends statistics reports for the video player. addDacReport adds each positive
 * DACWatch duration to two static counters, and getAverageTimeOfAllFunction returns their integer
 * mean. The instance methods have a DacBaseInfo fill its maps, turn the entries into a log URL
 * through DataLog, and fetch that URL with an HTTP GET, either on the calling thread or on a new
 * thread. The static helpers encode strings reversibly, by adding key bytes and then applying
 * Base64, or post a text body and report whether the server answered 200.
 */
package com.zalnera.videoplayer.statistics;

import android.content.Context;

import com.zalnera.dac.logclient.DataLog;
import com.zalnera.dac.logclient.DataLogSource;
import com.zalnera.dac.logclient.PostResult;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.Base64;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class DACService {
    private static final int HTTPOK = 200;
	/**
	 * Running total of the durations passed to addDacReport. It is static, so every instance and
	 * caller shares it, and nothing in this class resets it.
	 */
	private static long succeedAllFunctionTime  = 0;
	/**
	 * Number of durations added to the total above; the average divides the total by this count.
	 */
	private static long succeedTotalFunctionCount = 0;
    /**
     * Action codes that identify the reported call; addDacReport takes one as its first argument.
     */
    public static final int DAC_REPORT_JUMPURL = 0;
    public static final int DAC_REPORT_GETTAG = 1;
    public static final int DAC_REPORT_GETTYPE = 2;
    public static final int DAC_REPORT_GETCOVER = 3;
    public static final int DAC_REPORT_GETRECOMMEND = 4;
    public static final int DAC_REPORT_GETRECOMMENDCHANNELLIST = 5;
    public static final int DAC_REPORT_GETCATEGORYCHANNELLIST = 6;
    public static final int DAC_REPORT_GETRANK = 7;
    public static final int DAC_REPORT_GETSEARCHCAHNNELLIST = 8;
    public static final int DAC_REPORT_GETHOTWORDS = 9;
    public static final int DAC_REPORT_GETRELEVANCE = 10;
    public static final int DAC_REPORT_DETAIL = 11;
    public static final int DAC_REPORT_COVERRECOMMEND = 12;
    public static final int DAC_REPORT_ONEAPK_CHECKDEVICE = 13;
    public static final int DAC_REPORT_TREELEFT = 14;
    public static final int DAC_REPORT_BOXPLAY = 15;
    public static final int DAC_REPORT_UNKNOWN = -1;
    public static final int DAC_REPORT_END = 15;
    public PPTVVideoViewManager videoViewManager;

    private DACService(Context context) {
    }

    private DACService(Context context, PPTVVideoViewManager videoViewManager) {
        this.videoViewManager = videoViewManager;
    }

    /**
     * getDuration stops a watch that is still running, with succeed set to false. A later call on
     * the stopped watch returns the same stored value. A duration of 120 adds 120 to the total and
     * 1 to the count; 0 or a negative value is discarded.
     */
    public static void addDacReport(int action, DACWatch watch) {
        boolean discard = watch.getDuration()<=0;
        if(discard==false){
        	succeedAllFunctionTime += watch.getDuration();
        	succeedTotalFunctionCount++;
        }
    }

    /**
     * Reverses encryption: Base64-decode, subtract key byte i mod key length from each byte, then
     * read the bytes as UTF-8. With a 7-byte key, byte 9 uses key byte 2. Returns null when
     * decoding yields null or no bytes.
     */
    public static String decryption(String decString) {
        byte[] vectorOriginal = Base64.decode(decString);// 解释成原始值进行解密
        // Uses the same key bytes as encryption; the two methods only round-trip while they match.
        byte[] keyByte = "zalnera".getBytes(); // key
        if (vectorOriginal == null || vectorOriginal.length <= 0) {
            return null;
        }
        byte[] result = new byte[vectorOriginal.length];
        for (int i = 0; i < vectorOriginal.length; i++) {
            result[i] = (byte) (vectorOriginal[i] - keyByte[i % keyByte.length]);
            result[i] = (byte) (result[i] % 256);
        }
        String temp;
        try {
            temp = new String(result, "utf-8");
            return temp;
        } catch (UnsupportedEncodingException e) {
            // can not happened
        }
        return null;
    }

    /**
     * Adds key byte i mod key length to each UTF-8 byte, then Base64-encodes the result. Returns
     * null for an empty string. A null argument throws NullPointerException, because only
     * UnsupportedEncodingException is caught.
     */
    public static String encryption(String encString) {
        byte[] original = null;
        int length = 0;

        try {
            original = encString.getBytes("utf-8");
            length = original.length;
        } catch (UnsupportedEncodingException e) {
            // can not happened
        }

        if (original == null || length <= 0) {
            return null;
        }
        byte[] keyByte = "zalnera".getBytes(); // key

        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // The cast wraps on overflow, so 0x7F + 0x01 becomes -128; the subtraction in
            // decryption wraps it back to 0x7F.
            result[i] = (byte) (original[i] + keyByte[i % keyByte.length]);
            result[i] = (byte) (result[i] % 256);
        }
        result = Base64.encode(result);

        return new String(result);
    }

    /**
     * Each call builds a new instance from the application context, so nothing ties it to a
     * caller's Activity.
     */
    public static DACService get(Context context) {

        return new DACService(context.getApplicationContext());
    }

    public static DACService get(Context context, PPTVVideoViewManager videoViewManager) {

        return new DACService(context.getApplicationContext(), videoViewManager);
    }
	/**
	 * Integer mean that truncates, so a total of 250 over 3 reports gives 83. Returns 0 before any
	 * report is counted.
	 */
	public static int getAverageTimeOfAllFunction() {
		if(succeedAllFunctionTime == 0 || succeedTotalFunctionCount == 0)
			return 0;
		return (int) (succeedAllFunctionTime / succeedTotalFunctionCount);
	}
	
    public static PostResult getBipData(Entry<String, String>[] meta, Entry<String, String>[] value) {

        DataLog dlg = new DataLog(DataLogSource.UserAction);
        PostResult postResult = dlg.getPostResult(meta, value, true, null);

        return postResult;
    }
    
    /**
     * fill runs first because it clears and rebuilds both maps from the info's current fields.
     * Entries with a null key are then removed, and the remaining meta and value entries are
     * copied into arrays in their insertion order.
     */
    private String getDacSendURL(DacBaseInfo dacBaseInfo, DataLogSource appSource , String topicId) {
        dacBaseInfo.fill();
        
        Iterator<Entry<String, String>> dacMetaIt;
        Iterator<Entry<String, String>> dacValueIt;
        
        Set<Entry<String, String>> dacMeta = dacBaseInfo.getMetaMaps().entrySet();
        dacMetaIt = dacMeta.iterator();
        while (dacMetaIt.hasNext()) {
            Entry<String, String> entry = dacMetaIt.next();
            // Entries are removed through the iterator, not the set, so the loop does not throw
            // ConcurrentModificationException.
            if (entry==null || entry.getKey()==null)
                dacMetaIt.remove();
        }
        // The array is sized after the removals, so it holds no empty slots.
        Entry<String, String>[] reportdMap = new Entry[dacMeta.size()];
        dacMetaIt = dacMeta.iterator();
        int index = 0;
        String mapString = "";
        while (dacMetaIt.hasNext()) {
            Entry<String, String> entry = dacMetaIt.next();
            reportdMap[index++] = entry;
            mapString+=(", "+entry.toString());
        }

        // 上报dac value部分
        Set<Entry<String, String>> valueMap = dacBaseInfo.getValueMaps().entrySet();
        dacValueIt = valueMap.iterator();
        while (dacValueIt.hasNext()) {
            Entry<String, String> entry = dacValueIt.next();
            if (entry==null || entry.getKey()==null)
                dacValueIt.remove();
        }
        Entry<String, String>[] valueMapKeyFinal = new Entry[valueMap.size()];
        dacValueIt = valueMap.iterator();
        index = 0;
        while (dacValueIt.hasNext()) {
            Entry<String, String> entry = dacValueIt.next();
            valueMapKeyFinal[index++] = entry;
            mapString+=(", "+entry.toString());
        }
        LogUtils.error("getDacSendURL: "+mapString);
        return new DataLog(appSource).getLogUrl(reportdMap, valueMapKeyFinal, topicId);
}
    
    /**
     * Returns true only for status 200. Connection and I/O errors propagate to the caller as
     * exceptions.
     */
    private boolean sendRequest(String requestUrl) 
            throws Exception {
        URL url = new URL(requestUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();

        LogUtils.error("Send Request to DAC Server: response=" + responseCode
                + ", url=" + requestUrl);

        if (responseCode != HTTPOK) {
            return false;
        }

        return true;
    }
    
    /**
     * Catches and logs every exception and ignores the boolean result, so callers learn nothing
     * about success or failure.
     */
    private void sendRequestDirectly(DacBaseInfo dacBaseInfo, DataLogSource appSource , String topicId) {
        try {
            sendRequest(getDacSendURL(dacBaseInfo, appSource, topicId));
        } catch (Exception e) {
            LogUtils.error("Send Request to DAC Server fail");
            LogUtils.error("Send Request to DAC Server: exception="
                    + e.toString());
        }

    }
    
    /**
     * Writes the UTF-8 bytes of content as the body. Content-length counts bytes, not characters,
     * so "é" gives 2. Returns true only for HTTP 200; any exception is logged and the method
     * returns false.
     */
    public static boolean upload(String url, String content) {
    	boolean response = false;
    	try {
    		byte data[] = content.getBytes("utf-8");
            URL urlCon = new URL(url);
            HashMap<String, String> reqproperty = new HashMap<String, String>();
            reqproperty.put("Content-Type", "application/octet-stream");
            reqproperty.put("Content-length", "" + data.length);
            reqproperty.put("pure-data", "yes");
            reqproperty.put("Connection", "Keep-Alive");
            HttpURLConnection con = HttpUtils.openConnection(urlCon, false, reqproperty, 0, null);
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            try {
            	os.write(data);
            } finally {
                os.flush();
                os.close();
            }
            int resCode = con.getResponseCode();
            if (resCode != HttpURLConnection.HTTP_OK) {
            	response = false;
            } else {
            	response = true;
            }
		} catch (Exception e) {
			LogUtils.error("bip upload " + e);
		}
		return response;
    }
	
    /**
     * Uses the AndroidApp log source and no topic id.
     */
    public String getDacSendURL(DacBaseInfo _dacBaseInfo) {
        return getDacSendURL(_dacBaseInfo, DataLogSource.AndroidApp, null);
    }
    
    public void sendRequest(DacBaseInfo _dacBaseInfo) {
        sendRequest(_dacBaseInfo, DataLogSource.AndroidApp, null);
    }
    
    /**
     * Each call starts a new thread for the network send and returns at once, without a result.
     * The lock on dacInfo is held only while the thread is created and started, not while it
     * sends.
     */
    public void sendRequest(final DacBaseInfo dacInfo, final DataLogSource logSource , final String blockId) {
        synchronized (dacInfo) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    sendRequestDirectly(dacInfo, logSource, blockId);
                }

            }).start();
        }
    }
    
    /**
     * Sends on the caller's thread and blocks until the response arrives. On Android's main thread
     * the network call throws, and that exception is caught and logged.
     */
    public void sendRequestDirectly(DacBaseInfo _dacBaseInfo) {
        sendRequestDirectly(_dacBaseInfo, DataLogSource.AndroidApp, null);
    }
}
