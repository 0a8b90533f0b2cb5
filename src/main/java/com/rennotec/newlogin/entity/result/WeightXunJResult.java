/*
 * Extends BaseResult with a private data field reached through getData and setData, whose type is
 * a nested DataBean tree. That tree holds a device check id, a device id, one DeviceCheckInfoBean
 * and a list of DeviceInsBean. Each nested class is static, so instances can be built without an
 * enclosing object. All fields are private with matching get and set pairs. Nothing validates or
 * copies values, so setters store references as given.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class WeightXunJResult extends BaseResult {
	/**
	 * Inside this file DataBean names the nested class below, not the package-level DataBean,
	 * because a member class shadows a same-package type; getData therefore returns
	 * WeightXunJResult.DataBean.
	 */
	private DataBean data;

	/**
	 * Returns the stored reference itself, so changes made through it are seen by every holder of
	 * this result.
	 */
	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it needs no WeightXunJResult instance; its ints default to zero and
	 * its references to null until set.
	 */
	public static class DataBean {

		private int deviceCheckId;
		/**
		 * Typed as the nested DeviceCheckInfoBean below, not the bean-package class of the same
		 * simple name.
		 */
		private DeviceCheckInfoBean deviceCheckInfo;
		private int deviceId;
		/**
		 * Elements are the nested DeviceInsBean below, which shadows the package-level
		 * DeviceInsBean; the two are distinct types with different fields, so a list of one cannot
		 * be assigned to the other.
		 */
		private List<DeviceInsBean> deviceIns;

		public int getDeviceCheckId() {
			return deviceCheckId;
		}

		public void setDeviceCheckId(int deviceCheckId) {
			this.deviceCheckId = deviceCheckId;
		}

		public DeviceCheckInfoBean getDeviceCheckInfo() {
			return deviceCheckInfo;
		}

		public void setDeviceCheckInfo(DeviceCheckInfoBean deviceCheckInfo) {
			this.deviceCheckInfo = deviceCheckInfo;
		}

		public int getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(int deviceId) {
			this.deviceId = deviceId;
		}

		public List<DeviceInsBean> getDeviceIns() {
			return deviceIns;
		}

		/**
		 * Stores the given list without copying, so a later change to that list shows through
		 * getDeviceIns.
		 */
		public void setDeviceIns(List<DeviceInsBean> deviceIns) {
			this.deviceIns = deviceIns;
		}

		/**
		 * Static nested holder for one check record; many members are declared Object, so any
		 * value may be stored and readers must test the runtime type before using it.
		 */
		public static class DeviceCheckInfoBean {

			private Object card_number;
			private Object cast_time;

			private String check_finish_time;
			private int check_id;
			private int check_status;
			private int deviceId;
			private String deviceType;
			private String device_name;
			private int get_score;
			private Object inspect_name;
			private Object inspect_time;

			/**
			 * Declared List<?>, so elements read back as Object and nothing but null can be added
			 * through this reference.
			 */
			private List<?> list;
			private Object mobile;
			private Object title;
			private int typeCode;
			private Object username;
			private int weight;

			public Object getCard_number() {
				return card_number;
			}

			public Object getCast_time() {
				return cast_time;
			}

			public void setCast_time(Object cast_time) {
				this.cast_time = cast_time;
			}

			public void setCard_number(Object card_number) {
				this.card_number = card_number;
			}

			public String getCheck_finish_time() {
				return check_finish_time;
			}

			public void setCheck_finish_time(String check_finish_time) {
				this.check_finish_time = check_finish_time;
			}

			public int getCheck_id() {
				return check_id;
			}

			public void setCheck_id(int check_id) {
				this.check_id = check_id;
			}

			public int getCheck_status() {
				return check_status;
			}

			public void setCheck_status(int check_status) {
				this.check_status = check_status;
			}

			public int getDeviceId() {
				return deviceId;
			}

			public void setDeviceId(int deviceId) {
				this.deviceId = deviceId;
			}

			public String getDeviceType() {
				return deviceType;
			}

			public void setDeviceType(String deviceType) {
				this.deviceType = deviceType;
			}

			public String getDevice_name() {
				return device_name;
			}

			public void setDevice_name(String device_name) {
				this.device_name = device_name;
			}

			public int getGet_score() {
				return get_score;
			}

			public void setGet_score(int get_score) {
				this.get_score = get_score;
			}

			public Object getInspect_name() {
				return inspect_name;
			}

			public void setInspect_name(Object inspect_name) {
				this.inspect_name = inspect_name;
			}

			public Object getInspect_time() {
				return inspect_time;
			}

			public void setInspect_time(Object inspect_time) {
				this.inspect_time = inspect_time;
			}

			public List<?> getList() {
				return list;
			}

			public void setList(List<?> list) {
				this.list = list;
			}

			public Object getMobile() {
				return mobile;
			}

			public void setMobile(Object mobile) {
				this.mobile = mobile;
			}

			public Object getTitle() {
				return title;
			}

			public void setTitle(Object title) {
				this.title = title;
			}

			public int getTypeCode() {
				return typeCode;
			}

			public void setTypeCode(int typeCode) {
				this.typeCode = typeCode;
			}

			public Object getUsername() {
				return username;
			}

			public void setUsername(Object username) {
				this.username = username;
			}

			public int getWeight() {
				return weight;
			}

			public void setWeight(int weight) {
				this.weight = weight;
			}
		}

		/**
		 * Static nested holder for one entry of deviceIns; unlike the package-level DeviceInsBean
		 * it has no capacity, temperature or weight fields.
		 */
		public static class DeviceInsBean {

			private Object background;
			/**
			 * Wildcard list like list above: reads yield Object and only null can be added through
			 * it.
			 */
			private List<?> children;
			private int device_id;
			private Object diviceIntypeName;
			private int id;
			private int inner_order;
			private Object picUrl;
			private Object qrcode_url;
			private Object reg_time;
			private String retrieveTitle;
			private int status;
			private Object status_code;
			private int type_id;

			public Object getBackground() {
				return background;
			}

			public void setBackground(Object background) {
				this.background = background;
			}

			public List<?> getChildren() {
				return children;
			}

			public void setChildren(List<?> children) {
				this.children = children;
			}

			public int getDevice_id() {
				return device_id;
			}

			public void setDevice_id(int device_id) {
				this.device_id = device_id;
			}

			public Object getDiviceIntypeName() {
				return diviceIntypeName;
			}

			public void setDiviceIntypeName(Object diviceIntypeName) {
				this.diviceIntypeName = diviceIntypeName;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getInner_order() {
				return inner_order;
			}

			public void setInner_order(int inner_order) {
				this.inner_order = inner_order;
			}

			public Object getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(Object picUrl) {
				this.picUrl = picUrl;
			}

			public Object getQrcode_url() {
				return qrcode_url;
			}

			public void setQrcode_url(Object qrcode_url) {
				this.qrcode_url = qrcode_url;
			}

			public Object getReg_time() {
				return reg_time;
			}

			public void setReg_time(Object reg_time) {
				this.reg_time = reg_time;
			}

			public String getRetrieveTitle() {
				return retrieveTitle;
			}

			public void setRetrieveTitle(String retrieveTitle) {
				this.retrieveTitle = retrieveTitle;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public Object getStatus_code() {
				return status_code;
			}

			public void setStatus_code(Object status_code) {
				this.status_code = status_code;
			}

			public int getType_id() {
				return type_id;
			}

			public void setType_id(int type_id) {
				this.type_id = type_id;
			}
		}
	}
}
