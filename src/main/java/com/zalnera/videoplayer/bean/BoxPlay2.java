/*
 * Serializable holder for one playback response: the Dt entries in dtList, a channel carrying file
 * or stream items, start and end points, image, logo, drag segments, program and language lists,
 * and the raw XML text. Lookups by the ft level go through getItem and getDt. getItem uses file
 * items when the channel's vt is VT_PPVOD and stream items when it is VT_ZALNERA2. getDt falls
 * back to the first entry when no ft matches.
 */
package com.zalnera.videoplayer.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxPlay2 implements Serializable {
	public static final String TYPE_VIP = ".vip";
	public static final String TYPE_CLOUD = ".cloudplay";
	public static final String TYPE_DLNA = "dlnapptv";
	public static final String TYPE_DEVICE_TV = "tv.android";
	public static final String TYPE_DEVICE_PAD = "pad.android";
	public static final String TYPE_DEVICE_PHONE = "phone.android";

	private static final long serialVersionUID = 3932606927980147718L;

	public static final String ERROR_LACK = "100";
	public static final String ERROR_UNKNOWN_HOST = "101";
	public static final String ERROR_CONNECT = "102";
	public static final String ERROR_CONNECT_VIRTUAL = "103";
	public static final String ERROR_OTHER = "105";
	public static final String ERROR_PARSE = "106";
	public static final String ERROR_PLAYLINK = "107";
	public static final String ERROR_DETAIL = "108";

	public String default_display;
	public String sv;// allowDefinitionChange, Permissions Tag
	public String vvid;
	public String error;
	public String type;
	public String pay;
	public String uh;// dragAuthentication

	public String startTime;
	public String endTime;
	public String boxPlayType;
	public long boxplayRequestTime;

	public ArrayList<Dt> dtList = new ArrayList<Dt>();
	public ArrayList<Integer> fts = new ArrayList<Integer>(); // 面板上的ft
	public Channel channel;

	public Image image;
	public Logo logo;
	public ArrayList<Drag> dragList = new ArrayList<Drag>();

	/**
	 * Transient, so it is left out of serialization and is null after a BoxPlay2 is deserialized
	 * until it is set again.
	 */
	public transient Context mContext;
	/**
	 * Read and written only through getRawXML and setRawXML, and serialized with the rest of the
	 * object.
	 */
	private String mRawXML;

	public static class Channel implements Serializable {
		public int fd;
		/**
		 * Nested types that do not implement Serializable make the enclosing
		 * BoxPlay2 fail to serialize when they are non-null.
		 */
		public int dur;
		public int fdn;
		public String id;
		public String mv;
		public String nm;
		public String pno;// 频道逻辑分组 panoid
		public int pt; // 收费标识，实际上是付费时长
		public String share_slogan;
		public String vt;
		public long serverTime = 0;
		public String sectionId;
		/**
		 * Compared with vt by getItem, isZalneRa2 and isPPVod to choose between stream items and
		 * file items.
		 */
		public static final String VT_ZALNERA2 = "4";
		public static final String VT_PPVOD = "3";

		public Stream stream;
		public static class Stream implements Serializable {
			private static final long serialVersionUID = 4529624840585079521L;
			public int cft;
			public String delay;
			public String interval;
			public String jump;
			public ArrayList<Item> itemList = new ArrayList<Item>();
		}

		public static class Item implements Serializable {
			private static final long serialVersionUID = 650303036124233260L;
			public String bitrate;
			public int ft;
			public int height;
			public String rid;
			public int vip;
			public int width;
		}

		public Point point;

		public static class Point implements Serializable {
			private static final long serialVersionUID = -3250391857943511876L;
			public ArrayList<Item> itemList = new ArrayList<Item>();

			/**
			 * A separate class from Channel.Item; getStartTime and getEndTime compare its type
			 * with START_TYPE and END_TYPE.
			 */
			public static class Item implements Serializable {
				private static final long serialVersionUID = -2331832431070549217L;
				public static final String START_TYPE = "1";
				public static final String END_TYPE = "2";
				public int time;
				public String title;
				public String type; // 1:start 2:end
			}
		}

		public File file;

		public static class File implements Serializable {
			private static final long serialVersionUID = -2772810467001303072L;

			public int cur;
			/**
			 * Here the bare name Item resolves to Channel.Item, not Point.Item, so file and stream
			 * lists hold the same type.
			 */
			public ArrayList<Item> itemList = new ArrayList<Item>();
		}
	}

	public static class Dt implements Serializable {
		private static final long serialVersionUID = -4786090718311781014L;
		public String bh;
		public String bwt;
		public int ft;
		public String k;
		public String port;
		public String sh;
		public String st;
		/**
		 * Holds Channel.Item entries, the same type used by the stream and file lists.
		 */
		public ArrayList<Channel.Item> itemList = new ArrayList<Channel.Item>();
	}

	public static class Programs implements Serializable {

		private static final long serialVersionUID = 9095706344068432633L;

		public String sectionId;

		public String liveEndTime;
	}


	public static class Image implements Serializable {
		private static final long serialVersionUID = 932802237016356966L;
		/**
		 * Format string for String.format with one %s and four %d placeholders, filled in that
		 * order.
		 */
		public static final String IMAGE_URL = "http://panoimage.ixraren.com/0/%s_%d_%dx%d_0_%d.jpg";
		public int c;
		public int h;
		public int i;
		public int r;
	}

	public static class Logo implements Serializable {
		private static final long serialVersionUID = -1388270783031925232L;
		public HashMap<String, String> urlMap = new HashMap<String, String>();
		public static final String URL_EXT_PNG = "png";
		public static final String ALIGN_LEFTTOP = "lefttop";
		public static final String ALIGN_LEFTBOTTOM = "left_bottom";
		public static final String ALIGN_RIGHTTOP = "righttop";
		public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
		public String align;
		public double ax;
		public double ay;
		public double width;
	}

	public static class Drag implements Serializable {
		private static final long serialVersionUID = -538628760893825656L;

		public static class Sgm implements Serializable {
			private static final long serialVersionUID = -6622951968111042800L;
			public String dur;
			public String fs;
			public String hl;
			public String no;
		}

		public int ft;
		public ArrayList<Sgm> sgmList = new ArrayList<Drag.Sgm>();
	}

	public static class LangItem implements Serializable {
		private static final long serialVersionUID = 6242079179040480464L;
		public String langcid;
		public String langtitle;
	}

	public List<Programs> programList = new ArrayList<BoxPlay2.Programs>();//pptv的节目正在在直播

	//多语言字幕列表
	public List<LangItem> langList = new ArrayList<LangItem>();

	/**
	 * Values for the ft fields matched by the lookups below; no constant is defined for 4.
	 */
	public static final int FT_UNKNOWN = -1;
	public static final int FT_LOW = 0;
	public static final int FT_DVD = 1;
	public static final int FT_HD = 2;
	public static final int FT_BD = 3;
	public static final int FT_BASELINE = 5;

	/**
	 * Linear scan that returns the first stream item with the given ft, or null when the channel,
	 * its stream or a match is missing.
	 */
	private Channel.Item getStreamItem(int ft) {
		if (channel != null && channel.stream != null) {
			for (Channel.Item item : channel.stream.itemList) {
				if (ft == item.ft) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first Dt whose ft matches. With no match it returns the first entry rather than
	 * null, so null means only an empty list. Example: ft=3 with entries for 0 and 1 gives the
	 * entry for 0.
	 */
	public Dt getDt(int ft) {
		if (dtList.isEmpty()) {
			return null;
		}
		for (Dt dt : dtList) {
			if (ft == dt.ft) {
				return dt;
			}
		}
		return dtList.get(0);
	}

	/**
	 * Time of the first point whose type is END_TYPE, or 0 when there is none; a caller cannot
	 * tell that 0 apart from a point at time 0.
	 */
	public int getEndTime() {

		if (channel != null && channel.point != null) {
			for (Channel.Point.Item item : channel.point.itemList) {
				if (Channel.Point.Item.END_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;
	}

	public Channel.Item getFileItem(int ft) {

		if (channel != null && channel.file != null) {
			for (Channel.Item item : channel.file.itemList) {
				if (ft == item.ft) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * A null channel, or any vt other than the two handled here, gives null even when items exist.
	 */
	public Channel.Item getItem(int ft) {
		if (channel == null) {
			return null;
		}
		if (Channel.VT_PPVOD.equals(channel.vt)) {
			return getFileItem(ft);
		} else if (Channel.VT_ZALNERA2.equals(channel.vt)) {
			return getStreamItem(ft);
		}
		return null;
	}

	public String getRawXML() {
		return mRawXML;
	}

	/**
	 * Time of the first START_TYPE point, or 0 when there is none.
	 */
	public int getStartTime() {
		if (channel != null && channel.point != null) {
			for (Channel.Point.Item item : channel.point.itemList) {
				if (Channel.Point.Item.START_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;
	}

	public boolean isZalneRa2() {
		return channel != null && Channel.VT_ZALNERA2.equals(channel.vt);
	}

	public boolean isPPVod() {
		return channel != null && Channel.VT_PPVOD.equals(channel.vt);
	}

	public void setRawXML(String xml) {
		mRawXML = xml;
	}
}
