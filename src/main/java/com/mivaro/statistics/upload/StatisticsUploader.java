/*
 * Sends collected statistics to a collection server using HttpURLConnection POSTs, returning true
 * only when the server answers HTTP 200. Each upload* helper maps one kind of data to a type label
 * and field names. upload builds a urlencoded form of type, sys_data and those field pairs and
 * posts it to upload.do under the base chosen by getServer. uploadSysData posts to setting.do and
 * passes the reply, wrapped as an Apache HttpResponse, to SettingResponseHandler. uploadLogFile
 * builds a multipart body in memory for logfile.do. Every request goes through open, which sets
 * method, timeouts and content type, and write, which sends a fixed-length body; read drains a
 * reply.
 */
package com.mivaro.statistics.upload;

import android.content.Context;

import com.mivaro.statistics.mime.body.FileBody;
import com.mivaro.statistics.tools.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * 统计数据上报：以表单POST到采集服务器，HTTP 200为成功，失败的数据由调用方放入发送队列。
 * 采集服务器地址为服务的url设置(为http地址时)，否则为默认地址；
 * 数据上报到 upload.do(type为数据所在队列名去掉sendQueue前缀)，
 * 设备信息上报到 setting.do(应答为SDK设置)，日志压缩包上报到 logfile.do
 */
public final class StatisticsUploader {

    /**
     * Ends with a slash so endpoint names such as upload.do append directly, and isUploadUrl
     * compares against this prefix.
     */
    private static final String DEFAULT_SERVER = "http://cloudytrace.example/cloudytrace/";

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    private static StatisticsUploader instance;

    /**
     * 请求结果回调：收到应答时onResponse，请求失败时onAbort
     */
    interface ResponseCallback {
        void onAbort();

        void onResponse(HttpResponse response) throws IOException;
    }

