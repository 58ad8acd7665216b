/*
 * Turns one xelement node of a report XML stream into HTML: it reads from the generator's shared
 * XmlReader and writes to its HtmlWriter. Generate decides whether to wrap the chart in a clipping
 * div. generateChart then opens the chart div and moves the reader forward event by event until
 * the closing xelement tag, passing block-infos, object, mapset and xelementinfos children to
 * helpers. Each helper moves the same reader forward, and the loop resumes from wherever the
 * helper left it. Blob and chart metadata go to a side buffer that is written just before the
 * chart div closes. HtmlException is logged and rethrown as AssertException, and XmlException is
 * rethrown as InvalidServerResponseException.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.impl.viewing.views.html.data.MetaDataDictionary;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.VisualizationClient;

import java.io.StringWriter;

/**
 * This class is used to generate the html output of an xelement Xml element.
 */
public final class XElement
{
	/**
	 * Used only to log an HtmlException just before it is wrapped and rethrown.
	 */
	private static final ILogger LOGGER = LoggerFactory.getLogger( XElement.class );


	// generate html for an xelement Xml element.
	public static void Generate( HtmlGenerator htmlGenerator, GraphElement.Context context )
	{
		// The reader must be on the xelement start tag, because both the clip position and
		// generateChart read that element's attributes.
		XmlReader reader = htmlGenerator.getReader();
		HtmlWriter writer = htmlGenerator.getWriter();

		// use absolute position unless the graph is in a table
		boolean useAbsolutePosition;
		// A null context counts as "not in a table", so absolute positioning is used.
		if ( null != context && context.isGraphInTable )
		{
			useAbsolutePosition = false;
		}
		else
		{
			useAbsolutePosition = true;
		}

		// try to compute clip position
		String cssPosition = HtmlHelper.CssClipPosition( reader, useAbsolutePosition );
		// A null result means no clip applies, so the chart is written without the extra div.
		if ( null != cssPosition )
		{
			try
			{
				// we need to add a div to make the clipping
				writer.startElement( "div" );
				writer.attribute( "class", "ovh" );
				// The wrapper div carries the clip position computed from the same xelement
				// attributes that generateChart reads next.
				writer.attribute( "style", cssPosition );

				// Passing true lets generateChart compute its own position knowing it sits inside
				// the clipping div.
				generateChart( htmlGenerator, true );

				writer.endElement( "div" );
			}
			catch ( HtmlException he )
			{
				LOGGER.log( Level.ERROR, "XElement.Generate failed", he );
				// The log comes first so the original HtmlException is recorded before it is
				// wrapped.
				throw ExceptionBuilder.make( AssertException.class, he );
			}
		}
		else
		{
			// simply generates the image as is
			generateChart( htmlGenerator, false );
		}
	}

