/*
 * Holds one page of live-channel results. LiveList carries paging counters (total count, items on
 * this page, current page, page count) and a growable list of LiveVideo entries that callers fill
 * one at a time through addVideoToList. Each LiveVideo describes one channel: display strings,
 * statistics, the names and begin times of the current and next programme, and an optional list of
 * LiveParade schedules. Both classes are Serializable with fixed serialVersionUIDs, so instances
 * can be passed between components in serialized form. Adding, removing or retyping fields changes
 * that form.
 */
package com.zalnera.videoplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 * 超级电视台、地方电视台、体育直播
 */
public class LiveList implements Serializable {

    /**
     * The fixed version id keeps previously serialized LiveList instances readable as long as the
     * field layout stays compatible.
     */
    private static final long   serialVersionUID = 1L;

    /**
     * Category codes for the kinds of live list this class carries. They are plain ints, and
     * nothing in this class uses them, so callers compare them against the type values they
     * receive.
     */
    public static final int     CITY_TV_TYPE = 156; //地方电视台
    public static final int     SATELLITE_TV_TYPE = 164; //超级电视台
    public static final int     SPORTS_TV_TYPE = 5; //体育直播
    public static final int     RADIO_STATION_TYPE = 210712; //电台

    /**
     * The paging counters change only through their setters. Nothing here checks that page lies
     * within page_count or that countInPage matches videosList.size().
     */
    private int                 count;
    private int                 countInPage;
    private int                 page;
    private int                 page_count;
    /**
     * Created eagerly, so addVideoToList never meets a null list; entries keep their insertion
     * order.
     */
    private ArrayList<LiveVideo> videosList = new ArrayList<LiveVideo>();

    public void addVideoToList(LiveVideo video) {
        videosList.add(video);
    }

    public int getCount() {
        return count;
    }

    public int getCountInPage() {
        return countInPage;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return page_count;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller show up in this
     * object and in its serialized form.
     */
    public ArrayList<LiveVideo> getVideosList() {
        return videosList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountInPage(int countInPage) {
        this.countInPage = countInPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int page_count) {
        this.page_count = page_count;
    }

    @Override
    public String toString() {
        // Summarises only the four paging counters. videosList is left out, so a page with no
        // entries and a page with many print the same way if their counters match.
        return "[(count, " + getCount() + "), (page_count, "
                + getPageCount() + "), (countInPage, " + getCountInPage()
                + "), (page, " + getPage() + ")]";
    }

    /**
     * One channel entry. String fields start as empty strings, so their getters return "" until
     * set. startTime, endTime, dateTime, sectionId and listParade start as null, and isFree starts
     * as true.
     */
    public static class LiveVideo implements Serializable {

        private static final long serialVersionUID = -4184985575824579043L;

        private int     vid;

        private boolean isFree = true;

        private String  title  = "";

        private int     type;

        private String  imgurl = "";

        private String  sloturl = "";

        private String  tvIconUrl = "";

        private String  note   = "";

        private String  resolution = "";

        private String  flag   = "";

        private String content = "";

        /**
         * These three fields are public and can be read or written directly; only endTime also has
         * a getter and setter.
         */
        public String startTime;
        public String endTime;
        public String dateTime;

        private float   mark;

        private int     hot;

        private long    pv;

        private int     bitrate;

        private String  sectionId;

        private String  onlinetime = "";

        private String  nowplay = "";

        private String  nowplay_begin_time = "";

        private String  willplay = "";

        private String  willplay_begin_time = "";

        /**
         * Stays null until assigned directly, since no constructor or setter fills it.
         */
        public List<LiveParade> listParade;


        public LiveVideo() {
        }

        /**
         * Sets only the id; every other field keeps its default value.
         */
        public LiveVideo(int vid) {
            this.vid = vid;
        }

        public int getBitrate() {
            return bitrate;
        }

        public String getContent() {
            return content;
        }

        public String getEndTime(){
            return endTime;
        }

        public String getFlag() {
            return flag;
        }

        /**
         * Returns isFree, which stays true unless setFreeInfo(false) is called.
         */
        public boolean getFreeInfo() {
            return isFree;
        }

        public int getHot() {
            return hot;
        }

        public String getImgURL() {
            return imgurl;
        }

        public float getMark() {
            return mark;
        }

        public String getNote() {
            return note;
        }

        public String getNowPlayBeginTime() {
            return nowplay_begin_time;
        }

        public String getNowPlayName() {
            return nowplay;
        }

        public String getOnlineTime() {
            return onlinetime;
        }

        public long getPV() {
            return pv;
        }

        public String getResolution() {
            return resolution;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getSlotURL() {
            return sloturl;
        }

        public String getTVIconURL() {
            return tvIconUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getVid() {
            return vid;
        }

        public String getWillPlayBeginTime() {
            return willplay_begin_time;
        }

        public String getWillPlayName() {
            return willplay;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(String endTime){
            this.endTime = endTime;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setFreeInfo(boolean isFree) {
            this.isFree = isFree;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setImgUrl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setMark(float mark) {
            this.mark = mark;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNowPlayBeginTime(String nowplay_begin_time) {
            this.nowplay_begin_time = nowplay_begin_time;
        }

        public void setNowPlayName(String nowplay) {
            this.nowplay = nowplay;
        }

        public void setOnlineTime(String onlinetime) {
            this.onlinetime = onlinetime;
        }

        public void setPV(long pv) {
            this.pv = pv;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setSlotURL(String sloturl) {
            this.sloturl = sloturl;
        }

        public void setTVIconURL(String tvIconUrl) {
            this.tvIconUrl = tvIconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public void setWillPlayBeginTime(String willplay_begin_time) {
            this.willplay_begin_time = willplay_begin_time;
        }

        public void setWillPlayName(String willplay) {
            this.willplay = willplay;
        }

        @Override
        public String toString() {
            // Prints the id, title, image and slot urls, content, online time, and the now-playing
            // and will-playing names with their begin times. Mark, hot, pv, bitrate, type and the
            // parade list are left out.
            return "[(vid, " + getVid() + "), (title, " + getTitle()
                    + "), (imgurl, " + getImgURL() + "), (sloturl, "
                    +getSlotURL() + "), (content, " + getContent()
                    + "), (onlinetime, " + getOnlineTime() + "), (nowplay, "
                    + getNowPlayName() + "), (nowplay_begintime, "
                    + getNowPlayBeginTime() + "), (willplay, "
                    + getWillPlayName() + "), (willplay_begintime, "
                    + getWillPlayBeginTime() + ")]";
        }

    }

}
