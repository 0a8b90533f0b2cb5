/*
 * Scans the system ANR trace file for the first block that belongs to this app and returns it
 * keyed by the block's timestamp. The method walks the file line by line. A dashed "pid ... at
 * <date-time>" header opens a candidate block. The line after it must contain the app's package
 * name for the block to be kept. A dashed "end <n>" line closes the block. A header equal to the
 * caller's lastAnrHeader stops the scan, so the caller can pass the header of a block it has
 * already handled.
 */
package com.mivaro.statistics.device;

import android.content.Context;

import com.mivaro.statistics.beans.KeyValue;
import com.mivaro.statistics.tools.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrTraceReader {

    /**
     * Returns null when the trace file does not exist. Otherwise it returns a list with at most
     * one entry, because the loop breaks as soon as a block is closed. The list is empty when no
     * matching block is closed, when the caller's header is reached first, or when reading throws.
     */
    public static List<KeyValue> readAnrTraces(Context context, String lastAnrHeader) {
        List<KeyValue> traces = new ArrayList<KeyValue>();

        File anrTextFile = new File("/data/anr/traces.txt");
        if (anrTextFile.exists()) {
            // 将ANR日志文件设置为可读写
            anrTextFile.setReadable(true);
            anrTextFile.setWritable(true);

            StringBuffer stringBuffer = new StringBuffer();

            // ANR发生时间，作为记录的key
            String anrTime = "";

            String startData = null;
            Pattern pattern = null;
            Matcher matcher = null;
            boolean startFlag = false;

            FileInputStream in = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                in = new FileInputStream(anrTextFile);
                inputStreamReader = new InputStreamReader(in);
                bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    // Matches a whole header line: three or more dashes, "pid", digits, a
                    // date-time and trailing dashes. The matched text is compared with
                    // lastAnrHeader and becomes the first line of the stored block.
                    pattern = Pattern.compile("^-{3,} pid [0-9]+ at \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} -{3,}$", Pattern.CASE_INSENSITIVE);
                    matcher = pattern.matcher(line);
                    if (matcher.find()) {
                        Logger2.debug("matcher:" + matcher.group());
                        // A null lastAnrHeader never equals the matched text, so the scan then
                        // continues until a block is closed or the file ends.
                        if (matcher.group().equals(lastAnrHeader)) {
                            //传入的头部与本次读到的头部相同,认为已经读完所有最近的ANR，退出当前循环
                            break;
                        } else {
                            stringBuffer.setLength(0);

                            // Consumes the line after the header. If it contains the package name,
                            // it is stored as the block's second line and is not processed by the
                            // loop again.
                            startData = bufferedReader.readLine();

                            if (startData != null && startData.contains(context.getPackageName())) {
                                String anrHeader = matcher.group();
                                anrTime = "";
                                // The key is built by stripping dashes, colons and the space from
                                // the header's date-time and appending "000". This gives 14 digits
                                // in yyyyMMddHHmmss order plus three zeros. If nothing matches,
                                // the key stays empty.
                                pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", Pattern.CASE_INSENSITIVE);
                                matcher = pattern.matcher(anrHeader);
                                if (matcher.find()) {
                                    anrTime = matcher.group();
                                    anrTime = anrTime.replace("-", "");
                                    anrTime = anrTime.replace(":", "");
                                    anrTime = anrTime.replace(" ", "");
                                    anrTime += "000";
                                }

                                stringBuffer.append(line).append('\n').append(startData).append('\n');
                                startFlag = true;
                                continue;
                            }
                        }
                    }


                    // Lines are collected only after a header whose next line names this app.
                    // startFlag is never reset, so once it is set, every later line is appended
                    // until an end line appears.
                    if (!startFlag) {
                        continue;
                    }

                    pattern = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", Pattern.CASE_INSENSITIVE);
                    matcher = pattern.matcher(line);

                    stringBuffer.append(line).append('\n');

                    // The end line is appended before this check, so the stored text includes it.
                    // The first closed block is added and the scan stops.
                    if (matcher.find()) {
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey(anrTime);
                        keyValue.setValue(stringBuffer.toString());
                        traces.add(keyValue);
                        break;
                    }
                }

                Logger2.debug("Matcher size:" + traces.size());

                bufferedReader.close();
            } catch (FileNotFoundException e) {
                Logger2.error("catchAnrInfo:FileNotFoundException", e);
            } catch (IOException e) {
                Logger2.error("catchAnrInfo:IOException", e);
            }
        } else {
            traces = null;
        }

        return traces;
    }

}
