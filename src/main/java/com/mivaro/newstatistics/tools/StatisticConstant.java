/*
 * Holds the short string keys that name each field of the statistics records, one nested class per
 * record kind, plus an enum of data types and a group of longer key names under PrefrenceKey.
 * Several values recur across groups, such as "ct", "ext", "sec" and "curl", so a field keeps one
 * key whatever the record kind. A member without public is package-private, so only code in this
 * package can read it. The nested classes are inner (non-static) classes, which Java allows here
 * because every field is a compile-time String constant.
 */
package com.mivaro.newstatistics.tools;

/**
 * 统计常量
 */
public class StatisticConstant {

	/**
	 * Java gives each constant an ordinal() from its position, so inserting or reordering entries
	 * shifts the ordinal of every later entry.
	 */
	public enum DataType {
		/**
		 * Names are used exactly as spelled, including SERACH and CUSTOMEEVENT, and name() and
		 * valueOf() work on these spellings, so renaming one changes the strings they use and
		 * accept.
		 */
		ONRESUME, ONPAUSE, CLICK, SERACH, REGISTER, HOTPICTURE, COOKIE, GOODS, STOCK, EXPOSURE, SHOPPINGCART, ORDER, PAY, CUSTOMEEVENT, PLAY, PLAYONLINE, APPSTART, APPSTARTTIME, APPENDTIME, PAGEIN,
	}

	/**
	 * 身份标志
	 */
	public class SystemInfoKey {
		/**
		 * app key
		 */
		final static String APPKEY = "i";
		/**
		 * sdk OR android版本
		 */
		final static String OS = "os";
		/**
		 * sdk版本
		 */
		final static String SDKVERSION = "v";
		/**
		 * 来源渠道号
		 */
		final static String SOURCECHANNEL = "srcn";
		/**
		 * app渠道
		 */
		final static String APPCHANNEL = "apcn";
		/**
		 * app版本号
		 */
		final static String APPVERSION = "apv";
		/**
		 * 用户类型（VIP）
		 */
		final static String VIP = "utp";
		/**
		 * 设备信息
		 */
		final static String DEVICEINFO = "di";
		/**
		 * 设备类型
		 */
		final static String DEVICETYPE = "ter";
		/**
		 * android id
		 */
		final static String ANDROIDID = "Android_id";
		/**
		 * 用户设备imei
		 */
		final static String IMEIID = "imei_id";
		/**
		 * mac
		 */
		final static String MAC = "mac";
		/**
		 * 用户设备唯一标识
		 */
		final static String USERUUID = "vid";
		/**
		 * 用户唯一标示
		 */
		final static String PASSPORTID = "uid";
		/**
		 * 登陆用户名
		 */
		final static String LOGINNAME = "login_nm";
		/**
		 * 用户手机号
		 */
		final static String PHONENUM = "phn";
		/**
		 * 接入类型
		 */
		final static String ACCESSTYPE = "nt";
		/**
		 * 扩展字段
		 */
		final static String EXT = "ext";
		/**
		 * 会话ID
		 */
		final static String SESSIONID = "sid";

	}

	/**
	 * 页面信息
	 */
	public class PageInfoKey {
		/**
		 * 访问的页面地址
		 */
		public final static String PAGENAME = "curl";
		/**
		 * 访问的来源页面地址
		 */
		final static String FROMPAGE = "furl";
		/**
		 * 当前访问时间
		 */
		final static String STARTTIME = "it";
		/**
		 * 当前关闭时间
		 */
		final static String ENDTIME = "ot";
		/**
		 * 停留时间
		 */
		final static String PAGENUMBER = "sec";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
	}

	/**
	 * 动作点击信息
	 */
	public class ClickInfoKey {
		/**
		 * 当前点击时间
		 */
		final static String CLICKTIME = "ct";
		/**
		 * 点击的识别码
		 */
		public final static String MODEL = "mdl";
		/**
		 * 视频ID
		 */
		public final static String VIDEOID = "vdid";
		/**
		 * 推荐信息
		 */
		public final static String RECOMMENTMSG = "upi";
		/**
		 * 停留时间
		 */
		final static String PAGENUMBER = "sec";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
		/**
		 * 访问的页面地址
		 */
		public final static String PAGENAME = "curl";
	}

	/**
	 * 曝光信息
	 */
	public class ExposureInfoKey {
		/**
		 * 曝光的模块ID
		 */
		public final static String EXPOSUREMODEL = "etp";
		/**
		 * 当前曝光时间
		 */
		final static String EXPOSURETIME = "ct";
		/**
		 * 推荐统计的id信息
		 */
		public final static String RECOMMENTMSG = "exp";
		/**
		 * 推荐统计的id信息数量
		 */
		public final static String RECOMMENTSIZE = "sz";
		/**
		 * 主机信息
		 */
		public final static String HOSTINFO = "host";
		/**
		 * 视频ID
		 */
		public final static String VIDEOID = "vdid";
		/**
		 * 停留时间
		 */
		final static String PAGENUMBER = "sec";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
		/**
		 * 延迟时间
		 */
		public final static String DELEYTIME = "tm";
		/**
		 * 访问的页面地址
		 */
		public final static String PAGENAME = "curl";
	}

