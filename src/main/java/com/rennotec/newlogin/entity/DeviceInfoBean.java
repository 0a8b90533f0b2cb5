/*
 * Device record with name, type, board id and check-finish-time strings and an int id.
 */
package com.rennotec.newlogin.entity;

public class DeviceInfoBean {
    public String device_name;
    public String deviceType;
    public String mainBoard_Id;
    public String check_finish_time;
    public int id;
}
