package com.ixraren.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.accountmanager.tools.FileUtils;

/**
 * Static helpers for the "com.ixraren" account type and for the login flag kept in the
 * "account_status_info" preferences.
 */
public final class SNAccountManager {
    /**
     * check whether has sn account
     * 
     * @param context
     * @return true if has account，otherwise false.
     */
    public static boolean hasSNAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.ixraren");
        
        // An empty array means no account of this type exists on the device.
        if (accounts.length != 0) {
            return true;
        }

        return false;
    }

    /**
     * get sn account name  if account name is null ,will return null.
     * 
     * @param context
     * @return account name
     */

    public static String getAccountName(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.ixraren");

        if (accounts.length == 0) {
            return null;
        }
        
        // When several accounts of this type exist, only the first one returned is used.
        String name = accounts[0].name;
        
        return name;
    }

    /**
     * get account password
     * 
     * @param context
     * @return sn account password ,if account password is null ,will return
     *         null.
     */
    public static String getAccountPassword(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.ixraren");
        
        if (accounts.length == 0) {
            return null;
        }
        
        String password = am.getPassword(accounts[0]);
        // The stored password is kept encrypted and decoded here. This step runs even when
        // getPassword returned null.
        password = FileUtils.aesDecode(password);
        
        return password;
    }

    /**
     * get account login status
     * 
     * @param context
     * @return account login status
     */ 
    public static boolean getAccountStatus(Context context){
        // Reads the flag written by the login and logout paths of FileUploadAsyncTask. It is false
        // when the flag was never written.
        return getPreferencesBooleanValue(context, "account_status");
        
    }
    
    
    /**
     * get shared preferences
     * 
     * @param context 
     * @param key
     * @return preferences value
     */
    
    public static boolean getPreferencesBooleanValue(Context context,String key){
    	
    	if (TextUtils.isEmpty(key)) {
            Log.e("snaccountJar", "get_Preferences_BooleanValue() :key's length is null ");
            return false;
        }
    	SharedPreferences sp = context.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);
    	boolean value = false;
    	try {
			// A value stored under this key with another type throws ClassCastException; it is
			// logged and false is returned.
			value = sp.getBoolean(key, false);	
		} catch (ClassCastException e) {
			
			Log.e("snaccountJar", "e = " + e);
		}
    	
    	return value;
    }
    
    /**
     * commit to preferences
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void commitBooleanSharedPreferences(Context context,String key,boolean value){
    	
    	 if(TextUtils.isEmpty(key)){
    		 Log.e("snaccountJar","commit preference key is null");
    		 return;
    	 }
    	 
    	 SharedPreferences sp = context.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = sp.edit();
    	 editor.putBoolean(key, value);
    	 // commit() writes synchronously and blocks the calling thread until the write finishes.
    	 editor.commit();
    }
}
