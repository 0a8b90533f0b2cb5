/*
 * Builds a BoxPlay2 playback description from an XML string using SAX callbacks.
 * parseXMLforStreamSDK stores the raw text, disables external entities where the parser allows it,
 * and runs this handler over the bytes. startElement creates nested objects from attributes and
 * remembers the last container tag in preTag. characters collects text into sb, which every start
 * tag resets. endElement uses preTag to route that text into the current dt, program, logo URL map
 * or language range, and copies each ft value into result.fts when a stream or file closes. Parse
 * errors are only printed, and the partly filled result is still returned.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BoxPlayHandler2 extends BaseXmlHandler<Bundle, BoxPlay2> {

    /**
     * Null until the first start tag. Because every start tag replaces it, it holds only the text
     * seen since the most recently opened element.
     */
    private StringBuilder sb;
    /**
     * The most recently opened container tag, taken from the list at the end of startElement. It
     * is never cleared on an end tag, so a later item is attributed to the last container opened
     * until another container starts.
     */
    private String preTag;
    /**
     * The ext attribute of the current logo url element, used as the key when that url's text is
     * stored.
     */
    private String ext;
    /**
     * Current program, dt and drag objects. They are already added to their result lists, so
     * endElement fills them in place.
     */
    private BoxPlay2.Programs mPrograms = null;
    private BoxPlay2.Dt dt = null;
    private BoxPlay2.Drag drag = null;

    public BoxPlayHandler2(Context context) {
        super(null);
        // The result object is created once per handler, so a handler instance parses one
        // document.
        result = new BoxPlay2();
        result.mContext = context;
        // elapsedRealtime is monotonic time since boot, so it stays valid for measuring elapsed
        // time even if the wall clock changes.
        result.boxplayRequestTime = SystemClock.elapsedRealtime();

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The null check skips any text that arrives before the first start tag has created the
        // buffer.
        if (null != sb) {
            sb.append(ch, start, length);
        }

    }

    @Override
    public void endDocument() throws SAXException {
        // Copies the raw XML into the result only when parsing reaches the end of the document.
        result.setRawXML(mRawXML);

    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // A parser that is not namespace-aware reports an empty local name, so the qualified name
        // is used instead.
        if (localName.length() <= 0) {
            localName = name;
        }
        if (null != sb) {

            // Routes text only while dt is the last container. For example, <key>abc</key> sets
            // dt.k to "abc".
            if (preTag != null && "dt".equalsIgnoreCase(preTag) && dt != null) {
                if ("sh".equalsIgnoreCase(localName)) {
                    dt.sh = sb.toString().trim();
                } else if ("st".equalsIgnoreCase(localName)) {
                    dt.st = sb.toString().trim();
                } else if ("bwt".equalsIgnoreCase(localName)) {
                    dt.bwt = sb.toString().trim();
                } else if ("bh".equalsIgnoreCase(localName)) {
                    dt.bh = sb.toString().trim();
                } else if ("port".equalsIgnoreCase(localName)) {
                    dt.port = sb.toString().trim();
                } else if ("key".equalsIgnoreCase(localName)) {
                    dt.k = sb.toString().trim();
                }
            }
            else if (preTag != null && "e".equalsIgnoreCase(preTag) && mPrograms != null) {

                // These fields go on the program created by the latest e element.
                if ("liveEndTime".equalsIgnoreCase(localName)) {
                    mPrograms.liveEndTime = sb.toString().trim();
                } else if ("sectionID".equalsIgnoreCase(localName)) {
                    mPrograms.sectionId = sb.toString().trim();
                }
            }
            else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(localName) && ext != null
                    && result.logo != null) {
                // Stores the url text under the ext value recorded in startElement. For example,
                // <url ext="a">u</url> maps "a" to "u".
                result.logo.urlMap.put(ext, sb.toString().trim());
            }
            else if (preTag != null && "lang".equalsIgnoreCase(preTag)) {

                // The start and end text inside a lang container fill the result-level time range.
                if ("start".equalsIgnoreCase(localName)) {
                    result.startTime = sb.toString().trim();
                } else if ("end".equalsIgnoreCase(localName)) {
                    result.endTime = sb.toString().trim();
                }
            }
            else if (preTag != null && "stream".equalsIgnoreCase(localName)) {
                // When the stream closes, each item's ft is appended in document order. Items with
                // ft 1 and 2 add 1 and then 2. If both stream and file are present, fts gets
                // entries from both.
                for(int i=0; i<result.channel.stream.itemList.size(); i++){
                    result.fts.add(result.channel.stream.itemList.get(i).ft);
                }
            }
            else if (preTag != null && "file".equalsIgnoreCase(localName)) {
                for(int i=0; i<result.channel.file.itemList.size(); i++){
                    result.fts.add(result.channel.file.itemList.get(i).ft);
                }
            }

            // Checked outside the preTag chain, so uh is captured wherever it appears in the
            // document.
            if ("uh".equalsIgnoreCase(localName)) {
                result.uh = sb.toString().trim();
            }

        }
    }

    public BoxPlay2 parseXMLforStreamSDK(String rawxml) {

        try {
            // Set before parsing starts so that endDocument can copy it into the result.
            mRawXML = rawxml;
            SAXParserFactory spf = SAXParserFactory.newInstance();

            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // keep external entities from being resolved where the parser allows it
            try {
                // A parser that does not recognise or support these features throws a SAXException
                // subclass. That exception is ignored and parsing continues.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            xr.setContentHandler(this);
            // Encodes with the platform default charset. The InputSource carries no encoding, so
            // the parser detects it from the bytes.
            InputStream is = new ByteArrayInputStream(mRawXML.getBytes());
            xr.parse(new InputSource(is));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the same result object whether or not parsing succeeded, possibly only partly
        // filled.
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {


        if (TextUtils.isEmpty(localName)) {
            localName = name;
        }

        // The error code and pay attributes are copied as raw strings.
        if ("error".equalsIgnoreCase(localName)) {
            String code = attrs.getValue("code");
            result.error = code;
            String pay = attrs.getValue("pay");
            result.pay = pay;

        } else if ("channel".equalsIgnoreCase(localName)) {
            BoxPlay2.Channel channel = new BoxPlay2.Channel();
            result.channel = channel;

            channel.id = attrs.getValue("id");
            // ParseUtil converts each numeric attribute, and the string attributes are copied as
            // they are.
            channel.dur = ParseUtil.parseInt(attrs.getValue("dur"));
            channel.vt = attrs.getValue("vt");
            channel.nm = attrs.getValue("nm");
            channel.mv = attrs.getValue("mv");
            channel.sectionId = attrs.getValue("sectionId");
            long time = ParseUtil.parseLong(attrs.getValue("ts"));
            // ts is in seconds, and the product is in milliseconds, so ts="12" gives serverTime
            // 12000.
            channel.serverTime = time * 1000;
            channel.share_slogan = attrs.getValue("share_slogan");
            channel.pno = attrs.getValue("pno");
            channel.pt = ParseUtil.parseInt(attrs.getValue("pt"));

        } else if ("point".equalsIgnoreCase(localName)) {

            BoxPlay2.Channel.Point point = new BoxPlay2.Channel.Point();

            // Writes into result.channel, so a point element has to follow a channel element.
            result.channel.point = point;

        } else if (preTag != null && "point".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            BoxPlay2.Channel.Point.Item item = new BoxPlay2.Channel.Point.Item();
            item.type = attrs.getValue("type");
            item.time = ParseUtil.parseInt(attrs.getValue("time"));
            item.title = attrs.getValue("title");
            result.channel.point.itemList.add(item);

        } else if ("file".equalsIgnoreCase(localName)) {
            // Each file element replaces any earlier file object, together with its item list.
            result.channel.file = new BoxPlay2.Channel.File();
            result.channel.file.cur = ParseUtil.parseInt(attrs.getValue("cur"));

        } else if (preTag != null && "file".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
            item.bitrate = attrs.getValue("bitrate");
            item.ft = ParseUtil.parseInt(attrs.getValue("ft"));
            item.rid = attrs.getValue("rid");
            item.width = ParseUtil.parseInt(attrs.getValue("width"));
            item.height = ParseUtil.parseInt(attrs.getValue("height"));
            item.vip = ParseUtil.parseInt(attrs.getValue("vip"));
            result.channel.file.itemList.add(item);

        } else if ("stream".equalsIgnoreCase(localName)) {
            BoxPlay2.Channel.Stream stream = new BoxPlay2.Channel.Stream();
            stream.delay = attrs.getValue("delay");
            stream.interval = attrs.getValue("interval");
            stream.cft = ParseUtil.parseInt(attrs.getValue("cft"));

            result.channel.stream = stream;

        } else if (preTag != null && "stream".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
            item.rid = attrs.getValue("rid");
            item.width = ParseUtil.parseInt(attrs.getValue("width"));
            item.height = ParseUtil.parseInt(attrs.getValue("height"));
            item.bitrate = attrs.getValue("bitrate");
            item.ft = ParseUtil.parseInt(attrs.getValue("ft"));
            item.vip = ParseUtil.parseInt(attrs.getValue("vip"));
            result.channel.stream.itemList.add(item);

        } else if ("dt".equalsIgnoreCase(localName)) {
            dt = new BoxPlay2.Dt();
            // ft is parsed only when the attribute is present; otherwise the Dt default is kept.
            if(attrs.getValue("ft") != null)
            {
                dt.ft = ParseUtil.parseInt(attrs.getValue("ft"));
            }
            // The dt is added to the list immediately. Its child text fields are filled later in
            // endElement through the dt reference.
            result.dtList.add(dt);

        } else if ("img".equalsIgnoreCase(localName)) {
            BoxPlay2.Image image = new BoxPlay2.Image();
            image.c = ParseUtil.parseInt(attrs.getValue("c"));
            image.h = ParseUtil.parseInt(attrs.getValue("h"));
            image.r = ParseUtil.parseInt(attrs.getValue("r"));
            image.i = ParseUtil.parseInt(attrs.getValue("i"));

            result.image = image;

        } else if ("logo".equalsIgnoreCase(localName)) {
            BoxPlay2.Logo logo = new BoxPlay2.Logo();
            result.logo = logo;
            logo.align = attrs.getValue("align");
            logo.ax = ParseUtil.parseDouble(attrs.getValue("ax"));
            logo.ay = ParseUtil.parseDouble(attrs.getValue("ay"));
            logo.width = ParseUtil.parseDouble(attrs.getValue("width"));


        } else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(localName)) {
            // Only records ext. The url text itself is stored when the element ends.
            ext = attrs.getValue("ext");


        } else if ("drag".equalsIgnoreCase(localName)) {
            drag = new BoxPlay2.Drag();

            drag.ft = ParseUtil.parseInt(attrs.getValue("ft"));
            result.dragList.add(drag);
        } else if ("drag".equalsIgnoreCase(preTag) && "sgm".equalsIgnoreCase(localName)) {
            // An sgm is dropped if no drag has been opened yet.
            if (drag != null) {
                BoxPlay2.Drag.Sgm sgm = new BoxPlay2.Drag.Sgm();
                sgm.no = attrs.getValue("no");
                sgm.hl = attrs.getValue("hl");
                sgm.dur= attrs.getValue("dur");
                sgm.fs= attrs.getValue("fs");
                drag.sgmList.add(sgm);
            }
        }
        else if("e".equals(localName)){
            mPrograms = new BoxPlay2.Programs();
            result.programList.add(mPrograms);
        }
        else if (preTag != null && "lang".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            // Each language item keeps its title and cId attributes as strings.
            BoxPlay2.LangItem item = new BoxPlay2.LangItem();
            item.langtitle = attrs.getValue("title");
            item.langcid = attrs.getValue("cId");
            result.langList.add(item);
        }
        else if("barrage".equalsIgnoreCase(localName)){
            result.default_display = attrs.getValue("default_display");
        }
        // Reset after every start tag, so an element's text excludes anything that came before it.
        sb = new StringBuilder();
        // Only these container tags change preTag. Leaf tags such as item, url or sgm leave it
        // pointing at their container.
        if ("file".equalsIgnoreCase(localName) || "channel".equalsIgnoreCase(localName)
                || "dt".equalsIgnoreCase(localName) || "drag".equalsIgnoreCase(localName)
                || "stream".equalsIgnoreCase(localName) || "point".equalsIgnoreCase(localName)  || "logo".equalsIgnoreCase(localName)
                || "drag".equalsIgnoreCase(localName) || "e".equalsIgnoreCase(localName) || "lang".equalsIgnoreCase(localName)) {
            preTag = localName;
        }

    }
}
