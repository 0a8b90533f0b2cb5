/*
 * Holds one parsed VAST advertisement as a tree of serializable value objects, and each node can
 * be created only through its nested Builder because every constructor is private. A VastAdInfo
 * carries an InLine or a Wrapper, and both reach their ad content through Creative and then
 * Linear, which lists media files, tracking events, click-throughs, click trackings and creative
 * extensions. Next to that parsed data the ad keeps playback state in public fields, such as
 * download, show and monitor flags, the chosen media file and a local path, which callers change
 * directly. Backup and third ads, and the backup list inside Extension, are further VastAdInfo
 * objects, so one ad can reference a chain of alternatives. Every builder writes straight into the
 * single instance it wraps and returns that same instance from its getter, so setter calls made
 * after the getter still change the object already handed out.
 */
package com.zalnera.videoplayer.Vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mixes two kinds of state: parsed ad data (id, order, inLine, wrapper), set only through Builder,
 * and runtime playback state in public fields that change as the ad is fetched and shown.
 * Serializing an instance walks every object it references, including backupAd, thirdAdInfo,
 * monitor and any list handed to a builder, so each of those must itself be serializable or
 * writing throws NotSerializableException.
 */
@SuppressWarnings("serial")
public class VastAdInfo implements Serializable {
	
	/**
	 * Its text is the same as the name of the noAdReturnNoticeUrl field declared below; nothing in
	 * this class reads the constant itself.
	 */
	public static final String AD_NO_RETURN_EVENT = "noAdReturnNoticeUrl";
	/**
	 * Fixed so that a serialized ad can be read back as long as the class shape stays compatible;
	 * changing the number makes previously written instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2536029832140939021L;
	/**
	 * 广告已播放
	 */
	public volatile boolean isShow=false;
	/*
	 * 广告是否正常播放
	 */
	public volatile boolean isShowSuccess=false;
	/**
	 * 广告文件地址
	 */
	public InLine.Creative.Linear.MediaFile currentMediaFile;
	/**
	 * 文件是否下载成功
	 */
	public volatile boolean isFileDownSuc=false;
	
	/**
	 * Volatile like the other flags here, so a write from one thread is seen by readers on other
	 * threads. Each read or write is atomic on its own, but a check followed by a set is not, so
	 * two threads can both see false before either one sets it to true.
	 */
	public volatile boolean isSendStartMonitor = false;
	/**
	 * 播放文件时间
	 */
	public int duration;
	
	/**
	 * Starts null and stays null until something assigns it; volatile for the same cross-thread
	 * visibility as the flags above.
	 */
	public volatile String localPath=null;
	
	/**
	 * Makes the one VastAdInfo it will ever return when the builder itself is constructed. getAd
	 * returns that same object on every call, so two getAd calls never give separate ads, and
	 * calling a setter after getAd changes an ad already in use.
	 */
	public static class Builder implements Serializable{
		private VastAdInfo ad = new VastAdInfo();
		public VastAdInfo getAd() {
			return ad;
		}

		public Builder setId(String id) {
			ad.id = id;
			return this;
		}

		/**
		 * Stores any int unchecked. AdOrder defines 1 and 2, and if this is never called, order
		 * stays 0, which matches neither.
		 */
		public Builder setOrder(int order) {
			ad.order = order;
			return this;
		}

		public Builder setInLine(InLine inLine) {
			ad.inLine = inLine;
			return this;
		}

		/**
		 * Nothing stops both an InLine and a Wrapper from being set on one ad; each setter only
		 * replaces its own field, and an unset one stays null.
		 */
		public Builder setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
			ad.wrapper = wrapper;
			return this;
		}

