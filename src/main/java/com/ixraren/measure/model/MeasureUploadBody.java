/*
 * Collects one measurement run for upload: device and config identifiers, the overall speed and
 * error code, and a DownloadFileBody per tested file. toJson builds the body that
 * UploadMeasureTask posts, placing the file list under wifi_download when access_type is 1 and
 * under flow_download otherwise, and omitting it when the list is empty. Float measurements go out
 * as three-decimal strings through CharUtils.formatFloat, not as JSON numbers. clearData resets
 * some fields, and toString gives a readable dump for logs.
 */
package com.ixraren.measure.model;

import com.ixraren.measure.CharUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureUploadBody {
    public int access_type;
    public String uid;
    public String sdk_version;
    public String config_id;
    public float download_speed;
    public String device_type;
    public long config_type = 0;
    public long error_code = 0;
    public String token;
    public String terminal_category = "";
    public String downloadNode;
    public List<DownloadFileBody> download_files = new ArrayList<>();

    /**
     * Leaves download_speed, error_code, token, device_type, terminal_category and downloadNode
     * untouched; config_id becomes an empty string while uid and sdk_version become null.
     */
    public void clearData() {
        download_files.clear();
        access_type = 0;
        config_id = "";
        config_type = 0;
        uid = null;
        sdk_version = null;
    }

    public String listToString(List<DownloadFileBody> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (DownloadFileBody obj : list) {
            // Null entries are skipped, and every other entry gets its own line prefixed by a
            // newline and a space.
            if (obj != null)
                stringBuilder.append("\n " + ((DownloadFileBody) obj).toString());
        }
        return stringBuilder.toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject fileJSONObject;
            // JSONObject.put with a null value removes the key, so a null uid, sdk_version, token
            // or device_type is simply absent from the output.
            jsonObject.put("access_type", access_type);
            jsonObject.put("config_id", config_id);
            jsonObject.put("config_type", config_type);
            jsonObject.put("uid", uid);
            jsonObject.put("sdk_version", sdk_version);
            jsonObject.put("error_code", error_code);
            // Sent as a string, e.g. 12.3456f becomes "12.346".
            jsonObject.put("download_speed", CharUtils.formatFloat(download_speed));
            jsonObject.put("terminal_category", terminal_category);
            jsonObject.put("token", token);
            jsonObject.put("device_type", device_type);

            if (download_files != null && download_files.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < download_files.size(); i++) {
                    fileJSONObject = new JSONObject();
                    fileJSONObject.put("file_url", download_files.get(i).file_url);
                    fileJSONObject.put("file_size", download_files.get(i).file_size);
                    fileJSONObject.put("file_isp", download_files.get(i).file_isp);
                    if (download_files.get(i).connect_ip.length() > 0) {
                        fileJSONObject.put("connect_ip", download_files.get(i).connect_ip.substring(1, download_files.get(i).connect_ip.length()));
                    }

                    fileJSONObject.put("connect_duration", CharUtils.formatFloat(download_files.get(i).connect_duration));
                    fileJSONObject.put("dns_duration", CharUtils.formatFloat(download_files.get(i).dns_duration));
                    fileJSONObject.put("wait_duration", CharUtils.formatFloat(download_files.get(i).wait_duration));
                    fileJSONObject.put("download_duration", CharUtils.formatFloat(download_files.get(i).download_duration));
                    // The long size widens to float before formatting, so 1048576 is sent as
                    // "1048576.000", and very large sizes lose precision.
                    fileJSONObject.put("download_size", CharUtils.formatFloat(download_files.get(i).download_size));
                    // Unlike the formatted fields, the float error code goes in as a JSON number.
                    fileJSONObject.put("error_code", download_files.get(i).error_code);
                    fileJSONObject.put("total_duration", CharUtils.formatFloat(download_files.get(i).total_duration));
                    fileJSONObject.put("download_speed", CharUtils.formatFloat(download_files.get(i).download_speed));
                    jsonArray.put(fileJSONObject);
                }
                // access_type 1 is wifi
                jsonObject.put(1 == access_type ? "wifi_download" : "flow_download", jsonArray);
            }

        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "access_type=" + access_type +
                "\n uid='" + uid + '\'' +
                "\n sdk_version='" + sdk_version + '\'' +
                "\n config_id=" + config_id +
                "\n token=" + token +
                "\n device_type=" + device_type +
                "\n config_type=" + config_type +
                "\n download_speed=" + CharUtils.formatFloat(download_speed) +
                "\n error_code=" + error_code +
                "\n downloadNode='" + downloadNode + '\'' +
                "\n terminal_category='" + terminal_category + '\'' +
                "\n" + (1 == access_type ? "wifi_download" : "flow_download") + ":" + listToString(download_files);
    }
}
