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
 * Renders one TR element and its cells, and records in the table context whether this is the
 * table's last row.
 */
public final class TableRowElement
{
	static private final ILogger LOGGER = LoggerFactory.getLogger(TableRowElement.class);
	//-------------------------------------------------------------------------
	/**
	* Generates an HTML table row for the current TR element.
	* 
	* @param htmlGenerator The HtmlGenerator object to ask for the contextual content to
	* generate the HTML.
	* @param tableContext The TableContext object containing the contextual data
	* around the current table element. 
	*
	*/
    static public void Generate(HtmlGenerator htmlGenerator, TableContext tableContext)
    {
    	XmlReader reader = htmlGenerator.getReader();
    	HtmlWriter writer = htmlGenerator.getWriter();
        
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
        boolean isTableHeader = false;
        boolean isMozilla = htmlGenerator.getArguments().getUserAgent() == UserAgentFamily.Mozilla;

        try
        {
            // Generates the HTML <TR> tag.
            writer.startElement("tr");

			// Reads the XML attributes:
			// Generates the HTML attributes.

            // type attribute: a table row can be either a header or a body.
            String xmlAttribute = reader.getAttributeValue("type");
            // Any non-empty type other than "body" makes the row a header, whose cells are
            // generated as headers. A missing type means a body row.
            if ((false == Strings.isEmpty(xmlAttribute)) && (false == xmlAttribute.equals("body")))
            {
				isTableHeader = true;
            }

            // cid attribute.
            xmlAttribute = reader.getAttributeValue("cid");
            // The cell, row-index and fold attributes are copied from the XML only when non-empty.
            if (false == Strings.isEmpty(xmlAttribute))
            {
                writer.attribute("cid", xmlAttribute);
            }

            // r attribute.
            xmlAttribute = reader.getAttributeValue("r");
			if (false == Strings.isEmpty(xmlAttribute))
			{
                writer.attribute("r", xmlAttribute);
				
				// Evaluate and save in the table context whether we are 
				// generating a last row or not.
				int rowIndex = Integer.parseInt(xmlAttribute);
				// tableContext must be non-null here. For example, nbrow="10" marks the row with
				// r="9" as last. A non-numeric r throws NumberFormatException, which is not caught
				// here. The flag is only ever set here, never cleared.
				if (rowIndex == (tableContext.getNbRow() - 1))
				{
					tableContext.setIsLastRow(true);
				}
			}			

            // fold attribute.
            xmlAttribute = reader.getAttributeValue("fold");
            if (false == Strings.isEmpty(xmlAttribute))
            {
                writer.attribute("fold", xmlAttribute);
            }

            // Starts on the TR start tag. Cell generators consume their own events, and the loop
            // stops on </TR> without advancing past it.
            while(true)
            {
                // Let's process events.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // Generation of a Table Cell:
					if (nameTable.getView().getElements().getTd() == reader.getName())
					{
						// Generate a <TH> element if the current row is part of an header.
						if (isTableHeader)
							TableDataElement.GenerateTableHeader(htmlGenerator, tableContext);
						// Generate a <TD> element otherwise.
						else 
							TableDataElement.GenerateTableData(htmlGenerator, null, tableContext);
					}
                }
				else if (XmlEventType.END_ELEMENT == reader.getEventType())
				{
					if (nameTable.getView().getElements().getTr() == reader.getName())
					{
                        // Generates the HTML </TR> required tag.
                        writer.endElement("tr");
						break;
					}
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
            LOGGER.log(Level.ERROR, "TableRowElement.Generate failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
        
        return;
    }
}
