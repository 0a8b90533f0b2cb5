/*
 * SAX handler that fills a single ServerDtInfo from server_host, server_time, id and BWType
 * elements. Text is gathered in currentString, which each start tag resets. The text is assigned
 * when the matching end tag arrives. Tag names are compared case-sensitively against localName, so
 * the parser must report local names for any field to be set.
 */
package com.zalnera.videoplayer.handler;

import com.zalnera.videoplayer.bean.ServerDtInfo;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServerDtInfoHandler extends DefaultHandler{
	/**
	 * Pre-created target object that setServerDtInfo can replace before parsing.
	 */
	private ServerDtInfo serverDtInfo = new ServerDtInfo();
	private StringBuilder currentString = new StringBuilder();
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		currentString.append(ch,start,length);
	}
	@Override
    public void endElement(String uri, String localName, String qName)throws SAXException
    {
    	if("server_host".equals(localName))
    	{
    		serverDtInfo.serverHost = currentString.toString();
    	}
    	else if("server_time".equals(localName))
    	{
    		serverDtInfo.serverTime = currentString.toString();
			// The Date(String) constructor parses the text and throws IllegalArgumentException if
			// it cannot.
			Date serverTime = new Date(serverDtInfo.serverTime);
            serverDtInfo.lServerTime = serverTime.getTime();
            // Local time is captured at the moment server_time is parsed, so the two millisecond
            // values can be compared to find the clock offset.
            serverDtInfo.lLocalTime = new Date().getTime();
    	}
    	else if("id".equals(localName))
    	{
    		serverDtInfo.id = currentString.toString();
    	}
    	else if("BWType".equals(localName))
    	{
    		// BWType is converted with ParseUtil, while the other fields keep the raw text
    		// untrimmed.
    		serverDtInfo.BWType = ParseUtil.parseInt(currentString.toString());
    	}
    }
	
	public ServerDtInfo getServerDtInfo() {
		return serverDtInfo;
	}
	public void setServerDtInfo(ServerDtInfo serverDtInfo) {
		this.serverDtInfo = serverDtInfo;
	}
	@Override
	public void startElement(String uri, String localName, String qName,Attributes atts)	throws SAXException 
	{
		if("server_host".equals(localName)
    	    ||"server_time".equals(localName)
    	    ||"id".equals(localName))
		{
		}
		// Resetting here keeps each field to the text of its own element only.
		currentString = new StringBuilder();
	}
}
