/*
 * Once register() installs it, this handler receives uncaught exceptions from any thread. When
 * auto-send is on and the collection strategy is 1 or 2, it gathers the app version and
 * android.os.Build fields into crashParams. It then stores a timestamped crash record with stack
 * traces under "crash_data", calls dispatchSend(2), waits three seconds and hands the exception to
 * the previously installed handler. A null throwable instead ends the process after three seconds.
 */
package com.mivaro.statistics.tools;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.settings.Setting;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * <p>
 * 用于捕获未捕获的异常，收集设备及应用信息，缓存起来
 * </p>
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{

    /**
     * Holds the default handler captured by register(); it stays null if register() was never
     * called, and crashes are then not forwarded.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存贮设备信息和异常信息
    private Map<String, String> crashParams;
    /**
     * Base64 of the logcat output captured during the last saved crash; it is empty until a crash
     * has been saved in this process.
     */
    private static String logcatBase64 = "";
    
    public CrashHandler()
    {
        super();
        crashParams = new HashMap<String, String>();
    }
    
    /** 保存错误信息 */
    private void saveCrashInfo(Throwable t)
    {
        // 应用信息
        StringBuffer xmlDeivec = new StringBuffer();
        Iterator<Entry<String, String>> itrt = crashParams.entrySet().iterator();
        while (itrt.hasNext())
        {

            Entry<String, String> e = itrt.next();
            String key = e.getKey();
            String value = e.getValue();
            xmlDeivec.append(key + "=" + value + "\n");
        }
        // sb is the same buffer as xmlDeivec; a dashed line separates the key=value block from the
        // stack traces appended below.
        StringBuffer sb = xmlDeivec.append("----------\n");

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // 内部异常
        t.printStackTrace(printWriter);
        for(Throwable cause = t.getCause(); cause != null; cause = cause.getCause())
        {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        sb.append(writer.toString());
        
        String threads = StatisticsUtils.getAllThreadStackTraces();
        logcatBase64 = StatisticsUtils.encodeBase64(DeviceUtils.getLogcatOutput());

        try
        {

            StringBuffer crashbf = new StringBuffer();

            // The record is timestamp|base64(params and traces)|base64(all thread stacks). Base64
            // output contains no '|' or newline, so the three fields stay separable.
            crashbf.append(StatisticsUtils.getCurrentTimestamp()).append('|');
            crashbf.append(StatisticsUtils.encodeBase64(sb.toString())).append('|');
            crashbf.append(StatisticsUtils.encodeBase64(threads));
            // 自定义的异常日志格式

            String formCrashData = "";
            // The record is wrapped by getActivityCrashData and the result is persisted under
            // "crash_data"; errors in this block are logged and swallowed.
            formCrashData = StatisticsService.getInstance().getActivityCrashData(crashbf.toString());
            StatisticsService.getInstance().getDataStore().put("crash_data", formCrashData);

        }
        catch (Exception e)
        {
            // 保存日志文件失败
            Logger2.error("saveCrashInfo2File--errror", e);
        }
    }

    public static String getLogcatBase64()
    {
        
        return logcatBase64;
    }
    
    
    /**
     * 将SDK设置为默认的异常捕获类
     */ 
    public final void register()
    {
        
        // The current default is saved before it is replaced, so uncaughtException can still pass
        // crashes on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        
    }
    
    /**
     * 处理未捕获的异常
     * @param t   出错的线程
     * @param itr  异常
     */
    @Override
    public final void uncaughtException(Thread t, Throwable itr)
    {
        // A null throwable skips collection. After a 3-second pause the process kills itself and
        // exits with status 1, and the previous handler is never called.
        if (itr == null)
        {
            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                Logger2.warn("error : " + e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return;
        }

        final StatisticsService statisticsServie = StatisticsService.getInstance();

        final Setting settings = statisticsServie.getSettings();
        int useStrategy;
        // Without settings the strategy defaults to 2, which passes the check below.
        if (settings == null)
        {
            useStrategy = 2;
        }
        else
        {
            useStrategy = settings.getCollectionStrategy();
        }

        // 只在收集策略为 1 或 2 时保存崩溃信息
        if (StatisticsService.getInstance().isAutoSend() && (useStrategy == 1 || useStrategy == 2))
        {
            try
            {
                // 获取应用版本信息
                StatisticsService statisticService = StatisticsService.getInstance();
                
                // Failures reading package info are ignored, so device fields and the trace are
                // still recorded.
                PackageInfo packageInfo = statisticService.getPackageInfo(); // 获取应用基础信息
                if (packageInfo != null)
                {
                    String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                    String versionCode = packageInfo.versionCode + "";
                    crashParams.put("versionName", versionName); // 应用版本名
                    crashParams.put("versionCode", versionCode); // 应用版本号
                }
            }
            catch (Exception e)
            {
            }

            // 获取设备信息
            // 反射机制
            Field[] fields = Build.class.getDeclaredFields();

            // Every declared Build field is read as a static value. Fields whose value is null, or
            // that cannot be read, throw and are skipped by the empty catch.
            for (Field field : fields)
            {
                try
                {
                    field.setAccessible(true);
                    crashParams.put(field.getName(), field.get(null).toString());
                }
                catch (Exception e)
                {
                }
            }

            // 日志信息
            saveCrashInfo(itr);
            // This runs after the crash record is stored; the sleep that follows delays the
            // hand-over to the previous handler by 3 seconds.
            StatisticsService.getInstance().dispatchSend(2);

            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                Logger2.warn("error : " + e);
            }
        }

        // Forwarding lets the previous handler finish the crash; if none was saved, the method
        // simply returns.
        if (null != defaultHandler)
        {
            defaultHandler.uncaughtException(t, itr);
        }

    }
}
