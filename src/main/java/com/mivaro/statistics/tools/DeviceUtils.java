/*
 * Gathers device diagnostics: getLogcatOutput dumps the system log and returns at most its last
 * 100 lines, and isDeviceRooted reports whether an su binary exists at either of two fixed system
 * paths. Both are stateless static calls that report failure through Logger2 or a false or empty
 * result instead of throwing.
 */
package com.mivaro.statistics.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class DeviceUtils {

    /**
     * Collects data from logcat
     */
    public static String getLogcatOutput() {
        // Stays empty if the command or the read fails, so the method then returns an empty
        // string, not null.
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        Process process = null;
        BufferedReader reader = null;

        try {
            // -d dumps the buffer and exits, so the read loop ends at end of stream instead of
            // waiting for new lines; -v time puts a timestamp on each line.
            String command = "logcat -d -v time";
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            List<String> logs = new ArrayList<String>();

            while ((temp = reader.readLine()) != null) {
                logs.add(temp);
            }

            int lengths = logs.size();

            int limit = 100;

            if (lengths <= limit) {
                for (String line : logs) {
                    stringBuffer.append(line).append("\n");
                }

            } else {
                // Keeps only the newest lines: with 250 lines, i runs from 150 to 249.
                for (int i = lengths - limit; i < lengths; i++) {
                    stringBuffer.append(logs.get(i)).append("\n");
                }
            }

            // Removes the newline appended after the last line.
            if (stringBuffer.length() > 0) {
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            }

            process.destroy();

        } catch (IOException e) {
            Logger2.logException(e);

        } catch (Exception e) {
            Logger2.logException(e);

        } finally {

            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException e) {

                }
            }
        }

        Logger2.debug("--activity-crash_data-" + stringBuffer.toString());
        return stringBuffer.toString();

    }

    /**
     * 判断当前设备是否经过ROOT
     */
    public static boolean isDeviceRooted() {
        try {
            File file = new File("/system/bin/su");
            if (file.exists()) {
                return true;
            }

            file = new File("/system/xbin/su");
            if (file.exists()) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
