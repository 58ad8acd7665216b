/*
 * Turns a td element of a report view's XML into an HTML table cell (td or th) by reading the
 * element's attributes into a Context and then walking its children until the matching td end
 * event. The opening tag is written lazily by FinalTableDataElementWrite when a bag, graph,
 * x-element or table child is met. The public generators close the tag only if hasChild was set. A
 * cell with no content children instead gets a complete zero-width cell from
 * WriteEmptyTableDataElement. Context carries the parsed attributes and the hasChild flag between
 * these steps, and the XmlReader and HtmlWriter are shared through the HtmlGenerator.
 */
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
 * Helper class to generate HTML for table data (td) elements.
 */
public class TableDataElement
{
    /**
     * Used to log each HtmlException just before it is rethrown as an AssertException.
     */
    private static final ILogger LOGGER = LoggerFactory.getLogger(TableDataElement.class);

    /**
     * Context class that used to store information about the table element.
     */
    public static class Context
    {
        /**
         * Both public generators pass mustWrite as true; isHeader decides whether th or td is
         * written.
         */
        public Context(boolean mustWrite, boolean isHeader)
        {
            this.mustWrite = mustWrite;
            this.isTableHeader = isHeader;
        }
        public boolean isTableHeader = false;
        public boolean mustWrite = false;
        /**
         * Set by GenerateSubElements when a content child is found; callers write the closing tag
         * only when it is true.
         */
        public boolean hasChild = false;
        public String  cssClass;
        public String  scope;
        /**
         * colSpan and rowSpan hold the raw attribute text and stay null when the attribute is
         * absent, empty or exactly "1".
         */
        public String  colSpan;
        public String  rowSpan;
        public String  columnIndex;
        /**
         * Filled by ReadTableDataAttributes from the TableContext; both stay false when no
         * TableContext is given.
         */
        public boolean isOnLastRow = false;
        public boolean isOnLastColumn = false;
    }

