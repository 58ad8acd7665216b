/*
 * Turns the reader's current cell element into HTML through the HtmlGenerator's shared reader,
 * writer, style dictionary and arguments. GenerateTableCell fills a CellContentElement.Context
 * from the table context, optionally opens a th or td, and writes DHTML, class and style
 * attributes. It may then add a relatively positioned div, and finally calls WriteTableCell, which
 * writes an inner div and hands the content to CellContentElement.Generate. GenerateFreeCell
 * instead builds a one-row, one-cell table through WriteFreeCell, optionally inside a positioned
 * div. An HtmlException in any method is logged and rethrown as an AssertException.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

public final class CellElement
{
    private static final ILogger LOGGER = LoggerFactory.getLogger(CellElement.class);

    /**
     * Generates a &lt;td&gt; or a &lt;th&gt; (for a table header) element given the current location inside the DHTML structure
     */
    public static void GenerateTableCell(HtmlGenerator htmlGenerator, TableDataElement.Context tableDataContext)
    {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
        
        CellContentElement.Context cellContext = new CellContentElement.Context();
        cellContext.isOnLastColumn = tableDataContext.isOnLastColumn;
        cellContext.isOnLastRow = tableDataContext.isOnLastRow;
        cellContext.isOnTableHeader = tableDataContext.isTableHeader;
        // A row-spanned cell is one whose rowSpan text is non-empty; WriteTableCell adds the RP
        // selector only when this flag and isClipped are both set.
        cellContext.isRowSpanned = !Strings.isEmpty(tableDataContext.rowSpan);
        
        // The width and height strings are later appended back to back into one style value with
        // no separator, so each must already be a complete declaration.
        cellContext.width = HtmlHelper.CssClipWidth(reader, true, cellContext);
        cellContext.padding = HtmlHelper.CssPadding(reader);
        cellContext.height = HtmlHelper.CssClipHeight(reader, true, cellContext);
        
        // When mustWrite is false no th or td is opened here, so the attributes written below go
        // onto whichever element the writer already has open. This method never closes the cell
        // element it opens.
        if (tableDataContext.mustWrite == true)
        {
            try
            {
                if (tableDataContext.isTableHeader)
                {
                    writer.startElement("th");
                    // The ret marker tells the cell kinds apart: 1 for a header cell, 2 for a data
                    // cell, and 3 for the table that WriteFreeCell writes.
                    writer.attribute("ret", "1");
                }
                else
                {
                    writer.startElement("td");
                    writer.attribute("ret", "2");
                }

                if (!Strings.isEmpty(tableDataContext.cssClass))
                {
                    writer.attribute("class", tableDataContext.cssClass);
                }

                if (!Strings.isEmpty(tableDataContext.scope))
                {
                    writer.attribute("scope", tableDataContext.scope);
                }

                if (!Strings.isEmpty(tableDataContext.colSpan))
                {
                    writer.attribute("colspan", tableDataContext.colSpan);
                }

                if (!Strings.isEmpty(tableDataContext.rowSpan))
                {
                    writer.attribute("rowspan", tableDataContext.rowSpan);
                }
                
                if (!Strings.isEmpty(tableDataContext.columnIndex))
                {
                    writer.attribute("c", tableDataContext.columnIndex);
                }
            }
            catch (HtmlException he)
            {
                LOGGER.log(Level.ERROR, "CellElement.GenerateTableCell failed", he);
                throw ExceptionBuilder.make(AssertException.class, he);
            }
        }

        // This runs before the class and style attributes and before any child element, so its
        // attributes land on the cell itself. It must also run before WriteTableCell, which reads
        // the mIndent and useMIndentHorizontal values it sets.
        GenerateDhtmlAttributes(htmlGenerator, cellContext);

        try
        {
            String classValue = null;
            // nullForEmpty folds an empty sid into null, so the single null check below covers
            // both a missing and an empty attribute.
            String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            cellContext.sid = sid;

            if (null != sid)
            {
                // If the dictionary returns no class names for this sid, the same NPD and OVH
                // rules are added inline to the style further down instead.
                classValue = styleDictionary.GenerateCssClassSelectors(sid, CssSelector.ExtraStyleSelector.NPD | CssSelector.ExtraStyleSelector.OVH);

                if (!Strings.isEmpty(classValue))
                {
                    writer.attribute("class", classValue);
                }
            }

            StringBuilder style = new StringBuilder();

            // For Mozilla, internalWidth is appended as-is, while internalHeight is wrapped as
            // "height:" plus the value plus ";". The height is used only on the last row; other
            // rows use the plain height string. Other agents use width and height.
            if (UserAgentFamily.Mozilla == arguments.getUserAgent())
            {
                style.append(cellContext.internalWidth);
                
                if (cellContext.isOnLastRow)
                {
                    style.append("height:").append(cellContext.internalHeight).append(';');
                }
                else
                {
                    style.append(cellContext.height);
                }
            }
            else
            {
                style.append(cellContext.width);
                style.append(cellContext.height);
            }
            
            if (Strings.isEmpty(classValue) && null != sid)
            {
                style.append(styleDictionary.GenerateInlineStyle(sid, CssSelector.ExtraStyleSelector.NPD | CssSelector.ExtraStyleSelector.OVH));
            }
          
            // The style attribute is written even when the builder is empty.
            writer.attribute("style", style.toString());            
            StringBuilder relativePosition = HtmlHelper.CssClipRelativePosition(reader);

            // A non-null relative position wraps the content in a div with the classes "vai dib
            // ovh rp". isClipped makes WriteTableCell take its position from the reader rather
            // than from the indent or width.
            if (null != relativePosition)
            {
                writer.startElement("div");
                writer.attribute("class", "vai dib ovh rp");
                
                relativePosition.append(cellContext.internalWidth);
                // No unit is added here, so any unit has to come from the internalHeight value
                // itself.
                relativePosition.append("height").append(':');
                relativePosition.append(cellContext.internalHeight).append(';');
               
                writer.attribute("style", relativePosition.toString());
                cellContext.isClipped = true;

                WriteTableCell(htmlGenerator, cellContext);
                writer.endElement("div");
            }
            else
            {
                WriteTableCell(htmlGenerator, cellContext);
            }
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "CellElement.GenerateTableCell failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }        
    }


    /**
     * Generates a &lt;table&gt; element 
     */
    public static void GenerateFreeCell(HtmlGenerator htmlGenerator)
    {
        HtmlWriter writer = htmlGenerator.getWriter();
        XmlReader reader = htmlGenerator.getReader();

        try
        {
            // A non-null clip position puts the table inside a div carrying that style. The
            // clipped flag passed to WriteFreeCell changes how CssPosition builds the table's own
            // position.
            String style = HtmlHelper.CssClipPosition(reader, true);

            if (null != style)
            {
                writer.startElement("div");
                writer.attribute("style", style);
                WriteFreeCell(htmlGenerator, true);
                writer.endElement("div");
            }
            else
            {
                WriteFreeCell(htmlGenerator, false);
            }
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "CellElement.GenerateFreeCell failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }


    /**
     * Helper method that writes the inner &lt;div&gt; and the content of a &lt;td&gt; or &lt;th&gt; element.  
     */
    private static void WriteTableCell(HtmlGenerator htmlGenerator, CellContentElement.Context cellContext)
    {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
        
        try
        {
            writer.startElement("div");

            int selector;

            // For example, a row-spanned but unclipped cell gets VAI|OVH only, which
            // GetClassSelector renders as "ovh vai ".
            if (cellContext.isRowSpanned && cellContext.isClipped)
            {
                selector = CssSelector.ExtraStyleSelector.RP | CssSelector.ExtraStyleSelector.VAI | CssSelector.ExtraStyleSelector.OVH;
            }
            else
            {
                selector = CssSelector.ExtraStyleSelector.VAI | CssSelector.ExtraStyleSelector.OVH;
            }

            String classID;

            // In MHTML mode classID holds inline CSS text rather than class names. It is never
            // written as a class and is appended to the style at the end instead. Otherwise an
            // empty class result becomes null, and the inline rules are written directly.
            if (htmlGenerator.getMHtmlMode())
            {
                classID = Strings.nullForEmpty(styleDictionary.GenerateInlineStyle(null, selector));
            }
            else
            {
                classID = Strings.nullForEmpty(styleDictionary.GenerateCssClassSelectors(null, selector));
            }

            if (!htmlGenerator.getMHtmlMode() && !Strings.isEmpty(classID))
            {
                writer.attribute("class", classID);
            }

            StringBuilder style = new StringBuilder();

            if (null == classID)
            {
                style.append(styleDictionary.GenerateInlineStyle(null, selector));
            }
            
            // Exactly one branch sets the horizontal layout: the reader's position when clipped,
            // the indent when mIndent is set, otherwise internalWidth. mIndent is set (at least to
            // "0") only for cells carrying a mid attribute.
            if (cellContext.isClipped)
            {
                style.append(HtmlHelper.CssPosition(reader, true, true, true, false).getCssPosition());
            }
            else if (!Strings.isEmpty(cellContext.mIndent))
            {
                // Older MSIE indents with padding and keeps the full cellWidth. For example,
                // mIndent "15" horizontal gives "padding-left:15px;width:100px;" for cellWidth
                // 100.
                if (UserAgentFamily.Msie == arguments.getUserAgent() && !arguments.isMsie9())
                {
                    style.append(cellContext.useMIndentHorizontal ? "padding-left:" : "padding-top:");
                    style.append(cellContext.mIndent);
                    style.append("px;");
                    style.append("width:");
                    style.append(cellContext.cellWidth);
                }
                else
                {
                    style.append(cellContext.useMIndentHorizontal ? "margin-left:" : "margin-top:");
                    style.append(cellContext.mIndent);
                    style.append("px;");

                    // A mindent that is not a decimal integer throws NumberFormatException here,
                    // which the HtmlException handler does not catch.
                    int indent = Integer.parseInt(cellContext.mIndent);
                    int cellW = cellContext.cellWidth - indent;

                    style.append("width:");

                    // Width shrinks by the indent only for a horizontal indent that leaves a
                    // positive width. For cellWidth 100 and indent 15 this gives
                    // "margin-left:15px;width:85px;". With indent 120, cellW is -20 and the width
                    // stays 100. A vertical indent always keeps 100.
                    if (0 < cellW && cellContext.useMIndentHorizontal)
                    {
                        style.append(cellW);
                    }
                    else
                    {
                        style.append(cellContext.cellWidth);
                    }
                }

                style.append("px;");
            }
            else
            {
                style.append(cellContext.internalWidth);
            }

            if (htmlGenerator.getMHtmlMode() && !Strings.isEmpty(classID))
            {
                style.append(classID);
            }
            
            writer.attribute("style", style.toString());
            CellContentElement.Generate(htmlGenerator, cellContext);
            writer.endElement("div");
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "CellElement.WriteTableCell failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }


    private static void WriteFreeCell(HtmlGenerator htmlGenerator, boolean isClipped)
    {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
        HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
        
        // A fresh context is used, so none of the last-row, last-column, header or row-span flags
        // are set for a free cell.
        CellContentElement.Context cellContext = new CellContentElement.Context();
        cellContext.width = HtmlHelper.CssWidth(reader, true, cellContext);
        cellContext.padding = HtmlHelper.CssPadding(reader);

        try
        {
            writer.startElement("table");
            writer.attribute("ret", "3");
            writer.attribute("cellpadding", "0");
            writer.attribute("cellspacing", "0");

            // When no class names come back for DT|BC, the table-layout and border-collapse rules
            // are appended inline after the position style.
            String classID = styleDictionary.GenerateCssClassSelectors(null, CssSelector.ExtraStyleSelector.DT | CssSelector.ExtraStyleSelector.BC);

            if (!Strings.isEmpty(classID))
            {
                writer.attribute("class", classID);
            }

            StringBuilder style = new StringBuilder(HtmlHelper.CssPosition(reader, true, false, isClipped, false).getCssPosition());

            if (Strings.isEmpty(classID))
            {
                style.append(styleDictionary.GenerateInlineStyle(null, CssSelector.ExtraStyleSelector.DT | CssSelector.ExtraStyleSelector.BC));
            }
            
            writer.attribute("style", style.toString());
            writer.startElement("tr");

            // Mozilla computes the height with the flag set and leaves it on the context only.
            // Other agents compute it without the flag and write it as the tr style, except on
            // MSIE 9. In both cases CellContentElement.Generate can read it from the context.
            switch (arguments.getUserAgent())
            {
                case Mozilla:
                    // Mozilla
                    cellContext.height = HtmlHelper.CssHeight(reader, true, cellContext);
                    break;
                    
                default:
                    // Anything else
                    cellContext.height = HtmlHelper.CssHeight(reader, false, cellContext);
                    
                    // disallow height override on msie9
                    if (!arguments.isMsie9())
                    {
                        writer.attribute("style", cellContext.height);
                    }
                    break;
            }

            writer.startElement("td");
            GenerateDhtmlAttributes(htmlGenerator, cellContext);

            // Resetting classID keeps the table's DT|BC result from hiding a missing sid class in
            // the inline fallback check below.
            classID = null;
            String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            cellContext.sid = sid;
            
            if (null != sid)
            {
                classID = styleDictionary.GenerateCssClassSelectors(sid, CssSelector.ExtraStyleSelector.NPD | CssSelector.ExtraStyleSelector.OVH);

                if (!Strings.isEmpty(classID))
                {
                    writer.attribute("class", classID);
                }
            }

            style = new StringBuilder();
            style.append(cellContext.width);

            if (Strings.isEmpty(classID) && null != sid)
            {
                style.append(styleDictionary.GenerateInlineStyle(sid, CssSelector.ExtraStyleSelector.NPD | CssSelector.ExtraStyleSelector.OVH));
            }
            
            writer.attribute("style", style.toString());
            CellContentElement.Generate(htmlGenerator, cellContext);
            writer.endElement("td");
            // Elements close in reverse order of opening: td, tr, then table.
            writer.endElement("tr");
            writer.endElement("table");
        }
        catch (HtmlException he)
        {
            LOGGER.log(Level.ERROR, "CellElement.WriteFreeCell failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }        
    }


    /**
     * Generates DHTML selector attributes (bid, idref, mid, mpid, maid) and reads mindent, mrow and msign into the cell context
     */
    public static void GenerateDhtmlAttributes(HtmlGenerator htmlGenerator, CellContentElement.Context cellContext)
    {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();

        try
        {
            // Attributes are written only when non-empty; bid and ref are also kept on the
            // context, with ref written out under the name idref.
            String attribute = reader.getAttributeValue("bid");
            
            if (!Strings.isEmpty(attribute))
            {
                writer.attribute("bid", attribute);
                cellContext.bId = attribute;
            }

            attribute = reader.getAttributeValue("ref");
            
            if (!Strings.isEmpty(attribute))
            {
                writer.attribute("idref", attribute);
                cellContext.hRef = attribute;
            }

            attribute = reader.getAttributeValue("mid");
            
            // mpid, maid, mindent, mrow and msign are read only when mid is present. Without mid,
            // the context's mIndent, direction and icon fields are left untouched.
            if (!Strings.isEmpty(attribute))
            {
                writer.attribute("mid", attribute);
                attribute = reader.getAttributeValue("mpid");
                
                if (!Strings.isEmpty(attribute))
                {
                    writer.attribute("mpid", attribute);
                }

                attribute = reader.getAttributeValue("maid");
                
                if (!Strings.isEmpty(attribute))
                {
                    writer.attribute("maid", attribute);
                }

                attribute = reader.getAttributeValue("mindent");
                
                if (!Strings.isEmpty(attribute))
                {
                    cellContext.mIndent = attribute;
                }
                else
                {
                    // A missing mindent becomes "0". Since that is non-empty, WriteTableCell still
                    // takes its indent branch and writes a zero margin or padding.
                    cellContext.mIndent = "0";
                }

                attribute = reader.getAttributeValue("mrow");
                
                if (!Strings.isEmpty(attribute))
                {
                    // parseBoolean gives true only for "true" in any letter case; any other
                    // non-empty value sets a vertical indent.
                    cellContext.useMIndentHorizontal = Boolean.parseBoolean(attribute);
                }

                attribute = reader.getAttributeValue("msign");
                
                if (!Strings.isEmpty(attribute))
                {
                    // Only "+", "-" and "." map to an icon; any other value leaves the icon as it
                    // was.
                    if ("+".equals(attribute))
                    {
                        cellContext.dimensionalReportingModelIcon = CellContentElement.Context.DimensionReportingModelIcon.Collapsed;
                    }
                    else if ("-".equals(attribute))
                    {
                        cellContext.dimensionalReportingModelIcon = CellContentElement.Context.DimensionReportingModelIcon.Expanded;
                    }
                    else if (".".equals(attribute))
                    {
                        cellContext.dimensionalReportingModelIcon = CellContentElement.Context.DimensionReportingModelIcon.NoDescendant;
                    }
                }
            }
        }
        catch(HtmlException he)
        {
            LOGGER.log(Level.ERROR, "CellElement.GenerateDhtmlAttributes failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }
}
