/*
 * Turns one graph element of the report output XML into HTML, reading from the generator's shared
 * XmlReader and writing to its HtmlWriter. Generate decides whether to wrap the chart in an
 * overflow-hidden clipping div, then GenerateChart writes the chart div and walks the reader
 * forward to the graph's end element. On the way it hands the reader to GenerateBlob for the image
 * and to generateImageMap for the drill map. The helpers advance the same reader, so the calling
 * loop resumes from wherever a helper stopped. A DrillContext carries the graph's bid and ref
 * values from GenerateChart to the image and map writers. XML errors become
 * InvalidServerResponseException and HTML writer errors become AssertException.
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

import java.io.StringWriter;

/**
 * Generates the HTML elements for a <code>&lt;graph&gt;</code> element in the internal
 * <code>ReportOutputModel</code>. Serves the <code>HtmlGenerator</code> class.
 * @see HtmlGenerator
 */
public final class GraphElement
{
    /**
     * logger
     */
    private static final ILogger LOGGER = LoggerFactory.getLogger(GraphElement.class);

    /**
     * A class containing any parameters this class must pass to other html generation classes.
     */
    public static class Context
    {
        /**
         * When true, Generate passes false as the absolute flag to CssClipPosition.
         */
        public boolean isGraphInTable;

        public Context(boolean isGraphInTableVal)
        {
            this.isGraphInTable = isGraphInTableVal;
        }
    }

    /**
     * For some html attributes this class must store values here and pass into other generation
     * functions.
     */
    public static class DrillContext
    {
        /**
         * Set from the graph's bid attribute in GenerateChart when that attribute is non-empty;
         * otherwise it stays null.
         */
        public String bid;

        /**
         * The graph's ref attribute. generateImageMap uses it as the map's name attribute, and
         * GenerateBlob uses it, prefixed with '#', as the image's usemap.
         */
        public String mapName;
    }

    /**
     * Generates the HTML elements for a <code>&lt;graph&gt;</code> element in the internal
     * <code>ReportOutputModel</code>.
     * @param htmlGenerator Contains all generation state.
     * @param context The parameter object for this element.
     */
    public static void Generate(final HtmlGenerator htmlGenerator, final Context context)
    {
        // The attributes read here and in GenerateChart come from the reader's current element, so
        // the caller must leave the reader on the graph start element.
        final XmlReader reader = htmlGenerator.getReader();

        final HtmlWriter writer = htmlGenerator.getWriter();

        // a graph inside a table is not positioned absolutely
        boolean absolute;
        // A null context is treated like a graph outside a table, so it is positioned absolutely.
        if (null != context && context.isGraphInTable)
        {
            absolute = false;
        }
        else
        {
            absolute = true;
        }

        // clip absolute graphs to avoid overlapping the cell table
        final String position = HtmlHelper.CssClipPosition(reader, absolute);

        // A null position means no clipping is needed: the chart is written without a wrapper, and
        // GenerateChart gets clipped set to false.
        if (null != position)
        {
            //
            // Wrap the graph with a div which will clip the graph.
            //
            try
            {
                writer.startElement(HTMLTags.Elements.Div);
                writer.attribute(HTMLTags.Attributes.Class, "ovh"); // overflow-hidden
                writer.attribute(HTMLTags.Attributes.Style, position);
                // Passing true tells CssPosition that the chart sits inside the clipping wrapper.
                GenerateChart(htmlGenerator, true);
                // GenerateChart returns only after reaching the graph's end element, so the
                // wrapper closes around the whole chart.
                writer.endElement(HTMLTags.Elements.Div);
            }
            catch (final HtmlException he)
            {
                LOGGER.log(Level.ERROR, "GraphElement.Generate failed");
                throw ExceptionBuilder.make(AssertException.class, he);
            }
        }
        else
        {
            GenerateChart(htmlGenerator, false);
        }
    }

