/*
 * Finds an app-specific directory on a removable storage volume. getExtAppExtDir first needs a
 * non-null Context and external files dir. It then asks getVolumePaths for the device's volumes,
 * which that method reads by reflection on StorageManager and StorageVolume. Walking the volumes
 * in order, it builds the nested Android/data folders under each removable one until such a
 * directory exists. It returns that path, the INTERNAL marker when no removable volume gives a
 * directory, or null when the volume list can't be read or is empty.
 */
package com.zalnera.download.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class ExtSdcardManager {
	/**
	 * Returned when volumes were listed but no removable one gave a usable directory, so the
	 * result of getExtAppExtDir is not always a filesystem path.
	 */
	public static final String INTERNAL = "internal";
	
	
	public static String getExtAppExtDir(Context context){
		if(context == null){
			return null;
		}
		// getExternalFilesDir returns null when shared storage is unavailable, and then no volume
		// search is tried.
		File extDir = context.getExternalFilesDir(null);
		if(extDir == null){
			return null;
		}
		Sdcard[] cards = getVolumePaths(context);
		if(cards != null){
			int size = cards.length;
			if(size > 0){
				String path;
				for(int i=0;i<size;i++){
					// Null entries come from volumes whose path or removable flag could not be
					// read, and only removable volumes are tried.
					if(cards[i] != null && cards[i].external){
						path = cards[i].path;
                        try {
                            // Each segment is added to the running path and created before the
                            // next, because mkdir makes only one level: for a volume at P the loop
                            // creates P/Android, then P/Android/data, then the package folder
                            // under that.
                            String[] extraPath = {"/Android", "/data", "/com.zalnera.androidphone"};
                            for (String extra : extraPath) {
                                path += extra;
                                File file = new File(path);
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.error("path get ext app error");
                        }
                        // mkdir results are ignored, so only the existence of the final directory
                        // decides whether this volume is used; otherwise the loop moves to the
                        // next removable volume.
                        if(new File(path).exists()) {
                            LogUtils.error("path ext app dir " + path);
                            return path;
                        }
					}
				}
				// Reached when the list was non-empty but no removable volume ended with an
				// existing directory.
				return INTERNAL;
			} else {
				return null;
			} 
		}else{
			return null;
		}
	}
	
	/**
	 * Pairs the path and removable flag of each StorageVolume from getVolumeList, by index, for as
	 * many entries as getVolumePaths reports. Any reflection failure is logged and the partly
	 * filled array is returned, or null if the failure came before allocation.
	 */
	private static Sdcard[] getVolumePaths(Context context) {
        Sdcard[] volumes = null;
        try {
	        Method getVolumePaths;
			getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
			StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
	        String[] paths = (String[])getVolumePaths.invoke(storageManager);
	        // Sized from getVolumePaths, but filled from getPath results, so the paths array only
	        // sets how many volumes are read.
	        volumes = new Sdcard[paths.length];
		
        
		Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
        Object ret = getVolumeList.invoke(storageManager);
		Class<?> storageVolumeClazz = null;  
		storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");  
		Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
		Method getPath = storageVolumeClazz.getMethod("getPath"); 
			for(int i=0;i<paths.length;i++){
				Object isRemovableResult = isRemovable.invoke(Array.get(ret, i));
	            Object pathResult = getPath.invoke(Array.get(ret, i));
	            if(pathResult != null && isRemovableResult != null){
	            	volumes[i] = new Sdcard((String) pathResult,(Boolean) isRemovableResult);
	            }
			}
        } catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("get sdcard "+e);
		}
        return volumes;
    }
	
	/**
	 * One volume's mount path, with external set from the volume's isRemovable result.
	 */
	public static class Sdcard{
		public String path;
		public boolean external;

		public Sdcard(String path,boolean external) {
			this.path = path;
			this.external = external;
		}
	}
}