    public static synchronized StatisticsUploader getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsUploader();
        }
        return instance;
    }

    /**
     * True only for URLs under DEFAULT_SERVER; a custom base returned by getServer does not match.
     * Null gives false.
     */
    public static boolean isUploadUrl(String url) {
        return url != null && url.startsWith(DEFAULT_SERVER);
    }

    private static String getServer(String serverUrl) {
        if (serverUrl != null && serverUrl.startsWith("http")) {
            return serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        }
        return DEFAULT_SERVER;
    }

    /**
     * 运行数据：运行、http、性能与活跃时间
     */
    public static boolean uploadMonitor(String sysData, String runData, String httpData, String perfData,
                                        String timeData, String serverUrl) {
        // The pairs after sysData are name, value, name, value; they are written to the form body
        // in this order after type and sys_data.
        return upload(serverUrl, "sys", sysData, "run_data", runData, "http_data", httpData, "perf_data", perfData,
                "time_data", timeData);
    }

    public static boolean uploadSocket(String sysData, String basicData, String rwData, String exceptionData,
                                       String timeData, String serverUrl) {
        // Same layout as uploadMonitor, with four socket field names under type "Socket".
        return upload(serverUrl, "Socket", sysData, "socket_data_basic", basicData, "socket_data_rw", rwData,
                "socket_data_exception", exceptionData, "socket_data_time", timeData);
    }

    public static boolean uploadCrash(String sysData, String data, String serverUrl) {
        // Single-field kinds all send their payload as "data" and differ only in the type label.
        return upload(serverUrl, "crash", sysData, "data", data);
    }

    public static boolean uploadCustom(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "cus", sysData, "data", data);
    }

    public static boolean uploadDnsHijack(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "dns", sysData, "data", data);
    }

    public static boolean uploadWebView(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "WebView", sysData, "data", data);
    }

    public static boolean uploadJsError(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Js", sysData, "data", data);
    }

    public static boolean uploadAjaxError(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Ajax", sysData, "data", data);
    }

    public static boolean uploadAllHttpError(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "cusHttpError", sysData, "data", data);
    }

    public static boolean uploadAnr(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Anr", sysData, "data", data);
    }

    public static boolean uploadCodePerf(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "CodePerf", sysData, "data", data);
    }

    public static boolean uploadSlowPerf(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "SlowPerf", sysData, "data", data);
    }

    public static boolean uploadAdr(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Adr", sysData, "data", data);
    }

    public static boolean uploadAcs(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Acs", sysData, "data", data);
    }

    public static boolean uploadFst(String sysData, String data, String serverUrl) {
        return upload(serverUrl, "Fst", sysData, "data", data);
    }

    /**
     * 上报设备信息，应答为SDK设置，交SettingResponseHandler保存
     */
    public final boolean uploadSysData(String sysData, String serverUrl) {
        // Created before the try so the catch block can call onAbort on the same handler.
        SettingResponseHandler handler = new SettingResponseHandler(this);
        try {
            HttpURLConnection connection = open(getServer(serverUrl) + "setting.do",
                    "application/x-www-form-urlencoded");
            // The form carries only sys_data, with no type field, unlike upload.
            write(connection, form("sys_data", sysData).getBytes("UTF-8"));
            int code = connection.getResponseCode();
            // Status code and reason phrase are wrapped in a BasicHttpResponse so the handler
            // receives an Apache-style response.
            HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, connection.getResponseMessage());
            // read chooses the input or error stream by status, so the entity holds the reply body
            // for error codes too.
            response.setEntity(new ByteArrayEntity(read(connection)));
            connection.disconnect();
            // The handler runs for any status, but the method returns true only for 200. An
            // IOException thrown by onResponse also lands in the catch, so onAbort can follow
            // onResponse.
            handler.onResponse(response);
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Logger2.error("uploadSysData failure, " + e.getMessage());
            handler.onAbort();
            return false;
        }
    }

    /**
     * 以multipart上报日志压缩包，字段sys_data与file
     */
    public final boolean uploadLogFile(String sysData, File zipFile, String serverUrl) {
        // The boundary changes with the clock and is used unchanged in the header and in every
        // part delimiter.
        String boundary = "----cloudytrace" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = open(getServer(serverUrl) + "logfile.do",
                    "multipart/form-data; boundary=" + boundary);
            // FileBody supplies the file name, MIME type and bytes for the file part.
            FileBody body = new FileBody(zipFile);
            // The whole multipart body is built in memory so write can send it with a fixed
            // length; memory use grows with the zip size.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"sys_data\"\r\n\r\n")
                    .getBytes("UTF-8"));
            // String.valueOf sends a null sysData as the text "null".
            out.write(String.valueOf(sysData).getBytes("UTF-8"));
            out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + body.getFilename() + "\"\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
            body.writeTo(out);
            // The delimiter ending in "--" closes the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            write(connection, out.toByteArray());
            int code = connection.getResponseCode();
            // The reply body is not read; only the status decides the result.
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Logger2.error("uploadLogFile failure, " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters. Masking with 0xff makes each byte a
     * value from 0 to 255, so it prints as two digits, e.g. byte -1 gives "ff". Any exception,
     * including a null text, returns "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger2.error("md5 failure, " + e.getMessage());
            return "";
        }
    }

    /**
     * fields为交替的字段名与值，第一个值为sys_data
     */
    private static boolean upload(String serverUrl, String type, String sysData, String... fields) {
        try {
            // type and sys_data always come first, e.g. "type=crash&sys_data=...&data=...".
            StringBuilder body = new StringBuilder(form("type", type)).append('&').append(form("sys_data", sysData));
            // Stepping two at a time while i + 1 < length drops a trailing name with no value:
            // with five entries, pairs at 0 and 2 are sent and entry 4 is ignored.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                body.append('&').append(form(fields[i], fields[i + 1]));
            }
            HttpURLConnection connection = open(getServer(serverUrl) + "upload.do",
                    "application/x-www-form-urlencoded");
            write(connection, body.toString().getBytes("UTF-8"));
            int code = connection.getResponseCode();
            // The reply body is not read; only the status code is used.
            connection.disconnect();
            Logger2.debug("upload " + type + " result:" + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Logger2.error("upload " + type + " failure, " + e.getMessage());
            return false;
        }
    }

    private static String form(String name, String value) throws IOException {
        // A null value becomes an empty one. Values are URL-encoded as UTF-8, so "&", "=" and
        // spaces cannot split fields, but names are appended as given.
        return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("POST");
        // Needed before getOutputStream can send a request body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    private static void write(HttpURLConnection connection, byte[] data) throws IOException {
        // Sets Content-Length to the byte count and streams without extra buffering. It has to be
        // called before getOutputStream.
        connection.setFixedLengthStreamingMode(data.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        // Statuses below 400 read the normal stream, others the error stream, which may be null
        // and is then skipped below.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[1024];
                int n;
                // Copies in 1 KB chunks until the stream reports its end.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return out.toByteArray();
    }
}
