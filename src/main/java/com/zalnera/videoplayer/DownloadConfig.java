/*
 * Reads and writes player and download settings in two SharedPreferences files. Static methods use
 * the file named by CONFIG_NAME with a Context passed on each call, while instance methods use the
 * file named by SHARED_PREFERENCE_NAME, opened in the constructor. Several getters forward to
 * ConfigUtil instead of storing values here. The decoder compatibility flags are stored with the
 * app version name and OS release at the time of writing, and the needCheck methods compare these
 * against the current values, so a flag is re-evaluated after an app update or system upgrade.
 * Every write uses commit, which blocks until the data is persisted.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;

final public class DownloadConfig {
    /**
     * Shared by every static accessor; the instance field sharedPrefs uses a different file, so a
     * key written one way is not seen the other way.
     */
    private final static String CONFIG_NAME = "pptv";
    private static final String PLAYER_QUALITY = "player_quality";
    private static final String VERSION_NAME = "version_name";
    private static final String RELEASE = "release";
    private static final String PLAYER_COMPATIBILITY = "player_compatibility";
    
    private static final String SOFTWARE_DECODE_VERSION_NAME = "software_decode_version_name";
    private static final String SOFTWARE_DECODE_RELEASE = "software_decode_release";
    private static final String SOFTWARE_DECODE_COMPATIBILITY = "software_decode_compatibility";
    
    private static final String KEY_REMOTE_BIND = "KEY_REMOTE_BIND";
    private static final String KEY_DMC_VOLUME = "KEY_DMC_VOLUME";
    public static final int CATEGORY_DIMENSION_CMS = 0;

    public static final int CATEGORY_DIMENSION_LOCAL = 1;//广告使用前后台无关的本地接口

    private final static String SHARED_PREFERENCE_NAME = "download";

    private static final String MAX_RUN_COUNT = "maxRunCount";

    private static final String MAX_TASK_COUNT = "maxTaskCount";
    
    private static final String USER_MANUAL = "user_manual";
    
    /**
     * Changing this value makes isUserManual report true once more for every user.
     */
    private static final int USER_MANUAL_VERSION = 18;
    
    private static final int USER_MANUAL_COUNT = 4;

    private SharedPreferences sharedPrefs;
    
    private Context mContext; 
    
    /**
     * Defaults returned by getMaxRunCount and getMaxTaskCount when nothing is stored; no method in
     * this class writes those keys.
     */
    private final int maxRunCount = 1;

    private final int maxTaskCount = 99;

    private static final String DMC_ENABLE = "dmc_enable";

    private static final String STORAGE_DIRECTORY = "STORAGE_DIRECTORY";
    
    public static final String FIRST_PROMPT = "first_prompt";
    
    public static final String PROMPT_1 = "prompt_1";  //wifi下的缓存提示
    
    public static final String PROMPT_2 = "prompt_2";  //3G下的缓存提示
    
    public static final String PROMPT_3 = "prompt_3";  //游戏提示
    
    public static final String PROMPT_4 = "prompt_4";
    
    public static final String PROMPT_5 = "prompt_5";  //保留空间提示
    
    //上次游戏提示的时间
    
    private static final String GAME_TIP = "game_tip";

    private static final String PUSH_TIME = "push_time";

    public static final int DMC_STATUS_DISABLE = 0;

    public static final int DMC_STATUS_ENABLE = 1;

    public static final int DMC_STATUS_LOGIN = 2;

    public static final int DMC_STATUS_VIP = 3;
    
    //SDK开关，0、SDK为关闭状态，1、开启状态
    public static final int SDK_MODE_CLOSE = 0;
    public static final int SDK_MODE_OPEN = 1;

    private DownloadConfig(Context context) {
        this.mContext = context;
        sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
    }

    public static DownloadConfig getInstance(Context context) {
        // Creates a fresh object on each call rather than caching one; using the application
        // context keeps the object from holding a shorter-lived context.
        return new DownloadConfig(context.getApplicationContext());
    }
    
    public String getGeoid() {
    	return ConfigUtil.getGeoid(mContext);
    }

    public static long getLastTipTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getLong(GAME_TIP, 0);
    }

    public static void setTipTime(Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        // Stores wall-clock milliseconds, which getLastTipTime later returns; 0 there means no tip
        // has been recorded.
        long time = System.currentTimeMillis();
        editor.putLong(GAME_TIP, time);
        editor.commit();
    }

    public static long getPushTime(Context ctx) {
        // Returns 0 when setPushTime has never been called; otherwise returns whatever value the
        // caller last passed in.
        SharedPreferences sp = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getLong(PUSH_TIME, 0);
    }

    public static void setPushTime(Context ctx, long time) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(PUSH_TIME, time);
        editor.commit();
    }

    /**
     * 卸载再安装初始化ConfigUtil配置信息
     */
    public void reset() {
        // Only forwards to ConfigUtil.reset; this method itself touches neither sharedPrefs nor
        // the CONFIG_NAME file.
        ConfigUtil.reset(mContext);
    }

    /**
     * 判断是否展示更新说明
     */
    public boolean isUserManual() {
        // Reads the stored version, then always stores the current one, so the result is true only
        // on the first call after a version change. With 0 stored, the call writes 18 and returns
        // true; the next call reads 18 and returns false.
        int version = sharedPrefs.getInt(USER_MANUAL, 0);
        Editor editor = sharedPrefs.edit();
        editor.putInt(USER_MANUAL, USER_MANUAL_VERSION);
        editor.commit();
        return version != USER_MANUAL_VERSION;
    }
    
    public boolean is3GPrompt() {
        return true;
    }
    
    public static boolean hasPrompt(Context ctx,String tag) {
    	SharedPreferences sp = ctx.getSharedPreferences(CONFIG_NAME,Context.MODE_PRIVATE);
    	// Returns false on the first call for a tag and marks the tag, so every later call returns
    	// true; the result says whether the prompt was already shown.
    	boolean first = sp.getBoolean(tag, false);
    	if(!first) {
            Editor editor = sp.edit();
            editor.putBoolean(tag, true);
            editor.commit();
        }
    	return first;
    }

    /**
     * 获取上一次选择播放清晰度
     * @param ctx
     * @return
     */
    public static int getLastQualitySelect(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to 0 when no definition has been chosen yet.
        return sp.getInt(PLAYER_QUALITY, 0);
    }

    /**
     * 记录选定的播放清晰度
     * @param ctx
     */
    public static void setQualitySelect(Context ctx,int ft) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PLAYER_QUALITY,ft);
        editor.commit();
    }
    
    /**
	  * 判断手机是否支持硬解，当前总是返回false
	  */
	public static final boolean getCompatibility(Context mContext){
        return false;
	}

    /**
     * 设置硬解设置
     * @param mContext
     * @param isOK
     */
	public static final void setCompatibility(Context mContext,boolean isOK){
		// Falls back to the empty name if the package lookup throws, so the record is written
		// anyway.
		String versionName = "";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(
				mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		String release = android.os.Build.VERSION.RELEASE;
		Editor editor = mContext.getSharedPreferences(CONFIG_NAME,
				Context.MODE_PRIVATE).edit();
		
		// Saves the version and release alongside the flag so needCheck can tell when they no
		// longer match.
		editor.putString(VERSION_NAME, versionName);
		editor.putString(RELEASE, release);
		editor.putBoolean(PLAYER_COMPATIBILITY, isOK);
		editor.commit();
	}


	public static final boolean needCheck(Context mContext){
		String versionName = "";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		String release = android.os.Build.VERSION.RELEASE;
		SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String localVersionName = sp.getString(VERSION_NAME, "");
		String localRelease = sp.getString(RELEASE, "");
		// True when either the app version name or the OS release differs from what
		// setCompatibility last saved.
		if(!localVersionName.equals(versionName) || !localRelease.equals(release)){
			return true;
		}else{
			return false;
		}
	}
	
	public static final boolean getSoftwareDecodeCompatibility(Context mContext){
	    boolean result;
	    // A stale record counts as unsupported, so software decoding reports false until
	    // setSoftwareDecodeCompatibility is called again under the current version and release.
	    if(needCheckSoftwareDecode(mContext)) {
	        result = false;
	    }else {
	        SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	        // Defaults to false if the flag was never written.
	        result = sp.getBoolean(SOFTWARE_DECODE_COMPATIBILITY, false);
	    }
        return result;
    }
	
	public static final void setSoftwareDecodeCompatibility(Context mContext,boolean isOK){
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(
                mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(),e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        Editor editor = mContext.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE).edit();
        
        // Uses keys separate from the hardware check, so the two flags are tracked and invalidated
        // independently.
        editor.putString(SOFTWARE_DECODE_VERSION_NAME, versionName);
        editor.putString(SOFTWARE_DECODE_RELEASE, release);
        editor.putBoolean(SOFTWARE_DECODE_COMPATIBILITY, isOK);
        editor.commit();
    }
	
	public static final boolean needCheckSoftwareDecode(Context mContext){
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(),e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        String localVersionName = sp.getString(SOFTWARE_DECODE_VERSION_NAME, "");
        String localRelease = sp.getString(SOFTWARE_DECODE_RELEASE, "");
        // Same comparison as needCheck, but against the software-decode keys.
        if(!localVersionName.equals(versionName) || !localRelease.equals(release)){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isRemoteBind(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to unbound when setRemoteBind has never stored a value.
        return sp.getBoolean(KEY_REMOTE_BIND, false);
    }

    public static void setRemoteBind(Context mContext,boolean bind) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        sp.putBoolean(KEY_REMOTE_BIND, bind);
        sp.commit();
    }

    /**
     * 是否允许使用移动网络
     * @return
     */
    public boolean isAllowMobileNetwork() {
        return ConfigUtil.isAllowMobileNetwork(mContext);
    }

    public static int getDMCVolume(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to 30 when no volume has been stored.
        return sp.getInt(KEY_DMC_VOLUME, 30);
    }

    public static void setDMCVolume(Context mContext,int volume){
        SharedPreferences.Editor sp = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        sp.putInt(KEY_DMC_VOLUME, volume);
        sp.commit();
    }

    public int getCategoryDimension() {
        // Always reports CATEGORY_DIMENSION_CMS; CATEGORY_DIMENSION_LOCAL is never returned here.
        return CATEGORY_DIMENSION_CMS;
    }

    /**
     * 返回DMC状态,DMC_STATUS_DISABLE为关闭
     * @return
     */
    public int getDMCStatus() {
        return ConfigUtil.getDMCStatus(mContext);
    }

    public boolean isStartDMC() {
        // Requires both that the ConfigUtil status is anything but disabled and that the local
        // switch read by isDMCEnable is on.
        return ConfigUtil.getDMCStatus(mContext) != DMC_STATUS_DISABLE && isDMCEnable();
    }

    /**
     * 获取同屏播放是否开启
     * @return
     */
    public boolean isDMCEnable() {
        // Enabled by default until setDMCEnable stores false.
        return sharedPrefs.getBoolean(DMC_ENABLE, true);
    }

    /**
     * 设置同屏播放开关
     * @param enable
     */
    public void setDMCEnable(boolean enable){
        Editor editor = sharedPrefs.edit();
        // Written to the instance file, so isDMCEnable on any instance created in the same app
        // reads it back.
        editor.putBoolean(DMC_ENABLE, enable);
        editor.commit();
    }


    public int getMaxRunCount() {
        return sharedPrefs.getInt(MAX_RUN_COUNT, maxRunCount);
    }

    public int getMaxTaskCount() {
        return sharedPrefs.getInt(MAX_TASK_COUNT, maxTaskCount);
    }

    // 设置存储路径
    public void setStorageDirectory(String path) {
        Editor editor = sharedPrefs.edit();
        // Stored in the instance file under STORAGE_DIRECTORY; the path is not checked or created
        // here.
        editor.putString(STORAGE_DIRECTORY, path);
        editor.commit();
    }

    /**
     * 获取三方调用sdk的开始运行时间
     * @return
     */
    public long getStartTime() {
        return ConfigUtil.getStartTime(mContext);
    }

    /**
     * 设置三方调用sdk的开始运行时间
     */
    public void setStartTime(long time) {
         ConfigUtil.setStartTime(mContext,time);
    }

    /**
     * 获取三方调用sdk的累计运行时间
     * @return
     */
    public long getPlayTime() {
        return ConfigUtil.getPlayTime(mContext);
    }

    /**
     * 设置三方调用sdk的累积运行时间
     */
    public void setPlayTime(long time) {
         ConfigUtil.setPlayTime(mContext,time);
    }

    /**
     * 获取push的间隔时间
     * @return
     */
    public int getPushPeriod() {
        return ConfigUtil.getPushPeriod(mContext);
    }

    /**
     * 是否允许push
     * @return
     */
    public boolean isPushOpen() {
        return ConfigUtil.isPushOpen(mContext);
    }

    /**
     *获取直播推荐接口控制
     */
    public int getLiveRecommendInterface() {
        return ConfigUtil.getLiveRecommendInterface(mContext);
    }

    /**
     *获取是否开启P2P下载
     */
    public int getP2PDownload() {
        return ConfigUtil.getP2PDownload(mContext);
    }

}