    /**
     * Writes the chart div and its attributes, then steps through the graph's children until the
     * graph's end element. Along the way it sums track-change ids, writes the drill map and the
     * image, and leaves the reader on that end element.
     */
    private static void GenerateChart(final HtmlGenerator htmlGen, final boolean clipped)
    {
        final XmlReader reader = htmlGen.getReader();

        final HtmlWriter writer = htmlGen.getWriter();

        final StyleDictionary styleDict = htmlGen.getStyleDictionary();

        final ReportOutputNameTable nameTable = htmlGen.getNameTable();

        final HtmlGeneratorArguments htmlGenArgs = htmlGen.getArguments();

        // A new DrillContext for each graph, so bid and ref values from an earlier graph cannot
        // leak into this one's map or usemap.
        DrillContext drillContext = new DrillContext();

        String value;

        try
        {
            writer.startElement(HTMLTags.Elements.Div);
            value = reader.getAttributeValue("bid");
            if (!Strings.isEmpty(value))
            {
                writer.attribute(HTMLTags.Attributes.Bid, value);
                drillContext.bid = value;
            }

            // Get the ref attribute value.
            value = reader.getAttributeValue("ref");
            if (!Strings.isEmpty(value))
            {
                writer.attribute(HTMLTags.Attributes.IdRef, value);
                drillContext.mapName = value;
            }

            // Get the sid attribute value.
            String sId = null;
            // nullForEmpty keeps sId null when sid is missing or empty; that null later blocks the
            // inline-style fallback.
            value = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            if (null != value)
            {
                sId = value;
                // The class selector result stays in value, and the test after the position step
                // reads it again.
                value = styleDict.GenerateCssClassSelectors(sId, 512);
                if (!Strings.isEmpty(value))
                {
                    writer.attribute(HTMLTags.Attributes.Class, value);
                }
            }

            final StringBuilder style = new StringBuilder();
            PositionInfo position = null;
            // Only the third argument differs: true for the Mozilla user agent, false for all
            // others.
            switch (htmlGenArgs.getUserAgent())
            {
                case Mozilla:
                {
                    position = HtmlHelper.CssPosition(reader, true, true, clipped, true);
                    break;
                }
                default:
                {
                    position = HtmlHelper.CssPosition(reader, true, false, clipped, true);
                    break;
                }
            }

            // The same PositionInfo also supplies the border thickness that GenerateBlob subtracts
            // from the image offsets.
            style.append(position.getCssPosition());
            // value still holds the class selector result here, so inline styles are added only
            // when sid was given but produced no class. For example, sid "s1" with an empty
            // selector result appends the inline style after the position.
            if (Strings.isEmpty(value) && null != sId)
            {
                // Only add inline styles if we were unable to get a class
                // selector.
                value = styleDict.GenerateInlineStyle(sId, 512);
                style.append(value);
            }

            writer.attribute(HTMLTags.Attributes.Style, style.toString());

            // Get tracking attributes
            int trackData = 0;
            boolean generatedBlob = false;

            try
            {
                // The first pass examines the graph start element itself, since the reader has not
                // moved yet.
                while (true)
                {
                    if (XmlEventType.START_ELEMENT == reader.getEventType())
                    {
                        // Names are compared with == against the name table's entries, so a match
                        // needs the reader to return the very string instances the table holds.
                        if (nameTable.getView().getElements().getAlerterInfo() == reader.getName())
                        {
                            String trackId = Strings.emptyForNull(reader.getAttributeValue("alerter-id"));
                            if (trackId.equals("track-change"))
                            {
                                value = reader.getAttributeValue("item-id");
                                if (!Strings.isEmpty(value))
                                {
                                    // There can be multiple track change
                                    // alerters so we sum them together to
                                    // get a trackData value.
                                    trackData += Integer.parseInt(value);
                                }
                            }
                        }
                        else if (nameTable.getView().getElements().getMap() == reader.getName())
                        {
                            // With drill mode off, the map and its area children are passed over
                            // by this loop without writing anything.
                            if (htmlGen.getDrillMode())
                            {
                                generateImageMap(htmlGen, drillContext);
                            }
                        }
                        else if (nameTable.getView().getElements().getBlob() == reader.getName())
                        {
                            // Recording the blob stops the placeholder space from being written
                            // when the graph ends.
                            generatedBlob = true;
                            // the blob is generated even when drill is off
                            GenerateBlob(htmlGen, drillContext, position.getBorderThickness());
                        }
                    }
                    else if (XmlEventType.END_ELEMENT == reader.getEventType())
                    {
                        if (nameTable.getView().getElements().getBlockInfos() == reader.getName())
                        {
                            if (0 < trackData)
                            {
                                writer.attribute(HTMLTags.Attributes.TrackData, String.valueOf(trackData));
                            }
                        }
                        if (nameTable.getView().getElements().getGraph() == reader.getName())
                        {
                            if (!generatedBlob)
                            {
                                // With no image written, a single space keeps the chart div from
                                // being empty.
                                writer.writeRaw(" ");
                            }
                            // The break leaves the reader on the graph end element, where the
                            // caller continues.
                            break;
                        }
                    }

                    reader.next();
                }
            }
            catch (final XmlException e)
            {
                // Malformed report XML is reported as an invalid server response.
                throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
            }

            writer.endElement(HTMLTags.Elements.Div);
        }
        catch (final HtmlException he)
        {
            LOGGER.log(Level.ERROR, "GraphElement.GenerateChart failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Writes one absolutely positioned img for the blob start element the reader is on. The top
     * offset comes from y minus borderThickness[0], and the left offset from x minus
     * borderThickness[1]. With y 40 and a thickness of 2, top is 38px. A missing y counts as 0,
     * giving -2px.
     */
    private static void GenerateBlob(final HtmlGenerator htmlGenerator, final DrillContext drillContext,
            final int[] borderThickness)
    {
        final XmlReader reader = htmlGenerator.getReader();

        final HtmlWriter writer = htmlGenerator.getWriter();

        final ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

        try
        {
            while (true)
            {
                // Called with the reader on the blob start element, so the first pass writes the
                // image and breaks.
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getBlob() == reader.getName())
                    {
                        writer.startElement(HTMLTags.Elements.Img);
                        writer.attribute(HTMLTags.Attributes.Border, "0");

                        final StringBuilder style = new StringBuilder();
                        String attr;
                        int top = 0;
                        int left = 0;
                        // Absolute here is relative to the chart div written by GenerateChart.
                        style.append("position:absolute;");
                        attr = reader.getAttributeValue("y");
                        if (!Strings.isEmpty(attr))
                        {
                            top = Integer.parseInt(attr);
                        }
                        style.append("top:");
                        style.append(top - borderThickness[0]);
                        style.append("px;");
                        attr = reader.getAttributeValue("x");
                        if (!Strings.isEmpty(attr))
                        {
                            left = Integer.parseInt(attr);
                        }
                        style.append("left:");
                        style.append(left - borderThickness[1]);
                        style.append("px;");
                        // Width and height are copied as text without parsing; x and y are parsed
                        // because they need the border subtraction.
                        attr = reader.getAttributeValue("pixel_width");
                        if (!Strings.isEmpty(attr))
                        {
                            style.append("width:");
                            style.append(attr);
                            style.append("px;");
                        }
                        attr = reader.getAttributeValue("pixel_height");
                        if (!Strings.isEmpty(attr))
                        {
                            style.append("height:");
                            style.append(attr);
                            style.append("px;");
                        }

                        writer.attribute(HTMLTags.Attributes.Style, style.toString());

                        // In MHTML mode, key "img1" yields src "cid:img1" and registers the key as
                        // a resource. The generator is cast to the page or part subclass depending
                        // on the report-parts flag, so it must actually be that subclass.
                        attr = reader.getAttributeValue("key");
                        if (!Strings.isEmpty(attr))
                        {
                            if (htmlGenerator.getMHtmlMode())
                            {
                                final StringBuilder builder = new StringBuilder("cid:");
                                builder.append(attr);
                                writer.attribute(HTMLTags.Attributes.Src, builder.toString());

                                if (!htmlGenerator.getReportParts())
                                {
                                    final MHtmlPageGenerator mHtmlPageGen = (MHtmlPageGenerator) htmlGenerator;
                                    mHtmlPageGen.AddResourceId(attr);
                                }
                                else
                                {
                                    final MHtmlPartGenerator mHtmlPartGen = (MHtmlPartGenerator) htmlGenerator;
                                    mHtmlPartGen.AddResourceId(attr);
                                }
                            }
                            else
                            {
                                //
                                // Get the image URL from the generator's URL provider
                                final String url = htmlGenerator.getImageUrl(attr);
                                // Outside MHTML, an empty URL from the provider means the img is
                                // written with no src.
                                if (!Strings.isEmpty(url))
                                {
                                    writer.attribute(HTMLTags.Attributes.Src, url);
                                }
                            }
                        }

                        //
                        // Write the map attribute if 1) drill is enabled for the doc, and 2) the
                        // graph has a non-empty ref attribute.
                        if (htmlGenerator.getDrillMode() && !Strings.isEmpty(drillContext.mapName))
                        {
                            // The capacity leaves room for the '#' prefix: ref "m1" gives usemap
                            // "#m1".
                            final StringBuilder useMap = new StringBuilder(drillContext.mapName.length() + 1);
                            useMap.append('#');
                            useMap.append(drillContext.mapName);
                            writer.attribute(HTMLTags.Attributes.Usemap, useMap.toString());
                        }

                        writer.writeRaw(" ");
                        writer.endElement(HTMLTags.Elements.Img);
                        // The reader stays on the blob start element; GenerateChart's loop
                        // advances it next.
                        break;
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getGraph() == reader.getName())
                    {
                        // If the graph ends before a blob start is found, a non-breaking space is
                        // written in place of the image.
                        writer.writeRaw(HTMLTags.Values.NonBreakingSpace);
                        break;
                    }
                }

                reader.next();
            }
        }
        catch (final XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
        catch (final HtmlException he)
        {
            LOGGER.log(Level.ERROR, "GraphElement.GenerateBlob failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Builds the map and area elements in a separate StringWriter buffer and copies them to the
     * main writer only if at least one area was seen. A map with no areas therefore produces no
     * output.
     */
    private static void generateImageMap(final HtmlGenerator htmlGenerator, final DrillContext drillContext)
    {
        final XmlReader reader = htmlGenerator.getReader();

        final HtmlWriter writer = htmlGenerator.getWriter();

        final ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

        String value;
        boolean makeMap = false;

        try
        {
            final StringWriter drillMap = new StringWriter();
            final HtmlWriter drillMapWriter = new HtmlWriter(drillMap);

            while (true)
            {
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getMap() == reader.getName())
                    {
                        drillMapWriter.startElement(HTMLTags.Elements.Map);
                        if (!Strings.isEmpty(drillContext.mapName))
                        {
                            drillMapWriter.attribute(HTMLTags.Attributes.Name, drillContext.mapName);
                        }
                    }
                    else if (nameTable.getView().getElements().getArea() == reader.getName())
                    {
                        drillMapWriter.startElement(HTMLTags.Elements.Area);
                        makeMap = true;

                        // circle maps to circ and poly to poly; any other shape, including a
                        // missing one, becomes rect.
                        value = Strings.emptyForNull(reader.getAttributeValue("shape"));
                        if (value.equals("circle"))
                        {
                            value = HTMLTags.Values.Circ;
                        }
                        else if (value.equals("poly"))
                        {
                            value = HTMLTags.Values.Poly;
                        }
                        else
                        {
                            value = HTMLTags.Values.Rect;
                        }
                        drillMapWriter.attribute(HTMLTags.Attributes.Shape, value);

                        value = reader.getAttributeValue("coords");
                        if (!Strings.isEmpty(value))
                        {
                            drillMapWriter.attribute(HTMLTags.Attributes.Coords, value);
                        }
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getMap() == reader.getName())
                    {
                        drillMapWriter.endElement(HTMLTags.Elements.Map);
                        // makeMap is set by the first area, so an empty map is built but thrown
                        // away.
                        if (makeMap)
                        {
                            writer.writeRaw(drillMap.toString());
                        }
                        break;
                    }
                    else if (nameTable.getView().getElements().getArea() == reader.getName())
                    {
                        // A plain space gives each area some content before its end tag.
                        drillMapWriter.writeRaw(HTMLTags.Values.BreakingSpace);
                        drillMapWriter.endElement(HTMLTags.Elements.Area);
                    }
                    else if (nameTable.getView().getElements().getGraph() == reader.getName())
                    {
                        // Reaching the graph end also stops the loop, copying the buffer only if
                        // an area was seen.
                        if (makeMap)
                        {
                            writer.writeRaw(drillMap.toString());
                        }
                        break;
                    }
                }

                reader.next();
            }
        }
        catch (final XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
        catch (final HtmlException he)
        {
            LOGGER.log(Level.ERROR, "GraphElement.generateImageMap failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }
}
