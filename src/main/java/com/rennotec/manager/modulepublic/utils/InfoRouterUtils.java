/*
 * Holds the string prefixes for in-app route URLs, the query keys and content-type codes that go
 * with them, and integer layout codes for item styles. getCommentContentType maps a content-type
 * code to one of the two comment-type codes. RouterHelp.Builder collects optional route parameters
 * through setters or public fields, and build() copies them into an immutable RouterHelp.
 * RouterHelp.getUrl() then joins the prefix with each non-empty parameter as key=value pairs, in a
 * fixed order.
 */
package com.rennotec.manager.modulepublic.utils;

import android.text.TextUtils;

public class InfoRouterUtils {

    //资讯详情的跳转地址，其它的如帖子等跳转均可仿照编写
    public static final String URL_PRE_CONTENT_DETAIL = "pptvsports://page/news/detail/?";
    //资讯图集的跳转地址
    public static final String URL_PRE_CONTENT_PICS = "pptvsports://page/news/atlas/?";
    //话题的跳转地址
    public static final String URL_PRE_SUBJECT = "pptvsports://page/news/subject/?";
    //专辑的跳转地址
    public static final String URL_PRE_MIP_VIDEOS_GRID_LIST = "pptvsports://page/news/list/?";
    //个人主页的跳转地址
    public static final String URL_PRE_PERSONAL_HOME_PAGE = "pptvsports://page/my/homepage/?";
    //球迷会的跳转地址
    public static final String URL_PRE_FANCLUB = "pptvsports://page/fanclub/?";
    //帖子的跳转地址
    public static final String URL_PRE_POSTS = "pptvsports://page/post/show/?";
    //实况的跳转地址
    public static final String URL_PRE_LIVE_DETAIL = "pptvsports://page/live/detail/?";
    //点播视频的跳转地址
    public static final String URL_PRE_MIP_VIDEO_MATCH_LIST = "pptvsports://page/news/video/?";
    //短视频列表
    public static final String SHORT_VIDEO_PAGER_LIST = "101";
    //短视频播放列表
    public static final String SHORT_VIDEO_PLAYER_PAGER_LIST = "100";
    public static final String TYPE_COLLECTION_MIP_VIDEO_LIST = "10";
    public static final String TYPE_MATCH_MIP_VIDEO_LIST = "11";
    //球员信息的跳转地址
    public static final String PLAYER_URL = "pptvsports://page/news/player/?";
    //频道顶级页面
    public static final String PAGE_NAME_TOP = "105";
    public static final String PAGE_TYPE = "pageType";
    public static final String CONTENT_TYPE_PIC_TEXT = "1";
    public static final String CONTENT_TYPE_PIC_S = "2";
    //资讯视频
    public static final String CONTENT_TYPE_INFO_VIDEO = "3";
    public static final String CONTENT_TYPE_MIP_VDIEO = "4";
    public static final String CONTENT_TYPE_MIP_VIDEO_S = "5";
    //话题精彩贴
    public static final String CONTENT_TYPE_DAILY = "6";

