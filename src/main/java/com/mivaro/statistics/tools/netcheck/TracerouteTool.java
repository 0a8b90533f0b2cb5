/*
 * Runs a traceroute binary shipped in the app's assets against each given address and gathers the
 * output as text. traceroute first makes sure a copy of the binary exists in the app's private
 * files directory. On first use it copies the binary from assets and marks it executable. It then
 * runs the binary once per address through runCommand, which executes a command line and collects
 * its output lines; runCommand also performs the chmod step. Failures are logged, and whatever
 * text was gathered so far is returned.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;

import com.mivaro.statistics.tools.Logger2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TracerouteTool {
    private static TracerouteTool instance;

    public static TracerouteTool getInstance() {
        if (instance == null) {
            instance = new TracerouteTool();
        }
        return instance;
    }

    public static String traceroute(Context context, InetAddress[] ips) {
        StringBuffer sb = new StringBuffer();

        try {
            String path = context.getApplicationContext().getFilesDir().getAbsolutePath();
            FileInputStream setUpFile = null;

            // copy the traceroute binary from the assets on first use
            try {
                // Opening the private file only tests that it exists. A FileNotFoundException is
                // what triggers the copy below.
                setUpFile = context.openFileInput("traceroute");
                setUpFile.close();
            } catch (FileNotFoundException notFound) {
                try {
                    InputStream is = context.getAssets().open("traceroute");
                    // The whole asset is read into one buffer sized by available(). It is written
                    // to a private file and given mode 700, so only the app's own user can run it.
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    FileOutputStream fos = context.openFileOutput("traceroute", Context.MODE_PRIVATE);
                    fos.write(buffer);
                    fos.close();
                    String bins = "chmod 700 " + path + "/traceroute";
                    runCommand(bins);
                } catch (Exception execp) {
                    Logger2.error("netcheck varifyFile failure, " + execp.getMessage());
                }
            } catch (IOException ignored) {
            }

            String path1 = context.getApplicationContext().getFilesDir().getAbsolutePath();
            int count = ips.length;

            for (int i = 0; i < count; ++i) {
                InetAddress ip = ips[i];
                // -n prints numeric addresses, -I probes with ICMP echo, and -q 1 sends one probe
                // per hop, which keeps each run short.
                String command = path1 + "/traceroute -n -I  -q 1 " + ip.getHostAddress();
                List<String> list = runCommand(command);
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    sb.append(s).append("\n");
                }

                // A blank line separates the output of consecutive addresses; an address that
                // produced no lines adds nothing.
                sb.append(list.size() <= 0 ? "" : "\n");
            }

            return sb.toString();
        } catch (Exception execp) {
            Logger2.error("netcheck tracert failure, " + execp.getMessage());
            return sb.toString();
        }
    }

    /**
     * Standard output is read to its end before standard error, so the list holds all stdout lines
     * followed by all stderr lines. On IOException the lines read so far are returned, and a
     * started process is destroyed in finally.
     */
    private static List<String> runCommand(String command) {
        Process process = null;
        List<String> list = new ArrayList();

        try {
            process = Runtime.getRuntime().exec(command);
            InputStream lis = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(lis));

            String temp;
            while ((temp = reader.readLine()) != null) {
                list.add(temp);
            }

            reader.close();
            InputStream eis = process.getErrorStream();
            BufferedReader errReader = new BufferedReader(new InputStreamReader(eis));

            String error;
            while ((error = errReader.readLine()) != null) {
                list.add(error);
            }

            errReader.close();
        } catch (IOException e) {
            Logger2.error("netcheck trace exe failure, " + e.getMessage());
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    Logger2.error("netcheck trace exe failure, " + e.getMessage());
                }
            }
        }

        return list;
    }
}
