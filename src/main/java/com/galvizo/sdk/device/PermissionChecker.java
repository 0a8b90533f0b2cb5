/*
 * Checks runtime permissions through the support library's ContextCompat, reached by reflection.
 * isSupportLibraryPresent tells callers whether that path exists. checkPermission falls back to
 * Context.checkPermission for this process's pid and uid when the reflective call fails.
 */
package com.galvizo.sdk.device;

import android.content.Context;

import java.lang.reflect.Method;

public class PermissionChecker {
	

	/**
	 * check permission with <b>android.support.v4.content.ContextCompat</b> by reflections
	 */
	public static int checkPermission(Context context, String permission){
		try {
			Class compatCls = Class.forName("android.support.v4.content.ContextCompat");
			Method checkPermissionMethod = compatCls.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
			// checkSelfPermission is static, so the class object passed as receiver is ignored.
			return (Integer)checkPermissionMethod.invoke(compatCls, context, permission);
		} catch (Exception err) {		
			return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
		}
	}

    public static boolean isSupportLibraryPresent(Context context) {
        Class compactClass = null;
        try {
            // Class.forName either returns a class or throws, so false means only that the lookup
            // threw.
            compactClass = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception e) {
            return false;
        }
        return compactClass != null;
    }

}