    /**
     * CONTENT_TYPE_PP and CONTENT_TYPE_VIDEO_S share the value "9", so code comparing strings
     * cannot tell them apart; getCommentContentType treats both as video.
     */
    public static final String CONTENT_TYPE_PP = "9";
    public static final String CONTENT_TYPE_VIDEO_S = "9";
    public static final String CONTENT_TYPE_DAILY_FOR_MD = "8";
    public static final String CONTENT_TYPE_INFO_SHORT_VIDEO = "10";
    public static final String CONTENT_TYPE_INFO_COMMON = "11";
    //投稿视频贴
    public static final String CONTENT_TYPE_INFO_VIDEO_POST = "12";
    /**
     * The advertising codes use a "t_ad_" prefix rather than a number, and getCommentContentType
     * matches none of them, so each maps to null there.
     */
    public static final String CONTENT_TYPE_AD_BIG_IMG = "t_ad_0";
    public static final String CONTENT_TYPE_AD_WIDE = "t_ad_1";
    public static final String CONTENT_TYPE_AD_TEXT = "t_ad_2";
    public static final String CONTENT_TYPE_AD_PICS = "t_ad_3";
    public static final String CONTENT_TYPE_AD_VIDEO = "t_ad_4";
    /**
     * These two values are the ones getCommentContentType returns as literals: "1" for the info
     * group and "2" for the video group.
     */
    public static final String CONTENT_COMMENT_TYPE_INFO = "1";
    public static final String CONTENT_COMMENT_TYPE_VIDEO = "2";
    public static final String PARAMS_CHANNELID_SOURCE = "channelid_source";
    //画册标题,授权id
    public static final String PARAMS_PHOTOS_TITLE = "photo_detail_title";
    public static final String PARAMS_PHOTOS_CONTENT_AUTH_ID = "photo_detail_auth_id";
    //频道类型
    public static final String PARMS_CHANNEL_TYPE = "type";
    //频道id
    public static final String PARMS_CHANNEL_ID = "channel_id";
    //单图
    public static final String PARMS_PICS_ID = "image_id";
    //内容id
    public static final String PARMS_CONTENTID = "content_id";
    //版块id
    public static final String PARMS_SECTION_ID = "section_id";
    public static final String PARMS_FACNCLUBID = "fanclub_id";
    public static final String PARMS_COLLECTIONID = "collectionId";
    public static final String PARMS_COMPETITION_ID = "competition_id";
    public static final String PARMS_MATCHID = "match_id";
    public static final String PARMS_TEAM = "team_id";
    //球员id
    public static final String PARMS_PLAYER = "player_id";
    //帖子id
    public static final String PARMS_POSTS_ID = "id";
    //俱乐部id
    public static final String PARMS_POSTS_CLUBID = "clubId";
    public static final String PARMS_USERNAME = "username";
    public static final String PARMS_CONTENTTYPE = "contenttype";
    //视频id
    public static final String PARMS_VID = "vid";
    public static final String PARMS_VERSION = "version";
    //专享视频
    public static final String PARMS_AMV = "amv";
    public static final String PARMS_MIPVIDEO_MATCH_TITLE = "match_title";
    public static final String PARMS_VIDEO_ID = "videoId";
    public static final String PARMS_ISRM = "isrm";
    //资讯小图模式
    public static final int SMALL_IMAGE_INFO = 1;
    //视频的小标签模式
    public static final int SMALL_IMAGE_VIDEO = 2;
    public static final int SMALL_IMAGE_PP = 3;
    //投稿小标签模式
    public static final int SMALL_IMAGE_POST = 4;
    //话题小图标签模式
    public static final int SMALL_IMAGE_DAILY = 5;
    public static final int SMALL_IMAGE_SHORT_VIDEO = 6;
    //资讯、视频、话题、帖子文章
    public static final int SMALL_IMAGE_COMMON = 7;

    public static final int SMALL_IMAGE_VIDEO_POST = 8;
    //看台板块的普贴
    public static final int BIG_IMAGE_PP = 18;
    public static final int THREE_IMAGES_PP = 33;
    //收藏三图的资讯展示
    public static final int THREE_IMAGES_COLLECTION = 34;
    public static final int THREE_IMAGES_COMMON = 35;
    public static final int THREE_IMAGES_INFO = 36;
    public static final int THREE_IMAGES_DAILY = 37;
    public static final int BIG_IMAGE_INFO = 17;
    //话题大图标签模式
    public static final int BIG_IMAGE_DAILY = 19;
    public static final int BIG_IMAGE_COMMON = 20;
    //资讯视频
    public static final int BIG_IMAGE_VIDEO = 21;
    public static final int BIG_IMAGE_SHORT_VIDEO = 22;

    /**
     * Compares against the content-type constants, so type must not be null or equals throws a
     * NullPointerException. For example "4", "5" or "9" give "2"; "1", "2", "3", "8" or "10" give
     * "1"; any other code, such as "6", "11", "12" or an ad code, gives null. The caller has to
     * handle that null.
     */
    public static String getCommentContentType(String type) {
        if (type.equals(CONTENT_TYPE_MIP_VDIEO) || type.equals(CONTENT_TYPE_MIP_VIDEO_S) || type.equals(CONTENT_TYPE_VIDEO_S))
            return "2";

        else if (type.equals(CONTENT_TYPE_INFO_VIDEO) || type.equals(CONTENT_TYPE_PIC_S) || type.equals(CONTENT_TYPE_PIC_TEXT) || type.equals(CONTENT_TYPE_INFO_SHORT_VIDEO) || type.equals(CONTENT_TYPE_DAILY_FOR_MD)) {
            return "1";
        }
        return null;
    }

    /**
     * An immutable set of route parameters; each field is assigned only in the private
     * constructor, so a built instance does not change when its Builder is later modified.
     */
    public static class RouterHelp {
        /**
         * Required base of the URL; when it is null or empty, getUrl returns null no matter which
         * parameters are set.
         */
        private String preUrl;

