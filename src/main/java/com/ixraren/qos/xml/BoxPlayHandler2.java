/*
 * SAX callbacks that build a BoxPlay2 from a play response: startElement creates objects from each
 * element's attributes and attaches them to the result, characters collects text, and endElement
 * copies the text of leaf elements into the object currently being filled. preTag holds the last
 * container element started and steers both callbacks, for example by deciding whether an item
 * belongs to a point, file, stream or lang. parseXMLforStreamSDK runs a parse of one string and
 * returns the filled result. Because the result is created once in the constructor, a second parse
 * on the same instance adds to the same lists.
 */
package com.ixraren.qos.xml;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixraren.qos.utils.ParseUtil;
import com.ixraren.qos.xml.BoxPlay2.Channel;
import com.ixraren.qos.xml.BoxPlay2.Channel.File;
import com.ixraren.qos.xml.BoxPlay2.Channel.Point;
import com.ixraren.qos.xml.BoxPlay2.Channel.Stream;
import com.ixraren.qos.xml.BoxPlay2.Drag;
import com.ixraren.qos.xml.BoxPlay2.Drag.Sgm;
import com.ixraren.qos.xml.BoxPlay2.Dt;
import com.ixraren.qos.xml.BoxPlay2.Image;
import com.ixraren.qos.xml.BoxPlay2.Logo;
import com.ixraren.qos.xml.BoxPlay2.Programs;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BoxPlayHandler2 extends BaseXmlHandler<Bundle, BoxPlay2> {
    /**
     * Replaced at each start tag and null until the first one, so endElement reads only text that
     * arrived after the most recent start tag.
     */
    private StringBuilder sb;

    /**
     * Name of the most recently started container element (file, channel, dt, drag, stream, point,
     * logo, e or lang). Other tags such as item, url or sh leave it unchanged, so every item
     * inside a point still sees point here.
     */
    private String preTag;

    /**
     * The ext attribute of the latest url element under logo, used as the urlMap key when that url
     * element closes.
     */
    private String ext;
    /**
     * The entries that later child elements fill; each one is replaced when a new e, dt or drag
     * element starts.
     */
    private Programs mPrograms;
    private Dt dt;
    private Drag drag;

    /**
     * No request parameter is passed. boxplayRequestTime records SystemClock.elapsedRealtime, in
     * milliseconds since boot, when the handler is built rather than when the parse runs.
     */
    public BoxPlayHandler2(Context context) {
        super(null);
        result = new BoxPlay2();
        result.mContext = context;
        result.boxplayRequestTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text can arrive split across several calls, so the chunks are appended; text before the
        // first start tag is dropped.
        if (null != sb) {
            sb.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // Copies the raw XML kept by parseXMLforStreamSDK into the result once parsing finishes.
        result.setRawXML(mRawXML);
    }


    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // A parser that is not namespace-aware may pass an empty local name, so the qualified name
        // is used instead.
        localName = (localName.length() > 0) ? localName : name;
        if (sb != null) {
            // These nested negations form an if-else chain tested in order: inside dt, inside e, a
            // url under logo, inside lang, a closing stream, a closing file; only the first match
            // runs. For example, with preTag dt a closing port sets dt.port, while a closing
            // stream is then skipped.
            if (!((preTag != null) && ("dt".equalsIgnoreCase(preTag)) && (dt != null))) {
                if (!((preTag != null) && ("e".equalsIgnoreCase(preTag)) && (mPrograms != null))) {
                    if (!(("logo".equalsIgnoreCase(preTag)) && ("url".equalsIgnoreCase(localName)) && (ext != null) && (result.logo != null))) {
                        if (!((preTag != null) && ("lang".equalsIgnoreCase(preTag)))) {
                            if (!((preTag != null) && ("stream".equalsIgnoreCase(localName)))) {
                                if ((preTag != null) && ("file".equalsIgnoreCase(localName))) {
                                    // Assumes a file start tag created result.channel.file; each
                                    // item's ft is appended to fts in document order, so items
                                    // with ft 1 and 2 give fts [1, 2].
                                    for (int i = 0; i < result.channel.file.itemList.size(); i++) {
                                        result.fts.add(result.channel.file.itemList.get(i).ft);
                                    }
                                }
                            } else {
                                // Same collection for stream items; it needs result.channel.stream
                                // from a stream start tag.
                                for (int i = 0; i < result.channel.stream.itemList.size(); i++) {
                                    result.fts.add(result.channel.stream.itemList.get(i).ft);
                                }
                            }
                        } else {
                            // Inside lang, closing start and end tags fill result.startTime and
                            // result.endTime; other child names are ignored.
                            if (!("start".equalsIgnoreCase(localName))) {
                                if ("end".equalsIgnoreCase(localName)) {
                                    result.endTime = sb.toString().trim();
                                }
                            } else {
                                result.startTime = sb.toString().trim();
                            }
                        }
                    } else {
                        // The key is the ext captured at the url start tag, and the value is the
                        // trimmed url text.
                        result.logo.urlMap.put(ext, sb.toString().trim());
                    }
                } else {
                    // Inside an e element, the liveEndTime and sectionID children fill the current
                    // Programs entry.
                    if (!("liveEndTime".equalsIgnoreCase(localName))) {
                        if ("sectionID".equalsIgnoreCase(localName)) {
                            mPrograms.sectionId = sb.toString().trim();
                        }
                    } else {
                        mPrograms.liveEndTime = sb.toString().trim();
                    }
                }
            } else {
                // A closing sh, st, bwt, bh, port or key under a dt sets the matching field of the
                // current Dt; key goes to dt.k and any other name is ignored.
                if (!("sh".equalsIgnoreCase(localName))) {
                    if (!("st".equalsIgnoreCase(localName))) {
                        if (!("bwt".equalsIgnoreCase(localName))) {
                            if (!("bh".equalsIgnoreCase(localName))) {
                                if (!("port".equalsIgnoreCase(localName))) {
                                    if ("key".equalsIgnoreCase(localName)) {
                                        dt.k = sb.toString().trim();
                                    }
                                } else {
                                    dt.port = sb.toString().trim();
                                }
                            } else {
                                dt.bh = sb.toString().trim();
                            }
                        } else {
                            dt.bwt = sb.toString().trim();
                        }
                    } else {
                        dt.st = sb.toString().trim();
                    }
                } else {
                    dt.sh = sb.toString().trim();
                }
            }
            // Checked whichever branch ran above, so a uh element anywhere sets result.uh.
            if ("uh".equalsIgnoreCase(localName)) {
                result.uh = sb.toString().trim();
            }
        }
    }

    /**
     * Parses the whole string synchronously and returns the result object created in the
     * constructor, filled by the callbacks; parser errors propagate as exceptions. The string is
     * encoded to bytes with the platform default charset before parsing.
     */
    public BoxPlay2 parseXMLforStreamSDK(String xml) throws Exception {
        mRawXML = xml;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xmlreader = sp.getXMLReader();
        xmlreader.setContentHandler(this);
        // external entities are never loaded
        xmlreader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // A null return would let the parser open the system id itself; an empty reader
                // gives it empty content instead.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(mRawXML.getBytes());
        InputSource is = new InputSource(inputStream);
        xmlreader.parse(is);
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Same fallback to the qualified name as in endElement.
        if (TextUtils.isEmpty(localName)) localName = name;
        // Another if-else chain written as nested negations: tests run from error down to barrage
        // and only the first match acts. So item is read as a point, file, stream or lang item
        // according to preTag, and an item under any other container is ignored.
        if (!("error".equalsIgnoreCase(localName))) {
            if (!("channel".equalsIgnoreCase(localName))) {
                if (!("point".equalsIgnoreCase(localName))) {
                    if (!((preTag != null) && ("point".equalsIgnoreCase(preTag)) && ("item".equalsIgnoreCase(localName)))) {
                        if (!("file".equalsIgnoreCase(localName))) {
                            if (!((preTag != null) && ("file".equalsIgnoreCase(preTag)) && ("item".equalsIgnoreCase(localName)))) {
                                if (!("stream".equalsIgnoreCase(localName))) {
                                    if (!((preTag != null) && ("stream".equalsIgnoreCase(preTag)) && ("item".equalsIgnoreCase(localName)))) {
                                        if (!("dt".equalsIgnoreCase(localName))) {
                                            if (!("img".equalsIgnoreCase(localName))) {
                                                if (!("logo".equalsIgnoreCase(localName))) {
                                                    if (!(("logo".equalsIgnoreCase(preTag)) && ("url".equalsIgnoreCase(localName)))) {
                                                        if (!("drag".equalsIgnoreCase(localName))) {
                                                            if (!((preTag != null) && ("drag".equalsIgnoreCase(preTag)) && ("sgm".equalsIgnoreCase(localName)))) {
                                                                if (!("e".equals(localName))) {
                                                                    if (!((preTag != null) && ("lang".equalsIgnoreCase(preTag)) && "item".equalsIgnoreCase(localName))) {
                                                                       if ("barrage".equalsIgnoreCase(localName)){
                                                                           // The attribute value is stored as given, or null
                                                                           // when it is absent.
                                                                           result.default_display = attributes.getValue("default_display");
                                                                       }
                                                                    } else {

                                                                        // One LangItem per item, in document order.
                                                                        BoxPlay2.LangItem item = new BoxPlay2.LangItem();
                                                                        item.langtitle = attributes.getValue("title");
                                                                        item.langcid = attributes.getValue("cId");
                                                                        result.langList.add(item);
                                                                    }
                                                                } else {
                                                                    // Each e element starts a new Programs entry that
                                                                    // later liveEndTime and sectionID closings fill.
                                                                    mPrograms = new Programs();
                                                                    result.programList.add(mPrograms);
                                                                }
                                                            } else {
                                                                // sgm elements are kept only after some drag has
                                                                // started, and they attach to the latest drag.
                                                                if (null != drag) {
                                                                    Sgm sgm = new Sgm();
                                                                    sgm.no = attributes.getValue("no");
                                                                    sgm.hl = attributes.getValue("hl");
                                                                    sgm.dur = attributes.getValue("dur");
                                                                    sgm.fs = attributes.getValue("fs");
                                                                    drag.sgmList.add(sgm);
                                                                }
                                                            }
                                                        } else {
                                                            drag = new Drag();
                                                            drag.ft = ParseUtil.parseInt(attributes.getValue("ft"));
                                                            result.dragList.add(drag);
                                                        }
                                                    } else {
                                                        // Remembered until the url element closes, when
                                                        // endElement stores the url text under this key.
                                                        ext = attributes.getValue("ext");
                                                    }
                                                } else {
                                                    // A later logo element replaces the earlier one in
                                                    // result.logo.
                                                    Logo logo = new Logo();
                                                    result.logo = logo;
                                                    logo.align = attributes.getValue("align");
                                                    logo.ax = ParseUtil.parseDouble(attributes.getValue("ax"));
                                                    logo.ay = ParseUtil.parseDouble(attributes.getValue("ay"));
                                                    logo.width = ParseUtil.parseDouble(attributes.getValue("width"));
                                                }
                                            } else {
                                                // A later img element likewise replaces
                                                // result.image.
                                                Image image = new Image();
                                                image.c = ParseUtil.parseInt(attributes.getValue("c"));
                                                image.h = ParseUtil.parseInt(attributes.getValue("h"));
                                                image.r = ParseUtil.parseInt(attributes.getValue("r"));
                                                image.i = ParseUtil.parseInt(attributes.getValue("i"));
                                                result.image = image;
                                            }
                                        } else {
                                            // ft stays 0, the int default and the FT_LOW value,
                                            // when the attribute is absent.
                                            dt = new Dt();
                                            if (null != attributes.getValue("ft")) {
                                                dt.ft = ParseUtil.parseInt(attributes.getValue("ft"));
                                            }
                                            result.dtList.add(dt);
                                        }
                                    } else {
                                        Channel.Item item = new Channel.Item();
                                        item.rid = attributes.getValue("rid");
                                        item.width = ParseUtil.parseInt(attributes.getValue("width"));
                                        item.height = ParseUtil.parseInt(attributes.getValue("height"));
                                        item.bitrate = attributes.getValue("bitrate");
                                        item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
                                        item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
                                        // Needs a prior stream start tag, because
                                        // result.channel.stream is dereferenced.
                                        result.channel.stream.itemList.add(item);
                                    }
                                } else {
                                    Stream stream = new Stream();
                                    stream.delay = attributes.getValue("delay");
                                    stream.interval = attributes.getValue("interval");
                                    stream.cft = ParseUtil.parseInt(attributes.getValue("cft"));
                                    // Replaces any earlier stream, and with it the items collected
                                    // under it.
                                    result.channel.stream = stream;
                                }
                            } else {
                                Channel.Item item = new Channel.Item();
                                item.bitrate = attributes.getValue("bitrate");
                                item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
                                item.rid = attributes.getValue("rid");
                                item.width = ParseUtil.parseInt(attributes.getValue("width"));
                                item.height = ParseUtil.parseInt(attributes.getValue("height"));
                                item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
                                // Needs a prior file start tag for result.channel.file.
                                result.channel.file.itemList.add(item);
                            }
                        } else {
                            // Needs a prior channel start tag; a new File replaces any earlier
                            // one, dropping its items.
                            result.channel.file = new File();
                            result.channel.file.cur = ParseUtil.parseInt(attributes.getValue("cur"));
                        }
                    } else {
                        Point.Item item = new Point.Item();
                        item.type = attributes.getValue("type");
                        item.time = ParseUtil.parseInt(attributes.getValue("time"));
                        item.title = attributes.getValue("title");
                        // Needs result.channel.point, which a point start tag creates.
                        result.channel.point.itemList.add(item);
                    }
                } else {
                    // Requires that a channel element has already started, since result.channel is
                    // dereferenced.
                    result.channel.point = new Point();
                }
            } else {
                Channel channel = new Channel();
                result.channel = channel;
                channel.id = attributes.getValue("id");
                channel.dur = ParseUtil.parseInt(attributes.getValue("dur"));
                channel.vt = attributes.getValue("vt");
                channel.nm = attributes.getValue("nm");
                channel.mv = attributes.getValue("mv");
                // ts is scaled by 1000, so ts 5 gives serverTime 5000.
                channel.serverTime = ParseUtil.parseLong(attributes.getValue("ts")) * 1000;
                channel.share_slogan = attributes.getValue("share_slogan");
                channel.pno = attributes.getValue("pno");
                channel.pt = ParseUtil.parseInt(attributes.getValue("pt"));
            }
        } else {
            String error = attributes.getValue("code");
            // Both code and pay are stored as raw strings, each null when its attribute is absent.
            result.error = error;
            String pay=attributes.getValue("pay");
            result.pay = pay;
        }

        // Because the buffer restarts at every start tag, an element's text is whatever follows
        // the latest start tag before its end tag.
        sb = new StringBuilder();
        // Only container tags become preTag, and end tags never clear it, so it keeps the last
        // container started even after that container has closed.
        if (("file".equalsIgnoreCase(localName)) || ("channel".equalsIgnoreCase(localName)) || ("dt".equalsIgnoreCase(localName)) || ("drag".equalsIgnoreCase(localName)) || ("stream".equalsIgnoreCase(localName)) || ("point".equalsIgnoreCase(localName)) || ("logo".equalsIgnoreCase(localName)) || ("drag".equalsIgnoreCase(localName)) || ("e".equalsIgnoreCase(localName)) || "lang".equalsIgnoreCase(localName)) {
            preTag = localName;
        }
    }
}
