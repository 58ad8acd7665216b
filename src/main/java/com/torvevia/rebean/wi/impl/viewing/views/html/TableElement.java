package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

/**
 * Static helpers that turn the report XML into HTML. Each method starts on the element's
 * START_ELEMENT event and reads events until the matching END_ELEMENT. It stops on that end tag
 * and does not move past it, so the caller must advance the reader.
 */
public final class TableElement
{
	static private final ILogger LOGGER = LoggerFactory.getLogger(TableElement.class);
	//-------------------------------------------------------------------------
	/**
	* Generates an HTML table for the current Table element.
	* 
	* @param htmlGenerator The HtmlGenerator object to ask for the contextual content to
	* generate the HTML.
	*
	*/
    static public void GenerateTable(HtmlGenerator htmlGenerator)
    {
    	XmlReader reader = htmlGenerator.getReader();
    	HtmlWriter writer = htmlGenerator.getWriter();
        HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
        boolean mustGenerateOutline = htmlGenerator.mustGenerateMetaData();
        
        // Value of optional attributes that will be used once the TABLE child
        // node is reached.
        String reference = null;
        // reference and bid stay null until the TABLE start tag is read. A band or context element
        // met before it would pass nulls to generateOutline.
        String bid = null;

        // TableContext to save some contextual information.
        TableContext tableContext = null;

        // Tag names are compared with ==, which in Java is reference identity. A name only matches
        // when the reader returns the same String instance that the name table holds, not merely
        // an equal one.
        try
        {
            //---------------------------------------------------------------------
            //  Let's process the whole sub-XML content of the <TABLE> XML tag. 
            //---------------------------------------------------------------------
            while(true)
            {
                // Names are namespace-aware.
                String tagName = reader.getName();
                // Let's process events.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // Generation of Table element only if necessary.
                    if (nameTable.getView().getElements().getTable() == tagName)
                    {
           				// Allocate a tableContext.
           				tableContext = new TableContext();
                		
                        // Generates the HTML <TABLE> tag.
                        writer.startElement("table");

                        // The table return code is 0 by default.
                        writer.attribute("ret", "0");

                        // bid attribute (based on id XML attribute).
                        bid = Strings.nullForEmpty(reader.getAttributeValue("bid"));
                        // bid is already null for an empty value, so no empty bid attribute is
                        // ever written.
                        if (false == Strings.isEmpty(bid))
                        {
                            writer.attribute("bid", bid);
                        }

                        // idref attribute (based on ref XML attribute).
                        reference = Strings.nullForEmpty(reader.getAttributeValue("ref"));
        				if (null != reference)
        				{
                        	writer.attribute("idref", reference);
        				}

                        // Generate the cellspacing and the cellpadding attributes.
						// NOTE: if the cellspacing value is missing or equal to zero, then
						// a different style selector is used below.
						boolean noSpacing = true;
                        String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("spacing"));
						// Only the exact text "0" counts as no spacing. A missing spacing value
						// gives cellspacing="0" and style selector 3. Any other text, even "00",
						// is copied as given and selects style 1.
						if ((null != xmlAttribute) && !xmlAttribute.equals("0"))
						{
                       		writer.attribute("cellspacing", xmlAttribute);
							noSpacing = false;
						}
						else
						{
                       		writer.attribute("cellspacing", "0");
						}
                        writer.attribute("cellpadding", "0");

                        // Generate the number of columns.
                        xmlAttribute = reader.getAttributeValue("nbcol");
						// A non-numeric nbcol makes Integer.parseInt throw NumberFormatException.
						// Neither catch clause below handles it. The cols attribute has already
						// been written by then.
						if (false == Strings.isEmpty(xmlAttribute))
						{
							writer.attribute("cols", xmlAttribute);
							tableContext.setNbCol(Integer.parseInt(xmlAttribute));
						}
		
						// Retrieve the number of rows.
						xmlAttribute = reader.getAttributeValue("nbrow");
						// nbrow feeds TableRowElement's last-row test, which compares each row
						// index against nbrow - 1.
						if (false == Strings.isEmpty(xmlAttribute))
						{
							tableContext.setNbRow(Integer.parseInt(xmlAttribute));
						}

                        // sid attribute (based on style identifier)
						String classValue ="";
						String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
						// The same selector goes to both the class generation and the inline style
						// generation, so both forms describe the same spacing variant.
						int styleSelector = 0;
						if (noSpacing)
							styleSelector = 3;
						else
							styleSelector = 1;
											
						// No sid means no class and no inline style from the dictionary. Only
						// position:absolute plus top and left are written.
						if (null != sid)
                        {
                            classValue = styleDictionary.GenerateCssClassSelectors(sid, styleSelector);
                            if(!Strings.isEmpty(classValue))
                            	writer.attribute("class", classValue);
                        }

                        // Generate the style attribute.
                        StringBuilder inlineStyle = new StringBuilder();
                        // Start by generating the <TABLE> position (top and left).
                        inlineStyle.append("position:absolute;");
                        // CssTop and CssLeft read attributes of the current event, so they must
                        // run while the reader is still on the TABLE start tag.
                        inlineStyle.append(HtmlHelper.CssTop(reader));
                        inlineStyle.append(HtmlHelper.CssLeft(reader));

						// Add attributes according to the <Styles> section, only if not using classes.
						if ((Strings.isEmpty(classValue)) && (null != sid))
						{
							// Inline rules are a fallback, used only when the dictionary produced
							// no class for this sid.
							inlineStyle.append(styleDictionary.GenerateInlineStyle(sid, styleSelector));
						}

                        //  The table attributes are ready.
						writer.attribute("style", inlineStyle.toString());
                    }
                    else if (nameTable.getView().getElements().getCol() == tagName)
                    {
                        // Generates the HTML <COL> tag.
                        writer.startElement("col");

                        // w attribute.
                        String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("w"));
                        // Mozilla gets a width attribute. Every other user agent gets an inline
                        // style in pixels, e.g. w="120" becomes style="width:120px;".
                        if (null != xmlAttribute)
                        {
                        	// Mozilla gets a width attribute, other browsers get the width
                        	// through the style attribute of the <COL> tag.
							switch(arguments.getUserAgent())
							{
								case Mozilla:
									writer.attribute("width", xmlAttribute);
									break;
								default:
									StringBuilder inlineStyle = new StringBuilder();
									// We suppose width in Pixels here.
									inlineStyle.append("width:");
									inlineStyle.append(xmlAttribute);
									inlineStyle.append("px;");
									writer.attribute("style", inlineStyle.toString());
									break;
							}
                        }

                        // cid attribute.
                        xmlAttribute = reader.getAttributeValue("cid");
                        if (false == Strings.isEmpty(xmlAttribute))
                        {
                            writer.attribute("cid", xmlAttribute);
                        }

                        // c attribute.
                        xmlAttribute = reader.getAttributeValue("c");
                        if (false == Strings.isEmpty(xmlAttribute))
                        {
                            writer.attribute("c", xmlAttribute);
                        }

                        // fold attribute.
                        xmlAttribute = reader.getAttributeValue("fold");
                        if (false == Strings.isEmpty(xmlAttribute))
                        {
                            writer.attribute("fold", xmlAttribute);
                        }
                    }
                    else if (nameTable.getView().getElements().getTr() == tagName)
                    {
                    	// The row generator consumes events through </TR> and leaves the reader on
                    	// it. The reader.next() at the loop end then moves past it. tableContext
                    	// is still null if a TR comes before the TABLE start tag.
                    	TableRowElement.Generate(htmlGenerator, tableContext);
                    }
                    else if ((nameTable.getData().getElements().getCBand() == tagName) 
                         ||  (nameTable.getData().getElements().getRBand() == tagName) 
                         ||  (nameTable.getData().getElements().getCCtx() == tagName) 
                         ||  (nameTable.getData().getElements().getRCtx() == tagName))
                    {
						// Without outline metadata, band and context start tags are skipped like
						// any other tag. Their children are still handled by this same loop.
						if(mustGenerateOutline)
						{
							generateOutline(htmlGenerator, reference, bid);
							// The outline generation already moved the reader forward.
							continue;
						}
                    }
                }
                else if ((XmlEventType.END_ELEMENT == reader.getEventType())
                    	 &&  (nameTable.getView().getElements().getTable() == tagName))
                {
                    // End of table processing, everything has been generated.
                    writer.endElement("table");
                    // The reader is left on </TABLE>; the caller moves past it.
                    break;
                }
                else if ((XmlEventType.END_ELEMENT == reader.getEventType())
                    	 &&  (nameTable.getView().getElements().getCol() == tagName))
                {
                    // Properly ends the current <col> tag.
                    writer.endElement("col");
                }

