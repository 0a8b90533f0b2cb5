/*
 * Holds the measured result for one downloaded test file: its url, declared size and isp, bytes
 * received, connected address, error code, and timing and speed figures. The constructor sets
 * every field except name, which stays null unless assigned directly. toString prints durations
 * and speed with three decimals through CharUtils.formatFloat, while sizes, isp and error code
 * print raw.
 */
package com.ixraren.measure.model;

import com.ixraren.measure.CharUtils;

public class DownloadFileBody {
    public String file_url;
    public long file_size;
    public String file_isp;
    public long download_size;
    /**
     * MeasureUploadBody.toJson calls length() on this value and sends it without its first
     * character, so it must be non-null when the body is serialized.
     */
    public String connect_ip;
    /**
     * Although used as a code, it is a float and is written to JSON as a floating-point number,
     * e.g. 0.0.
     */
    public float error_code;
    public float dns_duration;
    public float connect_duration;
    public float wait_duration;
    public float download_duration;
    public float download_speed;
    public float total_duration;
    public String name;

    public DownloadFileBody(String file_url, long file_size, String file_isp
            , long download_size, String connect_ip
            , float error_code, float dns_duration, float connect_duration
            , float wait_duration, float download_duration
            , float download_speed, float total_duration) {

        this.file_url = file_url;
        this.file_size = file_size;
        this.file_isp = file_isp;
        this.download_size = download_size;
        this.connect_ip = connect_ip;
        this.error_code = error_code;
        this.dns_duration = dns_duration;
        this.connect_duration = connect_duration;
        this.wait_duration = wait_duration;
        this.download_duration = download_duration;
        this.download_speed = download_speed;
        this.total_duration = total_duration;

    }

    @Override
    public String toString() {
        // e.g. a dns_duration of 0.1f prints as "dns_duration=0.100", while file_size 1024 prints
        // as "file_size=1024".
        return "{" +
                "file_url='" + file_url + '\'' +
                ", file_size=" + file_size +
                ", file_isp=" + file_isp +
                ", download_size=" + download_size +
                ", connect_ip='" + connect_ip + '\'' +
                ", error_code=" + error_code +
                ", dns_duration=" + CharUtils.formatFloat(dns_duration) +
                ", connect_duration=" + CharUtils.formatFloat(connect_duration) +
                ", wait_duration=" + CharUtils.formatFloat(wait_duration) +
                ", download_duration=" + CharUtils.formatFloat(download_duration) +
                ", download_speed=" + CharUtils.formatFloat(download_speed) +
                ", total_duration=" + CharUtils.formatFloat(total_duration) +
                '}';
    }
}