	// generate html for an xelement Xml element
	private static void generateChart( HtmlGenerator htmlGenerator, boolean isClipped )
	{
		XmlReader reader = htmlGenerator.getReader();
		HtmlWriter writer = htmlGenerator.getWriter();
		StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
		ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
		HtmlGeneratorArguments arguments = htmlGenerator
			.getArguments();
		boolean mustGenerateMetaData = htmlGenerator.mustGenerateMetaData();
		MetaDataDictionary metaDataDictionary = htmlGenerator.getMetaDataDictionary();

		try
		{
			// let's start !
			writer.startElement( "div" );
			writer.attribute( "ret", "4" );

			// Stays null until an xelementinfos child with an accessibility entry is seen. Because
			// children are handled in document order, the object's img gets an alt text only if
			// xelementinfos comes before the object.
			String cvomChartType = null;

			String bid = reader.getAttributeValue( "bid" );

			if ( !Strings.isEmpty( bid ) )
			{
				writer.attribute( "bid", bid );
			}

			// plugin name
			String plugin_name = reader.getAttributeValue( "plugin_name" );
			if ( !Strings.isEmpty( plugin_name ) )
			{
				writer.attribute( "plugin_name", plugin_name );
			}

			// plugin version
			plugin_name = reader.getAttributeValue( "plugin_version" );
			if ( !Strings.isEmpty( plugin_name ) )
			{
				writer.attribute( "plugin_version", plugin_name );
			}

			// When ref is missing, idref falls back to bid for the metadata calls but is not
			// written as an attribute. For example, with no ref and bid="12", the metadata is
			// keyed by "12" and the div has no idref.
			String idref = reader.getAttributeValue( "ref" );
			if ( !Strings.isEmpty( idref ) )
			{
				writer.attribute( "idref", idref );
			}
			else
			{
				idref = bid;
			}

			String css = null;

			// nullForEmpty makes an empty sid behave the same as a missing one.
			String sid = Strings.nullForEmpty( reader.getAttributeValue( "sid" ) );
			if ( null != sid )
			{
				// The class attribute is written only when this returns a non-empty selector list.
				css = styleDictionary.GenerateCssClassSelectors( sid, 512 );
				if ( !Strings.isEmpty( css ) )
				{
					writer.attribute( "class", css );
				}
			}

			StringBuilder inlineStyle = new StringBuilder();

			PositionInfo posInfo = null;

			// The only difference between the two calls is the third argument, which is true only
			// for the Mozilla user agent.
			switch ( arguments.getUserAgent() )
			{
				case Mozilla:
					posInfo = HtmlHelper.CssPosition( reader, true, true, isClipped, true );
					break;

				default:
					posInfo = HtmlHelper.CssPosition( reader, true, false, isClipped, true );
					break;
			}

			// posInfo also supplies the border thickness that generateBlob later subtracts from
			// the blob's x and y.
			inlineStyle.append( posInfo.getCssPosition() );

			// if we are using css classes, we do deactivate inline styles
			if ( Strings.isEmpty( css ) && null != sid )
			{
				inlineStyle.append( styleDictionary.GenerateInlineStyle( sid, 512 ) );
			}

			// The style attribute is always written, even when it holds only the position.
			writer.attribute( "style", inlineStyle.toString() );

			// buffer for the blob and chart metadata, written out at the end of the xelement
			StringWriter extraDataXElement = new StringWriter();
			// Anything written through tmpWriter stays in the buffer until the closing xelement
			// tag is reached.
			HtmlWriter tmpWriter = new HtmlWriter( extraDataXElement );

			String errors = "";

			try
			{
				// Set when an object child is seen. If there is none, a single space is written
				// into the div before the buffered data.
				boolean isBlobValid = false;

				// The only exit is the closing xelement tag, or an exception. The current event is
				// checked before reader.next(), so the first pass sees the xelement start tag
				// itself, which matches no child name.
				while ( true )
				{
					// check outer element starting, closing tags
					if ( XmlEventType.START_ELEMENT == reader.getEventType() )
					{
						// Names are compared with ==, so a match requires the reader to return the
						// same String instances that the name table holds.
						if ( nameTable.getView().getElements().getBlockInfos() == reader.getName() )
						{
							// generateBlockInfos adds attributes through the main writer while the
							// chart div's start tag is still open, and returns any raw error text
							// (empty if there is none).
							errors = generateBlockInfos( htmlGenerator );

							if ( mustGenerateMetaData )
							{
								metaDataDictionary.generateChartErrors( htmlGenerator, idref, errors );
							}
						}
						else
							if ( nameTable.getView().getElements().getObject() == reader.getName() )
							{
								isBlobValid = true;
								// The chart type found so far is passed along so the img can get a
								// localized alt text.
								generateBlob( htmlGenerator, tmpWriter, posInfo.getBorderThickness(), cvomChartType );
							}
							else
								if ( nameTable.getView().getElements().getMapSet() == reader.getName() )
								{
									if ( mustGenerateMetaData )
									{
										// Chart metadata goes into the side buffer so it is
										// written after any blob, at the end of the div.
										metaDataDictionary.generateChartMetaData( htmlGenerator, tmpWriter, idref );
									}
								}
								else
									if ( nameTable.getView().getElements().getXElementInfos() == reader.getName() )
									{
										//Search for type = 'accessibility'
										while ( reader.getEventType() != XmlEventType.END_ELEMENT
											|| nameTable.getView().getElements().getXElementInfos() != reader.getName() )
										{
											if ( reader.readToStartElement( null, "xelementinfo" ) )
											{
												if ( "accessibility".equals( reader.getAttributeValue( "type" ) ) )
												{
													reader.readStartElement( null, "xelementinfo" );
													String accessibility = reader.getText();
													//<xelementinfo type="ACCESSIBILITY"><![CDATA[<alt value="businessgraphics/bg_pie_2d"
													//<xelementinfo type="ACCESSIBILITY"><![CDATA[<alt value="viz:plugins/core/businessgraphics/bg_pie" />

													final String rootChartId = "businessgraphics/";
													int startIndex = accessibility.indexOf( rootChartId );
													// For the text <alt
													// value="businessgraphics/bg_pie_2d", startIndex is
													// 12, endIndex is the next quote, and cvomChartType
													// becomes "businessgraphics/bg_pie_2d". A match at
													// index 0 is not taken.
													if ( startIndex > 0 )
													{
														int endIndex = accessibility.indexOf( "\"", startIndex
															+ rootChartId.length() );
														cvomChartType = rootChartId
															+ accessibility.substring( startIndex + rootChartId.length(), endIndex );
														// Breaking out leaves the reader inside
														// xelementinfos; the outer loop's reader.next() then
														// continues from there.
														break;
													}
												}
											}
											reader.next();
										}
									}
					}
					else
						if ( XmlEventType.END_ELEMENT == reader.getEventType()
							&& nameTable.getView().getElements().getXElement() == reader.getName() )
						{
							if ( !isBlobValid )
							{
								writer.writeRaw( " " );
							}
							// The buffered blob and metadata are written only once every child has
							// been processed.
							writer.writeRaw( extraDataXElement.toString() );
							break;
						}
					reader.next();
				}
			}
			catch ( XmlException e )
			{
				// Malformed XML is reported as an invalid server response, not as an assertion.
				throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
			}

			// Closes the div opened at the start of this method, after the buffered content.
			writer.endElement( "div" );
		}
		catch ( HtmlException he )
		{
			LOGGER.log( Level.ERROR, "XElement.GenerateChart failed", he );
			throw ExceptionBuilder.make( AssertException.class, he );
		}
	}