        private String contenttype;
        private String channel_id;
        private String vid;
        private String content_id;
        private String posts_id;
        private String posts_club_id;
        private String channel_type;
        private String collectionId;
        private String section_id;
        private String fanclub_id;
        private String image_id;
        private String username;
        private String match_id;
        private String competition_id;
        private String team_id;
        private String player_id;
        private String match_title;
        private String version;
        private String videoId;
        private String amv;
        /**
         * Unlike the string fields, which count as absent when null or empty, this int counts as
         * absent when it is 0.
         */
        private int isRm;

        /**
         * Private, so Builder.build() is the only way to create an instance; every builder field
         * is copied across, with userName landing in username.
         */
        private RouterHelp(Builder builder) {
            preUrl = builder.preUrl;
            contenttype = builder.contenttype;
            channel_id = builder.channel_id;
            vid = builder.vid;
            content_id = builder.content_id;
            posts_id = builder.posts_id;
            posts_club_id = builder.posts_club_id;
            channel_type = builder.channel_type;
            collectionId = builder.collectionId;
            image_id = builder.image_id;
            section_id = builder.section_id;
            fanclub_id = builder.fanclub_id;
            competition_id = builder.competition_id;
            match_id = builder.match_id;
            match_title = builder.match_title;
            team_id = builder.team_id;
            player_id = builder.player_id;
            username = builder.userName;
            videoId = builder.videoId;
            version = builder.version;
            amv = builder.amv;
            isRm = builder.isRm;
        }

