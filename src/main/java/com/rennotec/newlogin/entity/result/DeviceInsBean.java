/*
 * Plain holder of nine public fields; the int fields default to zero and retrieveTitle to null
 * when unset.
 */
package com.rennotec.newlogin.entity.result;

public class DeviceInsBean {

		public int capacity;
		public int device_id;
		public int id;
		public int inner_order;
		public String retrieveTitle;
		public int status;
		public int temperature;
		public int type_id;
		public int weight;
}