	/**
	 * 搜索监控信息
	 */
	public class SearchInfoKey {
		/**
		 * 搜索词
		 */
		public final static String SEARCHWORD = "swd";
		/**
		 * 当前搜索时间
		 */
		final static String SEARCHTIME = "ct";
		/**
		 * 停留时间
		 */
		final static String PAGENUMBER = "sec";
		/**
		 * 搜索排序方式
		 */
		public final static String SEARCHSORT = "sort";
		/**
		 * 搜索返回的总数
		 */
		public final static String SEARCHTOTALSIZE = "sct";
		/**
		 * 搜索返回的每页个数
		 */
		public final static String SEARCHPAGESIZE = "scp";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
		/**
		 * 访问的页面地址
		 */
		public final static String PAGENAME = "curl";

		/**
		 * 搜索来源
		 */
		public final static String SEARCHSOURCE = "ssr";
		/**
		 * 用户模式
		 */
		final static String USERMODE = "um";
	}

	/**
	 * 播放统计信息
	 */
	public class PlayInfoKey {
		/**
		 * 播放视频的ID
		 */
		public final static String PLAYVEDEOID = "plid";
		/**
		 * 直播频道的ID
		 */
		public final static String CHANNELID = "vdid";
		/**
		 * 视频播放时间
		 */
		final static String PLAYTIME = "ct";
		/**
		 * 视频一次流程播放总时长
		 */
		public final static String WATCHTIME = "pt";

		/**
		 * 最后视频的播放状态
		 */
		public final static String PLAYSTATUS = "psts";
		/**
		 * 缓冲次数
		 */
		public final static String PLAYINGBUFFERCOUNT = "pbc";
		// 播放缓冲耗时
		public final static String PLAYINGBUFFERTIME = "pbt";
		/**
		 * 拖动次数,seek次数
		 */
		public final static String DRAGGINGCOUNT = "dgc";

		/**
		 * 拖动缓冲耗时
		 */
		public final static String DRAGGINGBUFFERTIME = "dgbt";
		/**
		 * 播放来源
		 */
		public final static String SOURCE = "psr";
		/**
		 * 播放的有效时长
		 */
		public final static String EFFECTIVEWATCHTIME = "pte";
		/**
		 * 码率
		 */
		public final static String BITRATIO = "br";

		/**
		 * 平均下载速度
		 */
		public final static String AVGDOWNLOADSPEED = "adls";

		/**
		 * cdn里用户的标示
		 */
		public final static String TOKENID = "tknid";
		/**
		 * 节目性质
		 */
		public final static String PROGRAMNAT_TURE = "pgnt";
		/**
		 * 视频频道类别
		 */
		public final static String VIDEOROADID = "cate";
		/**
		 * 播放端设备类型
		 */
		public final static String PLAYING_DEVICES_TYPE = "udi";
		/**
		 * 是否能顺利播放
		 */
		public final static String ISCANPLAY = "isps";
		/**
		 * 运营商流量套餐
		 */
		public final static String CARRIS_TRAFFIC_PLAN = "ctp";
		/**
		 * 是否收费
		 */
		public final static String WHETHERCHANRGES = "chge";
		/**
		 * 推送ID
		 */
		public final static String PUSHID = "puid";
		/**
		 * 起播延迟
		 */
		public final static String PLAYINGDELAY = "pdl";
		/**
		 * 视频播放类型点播、直播
		 */
		public final static String ISLIVE = "ptp";
		/**
		 * 用户模式
		 */
		final static String USERMODE = "um";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
	}

	/**
	 * Keys for the app run-time record; the start, end and run-time keys share an "ap" prefix,
	 * while USERMODE reuses "um" as in SearchInfoKey and PlayInfoKey. None of these fields is
	 * public, so only this package can read them.
	 */
	public class AppTimeKey {
		/**
		 * 开始时间戳
		 */
		final static String STARTTIME = "apst";
		/**
		 * 结束时间戳
		 */
		final static String ENDTIME = "apet";
		/**
		 * APP运行时长
		 */
		final static String APPRUNTIME = "aprt";
		/**
		 * 用户模式
		 */
		final static String USERMODE = "um";
		/**
		 * 控制模式
		 */
		final static String CONTROLMODE = "cm";
		/**
		 * 手机分辨率
		 */
		final static String SCREENWH = "rl";

		/**
		 * 启动类型
		 */
		final static String STARTTYPE = "apstp";

		/**
		 * CPU信息
		 */
		final static String CPUAC = "ac";

	}

