/*
 * Serializable result of a play request as a SAX handler fills it: a channel with its point
 * markers and its file or stream quality items, dt entries, drag segment lists, an image, a logo
 * with URLs keyed by extension, program entries and language items, plus error and pay codes.
 * Lookup methods pick entries by the int ft quality code, and getItem chooses between file and
 * stream items by the channel's vt. The constructor creates every list, so lookups and the handler
 * can append without null checks, while channel, image and logo stay null until their elements are
 * parsed. The Context is transient, so it is not written when the object is serialized.
 */
package com.ixraren.qos.xml;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxPlay2 implements Serializable {

    private static final long serialVersionUID = 3932606927980147718L;

    public static final String TYPE_VIP = ".vip";

    public static final String TYPE_CLOUD = ".cloudplay";

    public static final String TYPE_DLNA = "dlnapptv";

    //errorCode
    public final static String ERROR_LACK = "100";
    public final static String ERROR_UNKNOWN_HOST = "101";
    public final static String ERROR_CONNECT = "102";
    public final static String ERROR_CONNECT_VIRTUAL = "103";
    public final static String ERROR_OTHER = "105";
    public final static String ERROR_PARSE = "106";
    public final static String ERROR_PLAYLINK = "107";
    public final static String ERROR_DETAIL = "108";

    public final static String TYPE_DEVICE_PAD = "pad.android";

    public final static String TYPE_DEVICE_PHONE = "phone.android";

    public final static String TYPE_DEVICE_TV = "tv.android";

    /**
     * Set by the handler's constructor; after deserialization it is null.
     */
    public transient Context mContext;

    public ArrayList<Dt> dtList;

    public Channel channel;

    public Image image;

    public Logo logo;

    /**
     * Taken from SystemClock.elapsedRealtime when the handler is built, so it can only be compared
     * with other elapsedRealtime values from the same boot.
     */
    public long boxplayRequestTime;

    public ArrayList<Integer> fts;//从file、stream里取出的ft。

    //resultCode
    public String error;

    public String sv;
    public String uh;//uh

    public ArrayList<Drag> dragList;

    /**
     * Filled from start and end elements that close while the handler's container tag is lang;
     * getStartTime and getEndTime do not read these fields.
     */
    public String startTime;
    public String endTime;
    /**
     * The default_display attribute of a barrage element.
     */
    public String default_display;

    public List<Programs> programList;//节目单信息

    public List<LangItem> langList;
    public String boxPlayType;


    /**
     * The pay attribute of the error element, stored next to error.
     */
    public String pay;


    public String type;
    public String vvid;


    /**
     * Returns the time of the first point item whose type is 1, the START_TYPE value, or 0 when
     * there is no channel, no point or no such item; a result of 0 therefore also covers a start
     * item at time 0.
     */
    public int getStartTime() {
        if (channel != null && channel.point != null) {
            for (Channel.Point.Item item : channel.point.itemList) {
                if ("1".equals(item.type)) {
                    return item.time;
                }
            }
        }
        return 0;
    }

    /**
     * Same search as getStartTime, but for type 2, the END_TYPE value.
     */
    public int getEndTime() {
        if (channel != null && channel.point != null) {
            for (Channel.Point.Item item : channel.point.itemList) {
                if ("2".equals(item.type)) {
                    return item.time;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the dt whose ft equals the argument, otherwise the first dt as a fallback, and null
     * only when the list is empty; with dts of ft 1 and 2, getDt(3) returns the ft 1 entry.
     */
    public Dt getDt(int ft) {
        if (!dtList.isEmpty()) {
            for (Dt dt : dtList) {
                if (ft == dt.ft) {
                    return dt;
                }
            }
            return dtList.get(0);
        }
        return null;
    }

    /**
     * Linear search that returns the first stream item with this ft, or null when there is no
     * channel, no stream or no match.
     */
    private Channel.Item getStreamItem(int ft) {
        if (channel != null && channel.stream != null) {
            for (Channel.Item item : channel.stream.itemList) {
                if (ft == item.ft) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same search over the file items; unlike the stream variant it is public.
     */
    public Channel.Item getFileItem(int ft) {
        if (channel != null && channel.file != null) {
            for (Channel.Item item : channel.file.itemList) {
                if (ft == item.ft) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * vt 3 (VT_PPVOD) selects file items and vt 4 (VT_ZALNERA2) selects stream items; any other
     * vt, including null, or a missing channel yields null.
     */
    public Channel.Item getItem(int ft) {
        if (channel != null) {
            if (Channel.VT_PPVOD.equals(channel.vt)) {
                return getFileItem(ft);
            } else if (Channel.VT_ZALNERA2.equals(channel.vt)) {
                return getStreamItem(ft);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Values compared with the ft fields of items, dts and drags; FT_UNKNOWN is -1, below all the
     * other codes.
     */
    public final static int FT_LOW = 0;
    public final static int FT_HD = 2;
    public final static int FT_DVD = 1;
    public final static int FT_BD = 3;
    public final static int FT_BASELINE = 5;
    public final static int FT_UNKNOWN = -1;

    /**
     * Holds the attributes of the channel element; file, stream and point are attached later by
     * their own child elements.
     */
    public static class Channel implements Serializable {

        public File file;
        public Stream stream;

        public int dur;//片长
        public String vt;
        public String nm;

        public String mv;

        /**
         * Holds the ts attribute multiplied by 1000 by the handler, and is 0 when unset.
         */
        public long serverTime = 0;

        public Point point;

        /**
         * 分享文言
         */
        public String share_slogan;

        public String pno;
        public int pt;

        public String id;
        public static final String VT_ZALNERA2 = "4";
        public static final String VT_PPVOD = "3";

        /**
         * Marker list; getStartTime and getEndTime read the items with type 1 and type 2.
         */
        public static class Point implements Serializable {
            private static final long serialVersionUID = -3250391857943511876L;

            public ArrayList<Item> itemList;

            public static class Item implements Serializable {

                private static final long serialVersionUID = -2331832431070549217L;
                public final static String START_TYPE = "1";
                public final static String END_TYPE = "2";

                public String type;
                public int time;
                public String title;

            }

            public Point() {
                itemList = new ArrayList<Item>();
            }
        }

        /**
         * One quality variant from a file or stream item element, and also the element type of
         * Dt.itemList; width, height, ft and vip are parsed ints.
         */
        public static class Item implements Serializable {
            private static final long serialVersionUID = 650303036124233260L;

            public int height;
            public int width;
            public String rid;

            public String bitrate;
            public int ft;
            public int vip;//是否是vip
        }

        /**
         * cur is the file element's cur attribute, and itemList collects its item children.
         */
        public static class File implements Serializable {
            private static final long serialVersionUID = -2772810467001303072L;
            public int cur;

            public ArrayList<Item> itemList;

            public File() {
                itemList = new ArrayList<Item>();
            }

        }

        /**
         * delay and interval are kept as raw strings and cft as an int, all taken from the stream
         * element's attributes.
         */
        public static class Stream implements Serializable {
            private static final long serialVersionUID = 4529624840585079521L;

            public String delay;
            public String interval;
            public int cft;
            public String jump;

            public ArrayList<Item> itemList;

            public Stream() {
                itemList = new ArrayList<Item>();
            }

        }
    }

    /**
     * Filled from a dt element: ft comes from its attribute and defaults to 0, and sh, st, bwt,
     * bh, port and key come from child text, with key stored in k.
     */
    public static class Dt implements Serializable {
        private static final long serialVersionUID = -4786090718311781014L;

        public String sh;
        public String st;
        public String bwt;
        public String bh;

        public int ft;

        public String k;
        public String port;
        public ArrayList<Channel.Item> itemList;

        public Dt() {
            itemList = new ArrayList<Channel.Item>();

        }
    }


    /**
     * c, h, r and i are int attributes of the img element; IMAGE_URL is a format string that takes
     * one string and four ints.
     */
    public static class Image implements Serializable {
        private static final long serialVersionUID = 932802237016356966L;

        public final static String IMAGE_URL = "http://panoimage.ixraren.com/0/%s_%d_%dx%d_0_%d.jpg";
        public int c;

        public int h;

        public int r;

        public int i;

    }

    /**
     * urlMap maps each url child's ext attribute to its text, so urlMap.get(URL_EXT_PNG) gives the
     * URL listed with ext png; when an ext repeats, the last one is kept.
     */
    public static class Logo implements Serializable {
        private static final long serialVersionUID = -1388270783031925232L;

        public String align;

        public double ax;
        public double ay;
        public double width;

        public HashMap<String, String> urlMap;

        public final static String ALIGN_LEFTTOP = "lefttop";
        public final static String ALIGN_LEFTBOTTOM = "left_bottom";
        public final static String ALIGN_RIGHTBOTTOM = "rightbottom";
        public final static String ALIGN_RIGHTTOP = "righttop";

        public final static String URL_EXT_PNG = "png";

        public Logo() {
            urlMap = new HashMap<String, String>();
        }
    }

    /**
     * One drag element with its ft and the sgm children that follow it; the sgm fields stay raw
     * strings.
     */
    public static class Drag implements Serializable {
        private static final long serialVersionUID = -538628760893825656L;

        public ArrayList<Sgm> sgmList;

        public int ft;

        public Drag() {
            sgmList = new ArrayList<Drag.Sgm>();
        }

        public static class Sgm implements Serializable {
            private static final long serialVersionUID = -6622951968111042800L;

            public String no;
            public String hl;
            public String dur;
            public String fs;
        }
    }

    /**
     * One e element; liveEndTime and sectionId come from its liveEndTime and sectionID children.
     */
    public static class Programs implements Serializable {
        private static final long serialVersionUID = 9095706344068432633L;

        public String liveEndTime;
        public String sectionId;
    }

    /**
     * Built from an item under lang, using its title and cId attributes.
     */
    public static class LangItem implements Serializable {
        private static final long serialVersionUID = 6242079179040480464L;
        public String langtitle;
        public String langcid;
    }

    public BoxPlay2() {
        dtList = new ArrayList<Dt>();
        fts = new ArrayList<Integer>();
        dragList = new ArrayList<Drag>();
        programList = new ArrayList<Programs>();
        langList = new ArrayList<LangItem>();
    }

    /**
     * True only for vt 3, and false when channel is null.
     */
    public boolean isPPVod() {
        return (channel != null) && Channel.VT_PPVOD.equals(channel.vt);
    }

    /**
     * True only for vt 4, and false when channel is null.
     */
    public boolean isZalneRa2() {
        return channel != null && Channel.VT_ZALNERA2.equals(channel.vt);
    }

    private String mRawXML;

    /**
     * The handler calls this at the end of the document with the exact string it parsed.
     */
    public void setRawXML(String str) {
        mRawXML = str;
    }

    public String getRawXML() {
        return mRawXML;
    }
}
