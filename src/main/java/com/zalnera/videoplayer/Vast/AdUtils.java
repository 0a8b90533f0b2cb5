/*
 * Downloads ad images and videos over HTTP into the ad directory named by AD_PATH, finds them
 * again by the last path segment of their URL, and decodes cached images into bitmaps shrunk to
 * suit the screen. The video and image downloads write to a copy whose extension is replaced by
 * "tmp", then rename it to the real name once the stream ends. That keeps half-written files out
 * of the existence checks, and removeAdTmpFile clears any leftovers. Those two downloads share the
 * static StopDownLoad flag and a five-second limit on the whole transfer. Each one creates the
 * folder and its .nomedia marker itself before writing.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UnicomHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class AdUtils {
    /**
     * Every cached file is located by plain string concatenation onto this path, so callers pass
     * only a bare file name.
     */
    private static String AD_PATH = DirectoryManager.AD_DIR;
	/**
	 * Extension given to in-progress downloads by replaceExt, and matched exactly and
	 * case-sensitively by removeAdTmpFile.
	 */
	private static final String TMP = "tmp";
	/**
	 * Limit in milliseconds on the total elapsed time of one video or image download, measured
	 * from just after connect. It is not a per-read limit.
	 */
	private static final int DOWNLOAD_TIMEOUT = 5000; 
	/**
	 * Pixel-count thresholds compared against width times height: 153600 and 518400 pixels.
	 */
	private static final int RESOLUTION_320x480 = 320 * 480;
	private static final int RESOLUTION_960x540 = 960 * 540;
	/**
	 * Byte budgets per screen class (20480, 61440 and 122880 bytes) that getSampleSize uses as the
	 * size an image may have before it is subsampled.
	 */
	private static final long MAX_IMAGE_SIZE_PHONE_20K = 20 * 1024;
	private static final long MAX_IMAGE_SIZE_PHONE_60K = 60 * 1024;
	private static final long MAX_IMAGE_SIZE_PHONE_120K = 120 * 1024;
	
	private static final int CONNECTION_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;
	
	/**
	 * Shared abort switch for both timed downloads; anything may set it to true to cancel the
	 * transfer in progress. The download loop clears it back to false after aborting, so the next
	 * download starts normally.
	 */
	public static boolean StopDownLoad = false;
	
	/**
	 * 
	 * @param context
	 * @param filename
	 * @return Bitmap
	 * @brief 对广告图片进行适应大小的缩小
	 */
	public static Bitmap createBitmap(Context context, String filename, long imgSize) {
		// inSampleSize makes the decoder keep every Nth pixel in each direction, so a value of 2
		// yields a quarter of the pixels. The starting value comes from the file's byte size.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int sized = getSampleSize(imgSize, context);
		while (true) {
			try {
				opts.inSampleSize = sized;
				LogUtils.error("opts.inSampleSize=" + opts.inSampleSize);
				return BitmapFactory.decodeFile(filename, opts);
			} catch (OutOfMemoryError e) {
				LogUtils.error(e.toString(), e);
				System.gc();
				sized++;
			}
		}
	}
	
	/**
	 * @brief 从字节数组解码广告图片，并进行适应大小的缩小
	 * @param context
	 * @param buf
	 * @return Bitmap
	 */
	private static Bitmap createBitmap(Context context, byte[] buf) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Same decoding strategy as the file variant, but the sample size is based on the number
		// of downloaded bytes in the buffer.
		int sized = getSampleSize(buf.length, context);
		while (true) {
			try {
				opts.inSampleSize = sized;
				LogUtils.error("opts.inSampleSize=" + opts.inSampleSize);
				return BitmapFactory.decodeByteArray(buf, 0, buf.length, opts);
			} catch (OutOfMemoryError e) {
				LogUtils.error(e.toString(), e);
				System.gc();
				sized++;
			}
		}
	}

	
	/**
	 * sdcard上是否存在广告
	 * @param imgUrl
	 * @return
	 */
	public static boolean compareLocalAdFromRemote(String imgUrl){
		if(imgUrl!=null){
			String adFileName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
			File file = new File(AD_PATH + adFileName);
			if(file.exists()){
				return true;
			}else{
				LogUtils.error("SD卡上不存在广告"+imgUrl);
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Despite the log text, no sizes are compared here; the result depends only on whether the
	 * local file exists.
	 */
	public static boolean compareLocalFileToRemote(String imgUrl) {
		if (imgUrl != null) {
			String adFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			LogUtils.error("compareLocalAdFromRemote  adFilename:" + adFileName);
			File fileLocal = new File(AD_PATH + adFileName);
			if (fileLocal.exists()) {
				LogUtils.error("adtrace SD卡上存在广告,开始比较大小"+imgUrl);
				LogUtils.error("跳过比较大小");
				return true;
			} else {
				LogUtils.error("adtrace SD卡上不存在广告"+imgUrl);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 创建新的广告文件夹
	 */
	public static boolean createNewAdFolder() {
		// Returns false only when the folder is missing and external storage is not mounted. If
		// AD_PATH exists as a plain file, that file is deleted and true is returned without
		// creating a directory.
		File file = new File(AD_PATH);
		if (!file.exists()) {
			if (!existSdCard()) {
				return false;
			}
			file.mkdirs();
			createNoMediaFile(AD_PATH);
			return true;
		}
		if (file.isFile()) {
			file.delete();
		}
		createNoMediaFile(AD_PATH);
		return true;
	}
	
	
	/**
	 * @param path
	 * @brief: hide ad file
	 */
	private static void createNoMediaFile(String path) {
		// The path is appended to directly, so this relies on the caller's path ending with a
		// separator. A .nomedia file tells the Android media scanner to skip the folder, so ad
		// files do not appear in galleries.
		File file = new File(path + ".nomedia");
		if (file.exists()) {
			LogUtils.error(".nomedia文件存在");
			return;
		}
		try {
			file.createNewFile();
			LogUtils.error("nomedia文件创建成功");
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
			LogUtils.error("nomedia文件创建失败");
		}
	}
	
	/**
	 * 
	 * @param context
	 * @return 根据手机分辨率获得最大图片大小 
	 */
	public static long getMaxSize(Context context){
		// Worked example: a 480x800 screen has 384000 pixels, above 153600 but not above 518400,
		// so the budget is 60K. A 720x1280 screen has 921600 pixels and gets 120K.
		int resolution = getPhoneResolution(context);
		if (resolution <= RESOLUTION_320x480) {
			return MAX_IMAGE_SIZE_PHONE_20K;
		} else if (resolution <= RESOLUTION_960x540) {
			return MAX_IMAGE_SIZE_PHONE_60K;
		} else {
			return MAX_IMAGE_SIZE_PHONE_120K;
		}
	}

	/**
	 * 
	 * @param context
	 * @return int
	 */
	private static int getPhoneResolution(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the current display metrics, so the product changes with orientation only if width
		// and height swap, which leaves it the same.
		return dm.heightPixels * dm.widthPixels;
	}

	/**
	 * 下载广告文件到SD卡
	 * @param urlPath
	 * @param adFileName
	 */
	public static void downLoadFile(String urlPath, String adFileName) {
		// Unlike the single-argument overload, this writes straight to the final file name with no
		// tmp copy and no elapsed-time limit, and it reports nothing to the caller.
		InputStream inputStream = null;
		FileOutputStream out = null;
		String sUrl = urlPath;
		if (existSdCard()) {
			LogUtils.error("SDCARD 存在");
			LogUtils.error("adtrace 下载文件:" + sUrl);
			if (sUrl != null && URLUtil.isValidUrl(sUrl)) {
				try {
					URLConnection connection = UnicomHttpUtil.getConntion(sUrl, null);
					HttpURLConnection conntion = (HttpURLConnection) connection;
					conntion.setDoInput(true);
					conntion.setConnectTimeout(CONNECTION_TIMEOUT);
					conntion.setReadTimeout(READ_TIMEOUT);
					conntion.connect();
					inputStream = conntion.getInputStream();
					byte[] temp = new byte[1024];
					int i = 0;
					// The connection is already open before the folder check, so a failed folder
					// creation still leaves a connection to be closed in finally.
					boolean folderCreated = createNewAdFolder();
					if (folderCreated == true) {
						File newAdFile = new File(AD_PATH+ adFileName);
						newAdFile.createNewFile();
						out = new FileOutputStream(newAdFile);
						while ((i = inputStream.read(temp)) != -1) {
						if (out != null && folderCreated) {
								out.write(temp, 0, i);
							}
						}
						if(out != null && folderCreated){
							out.flush();
						}
						LogUtils.error("adtrace 广告文件下载成功" + sUrl);
					} else {
						LogUtils.error("adtrace 创建广告文件夹失败");
					}
				} catch (Exception e) {
					// Any failure, including a timeout after part of the body has arrived, deletes
					// whatever was written under the final name.
					removeAdFile(adFileName);
					LogUtils.error(sUrl, e);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							LogUtils.error(e.toString(), e);
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							LogUtils.error(e.toString(), e);
						}
					}
				}
			}else{
				LogUtils.error("文件名不合法");				
			}
		} else {
			LogUtils.error("SDCARD 不存在");
		}
	}

	/**
	 * 下载广告视频到SD卡
	 * @param videoURL
	 * @return
	 */
	public static boolean downLoadFile(String videoURL) {
		InputStream inputStream = null;
		FileOutputStream out = null;
		if (existSdCard()) {
			LogUtils.error("下载视频: " + videoURL);
			String adFileName = videoURL.substring(videoURL.lastIndexOf("/") + 1);
			String tmpAdFileName = replaceExt(adFileName, TMP);
			if (URLUtil.isValidUrl(videoURL)) {
				try {
					if (createNewAdFolder()) {
						URLConnection connection = UnicomHttpUtil.getConntion(videoURL, null);
						HttpURLConnection conntion = (HttpURLConnection) connection;
						conntion.setDoInput(true);
						conntion.setConnectTimeout(CONNECTION_TIMEOUT);
					    conntion.setReadTimeout(READ_TIMEOUT);
						conntion.connect();
						long time = System.currentTimeMillis();
						long delta = 0;
						LogUtils.error("下载大小: " + conntion.getContentLength());
						inputStream = conntion.getInputStream();
						byte[] temp = new byte[1024];
						int i = 0;
						File newAdFile = new File(AD_PATH + tmpAdFileName);
						newAdFile.createNewFile();
						out = new FileOutputStream(newAdFile);
						while ((i = inputStream.read(temp)) != -1) {
							// The elapsed time is checked only when a chunk arrives. A stalled
							// read is therefore bounded by READ_TIMEOUT, not by DOWNLOAD_TIMEOUT.
							delta = System.currentTimeMillis() - time;
							if (!(delta > DOWNLOAD_TIMEOUT)) {
							} else {
								LogUtils.error("下载超时: " + delta);
								StopDownLoad = true;
							}
							if (StopDownLoad == false) {
								out.write(temp, 0, i);
							} else {
								out.flush();
								// An aborted download deletes the tmp file and resets the shared
								// flag before returning false, so the caller sees a failure and no
								// partial file remains.
								newAdFile.delete();
								StopDownLoad = false;
								LogUtils.error("停止下载并删除临时文件: " + tmpAdFileName);
								return false;
							}
						}
						out.flush();
						// The rename turns the finished tmp file into the name that the existence
						// checks look for.
						newAdFile.renameTo(new File(AD_PATH + adFileName));
						LogUtils.error("下载视频成功: " + adFileName + ", "
								+ (delta / 1000));
						return true;
					} else {
						LogUtils.error("adtrace 创建广告文件夹失败"+videoURL);
						return false;
					}
				} catch (Exception e) {
					LogUtils.error("adtrace 下载视频失败: " + e.toString() + ", url=" + videoURL);
					removeAdFile(tmpAdFileName);
					return false;
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							LogUtils.error(e.toString(), e);
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							LogUtils.error(e.toString(), e);
						}
					}
				}
			} else {
				LogUtils.error("adtrace 文件名不合法" + videoURL);
				return false;
			}
		} else {
			LogUtils.error("adtrace SDCARD 不存在");
			return false;
		}
	}
	
	/**
	 * sdcard上是否存在
	 */
	public static boolean existSdCard() {
		// True only when the primary external storage reports MEDIA_MOUNTED; read-only or removed
		// states count as absent.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**根据广告的url获取本地sd卡上的存储路径
	 * @param url
	 * @return
	 */
	public static String getAdPathInSdcardByUrl(String url){
		LogUtils.error("获取文件在sdcard中的路径");
		String filename = getFileNameByUrl(url);
		// Adds an explicit "/" between the folder and the name, unlike getAdUri. Returns null when
		// the URL yields no name, since the path then ends in "null" and does not exist.
		File f = new File(AD_PATH+"/"+filename);
		LogUtils.error(f.getPath());
		if(!f.exists()){
			return null;
		}else{
			return f.getPath();
		}
	}
	
	public static Uri getAdUri( String filename ) {
		File f = new File(AD_PATH + filename);
		if (!f.exists()) {
			return null;
		} else {
			return Uri.parse("file://" + AD_PATH + filename);
		}
	}

	public static String getAdUriStr( String filename ) {
        File f = new File(AD_PATH + filename);
        if (!f.exists()) {
            return null;
        } else {
            return "file://" + AD_PATH + filename;
        }
    }
	
	/**
	 * 
	 * @param url url必需合法
	 * @return
	 */
	private static String getFileNameByUrl(String url){
		// The URL is trimmed before both the validity check and the slicing, so surrounding spaces
		// do not end up in the file name.
		if(url!=null&&URLUtil.isValidUrl(url.trim())){			
			url = url.trim();
			return url.substring(url.lastIndexOf("/")+1);
		}
		return null;
	}
	
	/**
	 * @param url
	 * @param context
	 * @return Bitmap
	 * @brief 通过位图路径从存储路径下读取图片文件，并进行缩小
	 */
	public static Bitmap loadImgFromSdcard(Context context, String url ){
		// Ensures the .nomedia marker exists on every read, even when the folder was created
		// elsewhere.
		createNoMediaFile(AD_PATH);
		LogUtils.error("adtrace 获取本地图片" + url);
		String filename = getFileNameByUrl(url);
		if (filename != null) {
			File f = new File(AD_PATH + "/" + filename);
			if (!f.exists()) {
				LogUtils.error("广告文件不存在" + url);
				return null;
			} else {
				LogUtils.error("adtrace 文件存在" + url);
				Bitmap bitmap = createBitmap(context, AD_PATH + "/" + filename, f
						.length());
				return bitmap;
			}
		} else {
			LogUtils.error("adtrace 文件名为空,文件不存在" + url);
			return null;
		}
	}
	
	/**
	 * @param imgURI
	 * @param context
	 * @return Bitmap
	 * @brief 下载图片文件并保存到广告目录，出现异常时记录异常并删除相应文件
	 */
	public static Bitmap loadImgFile(Context context, String imgURI) {
		// Streams an image into two places at once: an in-memory buffer that is decoded into the
		// returned bitmap, and a tmp file that is renamed into the cache. It returns null on an
		// invalid URL, folder failure, timeout, empty body or any exception.
		Bitmap bitmap = null;
		InputStream inputStream = null;
		byte[] byteReadOut = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		FileOutputStream out = null;
		String sUrl = imgURI;
		LogUtils.error("下载图片: " + sUrl);
		String adFileName = sUrl.substring(sUrl.lastIndexOf("/") + 1);
		String tmpAdFileName = replaceExt(adFileName, TMP);
		if (URLUtil.isValidUrl(sUrl)) {
			try {
				URLConnection connection = UnicomHttpUtil.getConntion(sUrl, context);
				HttpURLConnection conntion = (HttpURLConnection) connection;
				conntion.setDoInput(true);
				conntion.setConnectTimeout(CONNECTION_TIMEOUT);
				conntion.setReadTimeout(READ_TIMEOUT);
				conntion.connect();
				long contentLength =0;
				try{
					// A missing header makes parseLong throw NumberFormatException just like a
					// malformed one. Either way contentLength stays 0, which switches off the
					// length check below.
					contentLength = Long.parseLong(conntion.getHeaderField("Content-Length"));
				}catch (NumberFormatException e){
				    LogUtils.error("ad debug: invalid content length " + conntion.getHeaderField("Content-Length"));
				}
				long time = System.currentTimeMillis();
				long delta = 0;
				LogUtils.error("下载大小: " + contentLength);
				inputStream = conntion.getInputStream();
				byte[] temp = new byte[1024];
				int i = 0;
				if (createNewAdFolder()) {
					File newAdFile = new File(AD_PATH + tmpAdFileName);
					newAdFile.createNewFile();
					out = new FileOutputStream(newAdFile);
					long totalLen = 0;
					while ((i = inputStream.read(temp)) != -1) {
						delta = System.currentTimeMillis() - time;
						if (!(delta > DOWNLOAD_TIMEOUT)) {
						} else {
							LogUtils.error("下载超时: " + delta);
							StopDownLoad = true;
						}
						if (StopDownLoad == false) {
							output.write(temp, 0, i);
							out.write(temp, 0, i);
							totalLen += i;
						} else {
							out.flush();
							newAdFile.delete();
							StopDownLoad = false;
							LogUtils.error("停止下载并删除临时文件: " + tmpAdFileName);
							return null;
						}
					}
					// A mismatch between the header and the bytes read is only logged; the image
					// is still saved and decoded.
					if(contentLength!=0 && contentLength!=totalLen){
					    LogUtils.error("contentLength error: contentLength="+contentLength+", totalLen="+totalLen);
					}
					
					// An empty body returns null before the rename, so nothing is cached under the
					// real name.
					if (totalLen == 0){
                        LogUtils.error("totalLen == 0");
					    return null;
					}
					
					out.flush();
					newAdFile.renameTo(new File(AD_PATH + adFileName));
					byteReadOut = output.toByteArray();
					// Decoding uses the buffered bytes rather than rereading the saved file, and
					// the sample size follows the downloaded byte count.
					bitmap = createBitmap(context, byteReadOut);
					LogUtils.error("下载图片成功: " + adFileName + ", "
							+ (delta / 1000));
				} else {
					LogUtils.error("adtrace 创建广告文件夹失败" + sUrl);
				}
			} catch (Exception e) {
				LogUtils.error("adtrace 下载图片失败: " + sUrl);
				// Both the final and tmp names are removed, because the failure may come after the
				// rename, for example while decoding.
				removeAdFile(adFileName);
				removeAdFile(tmpAdFileName);
				LogUtils.error(e.toString(), e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LogUtils.error(e.toString(), e);
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						LogUtils.error(e.toString(), e);
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						LogUtils.error(e.toString(), e);
					}
				}
			}
		} else {
			LogUtils.error("inValidUrl: " + sUrl);
		}
		return bitmap;
	}
	
	
	

	/**
	 * @brief 根据文件大小计算采样率
	 * @param fileSize 下载数据流的byte大小
	 * @param context 
	 * @return sampleSize
	 */
	private static int getSampleSize(long fileSize, Context context) {
		int sampleSize = 1;
		long device_Max_Img_Size = getMaxSize(context);
		// Picks the smallest N for which N*N times the device budget covers the file size. Example
		// with a 122880-byte budget and a 500000-byte file: N=1 gives 122880, N=2 gives 491520
		// (still smaller), and N=3 gives 1105920, so 3 is returned.
		while (sampleSize * sampleSize * device_Max_Img_Size < fileSize) {
			sampleSize++;
		}
		return sampleSize;
	}

	/**
	 * @param dirPath
	 * @param fileName
	 * @return
	 * @brief: 建立文件夹，并返回其中对应的文件
	 */
	public static File getFilePath(String dirPath, String fileName) {
		File file = null;
		// mkdir creates only the last directory level, so the parent of dirPath must already
		// exist. Failures are swallowed, and the returned File may point into a missing folder.
		makeRootDirectory(dirPath);
		try {
			file = new File(dirPath + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * @param filePath
	 */
	public static void makeRootDirectory(String filePath) {
		File file;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
		}
	}

	public static boolean isValidMp4File(String fileUrl) {
		if (fileUrl != null && URLUtil.isValidUrl(fileUrl.trim())) {
			String postfix = getPostfixByUrl(fileUrl.trim());
			String[] pic_postfixs = { "mp4", "3gp", "flv" };
			if (postfix != null) {
				for (int i = 0; i < pic_postfixs.length; i++) {
					if (postfix.equalsIgnoreCase(pic_postfixs[i])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isVideoAd(String type) {
		// Compares a MIME type case-insensitively against the three video types; null or empty
		// gives false.
		if (!TextUtils.isEmpty(type)) {
			// content/type=3gpp || x-flv || mp4
			if ("video/3gpp".equalsIgnoreCase(type)
					|| "video/x-flv".equalsIgnoreCase(type)
					|| "video/mp4".equalsIgnoreCase(type)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isValidImgUrl(String fileUrl) {
		// Same extension rule as isValidMp4File, accepting jpg, png and jpeg in any case.
		if (fileUrl != null && URLUtil.isValidUrl(fileUrl.trim())) {
			String postfix = getPostfixByUrl(fileUrl.trim());
			String[] pic_postfixs = { "jpg", "png", "jpeg" };
			if (postfix != null) {
				for (int i = 0; i < pic_postfixs.length; i++) {
					if (postfix.equalsIgnoreCase(pic_postfixs[i])) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public static boolean removeAdFileInSdcard() {
		// Reports success when there is no storage or no folder. Otherwise File.delete on a
		// directory succeeds only if it is already empty.
		if (!existSdCard()) {
			return true;
		}
		File file = new File(AD_PATH);
		if (!file.exists()) {
			return true;
		}
		return file.delete();
	}

	/**
	 * 删除一个本地广告文件
	 */
	public static void removeAdFile(String adFileName) {
		// Expects a bare file name, which is joined directly onto AD_PATH.
		LogUtils.debug("adtrace removeFile "+adFileName);
		File file = new File(AD_PATH+ adFileName);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static void removeAdTmpFile() {
		LogUtils.error("removeAdTmpFile: " + AD_PATH.toString());
		File file = new File(AD_PATH);
		File[] children;
		String name; 
		if (file.exists()) {
			children = file.listFiles();
			// Deletes only direct children whose text after the last dot is exactly "tmp", which
			// is what replaceExt produces for in-progress downloads.
			int length = children.length;
			for (int i = 0; i < length; i++) {
				file = children[i]; 
				name = file.getName();
				if (name.substring(name.lastIndexOf(".") + 1).equals(TMP))
					file.delete();
			}
		}
	}
	
	/**
	 * 删除广告文件夹
	 */
	public static void removeAdFolder() {
		// Deletes the folder's direct children and then the folder itself. A child directory that
		// still has contents fails to delete, and that leaves the folder in place as well.
		File file = new File(AD_PATH);
		File[] children;
		if (file.exists()) {
			LogUtils.error("adtrace removeAdFolder 文件夹已经存在,开始清空");
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				children = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					children[i].delete();
					LogUtils.error(children[i].getName() + "被删除");
				}
				file.delete();
			}
		}
	}
	
	private static String getPostfixByUrl(String element) {
		// With no dot, lastIndexOf gives -1, so the whole string is returned as the extension.
		return element.substring(element.lastIndexOf(".") + 1, element.length());
	}
	
	/**
	 * Only JPEG and PNG MIME types count as image ads, compared case-insensitively.
	 */
	public static boolean isImgAd(String type){
		if(!TextUtils.isEmpty(type)){
			if("image/jpeg".equalsIgnoreCase(type)||"image/png".equalsIgnoreCase(type)){
				return true;
			}
		}
		return false;
	}
	
	private static String replaceExt(String fileName, String ext) {
		int extStart = fileName.lastIndexOf(".");
		// The dot must be neither first nor last. "clip.mp4" becomes "clip.tmp", while "video",
		// ".mp4" and "clip." all give null.
		if (extStart < (fileName.length() - 1) && extStart > 0) {
			return fileName.substring(0, extStart + 1) + ext;
		} else {
			LogUtils.error("invalid filename:" + fileName);
			return null;
		}
	}
}
