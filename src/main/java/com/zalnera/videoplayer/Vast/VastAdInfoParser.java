/*
 * Turns a VAST XML string into a list of VastAdInfo objects using dom4j. parse() reads the text
 * and hands the root to parseAdList. That method builds one entry per Ad element, from its InLine
 * child or, failing that, its Wrapper child. Creatives go through doCreatives, which fills a
 * Linear from a Linear element or from NonLinearAds. Both paths share the tracking, click-tracking
 * and creative-extension helpers. A BackupAdList inside Extensions is parsed by calling
 * parseAdList again, so backup ads follow the same rules at any nesting depth.
 */
package com.zalnera.videoplayer.Vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Vast格式为XML格式，直接解析
 * @see com.zalnera.videoplayer.Vast.VastAdInfo
 *
 */
public class VastAdInfoParser {
    /**
     * Raw XML given to the constructor; parse() is the only method that reads it.
     */
    private String adContent;

    public VastAdInfoParser(String str) {
        adContent = str;
    }

    /**
     * 将vast的xml内容进行解析，入口
     * @return VastAdInfo对象列表，解析失败时为null
     * @see com.zalnera.videoplayer.Vast.VastAdInfo
     */
    public ArrayList<VastAdInfo> parse() {
    	// Stays null when parsing throws, and parseAdList itself returns null when the root has no
    	// Ad children, so callers see null for malformed XML and for an empty ad response alike.
    	ArrayList<VastAdInfo> ads = null;
        try {
            // DocumentHelper.parseText throws DocumentException for text that is not well-formed
            // XML; any other exception thrown while building the list is caught below as well.
            Document doc = DocumentHelper.parseText(adContent);
            Element rootEl = doc.getRootElement();
            ads = parseAdList(rootEl);
        } catch (DocumentException e1) {
            LogUtils.error(e1.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return ads;
    }

	/**
	 * Only direct Ad children of rootEl are read, in document order. The result is null rather
	 * than an empty list when there are none. An Ad with neither InLine nor Wrapper still gets an
	 * entry, which holds only its id attribute.
	 */
	public ArrayList<VastAdInfo> parseAdList(Element rootEl) {
		Iterator<Element> ruleItor = rootEl.elementIterator("Ad");
		if (ruleItor.hasNext()) {
		    ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		    while (ruleItor.hasNext()) {
				Element rootElement = ruleItor.next();
				VastAdInfo.Builder vastAdInfoBuilder = new VastAdInfo.Builder();
				ads.add(vastAdInfoBuilder.getAd());
				vastAdInfoBuilder.setId(rootElement.attributeValue("id"));
                // InLine wins: the Wrapper child is only looked at when no InLine child exists, so
                // an Ad holding both is treated as inline.
                Element inlineElement = rootElement.element("InLine");
                if (inlineElement != null) {
                	vastAdInfoBuilder.setOrder(AdOrder.INLINE_FIRST);
                	Element inlineEl = rootElement.element("InLine");
                	InLine.Builder inLineBuilder = new InLine.Builder();
                	vastAdInfoBuilder.setInLine(inLineBuilder.getInLine());

                	Element adSystemEl = inlineEl.element("AdSystem");
                	if (adSystemEl != null) {
                		inLineBuilder.setAdSystem(adSystemEl.getTextTrim());
                	}

                	Element adTitleEl = inlineEl.element("AdTitle");
                	if (adTitleEl != null) {
                		inLineBuilder.setAdTitle(adTitleEl.getTextTrim());
                	}

                	/**
                	 * impression url for inline format
                	 */
                	Iterator<Element> impressionIterator = inlineEl.elementIterator("Impression");
                	// Impression elements whose trimmed text is empty are skipped. The list is set
                	// even when it ends up empty.
                	ArrayList<String> impressionList = new ArrayList<String>();
					while (impressionIterator.hasNext()) {
						Element tempEl = impressionIterator.next();
						String url = tempEl.getTextTrim();
						if (!TextUtils.isEmpty(url)) {
							impressionList.add(url);
						}
					}
					inLineBuilder.setImpressions(impressionList);
					
                	
                	// creativesElement is null when Creatives is missing; doCreatives then returns
                	// an empty list, so the creatives are never left unset.
                	Element creativesElement = inlineEl.element("Creatives");
                	inLineBuilder.setCreatives(doCreatives(creativesElement, AdOrder.INLINE_FIRST));
                    
                    
                    // Only the first Extension child is examined, and only for a BackupAdList. An
                    // Extension entry is added as soon as Extensions exists, even when it has no
                    // Extension or BackupAdList, and in that case no backup list is set.
                    Element extensionsElement = inlineEl.element("Extensions");
                    if(extensionsElement != null) {
                    	ArrayList<Extension> extensions = new ArrayList<Extension>();
                    	inLineBuilder.setExtensions(extensions);
                    	Extension.Builder builder = new Extension.Builder();
                    	extensions.add(builder.getExtension());
                    	Element extensionElement = extensionsElement.element("Extension");
                    	if(extensionElement != null){
                    		Element backupAdList = extensionElement.element("BackupAdList");
                    		if(backupAdList != null){
                    			// Recursive call: a BackupAdList with no Ad children yields null
                    			// here, because parseAdList returns null in that case.
                    			builder.setBackupAdList(parseAdList(backupAdList));
                    		}
                    	}
                    }
                } else {
                	Element wrapperElement = rootElement.element("Wrapper");
                	if (wrapperElement != null) {
                		vastAdInfoBuilder.setOrder(AdOrder.WRAPPER_FIRST);
                		Element wrapEl = rootElement.element("Wrapper");
                		Wrapper.Builder wrapperBuilder = new Wrapper.Builder();
                		vastAdInfoBuilder.setWrapper(wrapperBuilder.getWrapper());

                		// elementTextTrim gives null when the child element is missing, so a
                		// Wrapper without AdSystem or VASTAdTagURI passes null to these setters.
                		wrapperBuilder.setAdSystem(wrapEl.elementTextTrim("AdSystem"));
                		wrapperBuilder.setVastAdTagUri(wrapEl.elementTextTrim("VASTAdTagURI"));

                		/*************impressions*************/
                		Iterator<Element> impressionIterator = wrapEl.elementIterator("Impression");
                		// Same filtering as the inline branch: Impression elements with blank text
                		// are dropped.
                		ArrayList<String> impressionList = new ArrayList<String>();
                		while (impressionIterator.hasNext()) {
                			Element tempEl = impressionIterator.next();
                			String url = tempEl.getTextTrim();
                			if (!TextUtils.isEmpty(url)) {
                				impressionList.add(url);
                			}
                		}
                		wrapperBuilder.setImpressions(impressionList);
                		/*************impressions*************/

                		Element creativesElement = wrapEl.element("Creatives");
                		wrapperBuilder.setCreatives(doCreatives(creativesElement, AdOrder.WRAPPER_FIRST));
                		
                		// Mirrors the inline branch: one Extension entry, filled only from the
                		// first Extension's BackupAdList.
                		Element extensionsElement = wrapEl.element("Extensions");
                        if(extensionsElement != null) {
                        	ArrayList<Extension> extensions = new ArrayList<Extension>();
                        	wrapperBuilder.setExtensions(extensions);
                        	Extension.Builder builder = new Extension.Builder();
                        	extensions.add(builder.getExtension());
                        	Element extensionElement = extensionsElement.element("Extension");
                        	if(extensionElement != null){
                        		Element backupAdList = extensionElement.element("BackupAdList");
                        		if(backupAdList != null){
                        			builder.setBackupAdList(parseAdList(backupAdList));
                        		}
                        	}
                        }
                	}
                }
			}
		    return ads;
		}
		return null;
	}

	/**
	 * 针对Creative内容进行解析
	 * @param creativesElement xml dom片段
	 * @param order 广告order类型
	 * @return 解析结果
	 */
    public ArrayList<Creative> doCreatives(Element creativesElement, int order) {
         if (creativesElement != null) {
             Creative.Builder creativeBuilder = null;
             ArrayList<Creative> creativeList = new ArrayList<Creative>();
             Iterator<Element> creativeIt = creativesElement.elementIterator("Creative");
             while (creativeIt.hasNext()) {
                 Element creativeEl = creativeIt.next();
                 creativeBuilder = new Creative.Builder();
                 creativeList.add(creativeBuilder.getCreative());
                 // The sequence attribute is kept as the raw string and is null when absent.
                 creativeBuilder.setSequence(creativeEl.attributeValue("sequence"));

                 Element linearEl = creativeEl.element("Linear");
                 if (linearEl != null) {
                     Linear.Builder linearBuilder = new Linear.Builder();
                     creativeBuilder.setLinear(linearBuilder.getLinear());

                     parseCreativeExtensions(linearEl, linearBuilder);

                     /*************tracking urls*************/
                     // duration
                     linearBuilder.setDuration(linearEl.elementTextTrim("Duration"));
                     parseTrackingEvent(linearEl, linearBuilder);
                     /*************video clicks*************/
                     Element videoClickElement = linearEl.element("VideoClicks");
                     // Without VideoClicks, both click lists are set to empty lists rather than
                     // left unset.
                     if (videoClickElement != null) {
                         Iterator<Element> clickIt = videoClickElement.elementIterator("ClickThrough");
                         ArrayList<ClickThrough> clickThroughList = new ArrayList<ClickThrough>();
                         while (clickIt.hasNext()) {
                             Element clickElement = clickIt.next();
                             ClickThrough.Builder clickThroughBuilder = new ClickThrough.Builder();
                             // Unlike Impression, ClickThrough text is not checked for emptiness,
                             // so a blank element adds an entry with an empty URL.
                             clickThroughBuilder.setClickThroughUrl(clickElement.getTextTrim());
                             clickThroughList.add(clickThroughBuilder.getClickThrough());
                         }
                         linearBuilder.setVideoClicks(clickThroughList);
                         // false selects ClickTracking children; the NonLinear path passes true
                         // for NonLinearClickTracking.
                         parseClickTracking(false, videoClickElement, linearBuilder);
                     } else {
                         linearBuilder.setVideoClicks(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>());
                         linearBuilder.setClickTrackings(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>());
                     }

                     /*************media files*************/
                     Element mediaFileElement = linearEl.element("MediaFiles");
                     // When MediaFiles is missing, setMediaFiles is never called for this Linear.
                     if (mediaFileElement != null) {
                         Iterator<Element> mediaFileIt = mediaFileElement.elementIterator("MediaFile");
                         ArrayList<MediaFile> mediaFileList = new ArrayList<MediaFile>();
                         while (mediaFileIt.hasNext()) {
                             Element mediaFileEl = mediaFileIt.next();
                             MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();

                             mediaFileBuilder.setDelivery(mediaFileEl.attributeValue("delivery"));
                             mediaFileBuilder.setHeight(ParseUtil.parseInt(mediaFileEl.attributeValue("height")));
                             mediaFileBuilder.setWidth(ParseUtil.parseInt(mediaFileEl.attributeValue("width")));
                             mediaFileBuilder.setId(mediaFileEl.attributeValue("id"));
                             mediaFileBuilder.setMaintainAspectRatio(ParseUtil.parseBoolean(mediaFileEl.attributeValue("maintainAspectRatio")));
                             mediaFileBuilder.setType(mediaFileEl.attributeValue("type"));
                             mediaFileBuilder.setUrl(mediaFileEl.getTextTrim());

                             MediaFile mediaFile = mediaFileBuilder.getMediaFile();

                             // Only png, jpeg and mp4 media files are kept. For example, a
                             // MediaFile with type "video/webm", or with no type attribute, is
                             // dropped. The comparison is exact, so "Video/MP4" is dropped too.
                             if (mediaFile.getType() != null &&
                            		 ("image/png".equals(mediaFile.getType())
                            		|| "video/mp4".equals(mediaFile.getType())
                            		 || "image/jpeg".equals(mediaFile.getType()))) {
                            	 mediaFileList.add(mediaFile);
                             }
                         }
                         linearBuilder.setMediaFiles(mediaFileList);
                     }

                 }

                 // 静态广告
                 Element nonLinearEl = creativeEl.element("NonLinearAds");
                 // A separate Linear builder is used here. If a Creative has both Linear and
                 // NonLinearAds, this setLinear call comes after the one in the Linear branch.
                 if (nonLinearEl != null) {
                	 Linear.Builder linearBuilder = new Linear.Builder();
                	 parseNonLinearAds(nonLinearEl, linearBuilder);
                     creativeBuilder.setLinear(linearBuilder.getLinear());
                 }
             }
             return creativeList;
         }
         return new ArrayList<Creative>();
     }

    /**
     * Does nothing when either argument is null. Tracking events come from NonLinearAds itself,
     * while duration, size, resource, extensions and click tracking come from its first NonLinear
     * child only.
     */
    private void parseNonLinearAds(Element nonLinearEl,
			Linear.Builder linearBuilder) {
    	if (linearBuilder == null) {
    		return;
    	}
    	if (nonLinearEl == null) {
    		return;
    	}
    	parseTrackingEvent(nonLinearEl, linearBuilder);
		Element child = nonLinearEl.element("NonLinear");
		if (child != null) {
			// minSuggestedDuration stands in for the Duration element that non-linear ads lack; it
			// is null when the attribute is absent.
			linearBuilder.setDuration(child.attributeValue("minSuggestedDuration"));
			MediaFile.Builder mediaFileBuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
			mediaFileBuilder.setHeight(ParseUtil.parseInt(child.attributeValue("height")));
			mediaFileBuilder.setWidth(ParseUtil.parseInt(child.attributeValue("width")));

			Element resourceElement = child.element("StaticResource");
			if (resourceElement != null) {
				// creativeType is not filtered here, unlike the type check on linear media files.
				mediaFileBuilder.setType(resourceElement.attributeValue("creativeType"));
				mediaFileBuilder.setUrl(resourceElement.getTextTrim());
			}

			MediaFile mediaFile = mediaFileBuilder.getMediaFile();

			ArrayList<MediaFile> mediaFileList = new ArrayList<MediaFile>();
			// The list always holds exactly one MediaFile when NonLinear exists. Without
			// StaticResource, that entry has only width and height set.
			mediaFileList.add(mediaFile);
			linearBuilder.setMediaFiles(mediaFileList);

			parseCreativeExtensions(child, linearBuilder);
			// true selects NonLinearClickTracking children of the NonLinear element.
			parseClickTracking(true, child, linearBuilder);
		}
    }


	/**
	 * isOralAd only chooses the child tag name. The list is always set, possibly empty, and blank
	 * URLs are not filtered out.
	 */
	protected void parseClickTracking(boolean isOralAd, Element child,
			Linear.Builder linearBuilder) {
		ArrayList<ClickTracking> clickTrackingList = new ArrayList<ClickTracking>();
		Iterator<Element> iterator = child.elementIterator(isOralAd ? "NonLinearClickTracking" : "ClickTracking");
		while (iterator.hasNext()) {
			Element clic = iterator.next();
			ClickTracking.Builder clickTrackingBuilder = new ClickTracking.Builder();
			clickTrackingBuilder.setClickTrackingUrl(clic.getTextTrim());

			clickTrackingList.add(clickTrackingBuilder.getClickTracking());
		}
		linearBuilder.setClickTrackings(clickTrackingList);
	}

	/**
	 * Does nothing when either argument is null. If there is no CreativeExtensions element,
	 * setCreativeExtensions is not called. Otherwise one CreativeExtension is built per
	 * CreativeExtension child.
	 */
	protected void parseCreativeExtensions(Element linearEl,
			VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {
		if (linearBuilder == null) {
			return;
		}
		if (linearEl == null) {
			return;
		}

		Element extensionsElement = linearEl.element("CreativeExtensions");

		if(extensionsElement != null){
			ArrayList<CreativeExtension> extensionList = new ArrayList<CreativeExtension>();
			Iterator<Element> iterator = extensionsElement.elementIterator("CreativeExtension");
			while (iterator.hasNext()) {
				Element child = iterator.next();
				CreativeExtension.Builder extensionBuilder = new CreativeExtension.Builder();
				// A missing PositionId leaves the id null. A missing Mute, ThirdPartyCreative or
				// IgnoreDuration element reads as false.
				extensionBuilder.setPositionId(child.elementTextTrim("PositionId"));

				// Only the exact trimmed text "true" gives true, so "TRUE" or "1" reads as false.
				if (!"true".equals(child.elementTextTrim("Mute"))) {
					extensionBuilder.setMute(false);
				}
				else {
					extensionBuilder.setMute(true);
				}

				if (!"true".equals(child.elementTextTrim("ThirdPartyCreative"))) {
					extensionBuilder.setThirdPartyCreative(false);
				}
				else {
					extensionBuilder.setThirdPartyCreative(true);
				}

				extensionBuilder.setSdkExtension(child.elementTextTrim("SDKextension"));
				// Owner, Ui and IgnoreAdvert are converted with ParseUtil.parseInt from text that
				// is null when the element is missing.
				extensionBuilder.setOwner(ParseUtil.parseInt(child.elementTextTrim("Owner")));
				extensionBuilder.setUi(ParseUtil.parseInt(child.elementTextTrim("Ui")));
				extensionBuilder.setIgnoreAdvert(ParseUtil.parseInt(child.elementTextTrim("IgnoreAdvert")));
				extensionBuilder.setIgnoreDuration("true".equals(child.elementTextTrim("IgnoreDuration")));

				extensionBuilder.setSdkMonitor(child.elementTextTrim("SDKmonitor"));

				// IsOralAd uses "1" as its true value, unlike Mute and ThirdPartyCreative; the
				// text "true" here gives false.
				boolean condition = "1".equals(child.elementTextTrim("IsOralAd"));

				if (!condition) {
					extensionBuilder.setIsOraAd(false);
				}
				else {
					extensionBuilder.setIsOraAd(true);
				}

				// The three notice URLs are set only when non-empty, so a missing or blank element
				// never calls the setter.
				String NoAdReturnNoticeUrl = child.elementTextTrim("NoAdReturnNoticeUrl");
				if (!TextUtils.isEmpty(NoAdReturnNoticeUrl)) {
					extensionBuilder.setNoAdReturnNoticeUrl(NoAdReturnNoticeUrl);
				}

				String WrapperFillNoticeUrl = child.elementTextTrim("WrapperFillNoticeUrl");
				if (!TextUtils.isEmpty(WrapperFillNoticeUrl)) {
					extensionBuilder.setWrapperFillNoticeUrl(WrapperFillNoticeUrl);
				}


				String WrapperBackupNoticeUrl = child.elementTextTrim("WrapperBackupNoticeUrl");
				if (!TextUtils.isEmpty(WrapperBackupNoticeUrl)) {
					extensionBuilder.setWrapperBackupNoticeUrl(WrapperBackupNoticeUrl);
				}


				/*******************macros*******************/
				ArrayList<Macro> macrosList = new ArrayList<Macro>();
				// An empty list is set when there is no Macros element.
				extensionBuilder.setMacros(macrosList);

				Element macrosElement = child.element("Macros");
				if (macrosElement != null) {
					Iterator<Element> it = macrosElement.elementIterator("Macro");
					if (it != null) {
						while (it.hasNext()) {
							Element macroElement = it.next();
							if (macroElement != null) {
								Macro macro = new Macro();
								macro.name = macroElement.elementTextTrim("Name");
								// value is not checked, so a Macro with a Name but no Value child
								// is kept with a null value.
								macro.value = macroElement.elementTextTrim("Value");

								// Regex metacharacters in the name are backslash-escaped so it can
								// later be matched literally. Backslash comes first so escapes
								// added for later characters are not escaped again; for example,
								// "a.b" becomes "a\.b". A Macro with no Name child gives a null
								// name and is dropped below.
								String[] rex = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};

								for (String s : rex) {
									if (macro.name != null && macro.name.contains(s)) {
										macro.name = macro.name.replace(s, "\\" + s);
									}
								}

								// A name that is empty after trimming is dropped as well.
								if (!TextUtils.isEmpty(macro.name)) {
									macrosList.add(macro);
								}
							}
						}
					}
				}
				/*******************macros*******************/

				extensionList.add(extensionBuilder.getCreativeExtension());
			}
			// Set once every child is processed, so a CreativeExtensions element with no
			// CreativeExtension children yields an empty list.
			linearBuilder.setCreativeExtensions(extensionList);
		}
	}

	/**
	 * Does nothing when either argument is null. A missing TrackingEvents element sets an empty
	 * list. Otherwise each Tracking child gives one event, with the event and offset attributes
	 * (null when absent) and its trimmed URL text.
	 */
	protected void parseTrackingEvent(Element linearEl,
			VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {
		if (linearBuilder == null) {
			return;
		}
		if (linearEl == null) {
			return;
		}
		Element trackingEvents = linearEl.element("TrackingEvents");

		if(trackingEvents == null){
			linearBuilder.setTrackingEvents(new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>());
		}
		else{
			ArrayList<TrackingEvent> trackList = new ArrayList<TrackingEvent>();
			Iterator<Element> trackIt = trackingEvents.elementIterator("Tracking");
			while (trackIt.hasNext()) {
				Element track = trackIt.next();
				TrackingEvent.Builder trackingEventBuilder = new TrackingEvent.Builder();
				trackingEventBuilder.setEvent(track.attributeValue("event"));
				trackingEventBuilder.setTracking(track.getTextTrim());
				trackingEventBuilder.setOffset(track.attributeValue("offset"));

				trackList.add(trackingEventBuilder.getTrackingEvent());
			}
			linearBuilder.setTrackingEvents(trackList);
		}
	}
}