    /**
     * Writes one body cell for the td element the reader is on, with bagContext forwarded to any
     * bag children and elContext used only for the last-row and last-column flags.
     */
    public static void GenerateTableData(HtmlGenerator htmlGenerator, final BagElement.Context bagContext, TableContext elContext)
    {
        HtmlWriter writer = htmlGenerator.getWriter();
        HtmlGeneratorArguments htmlArguments = htmlGenerator.getArguments();

        try
        {
            // For a section bag on Mozilla, no table data element is written around the sub-elements.
            if (null != bagContext && bagContext.isSection && UserAgentFamily.Mozilla == htmlArguments.getUserAgent())
            {
                // With a null Context no start tag is written, hasChild is never set and
                // WriteEmptyTableDataElement does nothing, so the children are emitted with no
                // surrounding cell.
                GenerateSubElements(htmlGenerator, bagContext, null);
            }
            else
            {
                // Create the actual table data context object.
                Context tableDataContext = new Context(true, false);

                // Read the attributes.
                ReadTableDataAttributes(htmlGenerator, tableDataContext, elContext);
    
                // Generate all the sub-elements. (Will set hasChild if we find some)
                GenerateSubElements(htmlGenerator, bagContext, tableDataContext);
    
                // If the td element has children then send the final close element tag.
                if (tableDataContext.hasChild)
                {
                    // An empty cell was already opened and closed by WriteEmptyTableDataElement,
                    // so it leaves hasChild false and gets no second end tag here.
                    writer.endElement("td");
                }
            }
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "TableDataElement.GenerateTableData failed", he);
            // The HtmlException is logged first, then wrapped so callers see an AssertException.
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Generates a table header element (th) based on the given html generator.
    **/
    public static void GenerateTableHeader(HtmlGenerator htmlGenerator, TableContext elContext)
    {
        // Same steps as GenerateTableData but writes th, has no Mozilla section case and passes a
        // null bag context to any bag children.
        HtmlWriter writer = htmlGenerator.getWriter();

        try
        {
            // Create the table data context.
            Context tableHeaderContext = new Context(true, true);

            // Reads the attributes.
            ReadTableDataAttributes(htmlGenerator, tableHeaderContext, elContext);

            // Generate sub elements. (Will set tableHeaderContext.hasChild if table data has children).
            GenerateSubElements(htmlGenerator, null, tableHeaderContext);

            // If table data has children then send th final close tag.
            if (tableHeaderContext.hasChild)
            {
                writer.endElement("th");
            }
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "TableDataElement.GenerateTableHeader failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Copies the current element's attributes into the Context; absent and empty values are
     * treated alike through Strings.nullForEmpty.
     */
    private static void ReadTableDataAttributes(HtmlGenerator htmlGenerator, Context tableDataContext, TableContext elContext)
    {
        // Parse table data attributes
        XmlReader reader = htmlGenerator.getReader();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        String attr = Strings.nullForEmpty(reader.getAttributeValue("sid"));
        if (null != attr)
        {
            // The style id is turned into class selector text by the style dictionary, and that
            // text becomes the cell's class attribute.
            tableDataContext.cssClass = styleDictionary.GenerateCssClassSelectors(attr, 544);
        }
        // vtype is checked first, so an element carrying both vtype and htype gets scope "col".
        attr = Strings.nullForEmpty(reader.getAttributeValue("vtype"));
        if (null != attr)
        {
            tableDataContext.scope = "col";
        }
        else
        {
            attr = Strings.nullForEmpty(reader.getAttributeValue("htype"));
            if (null != attr)
            {
                tableDataContext.scope = "row";
            }
        }
        attr = Strings.nullForEmpty(reader.getAttributeValue("colspan"));
        // A span of "1" is the HTML default and is dropped, so colspan="1" writes nothing while
        // colspan="3" is kept as "3".
        if (null != attr && !attr.equals("1"))
        {
            tableDataContext.colSpan = attr;
        }
        attr = Strings.nullForEmpty(reader.getAttributeValue("rowspan"));
        if (null != attr && !attr.equals("1"))
        {
            tableDataContext.rowSpan = attr;
        }
        // Index used by the client for the report layout
        attr = Strings.nullForEmpty(reader.getAttributeValue("c"));
        // The value is kept as text for the c attribute and also parsed; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (!Strings.isEmpty(attr))
        {
            // Keep column index value
            tableDataContext.columnIndex = attr;
            // Remember if is it on the last column
            int colIdx = Integer.parseInt(tableDataContext.columnIndex);
            // With getNbCol() of 4, a c of "3" gives 3 == 4 - 1, so the cell is marked as on the
            // last column.
            if(elContext != null)
                tableDataContext.isOnLastColumn = colIdx == (elContext.getNbCol() - 1);
            else
                tableDataContext.isOnLastColumn = false;
        }
        if(elContext != null)
            tableDataContext.isOnLastRow = elContext.isLastRow();
        else
            tableDataContext.isOnLastRow = false;
    }

    /**
     * Walks reader events from the td start up to its matching end, dispatching each known child
     * to its generator and tracking whether any content was found.
     */
    private static void GenerateSubElements(HtmlGenerator htmlGenerator, BagElement.Context bagContext, Context tableDataContext)
    {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

        // If no sub-elements, then write the table data has empty
        boolean mustWriteEmptyCell = true;
        try
        {
            // Read all sub elements
            while(true)
            {
                // Element names are compared with ==, so a branch matches only when the reader
                // returns the same instance held in the name table.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // As soon as we find a content element, we are not empty anymore.
                    if (nameTable.getView().getElements().getBag() == reader.getName())
                    {
                        mustWriteEmptyCell = false;
                        // Flush the current data element.
                        if (null != tableDataContext)
                        {
                            tableDataContext.hasChild = true;
                            // Writes the pending opening tag with its attributes before the
                            // child's own markup, so the child lands inside the cell.
                            FinalTableDataElementWrite(writer, tableDataContext);
                        }
                        BagElement.Generate(htmlGenerator, bagContext);
                    }
                    else if (nameTable.getView().getElements().getGraph() == reader.getName())
                    {
                        mustWriteEmptyCell = false;
                        // Flush the current data element.
                        if (null != tableDataContext)
                        {
                            tableDataContext.hasChild = true;
                            FinalTableDataElementWrite(writer, tableDataContext);
                        }
                        GraphElement.Generate(htmlGenerator, new GraphElement.Context(true));
                    }
                    else if (nameTable.getView().getElements().getXElement() == reader.getName())
                    {
                        mustWriteEmptyCell = false;
                        // Flush the current data element.
                        if (null != tableDataContext)
                        {
                            tableDataContext.hasChild = true;
                            FinalTableDataElementWrite(writer, tableDataContext);
                        }
                        XElement.Generate(htmlGenerator, new GraphElement.Context(true));
                    }
                    else if  (nameTable.getView().getElements().getCell() == reader.getName())
                    {
                        // For a cell child hasChild is set but no opening tag is written here; the
                        // Context is passed to CellElement.GenerateTableCell instead.
                        mustWriteEmptyCell = false;
                        if (null != tableDataContext)
                        {
                            tableDataContext.hasChild = true;
                        }
                        CellElement.GenerateTableCell(htmlGenerator, tableDataContext);
                    }
                    else if(nameTable.getView().getElements().getTable() == reader.getName())
                    {
                        mustWriteEmptyCell = false;
                        // Flush the current data element.
                        if (null != tableDataContext)
                        {
                            tableDataContext.hasChild = true;
                            FinalTableDataElementWrite(writer, tableDataContext);
                        }
                        // The cell content is a table
                        // Check to see if this table wraps the current section or not.
                        String attribute = Strings.nullForEmpty(reader.getAttributeValue("class"));
                        // A table with no class attribute is generated as a plain table.
                        if (null != attribute && attribute.equals("section"))
                        {
                            TableElement.GenerateSection(htmlGenerator);
                        }
                        else
                        {
                            TableElement.GenerateTable(htmlGenerator);
                        }
                    }
                    else if (nameTable.getView().getElements().getTd() == reader.getName())
                    {
                        // The walk begins on the td start event itself, so this branch is what
                        // first sets the flag to true.
                        mustWriteEmptyCell = true;
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType() && nameTable.getView().getElements().getTd() == reader.getName())
                {
                    // If there is no special children then write empty body cell
                    if (mustWriteEmptyCell)
                    {
                        WriteEmptyTableDataElement(writer, tableDataContext);
                    }

                    // The loop exits before reader.next(), leaving the reader positioned on the td
                    // end event.
                    break;
                }
    
                reader.next(); // Goes to next event.
            }
        }
        catch (XmlException e) {
            // Malformed XML is reported to callers as an invalid server response.
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
    }

    /**
     * Writes only the opening tag and its attributes; the matching end tag is written by the
     * public generator once hasChild is true.
     */
    private static void FinalTableDataElementWrite(HtmlWriter writer, Context tableDataContext)
    {
        if (null != writer && tableDataContext.mustWrite)
        {
            try
            {
                // The class and c attributes are written only on this path, not on the empty cell.
                if (tableDataContext.isTableHeader)
                {
                    writer.startElement("th");
                }
                else
                {
                    writer.startElement("td");    
                }
                
                // Write the css class.
                if (!Strings.isEmpty(tableDataContext.cssClass))
                {
                    writer.attribute("class", tableDataContext.cssClass);
                }
                // Write attributes.
                if (!Strings.isEmpty(tableDataContext.scope))
                    writer.attribute("scope", tableDataContext.scope);
                if (!Strings.isEmpty(tableDataContext.colSpan))
                    writer.attribute("colspan", tableDataContext.colSpan);
                if (!Strings.isEmpty(tableDataContext.rowSpan))
                    writer.attribute("rowspan", tableDataContext.rowSpan);
                if (!Strings.isEmpty(tableDataContext.columnIndex))
                {
                    writer.attribute("c", tableDataContext.columnIndex);
                }
            }
            catch (HtmlException he)
            {
                LOGGER.log(Level.ERROR, "TableDataElement.FinalTableDataElementWrite failed", he);
                throw ExceptionBuilder.make(AssertException.class, he);
            }
        }
    }
    
    /**
     * Writes a complete start and end tag for a cell without content children; with a null
     * Context, as in the Mozilla section case, nothing is written.
     */
    private static void WriteEmptyTableDataElement(HtmlWriter writer, Context tableDataContext)
    {
        if (null != writer && null != tableDataContext)
        {
            try
            {
                // Unlike FinalTableDataElementWrite, mustWrite is not checked here.
                if (tableDataContext.isTableHeader)
                {
                    writer.startElement("th");
                }
                else
                {
                    writer.startElement("td");
                }
                
                // Write attributes.
                if (!Strings.isEmpty(tableDataContext.scope))
                    writer.attribute("scope", tableDataContext.scope);
                if (!Strings.isEmpty(tableDataContext.colSpan))
                    writer.attribute("colspan", tableDataContext.colSpan);
                if (!Strings.isEmpty(tableDataContext.rowSpan))
                    writer.attribute("rowspan", tableDataContext.rowSpan);
                // The empty cell gets a zero width.
                StringBuilder inlineStyle = new StringBuilder();
                String colWidth = "0px;";
                inlineStyle.append("width:");
                inlineStyle.append(colWidth);
                // Produces style="width:0px;" on the empty cell.
                writer.attribute("style", inlineStyle.toString());

                if (tableDataContext.isTableHeader)
                {
                    writer.endElement("th");
                }
                else
                {
                    writer.endElement("td");
                }
            }
            catch (HtmlException he)
            {
                LOGGER.log(Level.ERROR, "TableDataElement.WriteEmptyTableDataElement failed", he);
                throw ExceptionBuilder.make(AssertException.class, he);
            }
        }
    }
}
