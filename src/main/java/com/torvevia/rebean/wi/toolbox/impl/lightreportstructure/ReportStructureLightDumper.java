/*
 * Serializes report structure into XML text held in memory: the constructor ties an XmlWriter to a
 * StringWriter, the write methods append start tags, attributes, text and end tags in the order
 * they are called, and getContent returns what has been written. Callers pair each writeStartTag
 * with a matching writeEndTag and write an element's attributes right after its start tag, as the
 * STYLE methods here do. Each XmlException from the writer is printed to standard output and
 * swallowed, so a failed step leaves a gap in the output rather than stopping the dump. The
 * property helpers copy values set locally on an element, renaming each property to an attribute
 * name.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.context.IContext;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public class ReportStructureLightDumper
{
	/**
	 * Shared by every write method; it writes into stringWriter, whose text is read back only
	 * through getContent.
	 */
	private XmlWriter writer;
	private final StringWriter stringWriter;
	
	/**
	 * True only when the element has a value for propName that is flagged local; a missing value
	 * or one not flagged local both give false.
	 */
	public boolean hasLocalProperty(IProperties element, String propName)
	{
		IPropertyValue val = element.getLocalPropertyByName(propName);
		return val != null && val.isLocal();
	}

	public ReportStructureLightDumper()
	{
		stringWriter = new StringWriter();
		// The charset is handed to the XmlWriter while the output itself lands in the StringWriter
		// as characters.
		writer = new XmlWriter(stringWriter, Charset.forName("UTF-16"));
	}
	
	public String getContent()
	{
		return stringWriter.toString();
	}
	
	public void writeStartTag(String tag)
	{
		try {
			writer.startElement(tag);
		} catch (XmlException e) {
			System.out.println("Cannot write start tag " + tag);
		}
	}
	
	public void writeEndTag(String tag)
	{
		try {
			writer.endElement(tag);
		} catch (XmlException e) {
			System.out.println("Cannot write end tag " + tag);
		}
	}
	
	/**
	 * Null text writes nothing; other text goes through the writer's text method, while
	 * writeAsCData below puts it in a CDATA section instead.
	 */
	public void writeAsText(String text)
	{
		if (text != null)
		{
			try {
				writer.text(text);
			} catch (XmlException e) {
				System.out.println("Cannot write text " + text);
			}
		}
	}
	
	public void writeAsCData(String text)
	{
		if (text != null)
		{
			try {
				writer.cdata(text);
			} catch (XmlException e) {
				System.out.println("Cannot write text " + text);
			}
		}
	}
	
	/**
	 * Parses text as XML and copies its first node into the output, so markup in the text stays
	 * markup. Text that is not well-formed XML raises XmlException, which is printed, and nothing
	 * is written for it.
	 */
	public void writeAsTextWithoutEscaping(String text)
	{
		if (text != null)
		{
			try {
				XmlReader reader = new XmlReader(new StringReader(text));
				// Moves the reader onto the first event of the parsed text, which node then
				// copies.
				reader.next();
				writer.node (reader);
			} catch (XmlException e) {
				System.out.println("Cannot write text " + text);
			}
		}
	}
	
	public void writeAsAttribute(String name, String value)
	{
		try {
			writer.attribute(name, value);
		} catch (XmlException e) {
			System.out.println("Cannot write attribute " + name + " with value " + value);
		}
	}
	
	/**
	 * Writes the value of property propName as attribute attName, or nothing when the element has
	 * no definition for propName, no value for it, or the definition has no value definition. With
	 * local true only a value set on the element itself is read; with local false getProperty is
	 * used instead.
	 */
	public void writePropertyAsAttribute(IProperties element, String propName, String attName, boolean local)
	{
		try {
			IPropertyDef def = element.findPropertyDefinition(propName);
			if (def != null)
			{
				IPropertyValue val = null;
				if (local)
				{
					val = element.getLocalProperty(def);
				}
				else
				{
					val = element.getProperty(def);
				}

				if (val != null && def.getValueDef() != null)
				{
					// LocalizedLabel values are written as their caption; any other type is turned
					// into text by its value definition's toString.
					if (def.getValueDef().getType() == LocalizedLabel.class)
					{
						LocalizedLabel label = (LocalizedLabel) val.getValue();
						writeAsAttribute(attName, label.getCaption());
					}
					else
					{
						String sVal = def.getValueDef().toString(val.getValue());
						writeAsAttribute(attName, sVal);
					}
				}
			}
		} catch (XmlException e) {
			// Reached when reading the definition or value throws XmlException; writeAsAttribute
			// handles its own failures.
			System.out.println("Cannot write propertie " + propName + " as attribut " + attName);
		}
	}
	
	/**
	 * Writes the attributes shared by free report elements: the element ID as bId, then the
	 * locally set style, paging, position and attachment properties under their attribute names,
	 * then the hide formula as display text when one exists.
	 */
	public void writeAttributeForFreeReportElement(IReportElement element, IFormulaService formulaService, IContext context)
	{
		// IDs of zero or below produce no bId attribute.
		if (element.getID() > 0)
			writeAsAttribute("bId", Integer.toString(element.getID()));
		
		writePropertyAsAttribute(element, "style", "styleId", true);
		writePropertyAsAttribute(element, "class", "class", true);
		writePropertyAsAttribute(element, "name", "name", true);
		writePropertyAsAttribute(element, "v-everypage", "onEveryPage", true);
		writePropertyAsAttribute(element, "v-onepage", "verticalOnePage", true);
		writePropertyAsAttribute(element, "v-newpage", "verticalNewPageE", true);
		writePropertyAsAttribute(element, "h-onepage", "horizontalOnePage", true);
		writePropertyAsAttribute(element, "h-newpage", "horizontalNewPage", true);
		writePropertyAsAttribute(element, "x", "x", true);
		writePropertyAsAttribute(element, "y", "y", true);
		writePropertyAsAttribute(element, "v-attach-to", "verticalAttachTo", true);
		writePropertyAsAttribute(element, "v-attach-type", "verticalAttachType", true);
		writePropertyAsAttribute(element, "h-attach-to", "horizontalAttachTo", true);
		writePropertyAsAttribute(element, "h-attach-type", "horizontalAttachType", true);
		writePropertyAsAttribute(element, "hide", "hideAlways", true);
		
		// The hide formula comes from the report-spec view of the element rather than its property
		// list, and formulaService turns it into display text for the given context.
		IRSReportElement rselem = RSManager.getElement(element);
		IFormulaExpression formula = rselem.getHideExpression();
		if (formula != null)
			writeAsAttribute("hideExpr", formulaService.getFormulaDisplayText(context, formula));
	}
	
	/**
	 * Writes the locally set size, autofit, alerter, padding and content properties of a cell;
	 * each property not set locally is left out.
	 */
	public void writeAttributeForCellElement(ICell element)
	{
		writePropertyAsAttribute(element, "min-width", "width", true);
		writePropertyAsAttribute(element, "min-height", "height", true);
		writePropertyAsAttribute(element, "autofit-height", "autofitHeight", true);
		writePropertyAsAttribute(element, "autofit-width","autofitWidth" , true);
		writePropertyAsAttribute(element, "alerters", "alertId", true);
		writePropertyAsAttribute(element, "padding-left", "leftPadding", true);
		writePropertyAsAttribute(element, "padding-right", "rigthPadding", true);
		writePropertyAsAttribute(element, "padding-bottom", "bottomPadding", true);
		writePropertyAsAttribute(element, "padding-top", "topPadding", true);
		writePropertyAsAttribute(element, "cell-what", "what", true);
	}
	
	/**
	 * Writes STYLE with a nested HYPERLINKCOLOR only when at least one of the four hyperlink
	 * colours is set locally, so other elements get no STYLE here; inside, only the colours set
	 * locally become attributes.
	 */
	public void writeReportSTYLE(IProperties element)
	{
		if (hasLocalProperty(element, "visited-color") ||
				hasLocalProperty(element, "link-color") ||
				hasLocalProperty(element, "active-color") ||
				hasLocalProperty(element, "hover-color"))
		{
			writeStartTag("STYLE");
			writeStartTag("HYPERLINKCOLOR");
			writePropertyAsAttribute(element, "visited-color", "visited", true);
			writePropertyAsAttribute(element, "link-color",    "link", true);
			writePropertyAsAttribute(element, "active-color",  "active", true);
			writePropertyAsAttribute(element, "hover-color",   "hover", true);
			writeEndTag("HYPERLINKCOLOR");
			writeEndTag("STYLE");
		}
	}
	
	/**
	 * Writes a STYLE element for the locally set background, border, font and alignment
	 * properties. Each flag below is true when any property in its group is local. bBox enables
	 * the BACKGROUND and BORDER children and bText the FONT, TEXTHALIGN and TEXTVALIGN children; a
	 * group is written only when both its switch and its flag are true.
	 */
	public void writeElementSTYLE(IProperties element, boolean bText, boolean bBox)
	{
			
			boolean background = hasLocalProperty(element, "background-color") ||
								hasLocalProperty(element, "background-type") ||
								hasLocalProperty(element, "background-fill") ||
								hasLocalProperty(element, "background-h-align") ||
								hasLocalProperty(element, "background-v-align") ||
								hasLocalProperty(element, "background-image") ||
								hasLocalProperty(element, "background-inner-height") ||
								hasLocalProperty(element, "background-inner-width") ||
								hasLocalProperty(element, "background-name");
			
			boolean font = hasLocalProperty(element, "font-family") ||
							hasLocalProperty(element, "font-size")  ||
							hasLocalProperty(element, "color") ||
							hasLocalProperty(element, "font-style-italic") ||
							hasLocalProperty(element, "font-weight-bold") ||
							hasLocalProperty(element, "text-decoration-line-through") ||
							hasLocalProperty(element, "text-decoration-underline") ||
							hasLocalProperty(element, "text-wrap");
			
			boolean halign = hasLocalProperty(element, "text-align");
			boolean valign = hasLocalProperty(element, "text-v-align");
			
			boolean tborder = hasLocalProperty(element, "border-top-color") ||
									hasLocalProperty(element, "border-top-style") ||
									hasLocalProperty(element, "border-top-width");
			boolean bborder = hasLocalProperty(element, "border-bottom-color") ||
									hasLocalProperty(element, "border-bottom-style") ||
									hasLocalProperty(element, "border-bottom-width");
			boolean lborder = hasLocalProperty(element, "border-left-color") ||
									hasLocalProperty(element, "border-left-style") ||
									hasLocalProperty(element, "border-left-width");
			boolean rborder = hasLocalProperty(element, "border-right-color") ||
									hasLocalProperty(element, "border-right-style") ||
									hasLocalProperty(element, "border-right-width");
			
			// STYLE is opened whenever any group has a local property, whatever bBox and bText
			// are.
			if (background ||
					font ||
					halign ||
					valign ||
					tborder ||
					bborder ||
					rborder ||
					lborder)
			{
				writeStartTag("STYLE");
				
				if (bBox)
				{
					if (background)
					{
						writeStartTag("BACKGROUND");
						writePropertyAsAttribute(element, "background-color", "color", true);
						writePropertyAsAttribute(element, "background-type", "type", true);
						writePropertyAsAttribute(element, "background-fill", "fill", true);
						writePropertyAsAttribute(element, "background-h-align", "hAlign", true);
						writePropertyAsAttribute(element, "background-v-align", "vAlign", true);
						writePropertyAsAttribute(element, "background-image", "image", true);
						writePropertyAsAttribute(element, "background-inner-height", "innerHeight", true);
						writePropertyAsAttribute(element, "background-inner-width", "innerWidth", true);
						writePropertyAsAttribute(element, "background-name", "skinName", true);
						writeEndTag("BACKGROUND");
					}
					// Borders are written bottom, top, left, right, each as its own BORDER element
					// with the side attribute first, followed by whichever of colour, width and
					// style are set locally.
					if (bborder)
					{
						writeStartTag("BORDER");
						writeAsAttribute("side", "bottom");
						writePropertyAsAttribute(element, "border-bottom-color", "color", true);
						writePropertyAsAttribute(element, "border-bottom-width", "width", true);
						writePropertyAsAttribute(element, "border-bottom-style", "style", true);
						writeEndTag("BORDER");	
					}
					
					if (tborder)
					{
						writeStartTag("BORDER");
						writeAsAttribute("side", "top");
						writePropertyAsAttribute(element, "border-top-color", "color", true);
						writePropertyAsAttribute(element, "border-top-width", "width", true);
						writePropertyAsAttribute(element, "border-top-style", "style", true);
						writeEndTag("BORDER");
					}
					
					if (lborder)
					{
						writeStartTag("BORDER");
						writeAsAttribute("side", "left");
						writePropertyAsAttribute(element, "border-left-color", "color", true);
						writePropertyAsAttribute(element, "border-left-width", "width", true);
						writePropertyAsAttribute(element, "border-left-style", "style", true);
						writeEndTag("BORDER");
					}
					
					if (rborder)
					{
						writeStartTag("BORDER");
						writeAsAttribute("side", "right");
						writePropertyAsAttribute(element, "border-right-color", "color", true);
						writePropertyAsAttribute(element, "border-right-width", "width", true);
						writePropertyAsAttribute(element, "border-right-style", "style", true);
						writeEndTag("BORDER");
					}
				}
				if (bText)
				{
					if (font)
					{
						writeStartTag("FONT");
						writePropertyAsAttribute(element, "font-family", "face", true);
						writePropertyAsAttribute(element, "color", "color", true);
						writePropertyAsAttribute(element, "font-size", "size", true);
						writePropertyAsAttribute(element, "font-style-italic", "italic", true);
						writePropertyAsAttribute(element, "font-weight-bold", "bold", true);
						writePropertyAsAttribute(element, "text-decoration-line-through", "strike", true);
						writePropertyAsAttribute(element, "text-decoration-underline", "underline", true);
						writePropertyAsAttribute(element, "text-wrap", "wrapText", true);
						writeEndTag("FONT");
					}

					
					if (halign)
					{
						writeStartTag("TEXTHALIGN");
						writePropertyAsAttribute(element, "text-align", "value", true);
						writeEndTag("TEXTHALIGN");
					}
					
					if (valign)
					{
						writeStartTag("TEXTVALIGN");
						writePropertyAsAttribute(element, "text-v-align", "value", true);
						writeEndTag("TEXTVALIGN");
					}
				}
				
				writeEndTag("STYLE");
			}
	}
}
