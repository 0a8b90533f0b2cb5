package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class P2PEngineUtilNew {
    private static final String     HOST ="127.0.0.1";

    /**
     * Query prefix and the values that callers pass as bwType to addPlaylinkParam.
     */
    public static final String      P2PType = "bwtype=";
    public static final String      P2PType_P2P = "0";
    public static final String      P2PType_CDNP2P = "1";
    public static final String      P2PType_CDN = "2";

    /**
     * Scheme-only forms of a playlink, filled in by getPPVOD2Url and getZALNERA3Url without any
     * encoding.
     */
    private static final String     PPVOD2_URL = "ppvod2:///%s";

    private static final String     ZALNERA3_URL = "zalnera3:///%s";

    //rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s
    private static final String     RTSP_ES_URL = "rtsp://" + HOST
            + ":%s/play.es?type=%s&playlink=%s";

    /**
     * The playlink is inserted already URL-encoded, so its own ? and & characters cannot split
     * these query strings.
     */
    private static final String  HTTP_M3U8_PLAY_ZALNERA3 = "http://" + HOST
        + ":%s/play.m3u8?type=zalnera3&playlink=%s";

    private static final String HTTP_MP4_MEDIAINFO_PPVOD2 = "http://" + HOST
        + ":%s/mediainfo.mp4?type=ppvod2&playlink=%s";

    private static final String     HTTP_M3U8_RECORD_PPVOD2 = "http://" + HOST
            + ":%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
    /**
     * The same record URL with chunked=true added after segment_duration=5, so both parameters are
     * sent.
     */
    private static final String     HTTP_M3U8_RECORD_PPVOD2_CHUNKED =
            HTTP_M3U8_RECORD_PPVOD2 + "&chunked=true";

    private static final String  	HTTP_M3U8_CLOSE_URL = "http://" + HOST + ":%s/close";

    private static final String     HTTP_MP4_RECORD_PPVOD2 = "http://" + HOST
            + ":%s/record.mp4?type=ppvod2&playlink=%s";

    private static final String     HTTP_MP4_PLAYINFO = "http://" + HOST
            + ":%s/playinfo.mp4";

    private static final String     PORT_RTSP = "rtsp";
    private static final String     PORT_HTTP = "http";

    public static final String      TYPE_PPVOD2 = "ppvod2";

    public static final String      TYPE_ZALNERA3 = "zalnera3";

    public static final String      TYPE_UNICOM = "ppliveunicom";

    @Deprecated
    public static final String      TYPE_PPVOD = "ppvod";

    @Deprecated
    public static final String      TYPE_ZALNERA = "zalnera";

    @Deprecated
    public static final String  TYPE_ZALNERA2 = "zalnera2";


    @Deprecated
    public static String addPlaylinkParam(String playlink, String bwType,
            String type) {
        // Appends the query without encoding. For playlink "xyz", bwType "1" and type "ppvod2" the
        // result is "xyz?bwtype=1&type=ppvod2". An empty or null type drops the &type part
        // entirely.
        StringBuilder playLinkNewBuilder = new StringBuilder();
        playLinkNewBuilder.append(playlink);
        playLinkNewBuilder.append("?" + P2PType + bwType);
        if (!TextUtils.isEmpty(type)) {
            playLinkNewBuilder.append("&type=" + type);
        }
        return playLinkNewBuilder.toString();
    }

    /**
     * 关闭连接sdk的服务器
     *
     * @param serialnum 播放标识符,限定serialnum参数之后，可以通过close接口单独关闭该serialnum对应的连接，如果没有限定serialnum，则通过close接口关闭所有连接
     */
    public static void closeM3U8Connection(final String serialnum) {
        // Runs on a new thread so the caller never waits on the network. The post's result is
        // ignored, and nothing reports success or failure back.
        new Thread() {
            @Override
            public void run() {
                short httpPort = MediaSDK.getPort(PORT_HTTP);
                
                // Without a serialnum the URL ends in /close, which the doc comment says closes
                // every connection. With serialnum "42" it ends in /close?serialnum=42, and the
                // value is appended as given.
                String url = String.format(HTTP_M3U8_CLOSE_URL, httpPort)   
                		     + (TextUtils.isEmpty(serialnum)?"":("?serialnum="+serialnum));
                LogUtils.error("closeM3U8Connection: "+url);
                // Posts with a null body and a timeout argument of 10000.
                HttpUtils.httpPost(
                    url,
                    null, 10000);
            }
        }.start();
    }

    public static final String getHttpM3U8ZALNERA3Url(String playlink) {
        String returnString = null;
        try {
            // The port is looked up on every call rather than cached, so the next URL built picks
            // up any port the SDK reports.
            int port = MediaSDK.getPort(PORT_HTTP);
            // Encoding turns reserved characters into escapes. For example, "a b&c" becomes
            // "a+b%26c", so the whole playlink stays a single playlink value.
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");
            returnString = String.format(HTTP_M3U8_PLAY_ZALNERA3, port, encodePlayLink);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }  
        
        return returnString;
    }

    /**
     * 生成P2P点播模式（ppvod2）的m3u8录制链接
     */
    public static final String getHttpM3u8PPVOD2Url(String playlink) {
        String returnString = null;
        try {
            int port = MediaSDK.getPort(PORT_HTTP);
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");
            returnString = String.format(HTTP_M3U8_RECORD_PPVOD2, port,
                    encodePlayLink);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }

        return returnString;
    }

    /**
     * 生成P2P点播模式（ppvod2）的m3u8录制链接
     * 在m3u8后面带上了chunked=true字段
     */
    public static final String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
        String returnString = null;
        try {
            int port = MediaSDK.getPort(PORT_HTTP);
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");
            returnString = String.format(HTTP_M3U8_RECORD_PPVOD2_CHUNKED, port,
                    encodePlayLink);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }

        return returnString;
    }

    public static final String getHttpMp4PPVOD2Url(String playlink) {
        String returnString = null;
        try {
            int port = MediaSDK.getPort(PORT_HTTP);
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");
            returnString = String.format(HTTP_MP4_RECORD_PPVOD2, port,
                    encodePlayLink);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }

        return returnString;
    }

    public static final String getMediaInfoPPVOD2(String playlink) {
        String returnString = null;
        try {
            int port = MediaSDK.getPort(PORT_HTTP);
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");

            String url = String.format(HTTP_MP4_MEDIAINFO_PPVOD2, port,
                    encodePlayLink);
            // Unlike the other builders, this performs a blocking GET with a timeout argument of
            // 60000, so it must run on a thread that can block. It returns whatever HttpUtils
            // returns, or null if anything throws.
            returnString = HttpUtils.httpGet(url, null, 60000);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }

        return returnString;
    }

    public static final String getZALNERA3Url(String playlink) {
        return String.format(ZALNERA3_URL, playlink);
    }

    public static final String getPPVOD2Url(String playlink) {
        return String.format(PPVOD2_URL, playlink);
    }

    public static final PlayInfo getPlayInfo() {
        int port = MediaSDK.getPort(PORT_HTTP);
        String url = String.format(HTTP_MP4_PLAYINFO, port);
        // Uses the HttpUtils overload without a timeout. An empty or null reply returns null
        // before any parsing starts.
        String returnString = HttpUtils.httpGet(url, null);

        if (TextUtils.isEmpty(returnString)) {
            return null;
        }
        try {
            DocumentBuilderFactory dbf =
                    DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体，不支持时忽略
            try {
                // Turning off external general and parameter entities stops the parser from
                // loading outside resources named in the reply. A factory that rejects these
                // features throws, and that is ignored so parsing still goes ahead.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(
                    returnString.getBytes("utf-8")));

            Element layoutInfo = doc.getDocumentElement();

            // getElementsByTagName searches all descendants, so a download element at any depth
            // under the root counts; only the first one found is used.
            NodeList downloadNodeList = layoutInfo
                    .getElementsByTagName("download");
            PlayInfo playInfo = new PlayInfo();
            if (downloadNodeList != null && downloadNodeList.getLength() > 0) {
                Element downloadNode = (Element) downloadNodeList.item(0);
                playInfo.download = new PlayInfo.Download();
                NodeList speedList = downloadNode
                        .getElementsByTagName("speed");
                if (speedList != null && speedList.getLength() > 0) {
                    // Each metric comes from the first matching element's first child text,
                    // converted with ParseUtil.parseInt. A missing tag leaves that Download field
                    // at its default. A matching element with no child throws, and the outer catch
                    // logs it and returns null.
                    playInfo.download.speed = ParseUtil.parseInt(speedList
                            .item(0).getFirstChild().getNodeValue());
                }

                NodeList areaList = downloadNode
                        .getElementsByTagName("area");
                if (areaList != null && areaList.getLength() > 0) {
                    playInfo.download.area = ParseUtil.parseInt(areaList
                            .item(0).getFirstChild().getNodeValue());
                }

                NodeList percentList = downloadNode
                        .getElementsByTagName("percent");
                if (percentList != null && percentList.getLength() > 0) {
                    playInfo.download.percent = ParseUtil.parseInt(percentList
                            .item(0).getFirstChild().getNodeValue());
                }

                NodeList headpercentList = downloadNode
                        .getElementsByTagName("headpercent");
                if (headpercentList != null && headpercentList.getLength() > 0) {
                    playInfo.download.headpercent = ParseUtil.parseInt(headpercentList
                            .item(0).getFirstChild().getNodeValue());
                }

                // A PlayInfo is returned only when a download element exists; otherwise control
                // falls through to the final return null.
                return playInfo;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    public static String getRtspEsZALNERA3Url(String playlink) {
        return getRtspEsUrl(playlink, TYPE_ZALNERA3);
    }

    public static String getRtspEsPPVOD2Url(String playlink) {
        return getRtspEsUrl(playlink, TYPE_PPVOD2);
    }

    public static String getRtspEsUnicomUrl(String playlink) {
        return getRtspEsUrl(playlink, TYPE_UNICOM);
    }

    private static String getRtspEsUrl(String playlink, String type) {
        // Appending the current time in milliseconds makes each RTSP URL different, even for the
        // same playlink. Because it is added before encoding, its & and = become %26 and %3D and
        // stay inside the playlink parameter.
        playlink += "&t=" + System.currentTimeMillis();
        String returnString = null;
        try {
            // Uses the rtsp port, where the other builders use the http port.
            int port = MediaSDK.getPort(PORT_RTSP);
            String encodePlayLink = URLEncoder.encode(playlink, "utf-8");
            returnString = String.format(RTSP_ES_URL, port, type,
                    encodePlayLink);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }

        return returnString;
    }
}
