/*
 * Turns one table row of the report-output XML into handler calls: a startTableRow, one
 * TableDataElement call per cell, then an endTableRow. It is entered with the reader on the row's
 * start tag and returns with the reader on the row's end tag, leaving the caller to step past it;
 * failures are logged and not rethrown.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.sap.webi.client.toolkit.logger.WILogger;

public final class TableRowElement
{

    public static void generate(XmlReader reader, ReportOutputNameTable nameTable, String handlerId)
    {
        // whether the table row is a header row
        boolean isTableHeader = false;

        try
        {
            // Get the corresponding handler
            IROTranslatorHandler handler = ROHandlerFactory.getHandler(handlerId);

            // Compute if table row is a header
            String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("type"));
            // A row with no type, or with type body, is a body row; any other type value sends
            // every cell in it through generateTableHeader.
            if ((null != xmlAttribute) && !xmlAttribute.equals("body"))
            {
                isTableHeader = true;
            }

            // compute table row dimension
            String[] position = XMLHelper.readPositionAttributes(reader);

            // Get attributes
            String cid = Strings.nullForEmpty(reader.getAttributeValue("cid"));
            String rowindex = Strings.nullForEmpty(reader.getAttributeValue("r"));

            // a row without cid is started without row index
            if (cid == null)
            {
                // Without a cid the r index is dropped as well, so the handler gets null for both.
                handler.startTableRow(null, isTableHeader, position, null);
            }
            else
            {
                handler.startTableRow(rowindex, isTableHeader, position, cid);
            }

            while (true)
            {
                // check if it's a start tag
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // The first loop pass sees the tr start tag itself, which is not a td, so the
                    // row is not started twice.
                    if (nameTable.getView().getElements().getTd() == reader.getName())
                    {
                        if (isTableHeader)
                        {
                            TableDataElement.generateTableHeader(reader, nameTable, handlerId);
                        }
                        else
                        {
                            // Body cells get a null bag context, unlike cells inside a section.
                            TableDataElement.generateTableData(reader, nameTable, null, handlerId);
                        }
                    }
                }
                // check if it's a table row end tag
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTr() == reader.getName())
                    {
                        // Reached only at the tr end tag; if an exception is logged first,
                        // endTableRow is not called for this row.
                        handler.endTableRow();

                        // table row parse finished
                        break;
                    }
                }

                // move to next element
                reader.next();
            }
        }
        catch (XmlException xe)
        {
            WILogger.error(TableRowElement.class, xe, new String[]
            { "generate failed" });
        }
        catch (Exception xe)
        {
            WILogger.error(TableRowElement.class, xe, new String[]
            { "generate failed" });
        }

    }
}
