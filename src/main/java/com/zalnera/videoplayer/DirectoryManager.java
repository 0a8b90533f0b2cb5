/*
 * Builds fixed paths under the external storage root for ads, downloads, logs, images, subtitles
 * and caches. Its getters create a directory on demand and return its absolute path. Several
 * getters first wipe a deprecated sibling directory through the recursive delAllFile, so the old
 * log and image locations are removed each time the new path is requested.
 */
package com.zalnera.videoplayer;

import android.os.Environment;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

public class DirectoryManager {
	/**
	 * Resolved once when the class loads; every other path except DOWNLOAD_DIR_91 and
	 * MP4_CACHE_DIR is built on it.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv_video_sdk/";
	
	public static final String AD_DIR = ROOT_DIR + "ad/";
    
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
    
    public static final String DOWNLOAD_DIR_91 = "/pptv" + "/download/" + "91/";
    
    @Deprecated
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    
    private static final String LOG_DIR = ROOT_DIR + ".log/";
    
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    
    public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";
    
    private static final String LOG_DIR_PAD = ROOT_DIR + ".log/pad/";
    
    @Deprecated
    private static final String DEPRECATED_LOG_DIR = ROOT_DIR + "log/";
    
    public static final String IMAGE_DIR = ROOT_DIR + ".image/";
    
    /**
     * Relative path, joined to ROOT_DIR only inside getMp4CacheDir.
     */
    private static final String MP4_CACHE_DIR = ".cache/mp4";
    
    public static final String VAST_AD_DIR = ROOT_DIR + "vast_ad/";

    @Deprecated
    private static final String DEPRECATED_IMAGE_DIR = ROOT_DIR + "image/";
    
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";
    
    /**
     * Deletes a file, or a directory tree depth first; any exception, including one from a null
     * listing, is logged and ends the walk without being rethrown.
     */
    public static void delAllFile(String path) {  
    	   try{
	    	   File file = new File(path);  
	    	   if (!file.exists()) {    
	    	     return;    
	    	   }    
	    	   if (file.isFile()) {    
	    	     file.delete();  
	    	     return ;    
	    	   }    
	    	   String[] tempList = file.list();    
	    	   File temp = null;    
	    	   for (int i = 0; i < tempList.length; i++) {    
	    	    
		    	    temp = new File(file, tempList[i]);    
		    	    if (temp.isFile()) {    
		    	     temp.delete();    
		    	    }    
	    	    
		    	    if (temp.isDirectory()) {    
		    	     delAllFile(temp.getAbsolutePath());//先删除文件夹里面的文件   
		    	     // The subdirectory is deleted only after its contents are removed, since
		    	     // File.delete fails on a non-empty directory.
		    	     temp.delete();  
		    	    }    
	    	   }
	    	   file.delete();  
    	   }catch(Exception e){
    		   LogUtils.error(      		path ,e);
    	   } 
    	 
  } 
    
    public static final String getAppLogPath() {
    	delAllFile(DEPRECATED_LOG_DIR);
        File file = new File(LOG_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    
    public static final String getImageDir() {
    	delAllFile(DEPRECATED_IMAGE_DIR);
        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    } 
    
    public static String getMp4CacheDir() {
        File mp4CacheDir = new File(ROOT_DIR ,MP4_CACHE_DIR);
        // A directory already present is returned as is; a plain file occupying the name is
        // removed first, and a failed removal yields an empty string.
        if (mp4CacheDir.exists()) {
            if (mp4CacheDir.isDirectory()) {
                return mp4CacheDir.getAbsolutePath();
            }
            else if (mp4CacheDir.isFile()) {
                if (!mp4CacheDir.delete()) {
                    return "";
                }
            }
        }
        // Also yields an empty string when creation fails, so callers must check for the empty
        // result rather than assume a usable path.
        if (!mp4CacheDir.mkdirs()) {
            return "";
        }
        return mp4CacheDir.getAbsolutePath();
	}

	public static final String getPadAppLogPath() {
    	delAllFile(DEPRECATED_LOG_DIR);
        File file = new File(LOG_DIR_PAD);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

}
