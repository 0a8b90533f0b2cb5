/*
 * Keeps string data in files under one cache directory, each named by its URL's hashCode, with an
 * in-memory table from that key to an expiry time in milliseconds. add writes the file and records
 * the expiry, get returns content only while it is unexpired, and getLocalPair returns it whatever
 * the expiry. The table is not persisted, so in a new process get treats every file as expired
 * until add runs again.
 */
package com.zalnera.videoplayer.utils;

import android.util.Pair;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.model.BaseLocalModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class LocalCacheManager {

	/**
	 * Table size at which add calls trimCache before inserting.
	 */
	private static final int MAX_SIZE = 50;
	private static final String DICTIONARY = DirectoryManager.ROOT_DIR + ".local/";
	private static LocalCacheManager mInstance;
	private Hashtable<String, Long> mCachedList = new Hashtable<String, Long>();

	private ArrayList<String> unRemovableList = new ArrayList<String>();

	private LocalCacheManager() {

	}
	
	/**
	 * Reads the whole file in 512-byte chunks and decodes it with the platform default charset,
	 * which matches the bytes add writes; it returns null for a missing or unreadable file or on a
	 * read error.
	 */
	private String fileToString(File file){//读取文件
		ByteArrayOutputStream byteArrayOutputStream = null;
		FileInputStream fileInputStream = null;
		String content = null;
		BufferedInputStream bufferedInputStream = null;
		byte tmp[] = null;
		int data = 0;
		if(file == null || !file.exists() || !file.canRead()){
			return null;
		}
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			fileInputStream = new FileInputStream(file);
			tmp = new byte[512];
			bufferedInputStream = new BufferedInputStream(fileInputStream);
			while( -1 != (data = bufferedInputStream.read(tmp))){
				byteArrayOutputStream.write(tmp,0,data);
			}
			content = byteArrayOutputStream.toString();
		} catch (Exception e) {
			LogUtils.error("open cache file " + e);
		}finally{
			try {
				if(fileInputStream != null){
					fileInputStream.close();
					if(bufferedInputStream != null){
						bufferedInputStream.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error("close cache file " + e);
			}
		}
		return content;
	}

	/**
	 * Creates the single instance lazily under the class lock, and recreates the cache directory
	 * on every call if it is absent; mkdir makes only the last directory level.
	 */
	public synchronized static LocalCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new LocalCacheManager();
		}
		File file = new File(DICTIONARY);
		if (!file.exists()) {

			file.mkdir();

		}

		return mInstance;
	}

	// evicts the first entry of the table unless it is marked as unremovable
	private void trimCache() {
		if (mCachedList != null) {
			// Takes whatever entry the table's iterator yields first, which is not tied to
			// insertion order; if that key is unremovable nothing is evicted and the table grows
			// past the limit.
			Map.Entry<String, Long> entry = mCachedList.entrySet().iterator()
					.next();

			if (entry != null) {
				String key = entry.getKey();

				if (unRemovableList != null) {

					if (!unRemovableList.contains(key)) {

						mCachedList.remove(key);

						try {

							File file = new File(DICTIONARY, key);

							if (file.exists()) {

								file.delete();

							}
						} catch (Exception e) {
							LogUtils.error("detele cache " + e);
						}

					}

				}
			}
		}

	}

	public void add(String url, BaseLocalModel data) {
		if (url == null || data == null ||  data.getData() == null) {

			return;

		}

		if (mCachedList == null) {

			mCachedList = new Hashtable<String, Long>();

		}

		if (mCachedList.size() >= MAX_SIZE) {

			trimCache();

		}

		// Distinct URLs with equal hashCode share one key and one file, so a later add overwrites
		// the earlier entry.
		String key = String.valueOf(url.hashCode());
		mCachedList.put(key, data.getExpire());

		FileOutputStream out = null;
		try {

			File file = new File(DICTIONARY, key);
			out = new FileOutputStream(file);

			out.write(data.getData().getBytes());

		} catch (Exception e) {
			LogUtils.error("save cache file " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					LogUtils.error("save cache file close " + e);
				}
			}
		}

	}

	public Pair<Long, String> get(String url) {

		if (url == null  || mCachedList == null) {
			return null;
		}

		String key = String.valueOf(url.hashCode());
		Long expire = mCachedList.get(key);
		if (expire == null) {
			// An unknown key gets expiry 0, which always counts as expired below, so get returns
			// null for it.
			expire = (long) 0;
		}

		boolean isExpired = expire <= System.currentTimeMillis();

		if (!isExpired) {

			File file = new File(DICTIONARY);
			if (!file.exists()) {

				file.mkdir();

			}

			file = new File(DICTIONARY, key);
			if (file.exists()) {

				String data = null;
				try {

					data = fileToString(file);
					if (data != null) {

						return new Pair<Long, String>(expire, data);
					}

				} catch (Exception e) {
					LogUtils.error("open cache file " + e);
				}

			}
		}

		return null;

	}

	public Pair<Long, String> getLocalPair(String url) {

		if (url == null || mCachedList == null) {
			return null;
		}

		String key = String.valueOf(url.hashCode());
		// Unlike get, this does not check the expiry, so files with removed or unknown keys come
		// back with expiry 0, and the content is null if the read failed.
		Long expire = mCachedList.get(key);
		if (expire == null) {
			expire = (long) 0;
		}

		File file = new File(DICTIONARY);
		if (!file.exists()) {

			file.mkdir();

		}

		file = new File(DICTIONARY, key);
		if (file.exists()) {

			Pair<Long, String> pair = null;

			try {

				String data = fileToString(file);
				pair = new Pair<Long, String>(expire, data);

				return pair;

			} catch (Exception e) {
				LogUtils.error("open cache file " + e);
			}

		}

		return null;
	}

	public void setCachable(String url) {

		if (url == null || "".equals(url)) {
			return;
		}

		if(unRemovableList == null){
			unRemovableList = new ArrayList<String>();
		}

		String key = String.valueOf(url.hashCode());

		unRemovableList.add(key);
	}

	public void setForceReresh(String url){

		if(url!=null){
			String key = String.valueOf(url.hashCode());
			// Only the table entry is dropped and the file stays, so get returns null while
			// getLocalPair still returns the old content.
			mCachedList.remove(key);
		}
	}
}
