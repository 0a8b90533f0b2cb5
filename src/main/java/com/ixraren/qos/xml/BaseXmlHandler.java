package com.ixraren.qos.xml;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler {

    protected static final String TAG = "BaseXmlHandler";

    protected String baseUrl;

    protected Params param;

    protected Bundle headers;

    protected Result result;

    protected int httpTimeout;

    /**
     * Shared by all handlers and subclasses, and assigned only through
     * setContextAndReleaseChannel.
     */
    public static Context context;
    public static String releaseChannel;

    public static final int CONNECTION_TIMEOUT = 30 * 1000;

    public static final int READ_TIMEOUT = 30 * 1000;

    protected String mRawXML;

    public String getRawXML() {
        return mRawXML;
    }

    public BaseXmlHandler(Params param) {
        this.param = param;
    }

    public String genUrl() {
        return baseUrl;
    }

    /**
     * Reads one byte at a time until read returns -1, decodes the bytes with the platform default
     * charset and trims surrounding whitespace; the stream is left open for the caller to close.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = -1;
        while ((i = in.read()) != -1) {
            out.write(i);
        }
        return out.toString().trim();
    }

    protected int checkData(Result result) {
        return 0;
    }

    public Params getParam() {
        return param;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Use to set context and release channel.
     *
     * @param c
     * @param channelName
     */
    public static void setContextAndReleaseChannel(Context c, String channelName){
        context = c;
        releaseChannel = channelName;
    }

    public void setParam(Params param) {
        this.param = param;
    }


    protected String addHttpIfIp(String url) {
        if (url != null ) {
            if (url.startsWith("http://")){
                return  url;
            }
            else{
                return "http://"+url;
            }
        }else{
            return "";
        }
    }
}
