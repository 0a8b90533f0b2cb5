/*
 * Checks and prepares plugin files whose list comes from a cached config-center response stored in
 * the app's files as configcenter.txt. That JSON is read again on each query and narrowed to
 * dependencies, then to the entry for this device's CPU family, then to the array for a
 * PluginType, whose items carry a link and a checksum. Files live under
 * /data/data/<package>/<arm|x86>, and an .apk named by a link is stored there with a .zip
 * extension, so lookups translate the name. isExist checks MD5 sums, isLocalExist checks only
 * presence, and handleFile verifies a downloaded file on ThreadPool, renames it and reports
 * through IDynamicDownloadListener.
 */
package com.zalnera.download.extend;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.download.util.ThreadPool;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.MD5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLoadManager
{
    public static final String CONFIG_CENTER_URL = "http://config-center.example/generalConfig";
    public static final String TEMP              = ".temp";
    /**
     * Mode values are only passed through: handleFile hands whatever mode it was given to
     * onFailure.
     */
    public static final int    UPDATE_MODE_FORCE = 1;

    public static final int    UPDATE_MODE_GENERAL  = 0;
    public static final String CPU_X86              = "x86";
    public static final String CPU_ARM              = "arm";
    private static final String CONFIG_CENTER_FILENAME = "configcenter.txt";

    /**
     * Either CPU_ARM or CPU_X86, fixed at construction; it is both the folder name at the end of
     * filePath and the key looked up in the dependencies object.
     */
    private String          cpuArch;
    private Context         mContext;
    public static DynamicLoadManager instance = null;
    /**
     * Directory holding the plugin files, built once in the constructor, for example
     * /data/data/<package>/arm; every file path in this class is resolved against it.
     */
    public  String filePath = null;

    /**
     * The context is kept for the life of the singleton and used to open the config file on each
     * query.
     */
    private DynamicLoadManager(Context ctx)
    {
        mContext = ctx;
        cpuArch = getCpuArch();
        filePath = "/data/data/" + mContext.getPackageName() + "/" + cpuArch;
    }

    /**
     * True only when the file named by the link's last path segment exists in filePath and its MD5
     * equals the checksum after the checksum is lowercased. An .apk name is first swapped for
     * .zip, since that is how it is stored: link .../x/plugin.apk looks for plugin.zip. An empty
     * link, a missing file or any exception gives false.
     */
    private boolean compareLocalFileToRemote(String checksum, String link)
    {
        boolean isExist = false;
        try
        {
            if(TextUtils.isEmpty(link))
            {
                return isExist;
            }
            String filename = link.substring(link.lastIndexOf("/") + 1);
            if(filename.toLowerCase(Locale.getDefault()).endsWith(".apk"))
            {
                filename = filename.substring(0,filename.lastIndexOf("."))+".zip";
            }
            LogUtils.info("zeta filename:" + filename);
            File soFile = new File(filePath, filename);
            if (soFile.exists())
            {
                LogUtils.info("zeta SD卡上存在该文件,开始比较大小");
                String localMD5 = MD5.MD5_32(soFile);
                LogUtils.info("zeta localMD5:" + localMD5);
                if (checksum.toLowerCase(Locale.getDefault()).equals(localMD5))
                {
                    isExist = true;
                    LogUtils.info("zeta check:success");
                } else
                {
                    isExist = false;
                    LogUtils.info("zeta check:fail");
                }
            } else
            {
                isExist = false;
                LogUtils.info("zeta SD卡上不存在:"+filename);
            }
        } catch (Exception e)
        {
            isExist = false;
            LogUtils.error("" + e);
        }
        return isExist;
    }

    /**
     * Removes the plain file and its partial download, named filename plus .temp.pdd. For an .apk
     * name it also removes the .zip that the file becomes after renaming. Missing files are
     * skipped.
     */
    private void deleteOldFile(String filename)
    {
        File oldSoFile = new File(filePath, filename);
        if (oldSoFile.exists())
        {
            oldSoFile.delete();
            LogUtils.info("zeta delete " + filename);
        }

        String tempfileName = filePath + "/" + filename + TEMP + ".pdd";
        File tempFile = new File(tempfileName);
        if (tempFile.exists())
        {
            tempFile.delete();
        }

        if(filename.toLowerCase(Locale.getDefault()).endsWith(".apk"))
        {
            String zipName = filePath + "/" + filename.substring(0,filename.lastIndexOf(".")) + ".zip";
            File zipFile = new File(zipName);
            if(zipFile.exists()){
                zipFile.delete();
            }
        }
    }

    /**
     * Hashes a file under DirectoryManager.ROOT_DIR rather than filePath, and returns an empty
     * string when the file is absent.
     */
    public static String generateMD5(String fileName)
    {
        String strApk = DirectoryManager.ROOT_DIR + "/";
        File soFile = new File(strApk + fileName);
        if (soFile.exists())
        {
            LogUtils.error("zeta SD卡上存在" + fileName);
            String md5 = MD5.MD5_32(soFile);
            LogUtils.error("zeta md5:" + md5);
            return md5;
        } else
        {
            LogUtils.error("zeta SD卡上不存在so" + fileName);
        }
        return "";
    }

    /**
     * Any non-empty ABI that does not contain arm maps to x86: armeabi-v7a gives arm and x86_64
     * gives x86. An empty ABI defaults to arm. Lowercasing the ABI first makes the match
     * case-insensitive.
     */
    public static String getCpuArch()
    {
        if (!TextUtils.isEmpty(Build.CPU_ABI))
        {
            if (!Build.CPU_ABI.toLowerCase(Locale.getDefault()).contains(CPU_ARM))
            {
                return CPU_X86;
            } else
            {
                return CPU_ARM;
            }
        } else
        {
            return CPU_ARM;
        }
    }

    /**
     * The context from the first call is kept for the life of the process; later calls ignore
     * theirs.
     */
    public static synchronized DynamicLoadManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DynamicLoadManager(context);
        }
        return instance;
    }

    // Reads the cached config-center response and returns its "dependencies" object
    private JSONObject getJsonObject(Context context) {
        // Expects an outer object with resultcode 1 and a configvalue string that itself holds
        // JSON, so the text is parsed twice. A missing file, empty text, another resultcode, an
        // empty configvalue, no dependencies key or a parse error all yield null.
        FileInputStream fiStream = null;
        BufferedInputStream is = null;
        try {
            fiStream = context.openFileInput(CONFIG_CENTER_FILENAME);
            is = new BufferedInputStream(fiStream);
            StringBuffer localsb = new StringBuffer();
            // Reads 512 bytes at a time and appends only the n bytes actually read, so a short
            // final read adds no leftover bytes from the previous chunk.
            byte[] data = new byte[512];
            int n = 0;
            while ((n = is.read(data)) != -1) {
                localsb.append(new String(data, 0, n));
            }
            String json = localsb.toString();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                if (1 == jsonObject.optInt("resultcode")) {
                    String configVale = jsonObject.optString("configvalue");
                    if(!TextUtils.isEmpty(configVale)){
                        JSONObject configValueObject = new JSONObject(configVale);
                        if (configValueObject != null && configValueObject.has("dependencies")) {
                            return configValueObject.getJSONObject("dependencies");
                        } else {
                            return null;
                        }
                    }else{
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // be closed.
            if (fiStream != null) {
                try {
                    fiStream.close();
                } catch (Exception ex) {
                    LogUtils.error("" + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtils.error("" + ex);
                }
            }
        }
        return null;
    }

    /**
     * Runs on a ThreadPool worker, so listener callbacks arrive off the calling thread. A file
     * that passes check is renamed by reName; onSuccess is then called only when fileUrl ends with
     * .apk, with a .zip path built from the URL's last segment, so .../plugin.apk gives
     * filePath/plugin.zip. A failed check deletes the downloaded file and calls onFailure with
     * mode.
     */
    private void handleFile(final String filename, final String checksum, final int mode, final String fileUrl, final PluginType pluginType, final IDynamicDownloadListener pluginDownloadListener)
    {
        ThreadPool.add(new Runnable()
        {
            @Override
            public void run()
            {
                boolean isPass = check(filename, checksum);
                if (isPass)
                {
                    reName(filename);
                    if (fileUrl.toLowerCase(Locale.getDefault()).endsWith(".apk"))
                    {
                        try
                        {
                            String fileFullName = filePath + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            fileFullName = fileFullName.substring(0, fileFullName.lastIndexOf("."))+".zip";
                            LogUtils.info("zeta_fileFullName:" + fileFullName);
                            if (pluginDownloadListener != null)
                            {
                                pluginDownloadListener.onSuccess(fileFullName);
                            }
                        } catch (Exception e)
                        {
                            LogUtils.error("" + e);
                        }
                    }
                } else
                {
                    File file = new File(filePath, filename);
                    if (file.exists())
                    {
                        file.delete();
                    }
                    if (pluginDownloadListener != null)
                    {
                        pluginDownloadListener.onFailure("Check is not passed", mode);
                    }
                }
            }
        });
    }

    /**
     * Logs the ROOT_DIR MD5 of each fixed file name; an absent file logs an empty string.
     */
    public static void printSoFilesMD5()
    {
        LogUtils.error(generateMD5("libppbox-armandroid-r4-gcc44-mt-1.1.0.so"));
        LogUtils.error(generateMD5("libppbox_jni-armandroid-r4-gcc44-mt-1.1.0.so"));
        LogUtils.error(generateMD5("libppbox-android-x86-gcc44-mt-1.1.0.so"));
        LogUtils.error(generateMD5("libppbox_jni-android-x86-gcc44-mt-1.1.0.so"));
        LogUtils.error(generateMD5("pptv_cloud.apk"));
    }

    /**
     * Drops the last extension from the name and, when what remains ends with .apk, replaces that
     * with .zip. So plugin.apk.tmp becomes plugin.apk and then plugin.zip, while lib.so.tmp
     * becomes lib.so. A name without a dot makes substring throw, which is caught and logged, and
     * the file keeps its name.
     */
    private void reName(String fileNmae)
    {
        try
        {
            if (!TextUtils.isEmpty(fileNmae))
            {
                String newName = fileNmae.substring(0, fileNmae.lastIndexOf("."));
                String fullNewName = filePath + "/" + newName;
                if (!TextUtils.isEmpty(fullNewName))
                {
                    File oldFile = new File(filePath + "/" + fileNmae);
                    if (oldFile.exists())
                    {
                        if (!fullNewName.toLowerCase(Locale.getDefault()).endsWith(".apk"))
                        {
                            oldFile.renameTo(new File(fullNewName));
                        } else
                        {
                            String temp = fullNewName.substring(0, fullNewName.lastIndexOf("."));
                            oldFile.renameTo(new File(temp + ".zip"));
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            LogUtils.error("" + e);
        }
    }

    /**
     * Compares the file's MD5 with the lowercased checksum; an empty name or a missing file gives
     * false.
     */
    protected boolean check(String filename, String checksum)
    {
        if (!TextUtils.isEmpty(filename))
        {
            File file = new File(filePath + "/" + filename);
            if (file.exists())
            {
                String _checksum = MD5.MD5_32(file);
                if (!checksum.toLowerCase(Locale.getDefault()).equals(_checksum))
                {
                    LogUtils.error("zeta_download_file_check:fail");
                    return false;
                } else
                {
                    LogUtils.error("zeta_download_file_check:success");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from the .apk path of getPluginOriginName and returns the .zip beside it when that
     * file exists, else the .apk path. Returns null when no .apk entry is configured or on error.
     */
    public String getPluginFullName(PluginType pluginType)
    {
        String soFullName = null;
        try
        {
            soFullName = getPluginOriginName(pluginType);
            if(!TextUtils.isEmpty(soFullName) && soFullName.toLowerCase(Locale.getDefault()).endsWith(".apk"))
            {
                String tempFullName = soFullName.substring(0,soFullName.lastIndexOf("."))+".zip";
                File file = new File(tempFullName);
                if(file.exists()){
                    soFullName = tempFullName;
                }
            }
        } catch (Exception e)
        {
            LogUtils.error("" + e);
            return null;
        }
        return soFullName;
    }

    /**
     * Returns filePath plus the last link segment of the first entry whose link ends with .apk;
     * other entries are skipped. When the architecture or type is absent, or the type has no array
     * and the loop throws, the error is logged and null is returned.
     */
    public String getPluginOriginName(PluginType pluginType)
    {
        String soFullName = null;
        try
        {
            JSONObject jsonObject = getJsonObject(mContext);
            if (jsonObject != null && jsonObject.has(cpuArch))
            {
                JSONArray jsonArray = jsonObject.getJSONObject(cpuArch).optJSONArray(pluginType.getType());
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null)
                    {
                        String link = object.optString("link");
                        if (!TextUtils.isEmpty(link) && link.toLowerCase(Locale.getDefault()).endsWith(".apk"))
                        {
                            String filename = link.substring(link.lastIndexOf("/") + 1);
                            return filePath + "/" + filename;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            LogUtils.error("" + e);
        }
        return soFullName;
    }

    /**
     * Counts the entries whose local file matches their checksum and is true only when all of them
     * do. An empty array gives 0 == 0 and so true; a missing architecture, a missing type array or
     * any exception gives false.
     */
    public boolean isExist(PluginType pluginType)
    {
        boolean isExist = false;
        try
        {
            JSONObject jsonObject = getJsonObject(mContext);
            if (jsonObject != null && jsonObject.has(cpuArch))
            {
                JSONArray jsonArray = jsonObject.getJSONObject(cpuArch).optJSONArray(pluginType.getType());
                if (jsonArray != null)
                {
                    int totalCount = jsonArray.length();
                    int currentCount = 0;
                    for (int i = 0; i < totalCount; i++)
                    {
                        // getJSONObject throws for an item that is not an object, which ends the
                        // check with false through the catch.
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object != null)
                        {
                            String checksum = object.optString("checksum");
                            String link = object.optString("link");
                            boolean tempIsExist = compareLocalFileToRemote(checksum, link);
                            if (tempIsExist)
                            {
                                currentCount++;
                            }
                        }
                    }
                    if(currentCount == totalCount){
                        isExist = true;
                        return isExist;
                    }
                }
            }
        } catch (Exception e)
        {
            LogUtils.error("" + e);
            return isExist;
        }
        return isExist;
    }

    /**
     * Works like isExist but checks only that each file is present, not its checksum. It returns
     * false at the first empty link or missing file, and an empty array again counts as all
     * present.
     */
    public boolean isLocalExist(PluginType pluginType)
    {
        boolean isExist = false;
        try
        {
            JSONObject jsonObject = getJsonObject(mContext);
            if (jsonObject != null && jsonObject.has(cpuArch))
            {
                JSONArray jsonArray = jsonObject.getJSONObject(cpuArch).optJSONArray(pluginType.getType());
                if (jsonArray != null)
                {
                    int totalCount = jsonArray.length();
                    int currentCount = 0;
                    for (int i = 0; i < totalCount; i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object != null)
                        {
                            String link = object.optString("link");
                            if (TextUtils.isEmpty(link))
                            {
                                isExist = false;
                                return isExist;
                            }
                            String filename = link.substring(link.lastIndexOf("/") + 1);
                            if(filename.toLowerCase(Locale.getDefault()).endsWith(".apk")){
                                filename = filename.substring(0,filename.lastIndexOf("."))+".zip";
                            }
                            File soFile = new File(filePath, filename);
                            if(!soFile.exists()){
                                isExist = false;
                                return isExist;
                            }
                            currentCount++;
                        }
                    }
                    if(currentCount == totalCount){
                        isExist = true;
                        return isExist;
                    }
                }
            }
        } catch (Exception e)
        {
            LogUtils.error("" + e);
            return isExist;
        }
        return isExist;
    }

    public enum PluginType
    {
        /**
         * Each type string is the key of a plugin's array inside the per-architecture object.
         */
        CLOUD("cloud"), P2PSDK("p2psdk"), GAMECENTER("gamecenter"), PPKUAICHUAN("ppkuaichuan");

        String type;

        PluginType(String type)
        {
            this.type = type;
        }

        String getType()
        {
            return type;
        }
    }

    /**
     * Receives handleFile's outcome; onFailure's update_mode carries the mode argument handleFile
     * was given.
     */
    public static interface IDynamicDownloadListener{
        void onSuccess(String path);

        void onFailure(String mesage, int update_mode);

        void onProgress(float progress);
    }

}
