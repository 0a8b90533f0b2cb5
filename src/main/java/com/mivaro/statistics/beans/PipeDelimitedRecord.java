/*
 * Turns one pipe-separated line of 17 fields into a record and writes it back out as a 21-field
 * pipe-separated line. parseFields fills the 17 parsed fields. The setters supply create time,
 * request address, socket key and signal strength. toString puts those four first, followed by the
 * 17 fields in their input order.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 管道符分隔的数据实体
 */
public final class PipeDelimitedRecord {
	/**
	 * 第1个字段:事件类型
	 */
	private String eventType;
	/**
	 * 第2个字段:会话Id
	 */
	private String sessionId;
	/**
	 * 第3个字段:APP版本
	 */
	private String appVersion;
	/**
	 * 第4个字段:操作系统版本
	 */
	private String osVersion;
	/**
	 * 第5个字段:设备型号
	 */
	private String deviceModel;
	/**
	 * 第6个字段:网络类型
	 */
	private String networkType;
	/**
	 * 第7个字段:运营商
	 */
	private String carrier;
	/**
	 * 第8个字段:屏幕分辨率
	 */
	private String resolution;
	/**
	 * 第9个字段:应用渠道
	 */
	private String channel;
	/**
	 * 第10个字段:用户Id
	 */
	private String userId;
	/**
	 * 第11个字段:错误码
	 */
	private String errorCode;
	/**
	 * 第12个字段:错误信息
	 */
	private String errorMessage;
	/**
	 * 第13个字段:异常堆栈明细
	 */
	private String stackTrace;
	/**
	 * 第14个字段:持续时间
	 */
	private String duration;
	/**
	 * 第15个字段:其它额外信息
	 */
	private String extra;
	/**
	 * 第16个字段:日志级别
	 */
	private String logLevel;
	/**
	 * 第17个字段:TAG
	 */
	private String tag;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 请求地址
	 */
	private String requestAddr;
	/**
	 * socket连接的key
	 */
	private String socketKey;
	/**
	 * 信号强度
	 */
	private String signalStrength;

	public final void setSignalStrength(String signalStrength) {
		this.signalStrength = signalStrength;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The address is normalized by StatisticsUtils when it is stored, and Base64-encoded only when
	 * toString writes it.
	 */
	public final void setRequestAddr(String requestAddr) {
		this.requestAddr = StatisticsUtils.normalizeUrl(requestAddr);
	}

	public final void setSocketKey(String socketKey) {
		this.socketKey = socketKey;
	}

	/**
	 * 解析给定的字段组装成为对象，仅在恰好17个字段时赋值
	 */
	public final void parseFields(final String line) {
		if (line != null) {
			// The limit of -1 keeps trailing empty strings. A line with 16 separators and an empty
			// last field therefore yields 17 fields; a plain split would drop the last one and the
			// line would be ignored.
			String[] fields = line.split("\\|", -1);
			// Any other count, such as 16 or 18 fields, leaves every field as it was without an
			// error.
			if (fields.length == 17) {
				this.eventType = fields[0];
				this.sessionId = fields[1];
				this.appVersion = fields[2];
				this.osVersion = fields[3];
				this.deviceModel = fields[4];
				this.networkType = fields[5];
				this.carrier = fields[6];
				this.resolution = fields[7];
				this.channel = fields[8];
				this.userId = fields[9];
				this.errorCode = fields[10];
				this.errorMessage = fields[11];
				this.stackTrace = fields[12];
				this.duration = fields[13];
				this.extra = fields[14];
				this.logLevel = fields[15];
				this.tag = fields[16];
			}
		}
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer(100);

		// Output order is createTime, encoded requestAddr, socketKey, signalStrength, then the 17
		// parsed fields, with sessionId Base64-encoded. StringBuffer writes a null field as the
		// text "null".
		sb.append(this.createTime).append("|").append(StatisticsUtils.encodeBase64(this.requestAddr)).append("|")
				.append(this.socketKey).append("|").append(this.signalStrength).append("|")
				.append(this.eventType).append("|").append(StatisticsUtils.encodeBase64(this.sessionId)).append("|")
				.append(this.appVersion).append("|").append(this.osVersion).append("|").append(this.deviceModel)
				.append("|").append(this.networkType).append("|").append(this.carrier).append("|")
				.append(this.resolution).append("|").append(this.channel).append("|").append(this.userId).append("|")
				.append(this.errorCode).append("|").append(this.errorMessage).append("|").append(this.stackTrace)
				.append("|").append(this.duration).append("|").append(this.extra).append("|").append(this.logLevel)
				.append("|").append(this.tag);
		return sb.toString();
	}
}