        /**
         * Appends key=value& for each non-empty field, in the order written here rather than the
         * order the setters were called, then drops the final '&'. Values are appended verbatim
         * with no escaping. With preUrl set to URL_PRE_CONTENT_DETAIL, content_id "88" and
         * contenttype "1", the result is the prefix followed by "contenttype=1&content_id=88",
         * because contenttype is checked first.
         */
        public String getUrl() {
            if (TextUtils.isEmpty(preUrl)) {
                return null;
            } else {
                // The route prefixes defined above already end in '?', so the first pair can
                // follow directly without a separator.
                StringBuilder sb = new StringBuilder(preUrl);
                if (!TextUtils.isEmpty(contenttype)) {
                    sb.append(PARMS_CONTENTTYPE).append("=").append(contenttype).append("&");
                }
                if (!TextUtils.isEmpty(channel_id)) {
                    sb.append(PARMS_CHANNEL_ID).append("=").append(channel_id).append("&");
                }
                if (!TextUtils.isEmpty(vid)) {
                    sb.append(PARMS_VID).append("=").append(vid).append("&");
                }
                if (!TextUtils.isEmpty(videoId)) {
                    sb.append(PARMS_VIDEO_ID).append("=").append(videoId).append("&");
                }
                if (!TextUtils.isEmpty(content_id)) {
                    sb.append(PARMS_CONTENTID).append("=").append(content_id).append("&");
                }
                if (!TextUtils.isEmpty(posts_id)) {
                    sb.append(PARMS_POSTS_ID).append("=").append(posts_id).append("&");
                }
                if (!TextUtils.isEmpty(posts_club_id)) {
                    sb.append(PARMS_POSTS_CLUBID).append("=").append(posts_club_id).append("&");
                }
                if (!TextUtils.isEmpty(channel_type)) {
                    sb.append(PARMS_CHANNEL_TYPE).append("=").append(channel_type).append("&");
                }
                if (!TextUtils.isEmpty(image_id)) {
                    sb.append(PARMS_PICS_ID).append("=").append(image_id).append("&");
                }
                if (!TextUtils.isEmpty(section_id)) {
                    sb.append(PARMS_SECTION_ID).append("=").append(section_id).append("&");
                }
                if (!TextUtils.isEmpty(fanclub_id)) {
                    sb.append(PARMS_FACNCLUBID).append("=").append(fanclub_id).append("&");
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    sb.append(PARMS_COLLECTIONID).append("=").append(collectionId).append("&");
                }
                if (!TextUtils.isEmpty(competition_id)) {
                    sb.append(PARMS_COMPETITION_ID).append("=").append(competition_id).append("&");
                }
                if (!TextUtils.isEmpty(match_id)) {
                    sb.append(PARMS_MATCHID).append("=").append(match_id).append("&");
                }
                if (!TextUtils.isEmpty(match_title)) {
                    sb.append(PARMS_MIPVIDEO_MATCH_TITLE).append("=").append(match_title).append("&");
                }
                if (!TextUtils.isEmpty(team_id)) {
                    sb.append(PARMS_TEAM).append("=").append(team_id).append("&");
                }
                if (!TextUtils.isEmpty(player_id)) {
                    sb.append(PARMS_PLAYER).append("=").append(player_id).append("&");
                }
                if (!TextUtils.isEmpty(username)) {
                    sb.append(PARMS_USERNAME).append("=").append(username).append("&");
                }
                if (!TextUtils.isEmpty(version)) {
                    sb.append(PARMS_VERSION).append("=").append(version).append("&");
                }
                if (!TextUtils.isEmpty(amv)) {
                    sb.append(PARMS_AMV).append("=").append(amv).append("&");
                }
                // Any non-zero value, negative ones included, is written as its decimal string.
                if (isRm != 0) {
                    sb.append(PARMS_ISRM).append("=").append(String.valueOf(isRm)).append("&");
                }

                // Because preUrl is non-empty here, sb is at least one character long and the
                // substring call is safe. When no parameter was added, the string ends in the
                // prefix's '?' and is returned unchanged.
                if (sb.substring(sb.length() - 1).equals("&")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        }

        /**
         * Mutable collector for RouterHelp. Most setters return this and can be chained, but
         * setMatch_title, setTeam_id and setPlayer_id return void, so those three must be called
         * as separate statements.
         */
        public static class Builder {
            private String preUrl;

            private String contenttype;
            private String channel_id;
            private String vid;
            private String content_id;
            private String posts_id;
            private String posts_club_id;
            private String channel_type;
            private String collectionId;
            /**
             * section_id, fanclub_id, userName, match_id, competition_id and match_title are
             * public, so callers can assign them directly as well as through setters.
             */
            public String section_id;
            private String image_id;
            public String fanclub_id;
            public String userName;
            public String match_id;
            public String competition_id;
            public String match_title;
            private String player_id;
            private String team_id;
            private String version;
            private String videoId;
            private String amv;
            private int isRm;

            /**
             * All string fields start as null and isRm starts as 0, so a fresh builder contributes
             * no parameters to getUrl.
             */
            public Builder() {

            }

            public String getAmv() {
                return amv;
            }

            public int getIsRm() {
                return isRm;
            }

            /**
             * Passing 0 removes the isrm pair from the generated URL.
             */
            public Builder setIsRm(int isRm) {
                this.isRm = isRm;
                return this;
            }

            public Builder setAmv(String amv) {
                this.amv = amv;
                return this;
            }

            public String getVideoId() {
                return videoId;
            }

            public Builder setVideoId(String videoId) {
                this.videoId = videoId;
                return this;
            }

            public String getVersion() {
                return version;
            }

            public Builder setVersion(String version) {
                this.version = version;
                return this;
            }

            public void setMatch_title(String match_title) {
                this.match_title = match_title;
            }

            public Builder setPreUrl(String preUrl) {
                this.preUrl = preUrl;
                return this;
            }

            public Builder setContenttype(String contenttype) {
                this.contenttype = contenttype;
                return this;
            }

            public Builder setChannel_id(String channel_id) {
                this.channel_id = channel_id;
                return this;
            }

            public Builder setImage_id(String image_id) {
                this.image_id = image_id;
                return this;
            }

            public Builder setVid(String vid) {
                this.vid = vid;
                return this;
            }

            public Builder setContent_id(String content_id) {
                this.content_id = content_id;
                return this;
            }

            public Builder setPosts_id(String posts_id) {
                this.posts_id = posts_id;
                return this;
            }

            public Builder setPosts_club_id(String posts_club_id) {
                this.posts_club_id = posts_club_id;
                return this;
            }

            public Builder setChannel_type(String channel_type) {
                this.channel_type = channel_type;
                return this;
            }

            public Builder setCollectionId(String collectionId) {
                this.collectionId = collectionId;
                return this;
            }

            public Builder setSection_id(String section_id) {
                this.section_id = section_id;
                return this;
            }

            public Builder setFanclub_id(String fanclub_id) {
                this.fanclub_id = fanclub_id;
                return this;
            }

            /**
             * Stored as userName and copied into RouterHelp.username, which getUrl writes under
             * the "username" key.
             */
            public Builder setUserName(String name) {
                this.userName = name;
                return this;
            }

            public Builder setMatch_id(String match_id) {
                this.match_id = match_id;
                return this;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }

            /**
             * Takes a snapshot of the current state; calling it again after further setter calls
             * produces a separate, independent RouterHelp.
             */
            public RouterHelp build() {
                return new RouterHelp(this);
            }

            public String getTeam_id() {
                return team_id;
            }

            public String getPlayer_id() {
                return player_id;
            }

            public Builder setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
                return this;
            }
        }
    }
}
