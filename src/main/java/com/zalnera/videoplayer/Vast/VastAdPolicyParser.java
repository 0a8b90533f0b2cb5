/*
 * Chooses an ad policy string from an XML rule document. parsePolicy parses the XML, picks the
 * OnStart or OnStop rule block by position and hands it to matchStrategy. matchStrategy either
 * takes a direct Ad value or walks If/Then/Else blocks through parseIfBlock. parseIfBlock
 * evaluates the condition with logicCondition and ifCondition against the video length vlen and
 * the time since the last ad slen, then continues through throughThenElseXML. The blockIf,
 * blockThen and blockElse fields are shared by these calls and are overwritten at each nested
 * level. The chosen text ends in policystr and is stored in the returned VastAdPolicy.
 */
package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VastAdPolicyParser {
	private String policystr;
	/**
	 * Returned by parsePolicy when the position has no matching LinearRules block.
	 */
	private String defaultstr = "maxl=60&maxc=1";
	/**
	 * The If/Else/Then of the block being evaluated; a nested If overwrites all three, so
	 * parseIfBlock reads them before it descends.
	 */
	private Element blockIf,blockElse,blockThen;
	private Document xml;
	private String xmlContent;
	
	private long vlen;
	private long slen;
	public static String PAUSE_AD_POLICY = "maxc=1&maxl=60"; // VAST广告暂停广告策略
	private String pos;
	private VastAdPolicy vastAdPolicy;
	
	public VastAdPolicyParser(long vlen,long slen,String pos, String xmlContent,boolean isDebug) {
		
		this.vlen = vlen;
		this.slen = slen;
		this.pos = pos;
		this.vastAdPolicy = new VastAdPolicy();
		this.xmlContent = xmlContent;
	}

	public String getPolicystr() {
		return policystr;
	}

	public String getPos() {
		return pos;
	}

	public long getSlen() {
		return slen;
	}

	public long getVlen() {
		return vlen;
	}
	
	/**
	 * Evaluates one leaf condition: the first child's name is the operator and its trimmed text
	 * the threshold, so ProgramVideoLength with a GreaterThan child of 300 and vlen 600 gives
	 * true. DecisionRatio instead takes its own text as the threshold against a random draw of 0
	 * to 99, so 30 passes for 31 of the 100 possible draws. Every other name counts as true.
	 */
	public boolean ifCondition(Element element) {
		String name = element.getName();
		Element tmelement;
		Iterator iter ;
		String ifName = null,seconds = null;
		
		iter = element.elementIterator();
		if (iter.hasNext()) {
			tmelement = (Element) iter.next();
			ifName = tmelement.getName();
			seconds = tmelement.getTextTrim();		// 获取条件格式 与值
		}
		
		if (name.equals("ProgramVideoLength")) {
			return valueCompare(ifName, Integer.parseInt(seconds),vlen); //根据子节点给出的比较符号来比较。
		} else if (name.equals("WatchTimeSinceLastAd")) {
			return valueCompare(ifName, Integer.parseInt(seconds),slen); //根据子节点给出的比较符号来比较。
		} else if (name.equals("DecisionRatio")) { // 概率比较
			int r = (int)(Math.random()*100);
			return valueCompare("LessThanOrEqualTo", Integer.parseInt(element.getTextTrim()),r);
		} else if (name.equals("TimeSinceLastAd")) { // 和上一个广告时长
			return true;
		} else if (name.equals("AdPlayedTime")) { // 播放广告总时长
			return true;
		} else if (name.equals("AdPlayedCount")) { // 播放广告次数
			return true;
		} else if (name.equals("PreRollAdPlayedTime")) { // 播放前贴广告时长
			return true;
		} else if (name.equals("MidRollAdPlayedTime")) { // 播放中帖广告时长
			return true;
		} else if (name.equals("IsSerial")) { // 先返回真
			return true;
		}
			return true;
	}
	
	
	// And：遇到为假的子条件即返回假；Or：遇到为真的子条件即返回真；Not：对第一个子条件取反
	public  boolean logicCondition(Element element) {
		String name = element.getName();
		Element tmelement;
		Iterator iter = element.elementIterator();
		boolean result = false;
		boolean childResult;
		while(iter.hasNext()) {
			tmelement = (Element) iter.next();
			String childName = tmelement.getName();
			
			// Nested And/Or/Not groups recurse; any other child is a leaf handled by ifCondition.
			if (childName.equals("And") || childName.equals("Or") || childName.equals("Not")) {
				childResult = logicCondition(tmelement);
			}else {
				childResult = ifCondition(tmelement);
			}

			if (name.equals("And")) {
				if (!childResult) {
					return childResult;
				}
				result = childResult;
			} else if (name.equals("Or")) {
				if (childResult) {
					return childResult;
				}
				result = childResult;
			} else if (name.equals("Not")) {
				return !childResult;
			}		
		}
		
		// Reached when no child short-circuited: for And all children were true, giving true, and
		// for Or all were false, giving false. An empty group or an unknown group name gives
		// false.
		return result;
	}
	
	
	/**
	 * An Ad child takes precedence over an If; with neither, or with no child at all, the policy
	 * becomes NO_STRATEGY.
	 */
	public void matchStrategy(Element element) {
		if (element.elementIterator().hasNext()) {
			Element temp;
			temp = element.element("Ad");
			if (temp != null){
				this.policystr = temp.getStringValue();
			} else {
				 if (element.element("If") == null) {
					 noPolicySetting();
				 } else {
					 blockIf = element.element("If");
					 blockElse = element.element("Else");
					 blockThen = element.element("Then");
					 parseIfBlock();
				 }
			}
		} else {
			noPolicySetting();
		}
	}
	
	public void noPolicySetting() {
		this.policystr = NO_STRATEGY; // 没有策略
	}
	
	/**
	 * Looks for And, then Or, then Not under If, so when several are present only the first in
	 * that order is evaluated; with none, only the first child is used as a leaf condition. A
	 * false result takes the Else branch and a true one the Then branch.
	 */
	public void parseIfBlock() {
		Iterator iter ;
		Element tmelement;
		boolean judge = false;
		
		if (blockIf.element("And") == null) {
			if (blockIf.element("Or") == null) {
				if (blockIf.element("Not") == null) {
					iter = blockIf.elementIterator();
					if (iter.hasNext()) {
						tmelement = (Element) iter.next();
						judge = ifCondition(tmelement);
					}
				} else { // Not
					judge = logicCondition(blockIf.element("Not"));
				}
			} else { // Or
				judge = logicCondition(blockIf.element("Or"));
			}
		} else { // And
			judge = logicCondition(blockIf.element("And"));
		}
		
		if (!judge) {
			throughThenElseXML(blockElse);
		} else {
			throughThenElseXML(blockThen);
		}
		
		return;

	}
	
	// 解析XML时不加载外部实体
	private static Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(text));
	}
	
	public static String NO_STRATEGY = "NO_STRATEGY";
	/**
	 * Negative lengths become 180 seconds in milliseconds before any comparison. A preroll
	 * position selects LinearRules/OnStart and an empty position OnStop; any other position, or a
	 * missing LinearRules, returns the default policy at once. A parse failure sets NO_STRATEGY.
	 */
	public VastAdPolicy parsePolicy() {
		
		if (vlen < 0) { // 若没有传视平时用播放器中的最大广告放映时长
			vlen = 180 * 1000;
		}
		
		if (slen < 0) {
			slen = 180 * 1000;
		}
		
		try {
			xml = parseXml(xmlContent);
			if (xml != null) {
				Element root = xml.getRootElement();
				Element tmp,tmp1;
				// 资源注册时间条件
				tmp1 = root.element("NoAdConditions");
				if (tmp1 != null) {
					tmp =  tmp1.element("RegistTimeLength");
					// Stores the limit read from
					// NoAdConditions/RegistTimeLength/LessThanOrEqualTo.
					this.vastAdPolicy.registTimeLength = ParseUtil.parseLong(tmp.element("LessThanOrEqualTo").getTextTrim());
				}
				if (vlen < 0) {
					root = root.element("Timeouts");
				} else if (pos.equals(VendorAdUtil.Vast.VAST_PREROLL_AD) && root.element("LinearRules") != null) {
					 root = root.element("LinearRules").element("OnStart");
				} else if (pos.equals("") && root.element("LinearRules") != null) {
					 root = root.element("LinearRules").element("OnStop");
				}else {
					policystr = defaultstr;
					this.vastAdPolicy.policystr = this.policystr;
					return vastAdPolicy;
			    }
				
				matchStrategy(root);
			} else {
				if (pos.equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
					if (vlen >= 300) {
						policystr = "maxl=30&maxc=2";
					} else {
						policystr = defaultstr;
					}
				} else {
					policystr = defaultstr;
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			this.noPolicySetting();
		}
		this.vastAdPolicy.policystr = this.policystr;
		return vastAdPolicy;
	}

	public void setPolicystr(String policystr) {
		this.policystr = policystr;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setSlen(int slen) {
		this.slen = slen;
	}

	public void setVlen(int vlen) {
		this.vlen = vlen;
	}
	
	/**
	 * A missing branch, or one with neither If nor Ad, yields NO_STRATEGY; a nested If restarts
	 * evaluation with that branch's own If, Else and Then.
	 */
	public void throughThenElseXML(Element element) {
		Element tmp1;
		if (element != null) { //Then或 Else 中先判断是否有已知的节点如If还是Ad
			if (element.element("If") == null) {
				if (element.element("Ad") == null) {
					noPolicySetting(); // 没有策略
				} else {
					policystr = element.element("Ad").getStringValue();
				}
			}else {
				tmp1 = element.element("If");
				blockIf = tmp1;
				blockElse = element.element("Else");
				blockThen = element.element("Then");
				parseIfBlock();
			}
		} else {
			noPolicySetting(); // 没有策略 
		}
	}
	
	/**
	 * v1 is the threshold from the XML and v2 the runtime value, so greaterthan means v2 > v1. The
	 * operator is matched case-insensitively and an unknown one returns true. Example: lessthan
	 * with v1=60 and v2=60 gives false.
	 */
	public boolean valueCompare(String exprecss,long v1,long v2) {
		boolean r = true;
		String str = exprecss.toLowerCase();
		if (str.equals("greaterthanorequalto")) {
			r = !(v2 < v1); // 不小于 >=
		} else if (str.equals("lessthanorequalto")) { // <=
			r = !(v2 > v1); // 不大于
		} else if (str.equals("greaterthan")) { // >也就是相反的条件<=
			r = !(v2 <= v1);
		} else if (str.equals("lessthan")) { // <也就是相反的条件>=
			r = !(v2 >= v1);   
		} else if (str.equals("equalto")) {
			r = (v2 == v1);
		}
		return r;
	}
}
