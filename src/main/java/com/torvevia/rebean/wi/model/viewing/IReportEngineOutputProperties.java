package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Instanciable;

import java.util.Map;

/**
 * A list of typed keys \and values. This interface avoids using large lists of parameters in method signatures.<br/>
 * It is implemented as a container where information is stored in key-value package.<br/>
 * In the list of available properties, you will find the properties common to all engine output formats and then
 * a list of properties for each format.<br/>
 * 
 */
public interface IReportEngineOutputProperties extends Map<String, String>, Instanciable {
	// COMMON PROPERTIES

	/**
	 * Key for setting the output format. See OUTPUT_FORMAT_VALUES for possible
	 * values. Value if not defined : txt. (string)
	 */
	public final static String OUTPUT_FORMAT = "output.selected";

    /**
     * Key for setting chart output format (PNG, SVG). Default value is PNG.
     */
    public final static String CHART_OUTPUT_FORMAT = "chart.outputimage.format";

    /**
	 * Key for setting the output resolution (dpi).<br/>
	 * See OUTPUT_RESOLUTION_VALUES for possible values.<br/>
	 * Default : 96. (string)
	 */
	public final static String OUTPUT_RESOLUTION = "output.dpi";

	/**
	 * Key for setting the pagination mode.<br/>
	 * Default : Page. (string) <br/>
	 * Possible values : <br/>
	 * <value name>Page</value><br/>
	 * <value name>Listing</value><br/>
	 * <value name>Quick Display</value><br/>
	 * <value name>Stacked</value><br/>
	 */
	public final static String PAGINATION_MODE = "mode.selected";

	/**
	 * Key for defining the fonts called in dicstionary file Default : Hcm;Bo;O7.
	 */
	public final static String FONT_MAPPING = "output.format.xml.styledict.fontplatform";

	/**
	 * Key for setting the page width. If you like a page of 216mmm x 280mm, set
	 * 216. You HAVE TO define the width AND height. (int)<br/>
	 * <br/>
	 * Be careful : Removing either height or width will not change page format.
	 * If you want source format for both height and width, you should delete
	 * the keys (which is equivalent to have value equal to -1).
	 */
	public final static String PAGE_WIDTH = "page.format.dimensions.width";

	/**
	 * Key for setting the page height. If you like a page of 216mmm x 280mm,
	 * set 280. You HAVE TO define the width AND height. (int)<br/>
	 * <br/>
	 * Be careful : Removing either height or width will not change page format.
	 * If you want source format for both height and width, you should delete
	 * the keys (which is equivalent to have value equal to -1).
	 */
	public final static String PAGE_HEIGHT = "page.format.dimensions.height";

	/**
	 * Key for setting the page orientation. See OUTPUT_PAGE_ORENTATION_VALUES
	 * for possible values. Default : Portrait (string)
	 */
	public final static String PAGE_ORIENTATION = "page.format.orientation";

	/**
	 * Key for setting the page left margin. You should fix it to keep printable
	 * area. Default : uses browser value. (int)
	 */
	public final static String PAGE_LEFT_MARGIN = "page.format.margin.left";

	/**
	 * Key for setting the page top margin. You should fix it to keep printable
	 * area. Default browser value. (int)
	 */
	public final static String PAGE_TOP_MARGIN = "page.format.margin.top";

	/**
	 * Key for setting the page right margin. You should fix it to keep
	 * printable area. Default : uses browser value. (int)
	 */
	public final static String PAGE_RIGHT_MARGIN = "page.format.margin.right";

	/**
	 * Key for setting the page bottom margin. You should fix it to keep
	 * printable area. Default : uses browser value. (int)
	 */
	public final static String PAGE_BOTTOM_MARGIN = "page.format.margin.bottom";

	/**
	 * Key for setting the page scale factor. 0 = auto. Used in page.only
	 * mode. (int)
	 */
	public final static String PAGE_SCALING_FACTOR = "page.scaling.factor";

	/**
	 * Key for setting the page scaling factor setting tall. 0 = auto. Used in
	 * page.only mode. (int)
	 */
	public final static String PAGE_SCALING_TALL = "page.scaling.tall";

	/**
	 * Key for setting the page scaling factor setting wide. 0 = auto. Used in
	 * page.only mode. (int)
	 */
	public final static String PAGE_SCALING_WIDE = "page.scaling.wide";

	/**
	 * Key for setting bottom padding for quick display mode. (int)
	 */
	public final static String QUICK_DISPLAY_BOTTOM_PADDING = "mode.web.page.extra.padding.bottom";

	/**
	 * Key for setting right padding for quick display mode. (int)
	 */
	public final static String QUICK_DISPLAY_RIGHT_PADDING = "mode.web.page.extra.padding.right";

