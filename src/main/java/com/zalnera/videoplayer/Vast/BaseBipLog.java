/*
 * Serializable ad report. Its annotated fields are turned by reflection into the query string of a
 * fire-and-forget GET. Subclasses give the base URL and may add annotated fields of their own, and
 * a public clone lets callers copy a filled report.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 广告上报日志：带@BipLogField的字段(含子类的)按"参数名=值"拼在getBaseLogUrl()后面，GET发送。
 * 值为null的字段不上报。
 */
public abstract class BaseBipLog implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private static final int TIMEOUT = 10 * 1000;

    @BipLogField("aduid")
    private String adUid;

    @BipLogField("vvid")
    private String vvid;

    @BipLogField("plt")
    private String platform;

    @BipLogField("posid")
    private String positionId;

    @BipLogField("osv")
    private String osv;

    @BipLogField("ver")
    private String ver;

    @BipLogField("make")
    private String make;

    @BipLogField("areacode")
    private String areaCode;

    public abstract String getBaseLogUrl();

    public void setAdUid(String adUid) {
        this.adUid = adUid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Shallow copy through Object.clone; the fields declared here are immutable Strings, so they
     * can be reset on the copy independently.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** 在后台线程发送 */
    public void sendLog(Context context) {
        // The URL is built on the caller's thread, so field changes after this call do not reach a
        // report already under way.
        final String url = getLogUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    // Only the response code is read; the body is never consumed. A failure is
                    // logged and dropped, with no retry.
                    LogUtils.info("adlog: " + conn.getResponseCode() + " " + url);
                } catch (Exception e) {
                    LogUtils.error("adlog send failed: " + url + " " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private String getLogUrl() {
        StringBuilder sb = new StringBuilder(getBaseLogUrl());
        // Walks from the runtime subclass up to Object, so subclass fields come before the ones
        // declared here. Order within one class follows getDeclaredFields and is not guaranteed.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BipLogField logField = field.getAnnotation(BipLogField.class);
                if (logField == null) {
                    continue;
                }
                try {
                    // Needed because the fields are private. A failure on one field is logged, and
                    // only that parameter is left out.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        // Values are URL-encoded as UTF-8; for example, a vvid of "a b" adds
                        // vvid=a+b&.
                        sb.append(logField.value()).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append('&');
                    }
                } catch (Exception e) {
                    LogUtils.error("adlog field " + field.getName() + " " + e);
                }
            }
        }
        // Removes the separator left after the last appended field.
        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
