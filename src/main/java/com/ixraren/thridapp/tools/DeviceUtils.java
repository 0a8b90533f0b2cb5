/*
 * Returns a device identifier by trying several telephony interfaces in turn, moving to the next
 * one only while the id is still empty. It first tries two vendor dual-SIM interfaces reached by
 * reflection, then a multi-SIM manager, then the standard TelephonyManager id, and finally the
 * Wi-Fi MAC address. Each reflective stage prefers SIM slot 0 over slot 1 and catches lookup or
 * invocation failures so that the next stage can run.
 */
package com.ixraren.thridapp.tools;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
	
    public static String getDeviceImei(Context context) {
		String deviceId = "";
		// true 表示尚未通过MTK接口获取到结果
		boolean deviceIdFlag = true;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The first stage loads a vendor class by name. On devices without that class the
		// ClassNotFoundException lands in an empty catch, leaving deviceIdFlag true and deviceId
		// empty.
		try {
		Class<?> TelephonyManagerExCls = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
		Method getDefaultMethod = TelephonyManagerExCls.getMethod("getDefault", new Class[]{});
		Object TelephonyManagerExObj = getDefaultMethod.invoke(null, new Object[]{});
		Method getDeviceIdMethod = TelephonyManagerExCls.getMethod("getDeviceId",
		    new Class[] {int.class});

		    String sim1 = (String) getDeviceIdMethod.invoke(TelephonyManagerExObj,
		        new Object[] {0});
		    String sim2 = (String) getDeviceIdMethod.invoke(TelephonyManagerExObj,
		        new Object[] {1});

		    if (!TextUtils.isEmpty(sim1) ) {
		         deviceId = sim1;
		    }else if (!TextUtils.isEmpty(sim2)) {
		        deviceId = sim2;
		    }
		    // Cleared once both slot calls return, even if both ids were empty. The next stage
		    // still runs in that case because it also checks for an empty id.
		    deviceIdFlag = false;
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

		/************************* MTK end **************************************************/

		/************************* MTK 2 **************************************************/
		if (deviceIdFlag || TextUtils.isEmpty(deviceId)) {
		    // getDeclaredMethod only finds a method declared on TelephonyManager itself, so it
		    // fails with NoSuchMethodException on builds that lack that method.
		    try {
		        // MTK 获取imei的api(2)
		        Method getDeviceIdGemini = TelephonyManager.class.getDeclaredMethod(
		            "getDeviceIdGemini", new Class[] {int.class});
		        String sim1 = (String) getDeviceIdGemini.invoke(telephonyManager,
		            new Object[] {0});
		        String sim2 = (String) getDeviceIdGemini.invoke(telephonyManager,
		            new Object[] {1});
		 
		        if (!TextUtils.isEmpty(sim1) ) {
		            deviceId = sim1;
		        } else if (!TextUtils.isEmpty(sim2)) {
		            deviceId = sim2;
		        }
		        deviceIdFlag = false;
		    } catch (NoSuchMethodException e) {
		        deviceIdFlag = true;
		    } catch (IllegalAccessException e) {
		        deviceIdFlag = true;
		    } catch (InvocationTargetException e) {
		        deviceIdFlag = true;
		    }
		}

		/************************* MTK 2 end **************************************************/

		if (deviceIdFlag || TextUtils.isEmpty(deviceId)) {
		    // true 表示多卡接口调用失败
		    boolean msimFlag = true;
		    String msimDeviceId;
		    try {
		        // 多卡 获取imei的api
		        Class<?> TelephonyManager2 = Class
		            .forName("android.telephony.MSimTelephonyManager");
		        Method getDeviceId = TelephonyManager2.getMethod("getDeviceId",
		            new Class[] {int.class});

		        // A null service means there is no multi-SIM manager. msimFlag is cleared and the
		        // earlier, possibly empty, id is carried forward, so the empty check below still
		        // falls back to the standard call.
		        Object manager = context.getSystemService("phone_msim");
		        if (manager == null) {
		            msimFlag = false;
		            msimDeviceId = deviceId;
		        } else {
		            String sim1 = (String) getDeviceId.invoke(manager, new Object[] {0});
		            String sim2 = (String) getDeviceId.invoke(manager, new Object[] {1});
		            if (!TextUtils.isEmpty(sim1) ) {
		                msimDeviceId = sim1;
		            } else if (!TextUtils.isEmpty(sim2)) {
		                msimDeviceId = sim2;
		            } else {
		                msimDeviceId = deviceId;
		            }
		            msimFlag = false;
		        }
		    } catch (ClassNotFoundException e) {
		        msimDeviceId = deviceId;
		    } catch (NoSuchMethodException e) {
		        msimDeviceId = deviceId;
		    } catch (IllegalAccessException e) {
		        msimDeviceId = deviceId;
		    } catch (InvocationTargetException e) {
		        msimDeviceId = deviceId;
		    }

		    // msimFlag stays true only when an exception was caught, so a reflective failure and
		    // an empty result both lead to the standard getDeviceId.
		    if (msimFlag || TextUtils.isEmpty(msimDeviceId)) {
		        deviceId = telephonyManager.getDeviceId();
		    } else {
		        deviceId = msimDeviceId;
		    }
		}


		if (TextUtils.isEmpty(deviceId)) {
		        // Last resort, reached only when every telephony path produced a null or empty id.
		        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		        deviceId = wifi.getConnectionInfo().getMacAddress();
		}

		return deviceId;
	}
}
