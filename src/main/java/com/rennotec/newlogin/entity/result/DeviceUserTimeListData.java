/*
 * Holds device fields plus an is_check flag, reachable both directly and through the isIs_check
 * and setIs_check accessors.
 */
package com.rennotec.newlogin.entity.result;

public class DeviceUserTimeListData {

		public String address;
		public int deviceId;
		public String deviceName;
		public String mainBoardId;
		public int unitId;
		public boolean is_check;

	public boolean isIs_check() {
		return is_check;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}
}
