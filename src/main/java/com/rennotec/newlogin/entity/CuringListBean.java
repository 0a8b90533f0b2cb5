/*
 * Maintenance record for a device, returned alone by CuringDatailResult and in lists by
 * CuringListData; its start, end and creation times are kept as strings.
 */
package com.rennotec.newlogin.entity;

public class CuringListBean {
    public int id;
    public int userId;
    public String deviceName;//设备名称
    public int deviceId;
    public String userName;
    public String imageUrl;
    public String maintenanceDetails;
    public String maintenanceStart;
    public String maintenanceTitle;
    public String maintenanceEnd;
    public String createTime;
}
