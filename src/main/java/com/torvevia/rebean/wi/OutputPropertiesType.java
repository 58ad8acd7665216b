package com.torvevia.rebean.wi;

/**
 * This interface contains the keys of the generic output options
 */
public interface OutputPropertiesType
{
	/**
	 * This option configures the unit of length of the output
	 */
	public static final String XML_UNIT = "output.unit";

	/**
	 * This option configures the font mapping to use in the XML style dictionary
	 */
	public static final String XML_FONT_MAPPING = "output.format.xml.styledict.fontplatform";

	/**
	 * This option configures the output resolution in Dots Per Inch
	 */
	public static final String DPI_FACTOR = "output.dpi";
}