		private static final long serialVersionUID = -905726772460791580L;
		
	}
	
	/**
	 * Plain int codes for the order field: INLINE_FIRST is 1 and WRAPPER_FIRST is 2.
	 */
	public static class AdOrder {
		/**
		 * SDK定义片头顺序：先片头后缓贴
		 */
		public static int INLINE_FIRST = 1;
		/**
		 * SDK定义片头顺序：先缓贴后片头
		 */
		public static int WRAPPER_FIRST = 2;
	}


	/**
	 * 广告顺序
	 */
	private int order;
	
	/**
	 * MIME type strings to compare with MediaFile.type. MP4, JPEG and PNG repeat the FILETYPE
	 * constants inside MediaFile exactly, while FLV and 3GPP have no counterpart there.
	 */
	public static class AdFormat {
		/**
		 * 广告格式是flv
		 */
		public static final String VIDEO_FLV="video/x-flv";
		
		/**
		 * 广告格式是mp4
		 */
		public static final String VIDEO_MP4="video/mp4";
		
		/**
		 * 广告格式是3gp
		 */
		public static final String VIDEO_3GP="video/3gpp";
		
		/**
		 * 图片广告JPEG
		 */
		public static final String IMG_JPEG="image/jpeg";
		/**
		 * 图片广告PNG
		 */
		public static final String IMG_PNG="image/png";
	}
	
	/**
	 * Codes for playMode: 0 unknown, 1 image, 2 video. A new ad takes UNKNOW's value at the moment
	 * it is constructed.
	 */
	public static class PlayMode {
		public static int UNKNOW = 0;
		public static int IMAGE  = 1;
		public static int VIDEO  = 2;
	}
	
	/**
	 * Codes 0, 1 and 2 for how the ad screen is drawn; adUi and CreativeExtension.ui are plain
	 * ints, and nothing checks that they hold one of these.
	 */
	public static class AdUIMode {
		/**
		 * 广告界面，显示关闭按钮
		 */
		public  static int SHOWCloseBtn = 0;
		/**
		 * 广告界面，全屏显示、且无任何控制按钮
		 */
		public static int SHOWAll = 1;
		/**
		 * 广告界面，隐藏所有UI控件
		 */
		public static int HIDEALL = 2;
		
	}
	private String id;
	private InLine inLine;
	private InLine.Creative.Linear.Wrapper wrapper;
	/**
	 * Starts at -1, which lies outside any list's index range, until it is assigned.
	 */
	public int playIndex = -1;
	public boolean isbackup = false;
	/**
	 * Another full VastAdInfo, so backups can chain through further backups; the getter returns
	 * the live reference, and serializing this ad also serializes the whole chain.
	 */
	private VastAdInfo backupAd;
	private VastAdInfo thirdAdInfo;
	public int playMode = PlayMode.UNKNOW;
	/**
	 * These three lists and impressions start empty rather than null, so callers can iterate or
	 * add without a null check unless the field is reassigned. The matching lists inside Linear
	 * start null until their builder sets them.
	 */
	public List<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<InLine.Creative.Linear.TrackingEvent>();
	public List<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList<InLine.Creative.Linear.ClickThrough>();
	public List<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<InLine.Creative.Linear.ClickTracking>();
	/**
	 * ignoreAdvert, noAdReturnNoticeUrl, sdkMonitor, mute, owner and macros share names and types
	 * with fields of CreativeExtension. Nothing in this class copies values between them, so they
	 * agree only if the code filling them makes them agree.
	 */
	public int ignoreAdvert = 0;
	/**
	 * Public and also reached through the getter and setter below; both paths read and write this
	 * same field.
	 */
	public String noAdReturnNoticeUrl;
	public String sdkMonitor;
	public boolean isLocalAd = false;
	public boolean isOral;
	public boolean mute;
	public int adUi;
	public int owner;
	public List<String> impressions = new ArrayList<String>();
	/**
	 * Unlike the lists above, this starts null, so readers must check it before iterating.
	 */
	public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
	/**
	 * Made fresh for each ad, so it is never null unless reassigned.
	 */
	public MonitorTime monitor = new MonitorTime();
	
	private VastAdInfo(){
		
	}
	
	public VastAdInfo getBackupAd() {
		return backupAd;
	}

	public String getId() {
		return id;
	}

	public InLine getInLine() {
		return inLine;
	}
	public String getNoAdReturnNoticeUrl() {
		return noAdReturnNoticeUrl;
	}

	public int getOrder() {
		return order;
	}

	public VastAdInfo getThirdAdInfo() {
		return thirdAdInfo;
	}

	public InLine.Creative.Linear.Wrapper getWrapper() {
		return wrapper;
	}

	/**
	 * Stores the reference as given, with no copy; passing null clears it.
	 */
	public void setBackupAd(VastAdInfo backupAd) {
		this.backupAd = backupAd;
	}

	public void setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
		this.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
	}

	public void setThirdAdInfo(VastAdInfo thirdAdInfo) {
		this.thirdAdInfo = thirdAdInfo;
	}
	
	/**
	 * Holds a directly served ad: its creatives and extensions, plus one impression string and a
	 * list of impressions, which are separate fields set independently. Every field stays null
	 * until its builder setter runs.
	 */
	public static class InLine implements Serializable {
		private static final long serialVersionUID = 4150294746571996661L;
		private String adSystem;
		private String adTitle;
		private List<Creative> creatives;
		private List<Creative.Linear.Extension> extensions;
		private String impression;
		private List<String> impressions;
		public String getAdSystem() {
			return adSystem;
		}

		public String getAdTitle() {
			return adTitle;
		}

		public List<Creative> getCreatives() {
			return creatives;
		}

		public List<Creative.Linear.Extension> getExtensions() {
			return extensions;
		}

		public String getImpression() {
			return impression;
		}

		public List<String> getImpressions() {
			return impressions;
		}


		private InLine(){
			
		}
		/**
		 * Works like VastAdInfo.Builder: one instance made up front, changed by each setter and
		 * returned as is by getInLine. Lists are stored by reference, so later changes to the
		 * caller's list show through in the built InLine.
		 */
		public static class Builder implements Serializable {
			private InLine inLine = new InLine();
			public InLine getInLine() {
				return inLine;
			}

			public Builder setAdSystem(String adSystem) {
				inLine.adSystem = adSystem;
				return this;
			}

			public Builder setAdTitle(String adTitle) {
				inLine.adTitle = adTitle;
				return this;
			}

			public Builder setCreatives(List<Creative> creatives) {
				inLine.creatives = creatives;
				return this;
			}

			public Builder setExtensions(List<Creative.Linear.Extension> extensions) {
				inLine.extensions = extensions;
				return this;
			}

			public Builder setImpression(String impression) {
				inLine.impression = impression;
				return this;
			}

			public Builder setImpressions(List<String> impressions) {
				inLine.impressions = impressions;
				return this;
			}

			private static final long serialVersionUID = 8344672176382397085L;
		}
		/**
		 * Pairs one Linear with its sequence, which is kept as the raw String; compared as
		 * strings, a sequence of "10" sorts before "2".
		 */
		public static class Creative  implements Serializable{
			private static final long serialVersionUID = -8821953544591712120L;
			private Linear linear;
			private String sequence;
			public Linear getLinear() {
				return linear;
			}

			public String getSequence() {
				return sequence;
			}

			private Creative(){
				
			}
			public static class Builder implements Serializable {
				private Creative creative = new Creative();
				public Creative getCreative() {
					return creative;
				}

				public Builder setLinear(Linear linear) {
					creative.linear = linear;
					return this;
				}

				public Builder setSequence(String sequence) {
					creative.sequence = sequence;
					return this;
				}

				private static final long serialVersionUID = 5242180540824418131L;
				
			}
			/**
			 * Holds a video creative's data. Its duration is kept as the raw string and is
			 * separate from the int duration on VastAdInfo. Every list here is null until the
			 * builder sets it, so a Linear built without setMediaFiles returns null from
			 * getMediaFiles, not an empty list.
			 */
			public static class Linear  implements Serializable{
				private static final long serialVersionUID = -835577398496565760L;
				private List<ClickTracking> clickTrackings;
				private List<CreativeExtension> creativeExtensions;
				
				private String duration;
				
				private List<MediaFile> mediaFiles;
				
				private List<TrackingEvent> trackingEvents;
				
				private List<ClickThrough> videoClicks;

				private Linear(){
					
				}

				public List<ClickTracking> getClickTrackings() {
					return clickTrackings;
				}

				public List<CreativeExtension> getCreativeExtensions() {
					return creativeExtensions;
				}

				public String getDuration() {
					return duration;
				}

				public List<MediaFile> getMediaFiles() {
					return mediaFiles;
				}

				public List<TrackingEvent> getTrackingEvents() {
					return trackingEvents;
				}

				public List<ClickThrough> getVideoClicks() {
					return videoClicks;
				}

				/**
				 * Same pattern as the other builders: setters write into the single Linear
				 * returned by getLinear, and lists are kept by reference.
				 */
				public static class Builder implements Serializable {
					private Linear linear = new Linear();
					
					public Linear getLinear() {
						return linear;
					}

					public Builder setClickTrackings(List<ClickTracking> clickTrackings) {
						linear.clickTrackings = clickTrackings;
						return this;
					}

					public Builder setCreativeExtensions(List<CreativeExtension> creativeExtensions) {
						linear.creativeExtensions = creativeExtensions;
						return this;
					}

					public Builder setDuration(String duration) {
						linear.duration = duration;
						return this;
					}

					public Builder setMediaFiles(List<MediaFile> mediaFiles) {
						linear.mediaFiles = mediaFiles;
						return this;
					}

					public Builder setTrackingEvents(List<TrackingEvent> trackingEvents) {
						linear.trackingEvents = trackingEvents;
						return this;
					}

					public Builder setVideoClicks(List<ClickThrough> videoClicks) {
						linear.videoClicks = videoClicks;
						return this;
					}
					private static final long serialVersionUID = 6347180024470497864L;
					
				}

				/**
				 * Only the builder can set the URL, so a ClickThrough cannot change once built,
				 * unlike ClickTracking, which also has a public setter.
				 */
				public static class ClickThrough  implements Serializable{

					private String clickThroughUrl;
					
					public String getClickThroughUrl() {
						return clickThroughUrl;
					}
					
					private ClickThrough(){
						
					}


					public static class Builder implements Serializable {
						private ClickThrough clickThrough = new ClickThrough();
						
						public ClickThrough getClickThrough() {
							return clickThrough;
						}

						public Builder setClickThroughUrl(String clickThroughUrl) {
							clickThrough.clickThroughUrl = clickThroughUrl;
							return this;
						}

						private static final long serialVersionUID = 1201274972810305909L;
						
					}
					private static final long serialVersionUID = -564346368391647543L;

				}
				/**
				 * The public setClickTrackingUrl lets the URL be replaced after building,
				 * alongside the builder path that sets it first.
				 */
				public static class ClickTracking  implements Serializable{
					private String clickTrackingUrl;


					public String getClickTrackingUrl() {
						return clickTrackingUrl;
					}

					public void setClickTrackingUrl(String clickTrackingUrl) {
						this.clickTrackingUrl = clickTrackingUrl;
					}

					private ClickTracking(){
						
					}

					public static class Builder implements Serializable {
						private ClickTracking clickTracking = new ClickTracking();
						public ClickTracking getClickTracking() {
							return clickTracking;
						}

						public Builder setClickTrackingUrl(String clickTrackingUrl) {
							clickTracking.clickTrackingUrl = clickTrackingUrl;
							return this;
						}

						private static final long serialVersionUID = 1201274972810305909L;
						
					}
					private static final long serialVersionUID = -6483546863296923727L;

				}
				
				//视频媒体文件信息
				public static class MediaFile  implements Serializable{
					
					/**
					 * These three match AdFormat.VIDEO_MP4, IMG_JPEG and IMG_PNG character for
					 * character, so comparing type with either set gives the same result.
					 */
					public static final String FILETYPE_MP4 = "video/mp4";
					public static final String FILETYPE_JPEG = "image/jpeg";
					public static final String FILETYPE_PNG = "image/png";
					
					private String delivery;
					
					private int height;
					
					private String id;
					
					private boolean maintainAspectRatio;
					
					/**
					 * type and url are public as well as set by the builder, so they can be
					 * rewritten after building, unlike the private fields around them.
					 */
					public String type;
					
					public String url;
					
					/**
					 * width and height stay 0 when the builder never sets them, and
					 * maintainAspectRatio stays false.
					 */
					private int width;
					

					public String getDelivery() {
						return delivery;
					}

					public int getHeight() {
						return height;
					}

					public String getId() {
						return id;
					}

					public boolean getMaintainAspectRatio() {
						return maintainAspectRatio;
					}

					public String getType() {
						return type;
					}

					public String getUrl() {
						return url;
					}

					public int getWidth() {
						return width;
					}

					public static class Builder implements Serializable {
						private MediaFile mediaFile = new MediaFile();
						public MediaFile getMediaFile() {
							return mediaFile;
						}

						public Builder setDelivery(String delivery) {
							mediaFile.delivery = delivery;
							return this;
						}

						public Builder setHeight(int height) {
							mediaFile.height = height;
							return this;
						}

						public Builder setId(String id) {
							mediaFile.id = id;
							return this;
						}

						public Builder setMaintainAspectRatio(boolean maintainAspectRatio) {
							mediaFile.maintainAspectRatio = maintainAspectRatio;
							return this;
						}

						public Builder setType(String type) {
							mediaFile.type = type;
							return this;
						}

						public Builder setUrl(String url) {
							mediaFile.url = url;
							return this;

						}

						public Builder setWidth(int width) {
							mediaFile.width = width;
							return this;
						}

						private static final long serialVersionUID = 5399793826181093909L;
						
					}
					private MediaFile(){
						
					}
					private static final long serialVersionUID = -5364141951329799370L;

				}
				/**
				 * Holds a creative's extension values. All are fixed by the builder except macros,
				 * which setMacros can replace afterwards. Unset booleans read false, ints 0, and
				 * strings and macros null.
				 */
				public static class CreativeExtension  implements Serializable{

					private int ignoreAdvert;
					private boolean ignoreDuration;
					private boolean isOraAd;
					private ArrayList<Macro> macros;
					private boolean mute;
					private String noAdReturnNoticeUrl;
					private int owner;
					private String positionId;
					private String sdkExtension;
					private String sdkMonitor;
					private boolean thirdPartyCreative;
					private String type;
					private int ui;
					private String wrapperBackupNoticeUrl;
					private String wrapperFillNoticeUrl;
					
					public int getIgnoreAdvert() {
						return ignoreAdvert;
					}

					public boolean getIgnoreDuration() {
						return ignoreDuration;
					}

					public boolean isOraAd() {
						return isOraAd;
					}

					public ArrayList<Macro> getMacros() {
						return macros;
					}

					public boolean getMute() {
						return mute;
					}

					public String getNoAdReturnNoticeUrl() {
						return noAdReturnNoticeUrl;
					}

					public int getOwner() {
						return owner;
					}

					public String getPositionId() {
						return positionId;
					}

					public String getSdkExtension() {
						return sdkExtension;
					}

					public String getSdkMonitor() {
						return sdkMonitor;
					}

					public boolean getThirdPartyCreative() {
						return thirdPartyCreative;
					}

					public String getType() {
						return type;
					}

					public int getUi() {
						return ui;
					}

					public String getWrapperBackupNoticeUrl() {
						return wrapperBackupNoticeUrl;
					}

					public String getWrapperFillNoticeUrl() {
						return wrapperFillNoticeUrl;
					}


					/**
					 * Replaces the list reference outright; the list passed in is shared, not
					 * copied.
					 */
					public void setMacros(ArrayList<Macro> macros) {
						this.macros = macros;
					}
					/**
					 * setUi and setIgnoreAdvert store any int; AdUIMode lists only 0 to 2 for ui,
					 * but nothing here checks the value.
					 */
					public static class Builder implements Serializable {
						private CreativeExtension creativeExtension = new CreativeExtension();
						public CreativeExtension getCreativeExtension() {
							return creativeExtension;
						}

						public Builder setIgnoreAdvert(int ignoreAdvert) {
							creativeExtension.ignoreAdvert = ignoreAdvert;
							return this;
						}

						public Builder setIgnoreDuration(boolean ignoreDuration) {
							creativeExtension.ignoreDuration = ignoreDuration;
							return this;
						}

						public Builder setIsOraAd(boolean isOraAd) {
							creativeExtension.isOraAd = isOraAd;
							return this;
						}



						public Builder setMacros(ArrayList<Macro> macros) {
							creativeExtension.macros = macros;
							return this;
						}

						public Builder setMute(boolean mute) {
							creativeExtension.mute = mute;
							return this;
							
						}

						public Builder setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
							creativeExtension.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
							return this;
						}

						public Builder setOwner(int owner) {
							creativeExtension.owner = owner;
							return this;
						}

						public Builder setPositionId(String positionId) {
							creativeExtension.positionId = positionId;
							return this;
						}

						public Builder setSdkExtension(String sdkExtension) {
							creativeExtension.sdkExtension = sdkExtension;
							return this;
						}

						public Builder setSdkMonitor(String sdkMonitor) {
							creativeExtension.sdkMonitor = sdkMonitor;
							return this;
						}

						public Builder setThirdPartyCreative(boolean thirdPartyCreative) {
							creativeExtension.thirdPartyCreative = thirdPartyCreative;
							return this;
						}

						public Builder setType(String type) {
							creativeExtension.type = type;
							return this;
						}

						public Builder setUi(int ui) {
							creativeExtension.ui = ui;
							return this;
						}


						public Builder setWrapperBackupNoticeUrl(String wrapperBackupNoticeUrl) {
							creativeExtension.wrapperBackupNoticeUrl = wrapperBackupNoticeUrl;
							return this;
						}

						public Builder setWrapperFillNoticeUrl(String wrapperFillNoticeUrl) {
							creativeExtension.wrapperFillNoticeUrl = wrapperFillNoticeUrl;
							return this;
						}

						private static final long serialVersionUID = -6708252744141940700L;
						
					}

					/**
					 * A bare name and value pair with public fields and no builder: it is made
					 * with the default constructor and filled by direct assignment, and both
					 * fields start null.
					 */
					public static class Macro  implements Serializable{
						
						public String name;
						public String value;
						private static final long serialVersionUID = -8999186919850306980L;

					}
					private CreativeExtension(){

					}
					private static final long serialVersionUID = -6384924597850108830L;

				}
				/**
				 * backupAdList holds complete VastAdInfo objects, so an extension nests whole
				 * alternative ads, each of which may carry its own extensions and backups;
				 * serialization follows that nesting to any depth.
				 */
				public static class Extension  implements Serializable{

					private List<VastAdInfo> backupAdList;

					public List<VastAdInfo> getBackupAdList() {
						return backupAdList;
					}

					public static class Builder implements Serializable {
						private Extension extension = new Extension();
						
						public Extension getExtension() {
								return extension;
						}

						public Builder setBackupAdList(List<VastAdInfo> backupAdList) {
							extension.backupAdList = backupAdList;
							return this;
						}

						private static final long serialVersionUID = -6235725237512459217L;
						
					}
					private Extension(){
						
					}

					private static final long serialVersionUID = -7771833349946586705L;

				}
				public static class TrackingEvent  implements Serializable{

					/**
					 * Event names as spelled in VAST tracking elements; comparing with equals is
					 * case sensitive, so "firstquartile" would not match FIRST_QUARTILE.
					 */
					public final static String COMPLETE = "complete";
					public final static String CLICK = "click";
					public final static String FIRST_QUARTILE = "firstQuartile";
					public final static String MID_POINT = "midpoint";
					public final static String START = "start";
					public final static String THIRD_QUARTILE = "thirdQuartile";
					public final static String PROGRESS = "progress";
					
					/**
					 * event is set only through the builder, while offset and tracking also have
					 * public setters, so those two can change after building.
					 */
					private String event;
					private String offset;
					private String tracking;

					public String getEvent() {
						return event;
					}

					public String getOffset() {
						return offset;
					}

					public String getTracking() {
						return tracking;
					}


					public void setOffset(String offset) {
						this.offset = offset;
					}

					public void setTracking(String tracking) {
						this.tracking = tracking;
					}

					public static class Builder implements Serializable {
						private TrackingEvent trackingEvent = new TrackingEvent();
						public TrackingEvent getTrackingEvent() {
							return trackingEvent;
						}

						public Builder setEvent(String event) {
							trackingEvent.event = event;
							return this;
						}

						public Builder setOffset(String offset) {
							trackingEvent.offset = offset;
							return this;
						}

						public Builder setTracking(String tracking) {
							trackingEvent.tracking = tracking;
							return this;
						}

						private static final long serialVersionUID = 7028826735682707802L;
					}
					private TrackingEvent(){
						
					}

					private static final long serialVersionUID = 1564442104637279051L;
				}
				/**
				 * In VAST a wrapper points through vastAdTagUri to another VAST response instead
				 * of carrying the final ad itself. Like InLine, it keeps a single impression and a
				 * list of impressions as separate fields, each null until set.
				 */
				public static class Wrapper implements Serializable {
					private String adSystem;
					private List<Creative> creatives;
					private List<Extension> extensions;
					private String impression;
					private List<String> impressions;
					private String vastAdTagUri;
					public String getAdSystem() {
						return adSystem;
					}

					public List<Creative> getCreatives() {
						return creatives;
					}

					public List<Extension> getExtensions() {
						return extensions;
					}

					public String getImpression() {
						return impression;
					}

					public List<String> getImpressions() {
						return impressions;
					}

					public String getVastAdTagUri() {
						return vastAdTagUri;
					}

					/**
					 * Follows the same single-instance pattern: getWrapper always returns the
					 * object the setters have been filling.
					 */
					public static class Builder implements Serializable {
						private Wrapper wrapper = new Wrapper();
						public Wrapper getWrapper() {
							return wrapper;
						}

						public Builder setAdSystem(String adSystem) {
							wrapper.adSystem = adSystem;
							return this;
						}

						public Builder setCreatives(List<Creative> creatives) {
							wrapper.creatives = creatives;
							return this;
						}

						public Builder setExtensions(List<Extension> extensions) {
							wrapper.extensions = extensions;
							return this;
						}

						public Builder setImpression(String impression) {
							wrapper.impression = impression;
							return this;
						}

						public Builder setImpressions(List<String> impressions) {
							wrapper.impressions = impressions;
							return this;
						}

						public Builder setVastAdTagUri(String vastAdTagUri) {
							wrapper.vastAdTagUri = vastAdTagUri;
							return this;
						}
						private static final long serialVersionUID = -5473357271493713657L;
						
					}
					
					private Wrapper(){
						
					}
					private static final long serialVersionUID = 6724061023671257688L;
				}
			}
		}
	}
}