	// the blob element might be an image, or it might be
	// a "misc content" to be drawn using the "object" tag
	private static void generateBlob( HtmlGenerator htmlGenerator, HtmlWriter writer, int[] borderThickness,
		String cvomChartType )
	{
		// Called while the reader is on the object start tag, so the first pass normally matches
		// the object right away.
		XmlReader reader = htmlGenerator.getReader();
		ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

		try
		{
			while ( true )
			{
				if ( XmlEventType.START_ELEMENT == reader.getEventType() )
				{
					if ( nameTable.getView().getElements().getObject() == reader.getName() )
					{
						String xmlType = reader.getAttributeValue( "type" );
						// Only the prefix of the MIME type is checked. A type that starts with
						// neither prefix writes nothing but still ends the loop.
						if ( xmlType.startsWith( "image" ) )
						{
							// generate an image
							generateImage( htmlGenerator, writer, borderThickness, cvomChartType );
						}
						else
							if ( xmlType.startsWith( "application" ) )
							{
								// generate an object
								generateObject( htmlGenerator, writer, borderThickness, xmlType );
							}
						// Leaves the reader on the object element; generateChart's loop then moves
						// past it.
						break;
					}
				}
				else
					if ( XmlEventType.END_ELEMENT == reader.getEventType()
						&& nameTable.getView().getElements().getXElement() == reader.getName() )
					{
						// end of the xelement reached without an object element
						writer.writeRaw( "&nbsp;" );
						break;
					}
				reader.next();
			}
		}
		catch ( XmlException e )
		{
			throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
		}
		catch ( HtmlException he )
		{
			LOGGER.log( Level.ERROR, "XElement.GenerateBlob failed", he );
			throw ExceptionBuilder.make( AssertException.class, he );
		}
	}

