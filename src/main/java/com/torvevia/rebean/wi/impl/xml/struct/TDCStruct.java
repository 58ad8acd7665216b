/*
 * Names the tags and attributes used for TDC elements, on top of what OutputStruct provides. Three
 * tags, TDC_SET_MODE, TDC_DISPLAY_CHANGES and TDC_SET_EVENTS, have no parent; TDC_INFOS heads a
 * nested tree of mode, events, reports and display format down to MEDIA and its PROPERTY tag.
 * XmlDPCommands reads these fields through getInstance to name the elements it writes.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlGroup;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * Declares no constructor, so the compiler's public default constructor is available besides
 * getInstance.
 */
public class TDCStruct extends OutputStruct {

	public final XmlTag TDC_SET_MODE = createTag(null, "TDC_SET_MODE");
	public final XmlTag TDC_DISPLAY_CHANGES = createTag(null,
			"TDC_DISPLAY_CHANGES");
	public final XmlTag CHANGE = createTag(TDC_DISPLAY_CHANGES, "CHANGE");
	public final XmlTag TDC_INFOS = createTag(null, "TDC_INFOS");
	/**
	 * The field name has an underscore but the XML name is "TDCMODE"; the same holds for
	 * TDCEVENTS, TDCREPORTS and TDCREP.
	 */
	public final XmlTag TDC_MODE = createTag(TDC_INFOS,
			"TDCMODE");
	public final XmlTag TDC_EVENTS = createTag(TDC_INFOS,
			"TDCEVENTS");
	public final XmlTag EVENT = createTag(TDC_EVENTS, "EVENT");
	public final XmlTag TDC_REPORTS = createTag(TDC_INFOS, "TDCREPORTS");
	public final XmlTag TDC_REP = createTag(TDC_REPORTS, "TDCREP");
	public final XmlTag TDC_SET_EVENTS = createTag(null, "TDC_SET_EVENTS");
	public final XmlTag TDC_DISPLAY_FORMAT = createTag(TDC_INFOS, "TDC_DISPLAY_FORMAT");
	public final XmlTag TDC_MEDIA = createTag(TDC_DISPLAY_FORMAT, "TDC_MEDIA");
	public final XmlTag MEDIA = createTag(TDC_MEDIA, "MEDIA");
	/**
	 * The XML name is "PROPERTY", nested under MEDIA; XmlDPCommands writes one of these per style
	 * facet.
	 */
	public final XmlTag TDC_PROPERTY = createTag(MEDIA, "PROPERTY");
	
	/**
	 * TYPE, REPID and STATE each get a new empty XmlGroup rather than one parent tag;
	 * XmlDPCommands writes TYPE on TDC_SET_MODE and REPID and STATE on CHANGE.
	 */
	public final XmlAttr TYPE = createAttr( new XmlGroup<XmlTag>(), "TYPE" );
	public final XmlAttr REPID = createAttr( new XmlGroup<XmlTag>(), "REPID" );
	public final XmlAttr STATE = createAttr( new XmlGroup<XmlTag>(), "STATE");
	public final XmlAttr THRESHOLD = createAttr(EVENT, "THRESHOLD");
	/**
	 * Shares the XML name "STATE" with the STATE field above but is attached to EVENT.
	 */
	public final XmlAttr EVENT_STATE = createAttr(EVENT, "STATE");
	public final XmlAttr THRESHOLD_STATE = createAttr(EVENT, "THRESHOLD_STATE");
	public final XmlAttr EVENT_NAME = createAttr(EVENT, "NAME");
	public final XmlAttr REF_DATE = createAttr(TDC_MODE, "REF_DATE");
	public final XmlAttr REF_FORMATTED_DATE = createAttr(TDC_MODE, "REF_FORMATTED_DATE");
	public final XmlAttr TDC_NAME = createAttr(TDC_PROPERTY, "NAME");

	/**
	 * Built at class initialization and returned by every getInstance call.
	 */
	private static TDCStruct instance = new TDCStruct();

	public static TDCStruct getInstance() {
		return instance;
	}
}
