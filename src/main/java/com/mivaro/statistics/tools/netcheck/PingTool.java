/*
 * Runs the system ping binary against a host and returns its output as text, plus an estimated
 * speed when the output can be parsed. ping waits for the process to exit and then reads standard
 * output line by line, picking out the reply size and the average round trip time. It appends the
 * speed figure, then standard error. Failures end in a short "Ping Fail" message, and any opened
 * readers and the process are released in finally.
 */
package com.mivaro.statistics.tools.netcheck;

import com.mivaro.statistics.tools.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

public final class PingTool {
    private static PingTool instance;

    public static PingTool getInstance() {
        if (instance == null) {
            instance = new PingTool();
        }
        return instance;
    }

    public static String ping(String host) {
        StringBuilder sb = new StringBuilder();
        Process p = null;
        BufferedReader reader = null;
        BufferedReader errReader = null;
        try {
            String line = null;
            float size = 0.0F;
            float times = 0.0F;
            String command = "/system/bin/ping -c 5 " + host;
            p = Runtime.getRuntime().exec(command);
            // Five echo requests are sent. A non-zero exit status only prefixes a failure note;
            // the output is still read and returned.
            if (p.waitFor() != 0) {
                sb.append("Ping Fail: Host unreachable\n");
            }

            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            errReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));

            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");

                try {
                    if (Math.abs(size) < 0.001F && line.contains(" bytes from ")) {
                        size = Float.parseFloat(line.substring(0, line.indexOf(" bytes from ")).trim());
                    }

                    // Matches a summary line such as "rtt min/avg/max/mdev = 10.1/20.0/30.2/4.0
                    // ms". Splitting on "=" gives two parts, and the second field on each side is
                    // "avg" and "20.0", so times becomes 20.0. A parse error on any line is
                    // swallowed, so one odd line does not stop the read.
                    if (Math.abs(times) < 0.001F && line.contains("avg")) {
                        String[] parts = line.split("=");
                        if (parts.length == 2) {
                            String[] left = parts[0].trim().split("/");
                            String[] right = parts[1].trim().split("/");
                            if ("avg".equals(left[1])) {
                                times = Float.parseFloat(right[1]);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // reply size in bytes divided by the average round trip time in milliseconds
            if (size > 0.0F && times > 0.0F) {
                // Example: 64 bytes at 20 ms gives 64 / 1024 / 0.02 = 3.125 KB/s.
                sb.append("speed: ").append(String.format("%.3f", size / 1024.0F / (times / 1000.0F))).append(" KB/s");
            }

            for (sb.append("\n"); (line = errReader.readLine()) != null; sb.append(line).append("\n")) {
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it has to be caught before it.
            sb.append("Ping Fail: Unknown Host");
        } catch (IOException e) {
            sb.append("Ping Fail: IOException");
        } catch (InterruptedException e) {
            sb.append("Ping Fail: InterruptedException");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (errReader != null) {
                    errReader.close();
                }
            } catch (IOException closeError) {
                Logger2.error("netcheck ping close reader failure, " + closeError.getMessage());
            }

            if (p != null) {
                p.destroy();
            }

        }

        return sb.toString();
    }
}
