package com.dranetor.xml.serialization;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Converts values to and from their text in XML, and class names to and from XML type names.
 * The XML type of a class is "PriteRio." and its simple name, unless a class mapping bundle
 * names another one: a mapping bundle has the class names as keys and their XML types as values.
 */
public class XMLConverter
{
	static final String TYPE_PREFIX = "PriteRio.";

	/**
	 * The packages whose classes are found by their XML type alone.
	 */
	static final String[] PACKAGES = {
		"com.dranetor.sdk.occa.report.definition",
		"com.dranetor.sdk.occa.report.definition.visualization",
		"com.dranetor.sdk.occa.report.data",
		"com.dranetor.sdk.occa.report.lib",
		"com.dranetor.sdk.occa.report.document",
		"com.dranetor.sdk.occa.report.reportsource",
		"com.dranetor.sdk.occa.report.application",
		"com.dranetor.sdk.occa.report.styles",
		"com.dranetor.sdk.occa.report.exportoptions",
		"com.dranetor.sdk.prompting",
		"com.dranetor.proxy.remoteagent"
	};

	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	private static final List<ResourceBundle> s_bundles = new ArrayList<ResourceBundle>();

	private XMLConverter() {
	}

	public static synchronized void addResourceBundle(ResourceBundle bundle) {
		if (!s_bundles.contains(bundle))
			s_bundles.add(bundle);
	}

	public static String getXMLFromClassName(String className) {
		return getXMLFromClassName(className, null);
	}

	public static String getXMLFromClassName(String className, ResourceBundle classMapping) {
		String mapped = lookup(classMapping, className);
		if (mapped != null)
			return mapped;
		synchronized (XMLConverter.class) {
			for (ResourceBundle bundle : s_bundles) {
				mapped = lookup(bundle, className);
				if (mapped != null)
					return mapped;
			}
		}
		String simpleName = className.substring(className.lastIndexOf('.') + 1);
		return TYPE_PREFIX + simpleName.substring(simpleName.lastIndexOf('$') + 1);
	}

	/**
	 * The class name of an XML type: the one a mapping bundle gives, else the class of the type's
	 * simple name in the first of the known packages that has one; null when there is none.
	 */
	public static String getClassNameFromXML(String xmlType, ResourceBundle classMapping) {
		String className = reverseLookup(classMapping, xmlType);
		if (className != null)
			return className;
		synchronized (XMLConverter.class) {
			for (ResourceBundle bundle : s_bundles) {
				className = reverseLookup(bundle, xmlType);
				if (className != null)
					return className;
			}
		}
		String simpleName = xmlType.startsWith(TYPE_PREFIX) ? xmlType.substring(TYPE_PREFIX.length()) : xmlType;
		if (simpleName.indexOf('.') != -1)
			return isInKnownPackage(simpleName) && classExists(simpleName) ? simpleName : null;
		for (int i = 0; i < PACKAGES.length; i++) {
			String candidate = PACKAGES[i] + "." + simpleName;
			if (classExists(candidate))
				return candidate;
		}
		return null;
	}

	private static boolean isInKnownPackage(String className) {
		String packageName = className.substring(0, className.lastIndexOf('.'));
		for (int i = 0; i < PACKAGES.length; i++) {
			if (PACKAGES[i].equals(packageName))
				return true;
		}
		return false;
	}

	private static boolean classExists(String className) {
		try {
			Class.forName(className, false, XMLConverter.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		} catch (LinkageError e) {
			return false;
		}
	}

	private static String lookup(ResourceBundle bundle, String key) {
		if (bundle == null)
			return null;
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	private static String reverseLookup(ResourceBundle bundle, String value) {
		if (bundle == null)
			return null;
		for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			if (value.equals(bundle.getString(key)))
				return key;
		}
		return null;
	}

	public static String getBooleanString(boolean value) {
		return value ? "true" : "false";
	}

	/**
	 * "true" and "1" are true; anything else is false.
	 */
	public static boolean getBooleanValue(String s) {
		return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim()));
	}

	public static Boolean getBoolean(String s) {
		return Boolean.valueOf(getBooleanValue(s));
	}

	public static int getInt(String s) {
		return Integer.parseInt(s.trim());
	}

	public static Integer getInteger(String s) {
		return Integer.valueOf(s.trim());
	}

	public static double getDoubleValue(String s) {
		return Double.parseDouble(s.trim());
	}

	public static Double getDouble(String s) {
		return Double.valueOf(s.trim());
	}

	public static String getIntegerString(int value) {
		return Integer.toString(value);
	}

	public static String getLongString(long value) {
		return Long.toString(value);
	}

	public static String getDoubleString(double value) {
		return Double.toString(value);
	}

	public static String getDateString(Date date) {
		return getDateString(date, null);
	}

	/**
	 * An XML Schema dateTime in the zone (the default one when null), without the zone.
	 */
	public static String getDateString(Date date, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		if (zone != null)
			format.setTimeZone(zone);
		return format.format(date);
	}

	/**
	 * Reads what getDateString writes; null when the text is no such date.
	 */
	public static Date getDate(String s, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		if (zone != null)
			format.setTimeZone(zone);
		try {
			return format.parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * An XML Schema dateTime in the calendar's own zone, with the zone's offset.
	 */
	public static String getCalendarString(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT + "XXX");
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	public static String getLocaleString(Locale locale) {
		return locale == null ? "" : locale.toString();
	}

	/**
	 * The color's red, green and blue as one number, 0xRRGGBB.
	 */
	public static String getColorString(Color color) {
		return color == null ? "" : Integer.toString(color.getRGB() & 0xFFFFFF);
	}
}
