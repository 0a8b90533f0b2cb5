/*
 * Abstract SAX handler base that holds a request parameter of type Params and a Result object that
 * subclasses fill while parsing. It also carries the raw XML, headers, a base URL and a
 * per-instance DACWatch. Static helpers read a stream into a trimmed string and open an HTTP
 * connection with a 30-second connect timeout. The static context and release channel are shared
 * by every handler and stay null until setContextAndReleaseChannel is called.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.ProtocolException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler {

    protected static final String TAG = "BaseXmlHandler";
    /**
     * Starts at -1 until a subclass assigns a real id.
     */
    protected int dacID = -1;
    protected Params param;
    protected Result result;

    protected Bundle headers;

    protected String baseUrl;

    //for DAC
    protected DACWatch dacWatch;

    /**
     * Subclasses store the XML text they parsed here, and getRawXML returns it unchanged.
     */
    protected String mRawXML;

    /**
     * Static, so a single value is shared by all handler instances. Each call to
     * setContextAndReleaseChannel overwrites it for all of them.
     */
    public static Context context;

    public static String releaseChannel;

    public BaseXmlHandler(Params params) {
        super();
        param = params;
        // Every handler gets its own DACWatch instance when it is constructed.
        dacWatch = new DACWatch();
    }
    /**
     * HTTP connection request timeout
     */
    public static final int CONNECTION_TIMEOUT = 30 * 1000;
    /**
     * HTTP read-write timeout
     */
    public static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Reads one byte per read() call until end of stream and decodes the buffer with the platform
     * default charset. Surrounding whitespace is trimmed from the result. The stream is not closed
     * here.
     */
    public static String inputStream2String(InputStream in)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        while ((i = in.read()) != -1) {
            baos.write(i);
        }
        return baos.toString().trim();
    }

    public static void setContextAndReleaseChannel(Context context, String channelType){
        BaseXmlHandler.context = context;
        BaseXmlHandler.releaseChannel = channelType;
    }


    /**
     * Returns null when the URL is malformed or the connection fails. In both cases the error is
     * logged rather than thrown, so callers must check the returned stream for null.
     */
    public InputStream connection(String url) throws ProtocolException {
        InputStream stream = null;
        try {
            URL url_ = new URL(url);

            HttpURLConnection httpConn = HttpUtils.openConnection(url_, false, null, CONNECTION_TIMEOUT, null);

            httpConn.setDoInput(true);
            httpConn.connect();
            stream = httpConn.getInputStream();
        } catch (MalformedURLException murle) {
            LogUtils.error(murle.toString().trim(), murle);
        } catch (IOException ioe) {
            LogUtils.error(ioe.toString().trim(), ioe);
        }
        return stream;
    }

    protected String addHttpIfIp(String url) {
        if (url != null) {
            return url.startsWith("http://") ? url : "http://" + url;
        }
        return "";
    }

    /**
     * The default returns 0 for any result. Subclasses can override it to report a different
     * status.
     */
    protected int checkData(Result result) {
        return 0;
    }


    /**
     * Returns baseUrl as it stands, which is null unless a subclass assigns it.
     */
    public String genUrl() {
        return baseUrl;
    }

    public Params getParam() {
        return param;
    }

    public String getRawXML() {
        return mRawXML;
    }

    public void setParam(Params params) {
        param = params;
    }

    public Result getResult() {
        return result;
    }

}
