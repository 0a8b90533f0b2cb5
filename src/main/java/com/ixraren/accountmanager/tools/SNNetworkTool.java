/*
 * Classifies the device's current connection as Wi-Fi, mobile, other or none by querying
 * ConnectivityManager, returning one of four int constants.
 */
package com.ixraren.accountmanager.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The class SNNetworkTool is used to operate something relate to network.
 */

public class SNNetworkTool
{
	public static final int NETWORK_OTHER = 3;
	public static final int NETWORK_GPRS = 2;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_NULL = 0;

	/**
	 * Literal 0 returns equal NETWORK_NULL. They cover a failed service lookup, a null manager, no
	 * available active network, and null state values.
	 */
	public static int checkNetworkType(Context context)
	{
		ConnectivityManager cm = null;
		try
		{
			cm = (ConnectivityManager) context
					.getSystemService(context.CONNECTIVITY_SERVICE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		if (cm != null)
		{
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo == null || !netInfo.isAvailable())
			{
				return 0;
			}

			// judge networkInfo
			NetworkInfo wifiInfo = cm.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();
			if (wifi == null)
			{
				return 0;
			}
			// A connected Wi-Fi network wins even when mobile data is also connected.
			if (NetworkInfo.State.CONNECTED == wifi)
			{
				return NETWORK_WIFI;
			}
			else
			{
				NetworkInfo mobileInfo = cm.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				// A device that reports no mobile network info falls into NETWORK_OTHER rather
				// than NETWORK_NULL.
				if (mobileInfo == null)
				{
					return NETWORK_OTHER;
				}
				NetworkInfo.State mobile = mobileInfo.getState();
				if (mobile == null)
				{
					return 0;
				}
				if (NetworkInfo.State.CONNECTED == mobile)
				{
					return NETWORK_GPRS;
				}
				else
				{
					// An active network is available here, but neither Wi-Fi nor mobile is
					// connected.
					return NETWORK_OTHER;
				}
			}
		}
		else
		{
			return 0;
		}
	}

}
