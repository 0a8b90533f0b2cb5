/*
 * Holds one channel's catalog metadata as a mutable, serializable bean. It carries text fields
 * such as title, director and image URL, numeric fields such as vid, mark and pv, rank counters,
 * an optional list of properties and an attached Playlink2. Most fields have plain getters and
 * setters. pid, metaId and fid use fluent setters that return the same object. The nested enums
 * turn sort and filter choices into one-letter codes through toString. PlayItem reads the vid and
 * the mIsCloudPlay flag, and when the object is a ChannelDetailInfo it reads its video list to
 * decide what to play and what comes before or after.
 */
package com.zalnera.videoplayer.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelInfo implements Serializable, Cloneable {

    public int pay; // 是否付费

    /**
     * Maps each sort choice to a one-letter code through toString. SORT_STADARD has no case of its
     * own and falls to the default, so it yields the same "h" as SORT_RANK_LONG.
     */
    public enum CHANNEL_SORT {
        SORT_STADARD, SORT_DATE, SORT_RANK_LONG, SORT_RANK_SHORT, SORT_NAME, SORT_RATE;

        public String toString() {
            switch (this) {
                case SORT_DATE:
                    return "n";
                case SORT_RANK_LONG:
                    return "h";
                case SORT_RANK_SHORT:
                    return "t";
                case SORT_NAME:
                    return "a";
                case SORT_RATE:
                    return "g";
                default:
                    return "h";
            }
        }
    }

    /**
     * Maps each filter flag to a one-letter code through toString. FLAG_HD has no case and gets
     * the default "h"; no other flag maps to that code.
     */
    public enum CHANNEL_FILTER_FLAG {
        FLAG_HD, FLAG_RATE, FLAG_NEWUPDATE, FLAG_BD, FLAG_3D, FLAG_TRAILER, FLAG_BLOOPER, FLAG_CAM;

        public String toString() {
            switch (this) {
                case FLAG_RATE:
                    return "r";
                case FLAG_NEWUPDATE:
                    return "n";
                case FLAG_BD:
                    return "b";
                case FLAG_3D:
                    return "d";
                case FLAG_TRAILER:
                    return "p";
                case FLAG_BLOOPER:
                    return "f";
                case FLAG_CAM:
                    return "v";
                default:
                    return "h";
            }
        }
    }

    private String sloturl = "";


    public enum SEARCH_TYPE {
        SEARCH_TYPE_NO, SEARCH_TYPE_STRING, SEARCH_TYPE_FIRSTCHRACTOR, SEARCH_TYPE_SMART;
    }

    private static final long serialVersionUID = 1L;

    private String vtype;
    private String subtitle; // 副标题
    private String flagurl; // 角标url
    /**
     * Stays null until a setFlags overload stores something. The string overload leaves it
     * untouched on null or empty input, so getFlags can return null.
     */
    private String[] flags; //标签

    private String subChannel = "";

    public ChannelInfo() {
    }

    /**
     * Sets only vid. Most strings keep their "" defaults, while vtype, subtitle, vip, recid,
     * cataId and the other uninitialised references stay null.
     */
    public ChannelInfo(long vid) {
        this.vid = vid;
    }

    public long pid() {
        return mPid;
    }

    /**
     * Fluent setter that returns this so calls can be chained, e.g. new
     * ChannelInfo(5).pid(1).metaId(2).fid(3). metaId and fid follow the same pattern.
     */
    public ChannelInfo pid(long pid) {
        mPid = pid;
        return this;
    }

    private long mPid;

    public long metaId() {
        return mMetaId;
    }

    public ChannelInfo metaId(long metaId) {
        mMetaId = metaId;
        return this;
    }

    private long mMetaId;

    public long fid() {
        return mFid;
    }

    public ChannelInfo fid(long fid) {
        mFid = fid;
        return this;
    }

    private long mFid;

    private String recTypeInfo;
    public String recIcon;               // 推荐频道的图标_url

    /**
     * 以 | 分隔的标签串
     */
    public void setFlags(String s) {
        // TextUtils.isEmpty treats null and "" alike, so both keep the previous flags instead of
        // clearing them.
        if (!TextUtils.isEmpty(s)) {
            // The pipe is escaped because split takes a regular expression. Trailing empty pieces
            // are dropped, so "a|b|" gives [a, b], while "a||b" keeps an empty middle entry.
            flags = s.split("\\|");
        }
    }

    private String playCode = "";

    private double mark;
    private String hot = ""; //最热
    private String title = "";
    private String type = "";
    private long vid;
    private String catalog = "";
    public String recid;
    public String cataId; // catalog_id
    private String director = ""; // 导演
    private String act = ""; // 演员
    private String year = ""; // 上映时间
    private String area = ""; // 地区
    private String imgurl = "";
    private String vip;
    private int state = 0;
    private int recType;
    public String vt;
    public int ftAll;

    public String onlineTime = "";

    /**
     * Shallow copy through Object.clone. Primitives and references are copied, but the flags
     * array, the properties list and the Playlink2 are shared, so changing their contents through
     * the copy also changes the original. The class implements Cloneable, so the catch does not
     * fire in practice; if it did, the result would be null.
     */
    @Override
    public Object clone() {
        ChannelInfo channel = null;
        try {
            channel = (ChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // default null
        }
        return channel;
    }

    private int totalstate = 0;
    private String note = "";
    private int pv;
    private String resolution = ""; // 分辨率
    /**
     * Stored as a float but read back through getDuration as an int. durationSecond is a separate
     * field that nothing here keeps in step with it.
     */
    private float duration = 0.0f;
    private int bitrate;
    private String content = "";
    public int durationSecond; // 频道视频时长
    public int contype;

    private double width = 0.0; // 宽
    private double height = 0.0; // 高

    public int upHotAbsolute; // 绝对排名
    public int upHot; // 排名上升
    public int pv7;
    /**
     * Null until assigned from outside; no method here creates the list.
     */
    public ArrayList<Property> properties;

    private Playlink2 playlink2;

    /**
     * Entry type for the properties list. It is Serializable so that a serialized ChannelInfo can
     * carry its properties; its fields are filled directly.
     */
    public static class Property implements Serializable {
        public int id;
        public String title;
        public String pTitle;
        public int pid;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    // 获得推荐动态列表
    public String getRecTypeInfo() {
        return recTypeInfo;
    }

    public void setRecTypeInfo(String mRecTypeInfo) {
        this.recTypeInfo = mRecTypeInfo;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public int getRecType() {
        return this.recType;
    }

    public String getFlagurl() {
        return flagurl;
    }

    public void setFlagurl(String flagurl) {
        this.flagurl = flagurl;
    }

    public String[] getFlags() {
        return flags;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getFlags.
     */
    public void setFlags(String[] flags) {
        this.flags = flags;
    }

    public String getCataId() {
        // Falls back to type when no catalog id was set: with cataId null and type "x", the result
        // is "x". An empty cataId is returned as is and is not replaced.
        if (cataId == null) {
            return this.getType();
        }
        return cataId;
    }


    public String getSloturl() {
        return sloturl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }


    public double getWidth() {
        return this.width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getVtype() {
        return this.vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getAct() {
        return act;
    }

    public String getArea() {
        return area;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getContent() {
        return content;
    }

    public String getDirector() {
        return director;
    }

    /**
     * The cast truncates toward zero, so 95.8 gives 95 and -0.5 gives 0.
     */
    public int getDuration() {
        return (int) duration;
    }

    public String getImgurl() {
        return imgurl;
    }

    public double getMark() {
        return mark;
    }

    public String getNote() {
        return note;
    }

    public int getPv() {
        return pv;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalstate() {
        return totalstate;
    }

    public String getType() {
        return type;
    }

    public long getVid() {
        return vid;
    }

    public String getVip() {
        return vip;
    }

    public String getYear() {
        return year;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalstate(int totalstate) {
        this.totalstate = totalstate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        // Shows only vid and type, e.g. {vid: 12, type: x}; every other field is left out.
        return "{" +
                "vid: " + vid +
                ", type: " + type +
                '}';
    }

    public Playlink2 getPlaylink2() {
        return playlink2;
    }

    public void setPlaylink2(Playlink2 playlink2) {
        this.playlink2 = playlink2;
    }

    public int virtualStatus;
    /**
     * PlayItem.isValid accepts a channel-mode item with this flag set even when the info is not a
     * ChannelDetailInfo.
     */
    public boolean mIsCloudPlay = false;
    public String vsTitle;
    public String vsValue;
}
