/*
 * Defines the local SQLite schema and creates it. Table names and per-table column-name constants
 * feed the private create methods, which build CREATE TABLE text in a StringBuffer and run it with
 * execSQL. One helper is shared through getInstance. SQLiteOpenHelper calls onCreate when it opens
 * a database file that does not exist yet, and onCreate runs createTable to build all eleven
 * tables. The schema is at version 1, and onUpgrade changes nothing. closeCursor and
 * printException are static helpers for Cursor and exception handling.
 */
package com.rennotec.manager.modulepublic.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.baseui.log.Logger;

/**
 * 创建数据库，管理数据表
 *
 */
public class SportsDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "SportsDbHelper";

    /**
     * Read only by printException: while it is true, every call to that method throws instead of
     * returning.
     */
    public static final boolean IS_PRINT_EXCEPTION = true;
    /**
     * Each name is appended right after CREATE TABLE, so it must be a valid unquoted SQLite
     * identifier; changing one affects only databases created afterwards, as onUpgrade does no
     * migration.
     */
    public static final String TABLE_CHANNEL = "video_channel";
    public static final String TABLE_JSON_CACHE = "json_cache";
    public static final String TABLE_LABEL = "label_info_detail";
    public static final String TABLE_VIDEO_HISTORY = "videos_play_history";
    public static final String TABLE_LIVE_APPOINTMENT = "live_appointment";
    public static final String TABLE_DATA_STATUS = "data_status";
    public static final String TABLE_AD_VIDEO = "ad_video";
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String TABLE_PLAY_FILE = "play_file";
    public static final String TABLE_SHORT_VIDEO = "short_video";
    public static final String TABLE_GOLDEN_GUESS = "golden_guess";



    /**
     * 频道表的相应字段
     */
    public interface TableColumnsChannel {
        /**
         * These constants are the column names createChannel writes into its DDL; there channelId
         * is INTEGER UNIQUE, so a plain insert of a second row with the same channelId is
         * rejected, and id is an AUTOINCREMENT key whose values are not reused after deletes.
         */
        String ID = "id";
        String CHANNELID = "channelId";
        String CHANNELLOGO = "channelLogo";
        String CHANNELNAME = "channelName";
        String CHANNELTYPE = "channelType";
        String JUMPURL = "jumpUrl";
        String MARK = "mark";
        String ADVINFO = "advInfo";
        String ADVPIC = "advPic";
        String ADVJUMPTYPE = "advJumpType";
        String ADVJUMPURL = "advJumpUrl";
        String USERNAME = "userName";
        String POSITION = "position";
        String CANDELETE = "canDelete";
        String ISATTENTION = "isAttention";
        String ISNEW = "isNew";
    }

    /**
     * json缓存表的相应字段
     */
    public interface TableColumnsJson {
        /**
         * createJsonCache declares jType TEXT NOT NULL, so every row must carry a type; params,
         * json and the two ext columns may be null and none is unique, so the same type and params
         * can be stored more than once.
         */
        String ID = "id";
        String TYPE = "jType";
        String PARAMS = "params";
        String JSON = "json";
        String EXT_DATA1 = "extData1";
        String EXT_DATA2 = "extData2";
    }

    /**
     * 标签详情表的相应字段
     */
    public interface TableColumnsLabel {
        /**
         * labelId is TEXT UNIQUE in createLabel, and labelType is TEXT as well, not INTEGER like
         * channelType.
         */
        String ID = "id";
        String LABELID = "labelId";
        String LABELNAME = "labelName";
        String LABELLOGO = "labelLogo";
        String LABELTYPE = "labelType";
    }

    /**
     * 直播预约表的相应字段
     */
    public interface TableColumnsAppointment {
        /**
         * liveId is TEXT UNIQUE, allowing at most one row per live id; startTime is stored as an
         * INTEGER.
         */
        String ID = "id";
        String LIVEID = "liveId";
        String STARTTIME = "startTime";
    }

    /**
     * 数据状态表
     */
    public interface TableColumnsStatus {
        /**
         * All four data columns are plain nullable TEXT with no UNIQUE constraint, so the table
         * itself does not stop duplicate dataType and dataId pairs.
         */
        String ID = "id";
        String DATATYPE = "dataType";
        String DATAID = "dataId";
        String DATASTATUS = "dataStatus";
        String DATAEXT = "dataExt";

    }

    /**
     * 视频观看历史表
     */
    public interface TableColumnsHistory {
        /**
         * In createVideoHistory vType and lastPlayedPosition are INTEGER NOT NULL, so an insert
         * missing either one fails; watchDate is INTEGER while videoLength and pv are TEXT.
         */
        String ID = "id";
        String CHANNELID = "channelId";
        String INDEX = "idx";
        String TYPE = "vType";
        String VIDEOID = "videoId";
        String SECTIONID = "sectionId";
        String LASTPLAYEDPOSITION = "lastPlayedPosition";
        String IMAGE = "image";
        String VIDEOLENGTH = "videoLength";
        String WATCHDATE = "watchDate";
        String TITLE = "title";
        String URL = "url";
        String PV = "pv";

    }

    /**
     * 广告视频表
     */
    public interface TableColumnsAdVideo {
        String ID = "id";
        String MATERIALURL = "materialUrl"; // 素材视频地址，作为唯一标识
        String ENDDATE = "endDate"; // 过期时间
        String FILEPATH = "filePath"; // 素材本地存储文件路径
        String FILENAME = "fileName"; // 素材本地缓存的名称
        /**
         * Declared INTEGER in createAdVideo, whereas endDate is TEXT, so ordering or comparing by
         * endDate compares text.
         */
        String CACHED = "cached"; //是否被缓存

    }

    /**
     * 搜索历史
     */
    public interface TableColumnsSearch {
        /**
         * content is TEXT UNIQUE, so one search term occupies at most one row, and a plain insert
         * of a repeated term fails with a constraint error.
         */
        String ID = "id";
        String CONTENT = "content";//搜索的词汇
        String SEARCHTIME = "searchTime";//时间
    }

    /**
     * 播放文件表
     */
    public interface TableColumnsPlay {
        /**
         * No column besides id carries a constraint; statePlay is the only INTEGER column, the
         * others are nullable TEXT.
         */
        String ID = "id";
        String UIDPLAY = "uidPlay";
        String RIDPLAY = "ridPlay";
        String VVIDPLAY = "vvidPlay";
        String CIDPLAY = "cidPlay";
        String PATHPLAY = "pathPlay";
        String STATEPLAY = "statePlay";
    }

    // 关联视频表
    public interface TableColumnsShortVideo {
        /**
         * videoId is TEXT UNIQUE; videoWidth, videoHeight and isPraised are INTEGER, and every
         * other column, counts such as commentNum and playNums included, is TEXT.
         */
        String ID = "id";
        String VIDEOID = "videoId";
        String CATEGORYID = "categoryId";
        String AUTHOR = "author";
        String AUTHORID = "authorId";
        String AUTHORIMAGE = "authorImage";
        String COMMENTNUM = "commentNum";
        String RELATEDID = "relatedId";
        String SOURCEID = "sourceId";
        String TITLE = "title";
        String CLUBID = "clubId";
        String COVERIMG = "coverImg";
        String PLAYNUMS = "playNums";
        String DURATION = "duration";
        String VIDEOWIDTH = "videoWidth";
        String VIDEOHEIGHT = "videoHeight";
        String SHAREURL = "shareUrl";
        String SHAREICON = "shareIcon";
        String SHARETITLE = "shareTitle";
        String SHARECONTENT = "shareContent";
        String ISPRAISED = "isPraised";
        String EXT1 = "ext1";
        String EXT2 = "ext2";
    }

    // 金币竞猜表
    public interface TableColumnsGuess {
        /**
         * actId is TEXT UNIQUE, isShow and isGet are INTEGER, and dailyGoldenCount is stored as
         * TEXT.
         */
        String ID = "id";
        String ACTID = "actId";
        String ISSHOW = "isShow";
        String ISGET = "isGet";
        String DAILYGOLDENCOUNT = "dailyGoldenCount";
    }

    /**
     * Shared by every getInstance call and never cleared, so the Context from the first call is
     * the one passed to the SQLiteOpenHelper constructor.
     */
    private static SportsDbHelper sSingleton = null;

    //the version of database is 1
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "sn_pp_sports.db";

    /**
     * Locking the class keeps two threads from building two helpers for the same file; later calls
     * ignore their context argument and return the first helper.
     */
    public static synchronized SportsDbHelper getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new SportsDbHelper(context);
        }
        return sSingleton;
    }

    /**
     * Private so that getInstance is the only way to construct the helper; the null CursorFactory
     * selects the default cursor type.
     */
    private SportsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * SQLiteOpenHelper calls this inside its own transaction the first time getWritableDatabase or
     * getReadableDatabase finds no database file; once it returns, version 1 is recorded and it
     * does not run again for that file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.i(TAG, "DatabaseHelper on Create()");
        createTable(db);
    }

    /**
     * Only logs: no table is altered or dropped here, whatever oldVersion and newVersion are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(TAG, "onUpgrade SportsDbHelper()");
    }

    /**
     * 创建所有表
     *
     * @param db
     */
    private void createTable(SQLiteDatabase db) {
        // An exception from any create step skips all steps after it; it is logged and not
        // rethrown, so onCreate returns normally and the file is marked as version 1 holding only
        // the tables created so far.
        try {
            // Call order decides which tables exist when a later step fails; no table references
            // another, so no other order is required.
            createVideoHistory(db);
            createJsonCache(db);
            createLabel(db);
            createChannel(db);
            createLiveAppointment(db);
            createDataStatus(db);
            createGoldenGuess(db);
            createAdVideo(db);
            createSearchHistory(db);
            createPlayFile(db);
            createShortVideo(db);
        } catch (Exception e) {
            Logger.e(TAG, "createTable() exception:" + e.toString());
        }
    }

    /**
     * 创建频道表
     *
     * @param db
     */
    private void createChannel(SQLiteDatabase db) {
        // Builds one CREATE TABLE statement from the column constants; with the constants shown,
        // the text starts ' CREATE TABLE video_channel ( id INTEGER PRIMARY KEY
        // AUTOINCREMENT,channelId INTEGER UNIQUE,channelLogo TEXT,' and ends 'isNew INTEGER ); '.
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_CHANNEL);
        sb.append(" ( ");
        // Each column step appends the name, then its type and a trailing comma that separates it
        // from the next column definition.
        sb.append(TableColumnsChannel.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsChannel.CHANNELID).append(" INTEGER UNIQUE,");
        sb.append(TableColumnsChannel.CHANNELLOGO).append(" TEXT,");
        sb.append(TableColumnsChannel.CHANNELNAME).append(" TEXT,");
        sb.append(TableColumnsChannel.CHANNELTYPE).append(" INTEGER,");
        sb.append(TableColumnsChannel.JUMPURL).append(" TEXT,");
        sb.append(TableColumnsChannel.MARK).append(" TEXT,");
        sb.append(TableColumnsChannel.ADVINFO).append(" TEXT,");
        sb.append(TableColumnsChannel.ADVPIC).append(" TEXT,");
        sb.append(TableColumnsChannel.ADVJUMPTYPE).append(" INTEGER,");
        sb.append(TableColumnsChannel.ADVJUMPURL).append(" TEXT,");
        sb.append(TableColumnsChannel.USERNAME).append(" TEXT,");
        sb.append(TableColumnsChannel.POSITION).append(" INTEGER,");
        sb.append(TableColumnsChannel.CANDELETE).append(" INTEGER,");
        sb.append(TableColumnsChannel.ISATTENTION).append(" INTEGER,");
        // The last column has no comma, so appending a column after it also means adding a comma
        // here, or execSQL rejects the statement.
        sb.append(TableColumnsChannel.ISNEW).append(" INTEGER");
        sb.append(" ); ");
        // execSQL runs this single statement and throws SQLException on bad syntax or when the
        // table already exists, and createTable catches that exception.
        db.execSQL(sb.toString());
        Logger.i(TAG, "create video_channel successful!");
    }

    /**
     * 创建json缓存表
     */
    private void createJsonCache(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_JSON_CACHE);
        sb.append(" ( ");
        sb.append(TableColumnsJson.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsJson.TYPE).append(" TEXT NOT NULL,");
        sb.append(TableColumnsJson.PARAMS).append(" TEXT,");
        sb.append(TableColumnsJson.JSON).append(" TEXT,");
        sb.append(TableColumnsJson.EXT_DATA1).append(" TEXT,");
        sb.append(TableColumnsJson.EXT_DATA2).append(" TEXT");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create json_cache successful!");
    }

    /**
     * 创建标签详情表
     */
    private void createLabel(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_LABEL);
        sb.append(" ( ");
        sb.append(TableColumnsLabel.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsLabel.LABELID).append(" TEXT UNIQUE,");
        sb.append(TableColumnsLabel.LABELNAME).append(" TEXT,");
        sb.append(TableColumnsLabel.LABELLOGO).append(" TEXT,");
        sb.append(TableColumnsLabel.LABELTYPE).append(" TEXT");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create label_info_detail successful!");
    }

    /**
     * 直播预约表
     *
     * @param db
     */
    private void createLiveAppointment(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_LIVE_APPOINTMENT);
        sb.append(" ( ");
        sb.append(TableColumnsAppointment.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsAppointment.LIVEID).append(" TEXT UNIQUE,");
        // For this table the assembled text is ' CREATE TABLE live_appointment ( id INTEGER
        // PRIMARY KEY AUTOINCREMENT,liveId TEXT UNIQUE,startTime INTEGER  ); '; the double space
        // comes from the trailing space here plus the leading one of ' ); '.
        sb.append(TableColumnsAppointment.STARTTIME).append(" INTEGER ");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create live_appointment successful!");
    }

    /**
     * 数据状态表
     *
     * @param db
     */
    private void createDataStatus(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_DATA_STATUS);
        sb.append(" ( ");
        sb.append(TableColumnsStatus.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsStatus.DATATYPE).append(" TEXT ,");
        sb.append(TableColumnsStatus.DATAID).append(" TEXT ,");
        sb.append(TableColumnsStatus.DATASTATUS).append(" TEXT, ");
        sb.append(TableColumnsStatus.DATAEXT).append(" TEXT ");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create data_status successful!");
    }

    /**
     * 视频观看历史
     *
     * @param db
     */
    private void createVideoHistory(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_VIDEO_HISTORY);
        sb.append(" ( ");
        sb.append(TableColumnsHistory.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsHistory.INDEX).append(" TEXT,"); //保留字段
        sb.append(TableColumnsHistory.TYPE).append(" INTEGER NOT NULL,");
        sb.append(TableColumnsHistory.CHANNELID).append(" TEXT,");
        sb.append(TableColumnsHistory.VIDEOID).append(" TEXT,");
        sb.append(TableColumnsHistory.SECTIONID).append(" TEXT,");
        sb.append(TableColumnsHistory.LASTPLAYEDPOSITION).append(" INTEGER NOT NULL,");
        sb.append(TableColumnsHistory.IMAGE).append(" TEXT,");
        sb.append(TableColumnsHistory.VIDEOLENGTH).append(" TEXT,");
        sb.append(TableColumnsHistory.WATCHDATE).append(" INTEGER,");
        sb.append(TableColumnsHistory.TITLE).append(" TEXT,");
        sb.append(TableColumnsHistory.URL).append(" TEXT,");
        sb.append(TableColumnsHistory.PV).append(" TEXT");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create videos_play_history successful!");
    }

    /**
     * 广告视频表
     *
     * @param db
     */
    private void createAdVideo(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_AD_VIDEO);
        sb.append(" ( ");
        sb.append(TableColumnsAdVideo.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // The UNIQUE constraint also gives materialUrl an automatic index, so lookups by that
        // column do not scan the table.
        sb.append(TableColumnsAdVideo.MATERIALURL).append(" TEXT UNIQUE,");
        sb.append(TableColumnsAdVideo.ENDDATE).append(" TEXT,");
        sb.append(TableColumnsAdVideo.FILEPATH).append(" TEXT, ");
        sb.append(TableColumnsAdVideo.FILENAME).append(" TEXT, ");
        sb.append(TableColumnsAdVideo.CACHED).append(" INTEGER ");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create ad_video successful!");
    }

    /**
     * 搜索历史
     *
     * @param db
     */
    private void createSearchHistory(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_SEARCH_HISTORY);
        sb.append(" ( ");
        sb.append(TableColumnsSearch.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsSearch.CONTENT).append(" TEXT UNIQUE,");
        sb.append(TableColumnsSearch.SEARCHTIME).append(" INTEGER");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create search_history successful!");
    }

    /**
     * 播放Caton视频文件信息表
     *
     * @param db
     */
    private void createPlayFile(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_PLAY_FILE);
        sb.append(" ( ");
        sb.append(TableColumnsPlay.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsPlay.UIDPLAY).append(" TEXT ,");
        sb.append(TableColumnsPlay.RIDPLAY).append(" TEXT ,");
        sb.append(TableColumnsPlay.VVIDPLAY).append(" TEXT ,");
        sb.append(TableColumnsPlay.CIDPLAY).append(" TEXT ,");
        sb.append(TableColumnsPlay.PATHPLAY).append(" TEXT ,");
        sb.append(TableColumnsPlay.STATEPLAY).append(" INTEGER ");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create play_file successful!");
    }

    // 关联视频列表
    private void createShortVideo(SQLiteDatabase db){
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_SHORT_VIDEO);
        sb.append(" ( ");
        sb.append(TableColumnsShortVideo.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // Of the 23 columns only videoId is declared UNIQUE; id is unique as the primary key.
        sb.append(TableColumnsShortVideo.VIDEOID).append(" TEXT UNIQUE, ");
        sb.append(TableColumnsShortVideo.CATEGORYID).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.AUTHOR).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.AUTHORID).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.AUTHORIMAGE).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.COMMENTNUM).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.RELATEDID).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.SOURCEID).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.TITLE).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.CLUBID).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.COVERIMG).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.PLAYNUMS).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.DURATION).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.VIDEOWIDTH).append(" INTEGER, ");
        sb.append(TableColumnsShortVideo.VIDEOHEIGHT).append(" INTEGER, ");
        sb.append(TableColumnsShortVideo.SHAREURL).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.SHAREICON).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.SHARETITLE).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.SHARECONTENT).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.ISPRAISED).append(" INTEGER, ");
        sb.append(TableColumnsShortVideo.EXT1).append(" TEXT ,");
        sb.append(TableColumnsShortVideo.EXT2).append(" TEXT");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create short_video successful!");
    }

    /**
     * 创建金币竞猜表
     *
     * @param db
     */
    private void createGoldenGuess(SQLiteDatabase db) {
        // createTable runs this seventh, between createDataStatus and createAdVideo, though it is
        // defined last.
        StringBuffer sb = new StringBuffer();
        sb.append(" CREATE TABLE ").append(TABLE_GOLDEN_GUESS);
        sb.append(" ( ");
        sb.append(TableColumnsGuess.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(TableColumnsGuess.ACTID).append(" TEXT UNIQUE,");
        sb.append(TableColumnsGuess.ISSHOW).append(" INTEGER,");
        sb.append(TableColumnsGuess.ISGET).append(" INTEGER, ");
        sb.append(TableColumnsGuess.DAILYGOLDENCOUNT).append(" TEXT ");
        sb.append(" ); ");
        db.execSQL(sb.toString());
        Logger.i(TAG, "create golden_guess successful!");
    }

    /**
     * Closing is skipped for null, so callers can call this in a finally block even when the query
     * that should have produced the cursor threw first.
     */
    public static void closeCursor(Cursor c){
        if(c != null){
            c.close();
        }
    }

    /**
     * Prints nothing: with IS_PRINT_EXCEPTION true, each call wraps e in a RuntimeException and
     * throws it, so the caller's code after this call does not run; with the flag false it returns
     * silently.
     */
    public static void printException(Exception e) {
        if(IS_PRINT_EXCEPTION){
            throw new RuntimeException(e);
        }
    }
}