	/**
	 * Key for setting the min page width in quick display mode
	 * (int).<br/>
	 * Default value is 1000.
	 */
	public final static String QUICK_DISPLAY_MIN_PAGE_WIDTH = "mode.web.page.min.width";

	/**
	 * Key for setting the min page height in quick display mode
	 * (int).<br/>
	 * Default value is 1000.
	 */
	public final static String QUICK_DISPLAY_MIN_PAGE_HEIGHT = "mode.web.page.min.height";

	// XML PROPERTIES
	/**
	 * Key for setting the output unit for XML output format.<br/>
	 * Default: INCH. See XML_OUTPUT_UNIT_VALUES for possible values. (string)
	 */
	public final static String XML_OUTPUT_UNIT = "output.unit";

	/**
	 * Key for setting the accessibility for XML output format.<br/>
	 * Default: Internet Explorer Compatibility. See
	 * XML_ACCESSIBILITY_VALUES for possible values.
	 */
	public final static String XML_ACCESSIBILITY = "output.format.xml.td.bandinfo";

	/**
	 * Key for setting the border thickness for XML output format.<br/>
	 * Default: 0 (Fine) See XML_BORDER_THICKNESS_VALUES for possible values.
	 * (int)
	 */
	public final static String XML_BORDER_THICKNESS = "output.format.xml.option.style";

	/**
	 * Key for setting the chart export type for XML output
	 * format. <br/>
	 * 0 - no chart, 1 chart exported as binary data. Default value is 1.<br/>
	 * 
	 * @deprecated
	 */
	@Deprecated
	public final static String XML_CHART_AS_BLOB = "output.format.xml.chartasblob";

	/**
	 * Key for in embeeding chart as XELEMENT for XML output
	 * format. <br/>
	 * This key has, for its value, an integer which can be 0 - no chart, 1
	 * chart exported as XElement. Default value is 1.<br/>
	 * 
	 * @deprecated
	 */
	@Deprecated
	public final static String XML_CHART_AS_DATA = "output.format.xml.chartasdata";

	/**
	 * Key for giving the ability to force to create optimized result. When
	 * value is set to true, and if this Xls optimisation is possible, we will
	 * optimise the Aggregated data by creating 1 cell instead of many of them.
	 * Default value is false
	 */
	public final static String XLS_OPTIMIZED = "output.format.xls.optimised";

	/**
	 * Key for setting value mode by 'formatted data' or 'raw data' For XML, XLS,
	 * and TXT output format. Default is about 'formatted data'.
	 */
	public final static String XML_VALUE_MODE = "output.format.xml.valuemode";

	/**
	 * Key for setting include header mode (for XML)
	 */
	public final static String XML_INCLUDE_HEADER = "output.format.xml.include.header";

	/**
	 * Key for setting schema location (for XML)
	 */
	public final static String XML_SCHEMA_LOCATION = "output.format.xml.schema.location";

	/**
	 * Key for setting prefered output format for XChart embeeded in XML output.
	 * Value can be PNG, shortPNG, JPG, shortJPG, NPNG, PPNG, shortNPNG,
	 * shortPPNG, JNG, MNG, SVG, NSVG, PSVG, SWF, NSWF, PSWF The 'short' prefix
	 * is for optimising SWF format. For PNG : N=No Palette, P=Palette See
	 * DataCaptureDEfinition.
	 */
	public final static String XML_CHART_AS_XELEMENT = "xelement.xml.object";

	/**
	 * Key for setting the imagemap of the chart in the XML output<br/>
	 * <b>!!!!WARNING!!!! THIS KEY MUST BE FILLED IF THE IMAGEMAP IMAGE IS USED
	 * SO FAR AFTER AS A SOURCE FOR THE CHART</b>
	 */
	// The value will correspond to the static id of the element ssi.xml
	public final static String XELEMENT_IMAGEMAP = "xelement.xml.object.usemap";

	// Will be set by the engine depending on XELEMENT_OUTPUT_FORMAT
	public final static String XELEMENT_COLORMAP = "xelement.xml.object.colormap";

	// Key for setting the XElement extension supported by
	// user. This shall be set when XML_CHART_AS_XELEMENT = 1
	// which is indeed the case when passing to XELEMENT_OUTPUT_FORMAT value.
	public final static String XELEMENT_OUTPUT_FORMAT = "xelement.xml.object.usersupportedformat";

	/**
	 * Key for setting the accessibility for XElement output format.
	 */
	public final static String XELEMENT_ACCESSIBILITY = "output.format.xml.accessibility";

	/**
	 * Value for CSVRO Data Mode. See DATA_MODE_VALUES for possible values.
	 */
	public final static String DATA_MODE = "source.selected";
}