	// used to generate attributes common to objects and image
	private static void generateBlobAttributes( XmlReader reader, HtmlWriter writer, int[] borderThickness )
	{
		// We do not want to display the blob border
		writer.attribute( "border", "0" );

		StringBuilder inlineStyle = new StringBuilder();

		// Position the blob element absolutely
		inlineStyle.append( "position:absolute;" );

		int top = 0;
		int left = 0;

		String xmlAttribute = reader.getAttributeValue( "y" );

		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			top = Integer.parseInt( xmlAttribute );
		}
		inlineStyle.append( "top:" );
		// Example: y="40" with a top border of 2 gives top:38px. A missing y gives top:-2px.
		inlineStyle.append( top - borderThickness[0] );
		inlineStyle.append( "px;" );

		xmlAttribute = reader.getAttributeValue( "x" );

		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			left = Integer.parseInt( xmlAttribute );
		}
		inlineStyle.append( "left:" );
		inlineStyle.append( left - borderThickness[1] );
		inlineStyle.append( "px;" );

		// width
		xmlAttribute = reader.getAttributeValue( "pixel_width" );
		// Width and height are copied as-is and written only when present.
		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			inlineStyle.append( "width:" );
			inlineStyle.append( xmlAttribute );
			inlineStyle.append( "px;" );
		}

		// height
		xmlAttribute = reader.getAttributeValue( "pixel_height" );
		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			inlineStyle.append( "height:" );
			inlineStyle.append( xmlAttribute );
			inlineStyle.append( "px;" );
		}

		writer.attribute( "style", inlineStyle.toString() );
	}

	// if the blob element is an image, we generate an image here
	private static void generateImage( HtmlGenerator htmlGenerator, HtmlWriter writer, int[] borderThickness,
		String cvomChartType )
	{
		// The blob writer must not be the main writer, since the img is buffered by the caller.
		XmlReader reader = htmlGenerator.getReader();

		writer.startElement( "img" );

		generateBlobAttributes( reader, writer, borderThickness );
		// alt is written only when a chart type was found earlier.
		generateAltAttribute( htmlGenerator, writer, cvomChartType );

		String xmlAttribute = reader.getAttributeValue( "blobkey" );

		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			// In MHTML mode the src is a content-id reference: blobkey "k1" becomes src "cid:k1".
			// The key is also registered as a resource on the page generator or the part
			// generator, depending on getReportParts, and the cast requires the generator to be of
			// that subclass.
			if ( htmlGenerator.getMHtmlMode() )
			{
				// we are in MHtml, print CID, and add the CID to resource
				// list
				StringBuilder srcUrl = new StringBuilder( "cid:" )
					.append( xmlAttribute );
				writer.attribute( "src", srcUrl.toString() );
				if ( !htmlGenerator.getReportParts() )
				{
					MHtmlPageGenerator mhtmlGenerator = (MHtmlPageGenerator) htmlGenerator;
					mhtmlGenerator.AddResourceId( xmlAttribute );
				}
				else
				{
					// report part generation...
					MHtmlPartGenerator mhtmlPartGenerator = (MHtmlPartGenerator) htmlGenerator;
					mhtmlPartGenerator.AddResourceId( xmlAttribute );
				}
			}
			else
			{
				// we are in classic html, print normal URL
				String url = htmlGenerator.getImageUrl( xmlAttribute );
				if ( !Strings.isEmpty( url ) )
				{
					writer.attribute( "src", url );
				}
			}
		}

		writer.writeRaw( " " );

		writer.endElement( "img" );
	}

	/**
	 * Looks up the graphic for the chart type through the visualization service and uses its name
	 * in the generator's locale as the alt text.
	 */
	private static void generateAltAttribute( HtmlGenerator htmlGenerator, HtmlWriter writer, String cvomChartType )
	{
		if ( !Strings.isEmpty( cvomChartType ) )
		{
			VisualizationClient vizClient = Core.getService( VisualizationServiceImpl.class )
				.getVisualizationClient();

			String chartName = vizClient.getGraphic( cvomChartType ).getName( htmlGenerator.getLocale() );

			writer.attribute( "alt", chartName );
		}
	}

	// if the blob element is an object, we generate an object here
	private static void generateObject( HtmlGenerator htmlGenerator, HtmlWriter writer, int[] borderThickness,
		String contentType )
	{
		XmlReader reader = htmlGenerator.getReader();

		writer.startElement( "object" );

		// The full MIME type from the object element, such as one starting with "application",
		// becomes the object's type attribute.
		writer.attribute( "type", contentType );

		generateBlobAttributes( reader, writer, borderThickness );

		String xmlAttribute = reader.getAttributeValue( "blobkey" );

		if ( !Strings.isEmpty( xmlAttribute ) )
		{
			String url = htmlGenerator.getImageUrl( xmlAttribute );
			if ( !Strings.isEmpty( url ) )
			{
				// The blob URL goes in the data attribute, using the same URL builder as images.
				writer.attribute( "data", url );
			}
		}

		writer.endElement( "object" );
	}

	// generates the private information element found in a report obj
	private static String generateBlockInfos( HtmlGenerator htmlGenerator )
	{
		XmlReader reader = htmlGenerator.getReader();
		ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
		HtmlWriter writer = htmlGenerator.getWriter();
		int alerterValue = 0;
		String errors = "";

		do
		{
			if ( XmlEventType.START_ELEMENT == reader.getEventType() )
			{
				if ( nameTable.getView().getElements().getPVal() == reader.getName() )
				{
					String xmlAttribute = reader.getAttributeValue( "name" );
					if ( "dataset_is_partial".equals( xmlAttribute ) )
					{
						// The reader is moved off the pval start tag so that readText returns the
						// element's value.
						reader.next();
						if ( "true".equals( reader.readText() ) )
						{
							writer.attribute( "partialdataset", "true" );
						}
					}
					else
						if ( "xelement_failed".equals( xmlAttribute ) )
						{
							reader.next();
							if ( "true".equals( reader.readText() ) )
							{
								writer.attribute( "error", "xelement_failed" );
							}
						}
						else
							if ( "dataset_is_improvable".equals( xmlAttribute ) )
							{
								reader.next();
								if ( "true".equals( reader.readText() ) )
								{
									writer.attribute( "warning", "dataset_is_improvable" );
								}
							}
							else
								if ( "dataset_Raw_Errors".equals( xmlAttribute ) )
								{
									reader.next();
									// If several entries exist, each one overwrites the previous,
									// so the last wins.
									errors = reader.readText();
								}

				}
				else
					if ( nameTable.getView().getElements().getAlerterInfo() == reader.getName() )
					{
						// emptyForNull keeps equals from being called on a null when alerter-id is
						// missing.
						String alerterType = Strings.emptyForNull( reader.getAttributeValue( "alerter-id" ) );
						if ( alerterType.equals( "track-change" ) )
						{
							String itemId = reader.getAttributeValue( "item-id" );
							if ( !Strings.isEmpty( itemId ) )
							{
								// Example: two track-change alerters with item-id 3 and 5 give
								// trackdata="8".
								alerterValue += Integer.parseInt( itemId );
							}
						}
					}
			}
			else
				if ( XmlEventType.END_ELEMENT == reader.getEventType()
					&& nameTable.getView().getElements().getBlockInfos() == reader.getName() )
				{
					// A total of zero writes no trackdata attribute.
					if ( 0 < alerterValue )
					{
						writer.attribute( "trackdata", String.valueOf( alerterValue ) );
					}
					break;
				}
			reader.next();
		}
		while ( reader.hasNext() );

		return errors;
	}
}
