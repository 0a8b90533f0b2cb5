/*
 * Public-field holder; server time is kept both as text and as lServerTime, beside the local time
 * lLocalTime.
 */
package com.zalnera.videoplayer.bean;

/**
 * 服务器节点信息：主机、服务器时间(及对应的本地时间)、id和带宽类型
 */
public class ServerDtInfo {
	public String serverHost;
	public String serverTime;
	public long lServerTime;
	public long lLocalTime;
	public String id;
	public int BWType;
}
