package com.sap.webi.client.toolkit.rot.rotranslator;

import com.sap.webi.client.toolkit.logger.WILogger;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;

/**
 * Translates one table cell (td element) of the report output: the tables, sections and
 * x-elements that it holds go to their own translators, which call the handler.
 */
public class TableDataElement
{
    /**
     * Expects the reader on the td start tag and leaves it on the td end tag. The bag context is
     * the section's, or null for the cells of a plain table row.
     */
    public static void generateTableData(XmlReader reader, ReportOutputNameTable nameTable, BagElement.Context bagContext, String handlerId)
    {
        generateCell(reader, nameTable, handlerId);
    }

    /**
     * The cells of a header row hold the same kinds of content as the other cells.
     */
    public static void generateTableHeader(XmlReader reader, ReportOutputNameTable nameTable, String handlerId)
    {
    }

    private static void generateCell(XmlReader reader, ReportOutputNameTable nameTable, String handlerId)
    {
        try
        {
            // the td start tag itself matches none of the content names and is passed by next()
            while (true)
            {
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTable() == reader.getName())
                    {
                        String tableClass = Strings.nullForEmpty(reader.getAttributeValue("class"));
                        if ("section".equals(tableClass))
                        {
                            TableElement.generateSection(reader, nameTable, handlerId);
                        }
                        else
                        {
                            TableElement.generateTable(reader, nameTable, tableClass, handlerId);
                        }
                    }
                    else if (nameTable.getView().getElements().getXElement() == reader.getName())
                    {
                        XBlockElement.generateXBlock(reader, nameTable, new XBlockElement.Context(), handlerId);
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTd() == reader.getName())
                    {
                        break;
                    }
                }
                reader.next();
            }
        }
        catch (Exception e)
        {
            WILogger.error(TableDataElement.class, e, new String[] { "generateTableData failed" });
        }
    }
}
