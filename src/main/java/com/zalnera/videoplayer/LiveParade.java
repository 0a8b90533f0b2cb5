/*
 * Models a channel's programme schedule for one date. LiveParade holds the channel vid, title and
 * date string plus an ordered list of Parade items. Each Parade is one programme with begin and
 * end times, a title, a no-playback marker and the vid of its replay. Param bundles the inputs for
 * requesting such a schedule: a channel vid and a date text that defaults to today in yyyy-MM-dd
 * form.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveParade implements Serializable{

    private static final long serialVersionUID = -1863055855363710562L;

    private String paradeDate;

    private String vid;

    private String title;

    private ArrayList<Parade> paradeList;

    /**
     * Starts with an empty list so addParadeToList works right away. setParadeList later replaces
     * the list, and addParadeToList appends to whichever list is then current.
     */
    public LiveParade() {
        paradeList = new ArrayList<Parade>();
    }

    public void addParadeToList(Parade parade) {
        paradeList.add(parade);
    }

    public String getParadeDate() {
        return paradeDate;
    }

    public ArrayList<Parade> getParadeList() {
        return paradeList;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public void setParadeDate(String paradeDate) {
        this.paradeDate = paradeDate;
    }

    public void setParadeList(ArrayList<Parade> paradeList) {
        this.paradeList = paradeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        return "[(vid, " + getVid() + "), (title, " + getTitle()
                + "), (parade-date, " + getParadeDate() + ")]";
    }


    public static class Parade implements Serializable {

        private static final long serialVersionUID = -7179904182116823500L;

        /**
         * All times are kept as plain strings; nothing here parses or validates them.
         */
        private String
        begin_time,
        end_time,
        title,
        noPlayBack;

        //回放视频vid
        private String vod_vid;

        public String getBeginTime() {
            return begin_time;
        }

        public String getEndTime() {
            return end_time;
        }

        public String getNoPlayBack() {
            return noPlayBack;
        }

        public String getTitle() {
            return title;
        }

        public String getVodVid() {
            return vod_vid;
        }

        public void setBeginTime(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setEndTime(String end_time) {
            this.end_time = end_time;
        }

        public void setNoPlayBack(String noPlayBack) {
            this.noPlayBack = noPlayBack;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVodVid(String vod_vid) {
            this.vod_vid = vod_vid;
        }

        @Override
        public String toString() {
            // Shows only the begin time and title; String.format prints a null field as the text
            // null.
            return String.format("parade(%s, %s)", getBeginTime(), getTitle());
        }

    }

    /**
     * Input for a schedule lookup: a channel vid and a date text.
     */
    public static class Param {

        private String
        vid,
        dateText;

        public int daysAfter,
                   daysBefore;

        /**
         * SuppressLint silences the Android lint warning about building a SimpleDateFormat without
         * an explicit Locale. The date comes from the device clock in the default time zone,
         * formatted as a four-digit year, two-digit month and two-digit day.
         */
        @SuppressLint("SimpleDateFormat")
        public Param() {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            dateText = format.format(date);
        }

        public Param(String vid) {
            this();
            this.vid = vid;
        }

        /**
         * Does not chain to the no-arg constructor, so dateText is exactly what the caller passed,
         * including null.
         */
        public Param(String vid, String dateText) {
            this.vid = vid;
            this.dateText = dateText;
        }

        public String getFormattedDate() {
            return dateText;
        }

        public String getVid() {
            return vid;
        }

        public void setFormattedDate(String dateText) {
            this.dateText = dateText;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

    }

}
