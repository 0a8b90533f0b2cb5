/*
 * Holds one tracked item: a name and a timestamp behind accessors, plus a public title and extras
 * map, all starting null or 0.
 */
package com.galvizo.sdk.data;

import java.util.Map;

public class TrackingData {
	private String name= null;
	public String title=null;
	public Map<String, String> extras=null;

	private long timestamp= 0L;

	public String getName() {
		return name;
	}


	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}



	public long getTimestamp() {
		return timestamp;
	}
}