	/**
	 * Shares many values with PlayInfoKey under other names: BUFFERINGCOUNT and PLAYINGBUFFERCOUNT
	 * are both "pbc", OPENTOPLAY and PLAYINGDELAY are both "pdl", and PLAYTYPE and ISLIVE are both
	 * "ptp". Its drag count key is "dgbc", not PlayInfoKey's "dgc", so the two are not
	 * interchangeable.
	 */
	public class PlayOnLineInfoKey {
		/**
		 * 视频或频道ID
		 */
		public final static String PLAYVEDEOID = "plid";
		/**
		 * 直播频道的ID
		 */
		public final static String CHANNELID = "vdid";
		/**
		 * 播放状态
		 */
		public final static String PLAYSTATUS = "psts";
		/**
		 * 视频播放类型
		 */
		public final static String PLAYTYPE = "ptp";
		/**
		 * 缓冲次数
		 */
		public final static String BUFFERINGCOUNT = "pbc";
		/**
		 * 起播等待缓冲时长
		 */
		public final static String BUFFERINGTIME = "pbt";
		/**
		 * 打开播放到起播时长
		 */
		public final static String OPENTOPLAY = "pdl";
		/**
		 * 拖动缓冲次数
		 */
		public final static String DRAGBUFFERNUM = "dgbc";
		/**
		 * 拖动缓冲耗时
		 */
		public final static String DRAGBUFFERTIME = "dgbt";
		/**
		 * 视频频道类别
		 */
		public final static String VIDEOROADID = "cate";
		/**
		 * cdnip
		 */
		public final static String CDNIP = "cdnip";
		/**
		 * 码率
		 */
		public final static String BITRATIO = "br";
		/**
		 * 运营商流量套餐
		 */
		public final static String CARRIS_TRAFFIC_PLAN = "ctp";
		/**
		 * 网络带宽类型
		 */
		public final static String BWTYPE = "bwtp";
		/**
		 * 节目性质
		 */
		public final static String PROGRAM_NATURE = "pgnt";
		/**
		 * 是否收费
		 */
		public final static String CHARGES = "chge";
		/**
		 * 播放在线统计当前存储数据的时间
		 */
		final static String PLAYONLINETIME = "ct";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
	}

	/**
	 * Besides its own "eid" and "evi" keys, this group reuses "ct", "ext", "sec" and "curl", so
	 * those fields carry the same keys as in the click and search records.
	 */
	public class CustomeEventInfoKey {
		/**
		 * 发生事件信息
		 */
		public final static String EVENTID = "eid";
		/**
		 * 当前发生事件时间
		 */
		final static String CUSTOMEEVENTTIME = "ct";
		/**
		 * 扩展字段
		 */
		final static String EXTRADATA = "ext";
		/**
		 * 事件详细信息
		 */
		public final static String EVENTDETAILS = "evi";
		/**
		 * 停留时间
		 */
		final static String PAGENUMBER = "sec";
		/**
		 * 访问的页面地址
		 */
		public final static String PAGENAME = "curl";
	}

	/**
	 * Unlike the short field keys above, these values are readable words, mostly lowercase or
	 * camelCase. Each value is unique within the group, so no two constants here name the same
	 * entry.
	 */
	public class PrefrenceKey {
		// 曝光
		final static String EXPOSURE = "exposure";
		// 点击
		final static String CLICK = "click";
		// 搜索
		final static String SEARCH = "search";
		// 注册
		final static String REGISTER = "register";
		// usinfo信息
		final static String USEINFO = "useinfo";
		// 播放统计
		final static String PLAY = "play";
		// 在线播放统计
		final static String PLAYONLINE = "playOnline";
		// 应用启动时间
		final static String APPSTARTTIME = "appStartTime";
		// 应用结束时间
		final static String APPENDTIME = "appEndTime";
		// 订单
		final static String ORDER = "order";
		// 自定义事件
		final static String CUSTOMEVENT = "customevent";
		// 页面的map
		final static String PAGE = "page";
		/**
		 * Differs from PAGE only by the "_new" suffix, so "page" and "page_new" stay two separate
		 * entries.
		 */
		final static String PAGENEW = "page_new";

		/**
		 * The value is camelCase, so any comparison against it must match the letter case exactly.
		 */
		final static String SENDQUEUE = "sendQueue";
		// 是否初始化
		final static String INITCONFIGFLAG = "initconfigflag";
		/**
		 * INITMAC and INITIMEI share the "init" prefix with INITCONFIGFLAG but hold three distinct
		 * values.
		 */
		final static String INITMAC = "initmac";
		final static String INITIMEI = "initimei";

		/**
		 * URL_SIT, URL_PRE and URL_PRD use three distinct values, so a URL stored under one never
		 * replaces a URL stored under another.
		 */
		final static String URL_SIT = "sitUrl";
		final static String URL_PRE = "preUrl";
		final static String URL_PRD = "prdUrl";

		/**
		 * Uses camelCase like SENDQUEUE and the URL keys, unlike the all-lowercase values earlier
		 * in the group.
		 */
		final static String CACHESYSDATA = "cacheSysData";

		/**
		 * This is the only value in the class that ends with an underscore.
		 */
		final static String SEND_ID = "send_id_";
	}
}
