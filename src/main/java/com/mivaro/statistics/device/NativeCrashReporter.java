/*
 * Uploads saved native crash logs, one per file in the native crash directory. Each file is read
 * whole, Base64-encoded and wrapped in an EventInfo together with the file's modification time.
 * The event's string form goes to StatisticsUploader.uploadCrash. Files are deleted only after a
 * successful upload, so failed ones are retried on a later call. Every path returns true.
 */
package com.mivaro.statistics.device;

import android.content.Context;

import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.beans.EventInfo;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class NativeCrashReporter {
    /**
     * Summary.将Native crash日志上报
     *
     */
    public static boolean sendNativeCrashData(String uploadUrl, Context context, String line) {
        String directoryName = NativeCrashHandler.getNativeDirectoryName(context);
        FileReader fr = null;
        File directory = new File(directoryName);
        // No crash directory means there is nothing to send.
        if (!directory.exists()) {
            return true;
        }
        for (File file : directory.listFiles()) {
            String fileModifyTime = StatisticsUtils.formatTimestamp(file.lastModified());
            try {
                fr = new FileReader(file);
                StringBuffer buffer = new StringBuffer();
                char[] b = new char[500];
                int n;
                // The whole file is read into memory in 500-character chunks before encoding.
                while ((n = fr.read(b)) > 0) {
                    buffer.append(b, 0, n);
                }
                String crashInfo = buffer.toString();
                fr.close();
                StringBuffer sb_content = new StringBuffer();
                // The crash time is the file's last-modified time, not the time of upload.
                sb_content.append(fileModifyTime).append('|').append(StatisticsUtils.encodeBase64(crashInfo));
                EventInfo data = new EventInfo();
                data.setCrashTime(fileModifyTime);
                data.setCrashInfo(StatisticsUtils.encodeBase64(crashInfo));
                StatisticsService.getInstance().getUploader();
                // The payload is EventInfo's string form with every "null" substring removed, so
                // unset fields leave no "null" text.
                String deviceInfo = data.toString().replace("null", "");
                if (StatisticsUploader.uploadCrash(uploadUrl, deviceInfo, line)) {
                    // Deleting only on success keeps unsent logs on disk for the next attempt.
                    file.delete();
                }

            } catch (FileNotFoundException e) {
                Logger2.error("sendNativeCrashData error : file not found!");
                // A read error stops the whole loop, and remaining files wait for a later call.
                return true;
            } catch (IOException ex) {
                Logger2.error("sendNativeCrashData error :IOException!");
                return true;
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                } catch (IOException ex) {

                }
            }
        }

        return true;
    }

}
