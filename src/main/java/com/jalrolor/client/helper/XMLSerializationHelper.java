/*
 * Static helpers that convert report values to and from XML elements. The header attributes for a
 * root element are built here. getVariantObject turns element text back into a typed Java value
 * using its VariantType or xsi:type attribute, and writeVariantObject writes a value with those
 * attributes. The area-section methods map an AreaSectionKind to and from two text elements,
 * AreaPairType and AreaType. No state is shared between calls.
 */
package com.jalrolor.client.helper;

import com.jalrolor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public final class XMLSerializationHelper
{

	// Pairtype types
	private static final String AREAPAIR_REPORT = "crs:Report";
	private static final String AREAPAIR_PAGE = "crs:Page";
	private static final String AREAPAIR_GROUP = "crs:Group";
	private static final String AREAPAIR_DETAILS = "crs:Details";
	
	// Area types
	private static final String AREA_HEADER = "crs:Header";
	private static final String AREA_FOOTER = "crs:Footer";
	/**
	 * The details pair and its area use the same string, so readAreaSectionKind needs it in both
	 * arguments to return detail.
	 */
	private static final String AREA_DETAILS = "crs:Details";
	
	// And some attribute strings
	public static final String AREATYPE_TAG = "AreaType";
	public static final String AREAPAIRTYPE_TAG = "AreaPairType";

	// The following strings is for any crystal reports specific namespaces or attributes
  public static final String CRYSTALREPORTSNAMESPACEALIAS = "xmlns:crs";
  public static final String CRYSTALREPORTSNAMESPACE = "urn:crystal-reports:schemas";
  public static final String XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";
  public static final String XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
  public static final String XMLSCHEMA_REPORT = "http://www.dranetor.com/report";
	public static final String VERSION = "2";

  /**
   * Builds and returns the report namespace and cr namespace.
   */
  static public Properties getHeaderAttributes(String xsiType) {
	// XMLElementAttributes keeps keys in insertion order, so enumerating these attributes gives
	// xmlns first and version last, as set below.
	Properties attrs = new XMLElementAttributes();
	attrs.setProperty("xmlns", XMLSCHEMA_REPORT);
	// schema namespaces
	attrs.setProperty("xmlns:xsi", XMLSCHEMA_INSTANCE);
	attrs.setProperty("xmlns:xsd", XMLSCHEMA);

	attrs.setProperty("xsi:type", xsiType);
	attrs.setProperty("version", VERSION);
	return attrs;
  }
	
	static public Object getVariantObject(String valueStr, Attributes attrList) {
		return getVariantObject(valueStr, attrList, null);
	}
	
	static public Object getVariantObject(String valueStr, Attributes attrList, Map config) {
    // VariantType takes precedence, and xsi:type is consulted only when it is absent. This matches
    // writeVariantObject, which sets xsi:type only for dates.
    String variantType = attrList.getValue("VariantType");
    if (variantType == null)
      variantType = attrList.getValue("xsi:type");

    if (variantType.equals("String")) {
      return valueStr;
    }
    if (variantType.equals("Integer")) {
      return XMLConverter.getInteger(valueStr);
    }
    else if (variantType.equals("Boolean")) {
      return XMLConverter.getBoolean(valueStr);
    }
    else if (variantType.equals("Double")) {
      return XMLConverter.getDouble(valueStr);
    }
    else if (variantType.equals("Currency")) {
      // Currency is read as a Double, the same as Double.
      return XMLConverter.getDouble(valueStr);
    }
    else if (variantType.equals("dateTime")) {
			// A time zone is used only when the config map has a CLIENT_TIMEZONE_DESP entry;
			// otherwise getDate receives null.
			TimeZone timezone = null;
			if (config != null && config.containsKey("CLIENT_TIMEZONE_DESP")) {
				timezone = TimeZone.getTimeZone((String)config.get("CLIENT_TIMEZONE_DESP"));
			}
      return XMLConverter.getDate(valueStr,timezone);
    }

		// Any type not listed yields null.
		return null;
	}
	
	/**
 	 * Best effort at reading the AreaPair and Area nodes
	 */
	static public AreaSectionKind readAreaSectionKind(String pairValue, String areaValue, Attributes attributes) {
		
		// Matching ignores case, and any pair and area combination not listed stays invalid.
		// ("CRS:PAGE", "crs:footer") gives pageFooter, while ("crs:Details", "crs:Header") gives
		// invalid.
		AreaSectionKind areaKind = AreaSectionKind.invalid;
		
		// Must be a AreaPairType
		if (pairValue == null || pairValue.length() == 0) {
			return areaKind;
		}
		
		if (pairValue.equalsIgnoreCase(AREAPAIR_REPORT)) {
			if (areaValue.equalsIgnoreCase(AREA_HEADER)) {
				areaKind = AreaSectionKind.reportHeader;
			} else if (areaValue.equalsIgnoreCase(AREA_FOOTER)) {
				areaKind = AreaSectionKind.reportFooter;
			}			
		} else if (pairValue.equalsIgnoreCase(AREAPAIR_PAGE)) {
			if (areaValue.equalsIgnoreCase(AREA_HEADER)) {
				areaKind = AreaSectionKind.pageHeader;
			} else if (areaValue.equalsIgnoreCase(AREA_FOOTER)) {
				areaKind = AreaSectionKind.pageFooter;
			}			
		} else if (pairValue.equalsIgnoreCase(AREAPAIR_GROUP)) {
			if (areaValue.equalsIgnoreCase(AREA_HEADER)) {
				areaKind = AreaSectionKind.groupHeader;
			} else if (areaValue.equalsIgnoreCase(AREA_FOOTER)) {
				areaKind = AreaSectionKind.groupFooter;
			}			
		} else if (pairValue.equalsIgnoreCase(AREAPAIR_DETAILS)) {
			if (areaValue.equalsIgnoreCase(AREA_DETAILS)) {
				areaKind = AreaSectionKind.detail;
			}		
		}
		return areaKind;
	}
	
	/**
 	 * Best effort at writing the AreaPair and Area nodes based on a AREA kind
	 */
	static public void writeAreaSectionKind(XMLWriter writer, AreaSectionKind kind, XMLSerializationContext context) throws IOException {
		String pairValue = null;
		String areaValue = null;
		// Each listed kind value chooses the pair and area strings that readAreaSectionKind maps
		// back to the same kind. Any other value returns without writing anything.
		switch(kind.value()) {
			case 1: // report header
				pairValue = AREAPAIR_REPORT;
				areaValue = AREA_HEADER;
				break;
			case 8: // report footer
				pairValue = AREAPAIR_REPORT;
				areaValue = AREA_FOOTER;
				break;
			case 2: // page header
				pairValue = AREAPAIR_PAGE;
				areaValue = AREA_HEADER;
				break;
			case 7: // page footer
				pairValue = AREAPAIR_PAGE;
				areaValue = AREA_FOOTER;
				break;
			case 3: // group header
				pairValue = AREAPAIR_GROUP;
				areaValue = AREA_HEADER;
				break;
			case 5: // group footer
				pairValue = AREAPAIR_GROUP;
				areaValue = AREA_FOOTER;
				break;
			case 4: // detail
				pairValue = AREAPAIR_DETAILS;
				areaValue = AREA_DETAILS;
				break;
			default:
				return;
		}
		// The pair element is written before the area element, each as a text element with no
		// attributes.
		writer.writeTextElement(AREAPAIRTYPE_TAG,pairValue, null);
		writer.writeTextElement(AREATYPE_TAG, areaValue, null);
	}
	
	public static void writeVariantObject(XMLWriter writer, String name, Object obj, XMLSerializationContext context)
		throws IOException
 	{
		Properties attrs = new XMLElementAttributes();
		if (obj == null) {
			attrs.setProperty("VariantType","Nothing");
			writer.writeStartElement(name, attrs);
			writer.writeEndElement(name);
			return;
		}
		
		// Byte, Short and Integer are all tagged Integer. Any other Number, such as a Long or a
		// BigDecimal, is tagged Double and reads back as a Double.
		if (obj instanceof Integer || obj instanceof Byte || obj instanceof Short) {
			attrs.setProperty("VariantType", "Integer");			
		} else if (obj instanceof Number) {
			attrs.setProperty("VariantType", "Double");			
		} else if (obj instanceof Boolean) {
			attrs.setProperty("VariantType", "Boolean");			
		} else if (obj instanceof String) {
			attrs.setProperty("VariantType", "String");			
		} else if (obj instanceof Date || obj instanceof Calendar) {
			// Dates are tagged with xsi:type rather than VariantType; getVariantObject reaches
			// that through its fallback.
			attrs.setProperty("xsi:type", "dateTime");			
		}
		
		// A value of any unlisted type gets an element with no attributes and no text.
		writer.writeStartElement(name, attrs);
		if (obj instanceof Number) {
			writer.writeText(obj.toString());
		} else if (obj instanceof Boolean) {
 			// Booleans are written as "1" or "0" rather than true or false.
 			writer.writeText((((Boolean)obj).booleanValue() ? "1" : "0"));
 		} else if (obj instanceof String) {
			writer.writeText((String)obj);
		} else if (obj instanceof Date) {
			writer.writeText(XMLConverter.getDateString((Date) obj, writer.getSaveTimeZone()));
			} else if (obj instanceof Calendar) {
			String str = XMLConverter.getCalendarString((Calendar)obj);
			writer.writeText(str);
		}
		writer.writeEndElement(name);
	}
}