                // Let's process the next event.
                reader.next();                
            }
        }
        catch (XmlException e)
        {
            // Malformed XML is reported as an invalid server response. HTML writing failures below
            // are logged and rethrown as an AssertException.
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "TableElement.GenerateTable failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
        
        return;
    }
	//-------------------------------------------------------------------------
	/**
	* Generates the HTML for the current Section element. We test the userAgent
	* value to choose the correct algorithm to properly generate the HTML. 
	* 
	* @param htmlGenerator The HtmlGenerator object to ask for the contextual 
	* content to generate the HTML.
	* 
	*/
    static public void GenerateSection(HtmlGenerator htmlGenerator)
    {
        // Only Mozilla gets the div layout. Msie, None and any other value fall to the table
        // layout.
        HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
        
		// Test the userAgent value.
        switch (arguments.getUserAgent())
        {
            case Mozilla:
                generateSection4MozillaBrowsers(htmlGenerator);
                break;
            default: // Case MSIE
                generateSection4MsieBrowsers(htmlGenerator);
                break;
        }
    }
	//-------------------------------------------------------------------------
    static private void generateSection4MsieBrowsers(HtmlGenerator htmlGenerator)
    {
    	XmlReader reader = htmlGenerator.getReader();
    	HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
        boolean mustGenerateOutline = htmlGenerator.mustGenerateMetaData();

        try
        {
            //  Generates the HTML <table> tag.
            writer.startElement("table");

            //  The table return code is 5, i.e. section.
            writer.attribute("ret", "5");

            //  cellpadding attribute.
            writer.attribute("cellpadding", "0");

            //  cellspacing attribute.
            writer.attribute("cellspacing", "0");

            //  sid attribute (based on style identifier).
            String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            // Sections use class selector variant 256, while their rows below use variant 0.
            if (null != xmlAttribute)
            {
            	//Generate class selectors not styles...
            	writer.attribute("class", styleDictionary.GenerateCssClassSelectors(xmlAttribute, 256));
            }

            //  bid attribute (based id XML attribute).  
            String bid = Strings.emptyForNull(reader.getAttributeValue("bid"));
            // bid comes from emptyForNull, so here it is never null, unlike in GenerateTable. The
            // empty string reaches BagElement.Context and generateOutline.
            if (false == Strings.isEmpty(bid))
            {
                writer.attribute("bid", bid);
            }

            //  Context for the BAG widgets of the section.
            BagElement.Context bagContext = new BagElement.Context(true, bid);

            //  idref attribute (based on ref XML attribute).
            String reference = Strings.nullForEmpty(reader.getAttributeValue("ref"));
            if (null != reference)
            {
                writer.attribute("idref", reference);
            }

            // Generate the style attribute.
            StringBuilder inlineStyle = new StringBuilder();

            // Generate the section position (top and left).
            inlineStyle.append(HtmlHelper.CssPosition(reader,
                                                      true,
                                                      false,
                                                      false,
                                                      false).getCssPosition());

            // Add the section's padding.
            inlineStyle.append(HtmlHelper.CssPadding(reader));

            // Add the CSS "text-align" attribute.
            inlineStyle.append("text-align:left;");

            //  The section attributes are ready.
			writer.attribute("style", inlineStyle.toString());

            // Set by the first TR. It decides whether a filler row is needed when the section
            // ends.
            boolean hasOneOrMoreTableRows = false;
            while(true)
            {
                // Names are namespace-aware.
                String tagName = reader.getName();
                // Let's process events.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTr() == tagName)
                    {
						hasOneOrMoreTableRows = true;
                        writer.startElement("tr");
                        xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("sid"));
                        if (null != xmlAttribute)
                        {   
                            writer.attribute("class", styleDictionary.GenerateCssClassSelectors(xmlAttribute, 0));
                        }

                        // Generate the style attribute.
                        inlineStyle = new StringBuilder();

                    	// Generate the Table Row position (top and left).
                    	inlineStyle.append(HtmlHelper.CssPosition(reader,
                                                                  true,
                                                                  false,
                                                  				  false,
                                                                  false).getCssPosition());

                    	// Add the CSS "text-align" attribute.
                    	inlineStyle.append("text-align:left;");

                        //  The table row attributes are ready.
						writer.attribute("style", inlineStyle.toString());

                        // Outline attributes.
                        if(mustGenerateOutline)
                            generateSectionOutlineAttributes(htmlGenerator);
                    }
                    else if (nameTable.getView().getElements().getTd() == tagName)
                    {
                    	// Section cells get the bag context and no table context.
                    	TableDataElement.GenerateTableData(htmlGenerator, bagContext, null);
                    }
                    else if ((nameTable.getData().getElements().getCBand() == tagName) 
                         ||  (nameTable.getData().getElements().getRBand() == tagName) 
                         ||  (nameTable.getData().getElements().getCCtx() == tagName) 
                         ||  (nameTable.getData().getElements().getRCtx() == tagName))
                    {
						if(mustGenerateOutline)
						{
							generateOutline(htmlGenerator, reference, bid);
							// The outline generation already moved the reader forward.
							continue;
						}
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                     if (nameTable.getView().getElements().getTable() == tagName)
                     {
	                    // A section without rows still gets one row holding one cell with a single
	                    // space.
	                    if (!hasOneOrMoreTableRows)
	                    {
	                        writer.startElement("tr");
	                        writer.startElement("td");
	                        writer.writeRaw(" ");
	                        writer.endElement("td");
	                        writer.endElement("tr");
	                    }
		
                        //  We've now processed the entire Table Section, we're done.
                        writer.endElement("table");
                        break;
                     }
                     else if (nameTable.getView().getElements().getTr() == tagName)
                     {
                        writer.endElement("tr");
                     }

                // Let's process the next event.
                reader.next();
            }
        }
        catch (XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "TableElement.GenerateSection4MsieBrowsers failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }
	//-------------------------------------------------------------------------
    static private void generateSection4MozillaBrowsers(HtmlGenerator htmlGenerator)
    {
    	XmlReader reader = htmlGenerator.getReader();
    	HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
        boolean mustGenerateOutline = htmlGenerator.mustGenerateMetaData();
        
        try
        {
            //  Generates the HTML <div> tag.
            writer.startElement("div");

            //  The div return code is 5, i.e. section.
            writer.attribute("ret", "5");

            //  sid attribute (based on style identifier).
            String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            if (null != xmlAttribute)
            {
            	//Generate class selectors not styles...
            	writer.attribute("class", styleDictionary.GenerateCssClassSelectors(xmlAttribute, 256));
            }

            // Generate the style attribute.
            StringBuilder inlineStyle = new StringBuilder();

            // Generate the section position (top and left).
            inlineStyle.append(HtmlHelper.CssPosition(reader,
                                                      true,
                                                      true,
                                                      false,
                                                      false).getCssPosition());

            // Add the section's padding.
            inlineStyle.append(HtmlHelper.CssPadding(reader));

            // Add the CSS "text-align" attribute.
            inlineStyle.append("text-align:left;");

            //  The section attributes are ready.
			writer.attribute("style", inlineStyle.toString());

            //  idref attribute (based on ref XML attribute).
            String reference = Strings.nullForEmpty(reader.getAttributeValue("ref"));
            if (null != reference)
            {
                writer.attribute("idref", reference);
            }
 
            //  bid value (based id XML attribute).  
            String bid = Strings.emptyForNull(reader.getAttributeValue("bid"));

            //  Context for the BAG widgets of the section.
            BagElement.Context bagContext = new BagElement.Context(true, bid);

            while(true)
            {
                // Names are namespace-aware.
                String tagName = reader.getName();
                // Let's process events.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTr() == tagName)
                    {
                        writer.startElement("div");
                        xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("sid"));
                        if (null != xmlAttribute)
                        {   
                            writer.attribute("class", styleDictionary.GenerateCssClassSelectors(xmlAttribute, 0));
                        }
  
                        // Generate the style attribute.
                        inlineStyle = new StringBuilder();

                    	// Generate the Table Row position (top and left).
                    	inlineStyle.append(HtmlHelper.CssPosition(reader,
                                                                  true,
                                                                  true,
                                                  				  false,
                                                                  false).getCssPosition());
                    	// Add the CSS "text-align" attribute.
                    	inlineStyle.append("text-align:left;");

                        //  The table row attributes are ready.
						writer.attribute("style", inlineStyle.toString());

                        // Outline attributes.
                        if(mustGenerateOutline)
                            generateSectionOutlineAttributes(htmlGenerator);
                    }
                    else if (nameTable.getView().getElements().getTd() == tagName)
                    {
						// Generate the TableData element.
						TableDataElement.GenerateTableData(htmlGenerator, bagContext, null);
                    }
                    else if ((nameTable.getData().getElements().getCBand() == tagName) 
                         ||  (nameTable.getData().getElements().getRBand() == tagName) 
                         ||  (nameTable.getData().getElements().getCCtx() == tagName) 
                         ||  (nameTable.getData().getElements().getRCtx() == tagName))
                    {
						if(mustGenerateOutline)
						{
							generateOutline(htmlGenerator, reference, bid);
							// The outline generation already moved the reader forward.
							continue;
						}
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                     if (nameTable.getView().getElements().getTable() == tagName)
                     {
		
                        //  We've now processed the entire Table Section, we're done.
                        writer.endElement("div");
                        break;
                     }
                     else if (nameTable.getView().getElements().getTr() == tagName)
                     {
                        writer.endElement("div");
                     }

                // Let's process the next event.
                reader.next();
            }
        }
        catch (XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "TableElement.GenerateSection4MozillaBrowsers failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }
	//-------------------------------------------------------------------------
	/**
	* Generates an HTML "script" tag to insert the specific metadata for the 
	* current XML tag.
	* 
	* @param htmlGenerator The HtmlGenerator object to ask for the contextual content to
	* generate the HTML.
	* @param reference The ref attribute value if set, null otherwise.
	* @param bid The bid attribute value if set, null otherwise.
	*
	*/
    static private void generateOutline(HtmlGenerator htmlGenerator, String reference, String bid)
    {
		// Writes a script calling JSONDATA.addOutline with an object literal. For bid="b1" and
		// ref="r2" it starts with {"bid":"b1","ref":"r2", followed by the metadata dictionary
		// output, then });. When ref is empty, only a non-empty bid is written.
		HtmlWriter writer = htmlGenerator.getWriter();
			
		// Generates the HTML <script> tag.
        writer.startElement("script");

        // Set the type attribute
        writer.attribute("type", "text/javascript");

        // Generate the client OUTLINE processing.
        writer.writeRaw("JSONDATA.addOutline({");

        // Generate the bid or idref attributes (that define the identifier).
        if (false == Strings.isEmpty(reference))
		{
            // A non-empty reference takes precedence, and bid is written alongside it without
            // checking bid.
            writer.writeRaw("\"bid\":\"");
            writer.writeRaw(escapeJsString(Strings.emptyForNull(bid)));
			writer.writeRaw("\",");
            writer.writeRaw("\"ref\":\"");
            writer.writeRaw(escapeJsString(reference));
			writer.writeRaw("\",");
		}
		else
		{
			if(false == Strings.isEmpty(bid))
			{
            	writer.writeRaw("\"bid\":\"");
            	writer.writeRaw(escapeJsString(bid));
				writer.writeRaw("\",");
			}
		}

		// Generate the track metadata if needed.
        htmlGenerator.getMetaDataDictionary().generate(htmlGenerator);

		// Close the last bracket clause.
		writer.writeRaw("});");

		// Close the HTML </script> tag.
		writer.endElement("script");
    }
	//-------------------------------------------------------------------------
	/**
	* Escapes a value for use inside a double-quoted JavaScript string literal
	* embedded in an HTML script element.
	*/
    static private String escapeJsString(String value)
    {
        // null is returned unchanged, not converted to an empty string.
        if (null == value)
        {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Quotes and backslash would end or alter the literal. Escaping <, > and & keeps a
            // value such as "</script>" from closing the script element. U+2028 and U+2029 are
            // line terminators that older JavaScript rejects inside string literals.
            if (c == '"' || c == '\\' || c == '\'' || c == '<' || c == '>' || c == '&'
                || c < 0x20 || c == 0x2028 || c == 0x2029)
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
	//-------------------------------------------------------------------------
	/**
	* Generates the metadata content as div attributes.
	* 
	* @param htmlGenerator The HtmlGenerator object to ask for the contextual content to
	* generate the HTML.
	*
	*/
    static private void generateSectionOutlineAttributes(HtmlGenerator htmlGenerator)
    {
        // Copies cid, r and fold from the current event, so this must run while the reader is on
        // the TR start tag.
        HtmlWriter writer = htmlGenerator.getWriter();
        XmlReader reader = htmlGenerator.getReader();

        // cid attribute.
        String xmlAttribute = reader.getAttributeValue("cid");
        if (false == Strings.isEmpty(xmlAttribute))
        {
            writer.attribute("cid", xmlAttribute);
        }

        // r attribute.
        xmlAttribute = reader.getAttributeValue("r");
        if (false == Strings.isEmpty(xmlAttribute))
        {
            writer.attribute("r", xmlAttribute);
        }

        // fold attribute.
        xmlAttribute = reader.getAttributeValue("fold");
        if (false == Strings.isEmpty(xmlAttribute))
        {
            writer.attribute("fold", xmlAttribute);
        }
    }
}
