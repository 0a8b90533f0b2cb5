/*
 * Serializable value object for one video's metadata: text fields, a duration, play, like and
 * share counters, and per-viewer liked, shared and marked flags. It has only plain getters and
 * setters with no validation or derived state, and each setter simply overwrites its field. The
 * accessor names keep the fields' underscored spelling, as in getCursor_id and isLiked_by.
 */
package com.zalnera.videoplayer.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize, even if the fields still match.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reference fields stay null until their setter is called. Primitive counters start at 0 and
     * the flags start at false.
     */
    private String cursor_id;
    private String description;
    private String from;
    private String title;
    private String id;
    private int play_count;
    private String author;
    /**
     * Stored as a double so fractional values survive. No unit conversion happens anywhere in this
     * class.
     */
    private double duration;
    private int liked_count;
    /**
     * Boolean fields use the "is" prefix for their getters, as in isLiked_by, rather than "get".
     */
    private boolean liked_by;
    private int shared_count;
    private boolean shared_by;
    private int shared_friends_count;
    private int liked_friends_count;
    private boolean marked_by;
    private String web_url;

    public String getAuthor() {
        return author;
    }

    public String getCursor_id() {
        return cursor_id;
    }

    public String getDescription() {
        return description;
    }

    public double getDuration() {
        return duration;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public int getLiked_count() {
        return liked_count;
    }

    public int getLiked_friends_count() {
        return liked_friends_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getShared_count() {
        return shared_count;
    }


    public int getShared_friends_count() {
        return shared_friends_count;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_url() {
        return web_url;
    }

    /**
     * Returns false for an instance whose setter was never called, because that is the primitive
     * default.
     */
    public boolean isLiked_by() {
        return liked_by;
    }

    public boolean isMarked_by() {
        return marked_by;
    }


    public boolean isShared_by() {
        return shared_by;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCursor_id(String cursor_id) {
        this.cursor_id = cursor_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiked_by(boolean liked_by) {
        this.liked_by = liked_by;
    }

    public void setLiked_count(int liked_count) {
        this.liked_count = liked_count;
    }

    public void setLiked_friends_count(int liked_friends_count) {
        this.liked_friends_count = liked_friends_count;
    }

    public void setMarked_by(boolean marked_by) {
        this.marked_by = marked_by;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setShared_by(boolean shared_by) {
        this.shared_by = shared_by;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    public void setShared_friends_count(int shared_friends_count) {
        this.shared_friends_count = shared_friends_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }


}
