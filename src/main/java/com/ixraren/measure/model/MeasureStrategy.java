/*
 * Parses the server's measurement strategy into public fields: scalar timeouts and periods, two
 * maps of named numeric thresholds, and per-node lists of test files for wifi and for mobile data.
 * The JSON constructor fills everything in one pass and throws JSONException if any required key
 * is missing or has the wrong type, so the caller never receives a half-built strategy. The
 * accessors pick the wifi set when access_type is 1 and the flow set otherwise. The system_idle
 * getters return 0 for absent keys. TestFile and ServerNode are inner classes, so each instance
 * belongs to an enclosing MeasureStrategy.
 */
package com.ixraren.measure.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureStrategy {
    public static final String TAG = MeasureStrategy.class.getSimpleName();
    public String config_id;
    public long connect_timeout;
    public long wait_timeout;
    public long download_timeout;
    public double strategy_period;
    public long download_size_line;
    public long retry_times;
    public long allow_silent;
    // 非活跃测速时间周期
    public long silence_period;
    // 非活跃测速时间设置
    public long silence_timer;
    public long active_timeout;
    public Map<String, Long> speed = new HashMap<>();
    public Map<String, Long> system_idle = new HashMap<>();
    public Map<String, ServerNode> wifi_download_files = new HashMap<>();
    public Map<String, ServerNode> flow_download_files = new HashMap<>();

    /**
     * The four counters below are filled only by the JSON constructor and stay 0 for the
     * no-argument constructor.
     */
    public int wifiFileCount;
    public int wifiFileSize;
    public int flowFileCount;
    public int flowFileSize;

    public MeasureStrategy() {

    }

    public MeasureStrategy(String result) throws JSONException {
        JSONObject mainObject = new JSONObject(result);
        config_id = mainObject.getString("config_id");
        // The JSON key is "allow_silence", while the field is allow_silent.
        allow_silent = mainObject.getLong("allow_silence");

        // strategy_period is the only scalar read as a double; getLong for the others also accepts
        // numeric strings and truncates any fraction.
        strategy_period = mainObject.getDouble("strategy_period");
        silence_period = mainObject.getLong("silence_period");
        silence_timer = mainObject.getLong("silence_timer");

        connect_timeout = mainObject.getLong("connect_timeout");
        wait_timeout = mainObject.getLong("wait_timeout");
        download_timeout = mainObject.getLong("download_timeout");
        active_timeout = mainObject.getLong("active_timeout");
        // The key "download_size" fills download_size_line.
        download_size_line = mainObject.getLong("download_size");
        retry_times = mainObject.getLong("retry_times");

        // Every value under "speed" must be numeric; a single bad value aborts the whole
        // constructor.
        JSONObject otherObject = mainObject.getJSONObject("speed");
        Iterator iterator = otherObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            long value = otherObject.getLong(key);
            speed.put(key, value);
        }
        otherObject = mainObject.getJSONObject("system_idle");
        iterator = otherObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            long value = otherObject.getLong(key);
            system_idle.put(key, value);
        }

        // wifi_download is an array of nodes, each an array of file objects; a null node is
        // skipped but keeps its index, e.g. [[f1], null, [f2]] yields keys node0 and node2.
        JSONArray serversArray = mainObject.getJSONArray("wifi_download");
        JSONArray serverFilesArray;
        for (int i = 0; i < serversArray.length(); i++) {
            if (!serversArray.isNull(i)) {
                serverFilesArray = serversArray.getJSONArray(i);
                ServerNode wifiFilesList = new ServerNode();
                for (int j = 0; j < serverFilesArray.length(); j++) {
                    if (!serverFilesArray.isNull(j)) {
                        JSONObject fileJSONObject = serverFilesArray.getJSONObject(j);
                        // The counters sum across all nodes, while totalSize is per node, e.g.
                        // node0 with files of 100 and 200 and node1 with 300 give totals 300 and
                        // 300 and a wifiFileSize of 600.
                        wifiFileCount++;
                        wifiFilesList.totalSize += fileJSONObject.getLong("file_size");
                        // Compound += on the int field narrows the long sum, so totals beyond
                        // Integer.MAX_VALUE wrap.
                        wifiFileSize += fileJSONObject.getLong("file_size");
                        // Files are appended in order; null entries are skipped.
                        wifiFilesList.files.add(new TestFile(fileJSONObject.getString("file_url"),
                                fileJSONObject.getLong("file_size"), fileJSONObject.getString("file_isp")));
                    }
                }
                wifi_download_files.put("node" + i, wifiFilesList);
            }
        }

        // Same layout, null skipping and counting as wifi_download, stored under node keys taken
        // from the array index.
        serversArray = mainObject.getJSONArray("flow_download");
        for (int i = 0; i < serversArray.length(); i++) {
            if (!serversArray.isNull(i)) {
                serverFilesArray = serversArray.getJSONArray(i);
                ServerNode flowFilesList = new ServerNode();
                for (int j = 0; j < serverFilesArray.length(); j++) {
                    if (!serverFilesArray.isNull(j)) {
                        JSONObject fileJSONObject = serverFilesArray.getJSONObject(j);
                        flowFileCount++;
                        flowFileSize += fileJSONObject.getLong("file_size");
                        flowFilesList.totalSize += fileJSONObject.getLong("file_size");
                        flowFilesList.files.add(new TestFile(fileJSONObject.getString("file_url"), fileJSONObject.getLong("file_size"), fileJSONObject.getString("file_isp")));
                    }
                }
                flow_download_files.put("node" + i, flowFilesList);
            }
        }

    }

    public Long getCpuStrategy() {
        // A null map or absent key yields 0, e.g. with no "system_cpu_usage" entry this returns
        // 0L; the mixed Long and int ternary unboxes and reboxes the value.
        return null != system_idle && system_idle.containsKey("system_cpu_usage") ? system_idle.get("system_cpu_usage") :  0;
    }

    public Long getStrengthStrategy() {
        return null != system_idle && system_idle.containsKey("signal_strength") ? system_idle.get("signal_strength") : 0;
    }

    public Long getMemoryFreeStrategy() {
        return null != system_idle && system_idle.containsKey("system_memory_free") ? system_idle.get("system_memory_free") : 0;
    }

    /**
     * Returns a primitive long, unlike the three Long getters above; the fallback is the same 0.
     */
    public long getPowerUsageStrategy() {
        return null != system_idle && system_idle.containsKey("power_usage") ? system_idle.get("power_usage") : 0;
    }

    public long getInternetSpeedStrategy() {
        return null != system_idle && system_idle.containsKey("internet_speed") ? system_idle.get("internet_speed") : 0;
    }

    /**
     * Any access_type other than 1, including 0, selects the flow map; the live field is returned,
     * so changes by the caller alter this strategy.
     */
    public Map<String, ServerNode> getDownloadFiles(int access_type) {
        // 1 = wifi
        if (1 == access_type) {
            return wifi_download_files;
        }
        return flow_download_files;
    }

    /**
     * Returns the int total as a float, e.g. a wifiFileSize of 600 gives 600.0f.
     */
    public float getDownloadFileSize(int access_type) {
        if (1 == access_type) {
            return wifiFileSize;
        }
        return flowFileSize;
    }

    /**
     * Each entry becomes a line "\n key=value"; HashMap iteration gives no fixed order.
     */
    public String mapToString(Map<String, Long> map) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            stringBuilder.append("\n " + s + "=" + String.valueOf(map.get(s)));
        }
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        // Leaves out config_id, active_timeout, allow_silent and both file maps, and the output
        // starts with a comma.
        return ", strategy_period=" + strategy_period +
                ",\n silent_period=" + silence_period +
                ",\n silent_timer=" + silence_timer +
                ",\n connect_timeout=" + connect_timeout +
                ",\n wait_timeout=" + wait_timeout +
                ",\n download_timeout=" + download_timeout +
                ",\n retry_times=" + retry_times +
                ",\n download_size_line=" + download_size_line +
                ",\n speed=" + mapToString(speed) +
                ",\n system_idle=" + mapToString(system_idle) +
                ",\n ";
    }

    /**
     * One test file to download; name is not set by either constructor.
     */
    public class TestFile {
        public String file_url;
        public long file_size;
        public String file_isp;
        public String name;

        public TestFile() {

        }

        public TestFile(String fileUrl, long fileSize, String fileIsp) {
            this.file_url = fileUrl;
            this.file_size = fileSize;
            this.file_isp = fileIsp;
        }

        @Override
        public String toString() {
            return "TestFile{" +
                    "file_url='" + file_url + '\'' +
                    ", file_size=" + file_size +
                    ", file_isp='" + file_isp + '\'' +
                    '}';
        }
    }

    /**
     * Files of one node; after the JSON constructor, totalSize equals the sum of file_size over
     * files.
     */
    public class ServerNode {
        public List<TestFile> files = new ArrayList<>();
        public long totalSize;
    }
}
