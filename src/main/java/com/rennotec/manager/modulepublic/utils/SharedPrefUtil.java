/*
 * Wraps one private SharedPreferences file, SPNAME, behind a lazily created singleton. Primitives
 * are stored directly, lists as Gson JSON arrays, and other objects as Base64 text of their Java
 * serialization. getInstance must run before any instance method because it sets the static
 * preferences field. Writes go through apply(), so they update memory at once and reach disk
 * asynchronously. getList and getListString read what saveList and saveListString write, and
 * getObject reads what saveObject writes.
 */
package com.rennotec.manager.modulepublic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rennotec.manager.modulepublic.cache.GlobalCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefUtil {

	private static final String SPNAME = "love_class_app";

	private static SharedPreferences perferences;

	private static SharedPrefUtil sharedPrefUtil;

	/**
	 * The context is used only on the first call; later calls return the same instance and ignore
	 * their argument. If the first context is null, GlobalCache's context is used instead.
	 */
	public static synchronized SharedPrefUtil getInstance(Context context) {
		if (sharedPrefUtil == null) {
			sharedPrefUtil = new SharedPrefUtil();
            if(context != null){
                perferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
            }else{
                perferences = GlobalCache.getInstance().getContext().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
            }
		}
		return sharedPrefUtil;
	}

	/**
	 * remove所有储存的内容
	 */
	public void clearSharedPreferences() {
		SharedPreferences.Editor editor = perferences.edit();
		editor.clear();
		editor.apply();
	}

	public boolean getBoolean(String key) {
		return perferences.getBoolean(key, false);
	}

	//默认为true key值
	public boolean getBoolean2(String key) {
		return perferences.getBoolean(key, true);
	}

	/**
	 * Returns -1 for a missing key, so a stored -1 can't be told apart from no value; use the
	 * two-argument form when that matters.
	 */
	public int getInt(String key) {
		return perferences.getInt(key, -1);
	}

	public int getInt(String key, int defValue) {
		return perferences.getInt(key, defValue);
	}

	/**
	 * Reads a JSON array and converts each element to clazz with Gson. A missing or empty value
	 * gives an empty list. If parsing fails partway, the elements converted before the failure are
	 * still returned.
	 */
	public <T> List<T> getList(String key, Class<T> clazz) {
		List<T> beans = new ArrayList<>();
		String json = perferences.getString(key, null);
		if (TextUtils.isEmpty(json)) {
			return beans;
		}
		JsonParser parser = null;
		try {
			Gson gson = new Gson();
			parser = new JsonParser();
			JsonArray Jarray = parser.parse(json).getAsJsonArray();
			for (JsonElement obj : Jarray) {
				T bean = gson.fromJson(obj, clazz);
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * 获取存储的json string list
	 *
	 * @param key
	 * @return
	 */
	public List<String> getListString(String key) {
		List<String> list = new ArrayList<String>();
		String saveList = perferences.getString(key, null);
		if (saveList != null) {
			Gson gson = new Gson();
			list = gson.fromJson(saveList, new TypeToken<List<String>>() {
			}.getType());
		}
		return list;
	}

	/**
	 * Returns -1 for a missing key, boxed into a Long.
	 */
	public Long getLong(String key) {
		return perferences.getLong(key, -1);
	}

	/**
	 * Reverses saveObject by Base64-decoding the stored text and then deserializing it. On any
	 * failure it logs, deletes the key so the bad entry is not read again, and returns null. A
	 * missing key also returns null.
	 */
	public Object getObject(String key) {
		try {
			//Preference中的byte[]实际是被base64编码过的String
			String productBase64 = perferences.getString(key, "");
			if (!TextUtils.isEmpty(productBase64)) {
				//取出的String应该再进行一次base64解码，才是原始的byte[]
				byte[] base64 = productBase64.getBytes();
				byte[] data = Base64.decode(base64, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ObjectInputStream ois = new ObjectInputStream(bais);
				Object object = ois.readObject();
				bais.close();
				ois.close();
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
			remove(key);
		}
		return null;
	}

	public String getString(String key) {
		return perferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return perferences.getString(key, defValue);
	}

	/**
	 * remove对应key的值
	 */
	public void remove(String key) {
		SharedPreferences.Editor editor = perferences.edit();
		editor.remove(key);
		editor.apply();
	}

	public void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public void saveInt(String key, int value) {
		SharedPreferences.Editor editor = perferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * 直接获取所有的JsonObject 进行存储，避免需要写一个类进行单独转换
	 *
	 * @param key
	 * @param value
	 * @param <T>
	 */
	public <T> void saveList(String key, List<T> value) {
		SharedPreferences.Editor editor = perferences.edit();
		// A null list writes nothing and leaves any earlier value for the key in place.
		if (value == null) {
			return;
		}
		Gson gson = new Gson();
		String objectStr = gson.toJson(value);
		editor.putString(key, objectStr);
		editor.apply();
	}

	/**
	 * 存储当前json string
	 *
	 * @param key
	 * @param list
	 */
	public void saveListString(String key, List<String> list) {
		SharedPreferences.Editor editor = perferences.edit();
		// Null or empty lists are not saved, so saving an empty list does not clear a stored one;
		// call remove for that.
		if (list == null || list.size() <= 0) {
			return;
		}
		Gson gson = new Gson();
		String objectStr = gson.toJson(list);
		editor.putString(key, objectStr);
		editor.apply();
	}

	public void saveLong(String key, long value) {
		SharedPreferences.Editor editor = perferences.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * obj and everything it references must be serializable. An IOException while writing removes
	 * the key rather than keeping an older value. Base64.DEFAULT output may contain line breaks,
	 * which the Base64.DEFAULT decode in getObject accepts.
	 */
	public void saveObject(String key, Object obj) {
		try {
			SharedPreferences.Editor editor = perferences.edit();
			//先将序列化结果写到byte缓存中，其实就分配一个内存空间
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			//将对象序列化写入byte缓存
			os.writeObject(obj);
			//将序列化的数据转为Base64字符串保存
			String bytesToHexString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
			//保存该Base64字符串
			editor.putString(key, bytesToHexString);
			editor.apply();
		} catch (IOException e) {
			remove(key);
			e.printStackTrace();
		}
	}

	public void saveString(String key, String value) {
		SharedPreferences.Editor editor = perferences.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
