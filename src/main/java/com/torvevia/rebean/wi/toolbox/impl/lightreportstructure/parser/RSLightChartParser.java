/*
 * Reads the XML of a chart definition, from the reader's current position up to the closing VISU
 * element, and applies what it finds to one visualization through the platform's visualization,
 * property, palette, formula and number-format services. parse dispatches each recognised
 * top-level element to a handler that walks that element's children with an XmlReaderState and
 * writes visual settings to the visualization's graphic instance through setProperty. Chart-type
 * handlers first switch the visualization to a target type with turnTo and then parse axes and
 * feeds. This order matters, because feed ids are resolved against whatever type the visualization
 * has when FEEDS is read. Formulas for titles, axis bounds and feed contents are built from the
 * document, and any failure is logged so the rest of the chart still parses.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlReaderState;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VizTypeConverter;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.impl.xml.parser.AbstractXMLParser;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuString;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RSLightChartParser extends AbstractXMLParser
{
    /**
     * Passed to every service call.
     */
    private IContext context;
    /**
     * Document in which title, axis-bound and feed formulas are created, and whose locale is used
     * for number formats.
     */
    private IDocumentInstance document;
    /**
     * Target of every change: its type is switched by turnTo, its graphic instance receives
     * properties, and its feeds receive expressions.
     */
    private IRSVisualization visualization;
    private IRSReport oldReport;
    private IRSReportStructure structure;

    /**
     * Transient, so it is not part of any serialized form of the parser; it is used only to log
     * failures that are otherwise swallowed.
     */
    private transient ILogger LOGGER = LoggerFactory.getLogger(RSLightChartParser.class);

    /**
     * Services are fetched once in the constructor and reused by every handler.
     */
    private IFormulaService formulaService;
    private VisualizationServiceImpl visualizationService;
    private IPropertyService propertyService;
    private IColorPaletteService colorPaletteService;
    private IFormatNumberService formatNumberService;

    /**
     * Filled on the first call to getLocale and then kept for the rest of this parser's life.
     */
    private Locale locale;

    /**
     * Looks up every service before initReader, so all handlers can rely on non-null service
     * fields. The reader is expected to sit inside a chart definition whose end is a VISU end
     * element.
     */
    public RSLightChartParser(IContext context, IDocumentInstance document, IRSReport oldReport, IRSVisualization visualization, XmlReader reader)
    {
        this.context = context;
        this.document = document;
        this.oldReport = oldReport;
        this.visualization = visualization;

        formulaService = Core.getService(IFormulaService.class);
        visualizationService = Core.getService(VisualizationServiceImpl.class);
        propertyService = Core.getService(IPropertyService.class);
        colorPaletteService = Core.getService(IColorPaletteService.class);
        formatNumberService = Core.getService(IFormatNumberService.class);

        initReader(reader, false);
    }

    /**
     * Lazy getter: the document locale is requested from the document-instance service only when a
     * FORMAT element with a positive pattern is met, and the result is cached in the field for
     * later formats.
     */
    private Locale getLocale()
    {
        if(locale == null)
        {
            IDocumentInstanceService docInstanceService = Core.getService(IDocumentInstanceService.class);
            locale = docInstanceService.getDocumentLocale(context, document);
        }
        return locale;
    }

    /**
     * Loops until the reader stands on an END_ELEMENT named VISU. Each start element whose name
     * matches goes to its handler. After the handler returns, next() moves past the position it
     * left, so handlers may end on their own end element. If the reader is already on the VISU end
     * element, the loop body never runs.
     */
    public void parse()
    {
        // Both tests are needed: an END_ELEMENT of another name, or a VISU START_ELEMENT, keeps
        // the loop going.
        while(getReader().getEventType() != XmlEventType.END_ELEMENT || !getReader().getName().equals("VISU"))
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("LEGEND"))
                {
                    parseLegend();
                }
                else if(name.equals("TITLE"))
                {
                    // Top-level TITLE maps to the root/title region; parseTitle uses this exact id
                    // to choose the label property path.
                    parseTitle("root/title");
                }
                else if(name.equals("DATA_LABELS"))
                {
                    parseDataLabels();
                }
                else if(name.equals("PLOTAREA"))
                {
                    parsePlotArea();
                }
                else if(name.equals("FLOOR"))
                {
                    parseFloor();
                }
                else if(name.equals("PALETTE"))
                {
                    parsePalette();
                }
                else if(name.equals("XY_CHART"))
                {
                    parseXYChart();
                }
                else if(name.equals("DUAL_XY_CHART"))
                {
                    parseDualXYChart();
                }
                else if(name.equals("BAR_3D"))
                {
                    parse3dBar();
                }
                else if(name.equals("PIE"))
                {
                    parsePie();
                }
                else if(name.equals("PIE_DEPTH"))
                {
                    parsePieWithDepth();
                }
                else if(name.equals("TREEMAP"))
                {
                    parseTreemap();
                }
                else if(name.equals("HEATMAP"))
                {
                    parseHeatmap();
                }
                else if(name.equals("RADAR"))
                {
                    parseRadar();
                }
                else if(name.equals("SCATTER"))
                {
                    // The four scatter and bubble variants share one handler and differ only in
                    // the target type id.
                    parseScatterBubble("businessgraphics/scatter");
                }
                else if(name.equals("POLAR_SCATTER"))
                {
                    parseScatterBubble("businessgraphics/polarscatter");
                }
                else if(name.equals("BUBBLE"))
                {
                    parseScatterBubble("businessgraphics/bubble");
                }
                else if(name.equals("POLAR_BUBBLE"))
                {
                    parseScatterBubble("businessgraphics/polarbubble");
                }
                else if(name.equals("TAGCLOUD"))
                {
                    parseTagcloud();
                }
                else if(name.equals("WATERFALL"))
                {
                    parseWaterfall();
                }
                else if(name.equals("BOXPLOT"))
                {
                    parseBoxplot();
                }
                else
                {
                    System.out.println(name);
                }
            }
            getReader().next();
        }
    }

    /**
     * The floor maps to the background of root/plotarea. With visible="yes" the COLOR or GRADIENT
     * children decide the colour. Otherwise, including when the attribute is missing (default
     * false), the background is set to transparent and the children are skipped.
     */
    private void parseFloor()
    {
        requireStartElement("FLOOR");
        boolean isVisible = getAttrYesNoValue("visible", false);
        if(isVisible)
        {
            parseColorComponent("root/plotarea", "bgrendermode", "background-color");
        }
        else
        {
            this.setProperty("root/plotarea", "bgrendermode", "background-color", new VisuColor(VisuRGBA.TRANSPARENT));
        }
        readToEndElement("FLOOR");
    }

    /**
     * The plot area maps to the General/background-color property of the root region, not of
     * root/plotarea, which the floor uses instead.
     */
    private void parsePlotArea()
    {
        requireStartElement("PLOTAREA");
        parseColorComponent("root", "General", "background-color");
        readToEndElement("PLOTAREA");
    }

    /**
     * Handles both palette kinds. STANDARD selects a palette known to the colour-palette service
     * by id and then stops at once, skipping anything left in PALETTE. CUSTOM builds a palette
     * from its COLOR children and lets the loop continue, so a later STANDARD inside the same
     * PALETTE would replace it.
     */
    private void parsePalette()
    {
        requireStartElement("PALETTE");
        XmlReaderState statePalette = new XmlReaderState(getReader());
        while(statePalette.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("STANDARD"))
                {
                    final String paletteId = getAttrValue("id");
                    if(!Strings.isEmpty(paletteId))
                    {
                        // Two source ids are renamed to the service's own ids; any other non-empty
                        // id is looked up unchanged. An id the service does not know returns null,
                        // and the current palette is then left as it is.
                        String cvomPaletteId = paletteId;
                        if(paletteId.equals("default"))
                        {
                            cvomPaletteId = "SAP Standard 2011";
                        }
                        else if(paletteId.equals("blackAndWhite"))
                        {
                            cvomPaletteId = "black&white";
                        }
                        IColorPalette defaultPalette = colorPaletteService.getDefaultPalette(cvomPaletteId);
                        if(defaultPalette != null)
                        {
                            colorPaletteService.setPalette(context, visualization, defaultPalette);
                        }
                    }
                    // The reader is moved to the PALETTE end element before returning, so parse's
                    // next() continues after the palette.
                    readToEndElement("PALETTE");
                    return;
                }
                else if(name.equals("CUSTOM"))
                {
                    parseCustomPalette();
                }
            }
        }
    }

    /**
     * Called while the reader is on the CUSTOM element. COLOR children without a usable color
     * attribute yield null and are skipped, so the palette keeps the order of the valid colours
     * only. If none are valid, no palette is created and the visualization keeps its current one.
     */
    private void parseCustomPalette()
    {
        final List<RGBAColor> colors = new ArrayList<RGBAColor>();
        XmlReaderState statePalette = new XmlReaderState(getReader());
        while(statePalette.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("COLOR"))
                {
                    final RGBAColor color = parseColor();
                    if(color != null)
                    {
                        colors.add(color);
                    }
                }
            }
        }
        if(colors.size() > 0)
        {
            final ICustomColorPalette palette = Core.create(ICustomColorPalette.class);
            palette.setColors(colors);
            colorPaletteService.setPalette(context, visualization, palette);
        }
    }

    /**
     * Unlike most handlers, this one does not check the element name before reading attributes.
     * showdata is always written: true only for visible="yes", false when the attribute is
     * missing.
     */
    private void parseDataLabels()
    {
        final boolean isVisible = getAttrYesNoValue("visible", false);
        setProperty("root", null, "DataLabels/showdata", VisuBool.valueOf(isVisible));

        // Orientation and data type pass through a whitelist. A value outside it, or a missing
        // attribute, leaves the existing property untouched instead of writing a raw value.
        final String labelOrientation = getAttrValue("labelOrientation");
        String cvomLabelOrientation = null;
        if("vertical".equals(labelOrientation))
        {
            cvomLabelOrientation = "vertical";
        }
        else if("horizontal".equals(labelOrientation))
        {
            cvomLabelOrientation = "horizontal";
        }
        if(cvomLabelOrientation != null)
        {
            setProperty("root", null, "DataLabels/showdata/label_orientation", new VisuState(cvomLabelOrientation));
        }

        final String dataType = getAttrValue("datatype");
        String cvomDataType = null;
        // Only "auto" is renamed, to "default"; "value" and "percent" keep their names.
        if("auto".equals(dataType))
        {
            cvomDataType = "default";
        }
        else if("value".equals(dataType))
        {
            cvomDataType = "value";
        }
        else if("percent".equals(dataType))
        {
            cvomDataType = "percent";
        }
        if(cvomDataType != null)
        {
            setProperty("root", null, "DataLabels/showdata/datatype", new VisuState(cvomDataType));
        }

        XmlReaderState stateDataLabels = new XmlReaderState(getReader());
        while(stateDataLabels.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("STYLE"))
                {
                    // The style group "DataLabels/showdata" is prefixed to each property the style
                    // writes, for example DataLabels/showdata/font.
                    parseStyle("root", "DataLabels/showdata");
                }
            }
        }
    }

    /**
     * Shared by the chart title (root/title), the legend title (root/legend/title) and axis titles
     * (regionId plus /title). Visibility is always written first, then the label formula, then the
     * STYLE and alignment children.
     */
    private void parseTitle(String regionId)
    {
        parseVisibleAttribute(regionId);
        String label = getAttrValue("label");
        if(!Strings.isEmpty(label))
        {
            try
            {
                // The label is parsed as a formula against the document and stored on the region's
                // area property, not on the graphic instance. Formula creation errors, an area or
                // property that cannot be found, or a failing setValue all end in the catch, which
                // only logs; style and alignment parsing still run afterwards.
                IFormulaExpression expression = formulaService.createFormula(context, document, label);
                IProperty property = null;
                // The chart title keeps its label in a property named label, while legend and axis
                // titles keep it under titlevalue/label.
                if("root/title".equals(regionId))
                {
                    property = getProperty(regionId, "label");
                }
                else
                {
                    property = getProperty(regionId, "titlevalue/label");
                }
                property.setValue(expression);
            }
            catch(Exception e)
            {
                if(LOGGER.isEnabled(com.torvevia.sdk.core.logging.Level.ERROR))
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Cannot set title expression: ");
                    builder.append(label);
                    LOGGER.log(com.torvevia.sdk.core.logging.Level.ERROR, builder.toString());
                }
            }
        }

        XmlReaderState stateTitle = new XmlReaderState(getReader());
        while(stateTitle.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("STYLE"))
                {
                    parseStyle(regionId, null);
                }
                else if(name.equals("TEXTHALIGN"))
                {
                    parseTextHAlign(regionId);
                }
                else if(name.equals("TEXTVALIGN"))
                {
                    parseTextVAlign(regionId);
                }
            }
        }
    }

    /**
     * Maps the source alignment to the target vocabulary; only "center" changes, to "hcenter". A
     * missing or unknown value writes nothing, but the element is still consumed up to its end.
     */
    private void parseTextHAlign(String regionId)
    {
        requireStartElement("TEXTHALIGN");
        final String alignValue = getAttrValue("value");
        String hAlignValue = null;
        if("left".equals(alignValue))
        {
            hAlignValue = "left";
        }
        else if("center".equals(alignValue))
        {
            hAlignValue = "hcenter";
        }
        else if("right".equals(alignValue))
        {
            hAlignValue = "right";
        }
        if(hAlignValue != null)
        {
            setProperty(regionId, null, "text-align", new VisuState(hAlignValue));
        }
        readToEndElement("TEXTHALIGN");
    }

    /**
     * Vertical counterpart of parseTextHAlign: "center" becomes "vcenter", "top" and "bottom" pass
     * unchanged, anything else writes nothing.
     */
    private void parseTextVAlign(String regionId)
    {
        requireStartElement("TEXTVALIGN");
        final String alignValue = getAttrValue("value");
        String vAlignValue = null;
        if("top".equals(alignValue))
        {
            vAlignValue = "top";
        }
        else if("center".equals(alignValue))
        {
            vAlignValue = "vcenter";
        }
        else if("bottom".equals(alignValue))
        {
            vAlignValue = "bottom";
        }
        if(vAlignValue != null)
        {
            setProperty(regionId, null, "vertical-align", new VisuState(vAlignValue));
        }
        readToEndElement("TEXTVALIGN");
    }

    /**
     * Sets legend visibility and position, then handles STYLE and a nested TITLE, which goes to
     * the root/legend/title region.
     */
    private void parseLegend()
    {
        requireStartElement("LEGEND");
        parseVisibleAttribute("root/legend");
        String position = getAttrValue("position");
        if(!Strings.isEmpty(position))
        {
            // Position is passed through lowercased with a fixed English locale, so "RIGHT"
            // becomes "right" regardless of the default locale's case rules. Its value is not
            // checked against a list.
            setProperty("root/legend", null, "constraint", new VisuState(position.toLowerCase(Locale.ENGLISH)));
        }

        XmlReaderState stateLegend = new XmlReaderState(getReader());
        while(stateLegend.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("STYLE"))
                {
                    parseStyle("root/legend", null);
                }
                else if(name.equals("TITLE"))
                {
                    parseTitle("root/legend/title");
                }
            }
        }
    }

    /**
     * Only the exact value "no" hides the region. A missing attribute, "yes" or any other text
     * gives "always", so a region is shown by default.
     */
    private void parseVisibleAttribute(String regionId)
    {
        String visible = getAttrValue("visible");
        VisuState visibleState = new VisuState("always");
        if("no".equals(visible))
        {
            visibleState = new VisuState("never");
        }
        setProperty(regionId, null, "visible", visibleState);
    }

    /**
     * Dispatches BORDER, FONT and BACKGROUND, passing regionId and parentProperty through
     * unchanged so every property they write lands under the same region and optional group
     * prefix.
     */
    private void parseStyle(String regionId, String parentProperty)
    {
        requireStartElement("STYLE");
        XmlReaderState stateStyle = new XmlReaderState(getReader());
        while(stateStyle.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("BORDER"))
                {
                    parseBorder(regionId, parentProperty);
                }
                else if(name.equals("FONT"))
                {
                    parseFont(regionId, parentProperty);
                }
                else if(name.equals("BACKGROUND"))
                {
                    parseBackground(regionId, parentProperty);
                }
            }
        }
    }

    private void parseBackground(String regionId, String parentProperty)
    {
        parseColorComponent(regionId, parentProperty, "background-color");
    }

    /**
     * Every COLOR or GRADIENT child writes the same property, so when several are present the last
     * one wins. A GRADIENT with no usable colour returns null, and setProperty then ignores it,
     * keeping the earlier value.
     */
    private void parseColorComponent(String regionId, String parentProperty, String propertyId)
    {
        XmlReaderState stateBackground = new XmlReaderState(getReader());
        while(stateBackground.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("COLOR"))
                {
                    final RGBAColor rgbaColor = parseColor();
                    setProperty(regionId, parentProperty, propertyId, VizTypeConverter.convert(rgbaColor));
                }
                else if(name.equals("GRADIENT"))
                {
                    final VisuColor gradient = parseGradient();
                    setProperty(regionId, parentProperty, propertyId, gradient);
                }
            }
        }
    }

    /**
     * Orientation defaults to HORIZONTAL when the attribute is missing, empty or unrecognised.
     */
    private VisuColor parseGradient()
    {
        final String orientation = getAttrValue("orientation");
        IGradient.GradientOrientation go = IGradient.GradientOrientation.HORIZONTAL;
        if(!Strings.isEmpty(orientation))
        {
            if("horizontal".equals(orientation))
            {
                go = IGradient.GradientOrientation.HORIZONTAL;
            }
            else if("horizontalInverse".equals(orientation))
            {
                go = IGradient.GradientOrientation.HORIZONTAL_INVERSE;
            }
            else if("vertical".equals(orientation))
            {
                go = IGradient.GradientOrientation.VERTICAL;
            }
            else if("verticalInverse".equals(orientation))
            {
                go = IGradient.GradientOrientation.VERTICAL_INVERSE;
            }
            else if("diagonalUp".equals(orientation))
            {
                go = IGradient.GradientOrientation.DIAGONAL_UP;
            }
            else if("diagonalUpInverse".equals(orientation))
            {
                go = IGradient.GradientOrientation.DIAGONAL_UP_INVERSE;
            }
            else if("diagonalDown".equals(orientation))
            {
                go = IGradient.GradientOrientation.DIAGONAL_DOWN;
            }
            else if("diagonalDownInverse".equals(orientation))
            {
                go = IGradient.GradientOrientation.DIAGONAL_DOWN_INVERSE;
            }
        }

        // The first non-null COLOR child becomes the start colour. Every later non-null one
        // overwrites the end colour, so with colours A, B and C the gradient runs from A to C.
        RGBAColor startColor = null;
        RGBAColor endColor = null;
        XmlReaderState stateGradient = new XmlReaderState(getReader());
        while(stateGradient.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("COLOR"))
                {
                    RGBAColor color = parseColor();
                    // A COLOR child without a color attribute gives null. While startColor is
                    // still null, that null is assigned and the next colour then becomes the
                    // start. Once a start exists, a null only overwrites endColor, and the start
                    // colour is then reused as the end.
                    if(startColor == null)
                    {
                        startColor = color;
                    }
                    else
                    {
                        endColor = color;
                    }
                }
            }
        }
        // Without any colour, null is returned and the caller's setProperty skips it. With a
        // single colour the end equals the start, giving a flat fill.
        if(startColor != null)
        {
            final IGradient gradient = Core.create(IGradient.class);
            gradient.setOrientation(go);
            gradient.setStartingColor(startColor);
            if(endColor != null)
            {
                gradient.setEndingColor(endColor);
            }
            else
            {
                gradient.setEndingColor(startColor);
            }
            return VizTypeConverter.convert(gradient);
        }
        return null;
    }

    /**
     * Reads the color attribute through RGBColor's string constructor and an optional alpha that
     * defaults to 255, so colours without alpha are opaque. A missing or empty color returns null,
     * and callers must cope with that.
     */
    private RGBAColor parseColor()
    {
        final String color = getAttrValue("color");
        if(!Strings.isEmpty(color))
        {
            final RGBColor rgbColor = new RGBColor(color);
            final int alpha = getAttrIntValue("alpha", 255);

            return new RGBAColor(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue(), alpha);
        }
        return null;
    }

    /**
     * A font is written only when face is non-empty; without a face, size, flags and colour are
     * all ignored. Size defaults to 8.
     */
    private void parseFont(String regionId, String parentProperty)
    {
        final String face = getAttrValue("face");
        final int size = getAttrIntValue("size", 8);
        final boolean italic = getAttrYesNoValue("italic", false);
        final boolean bold = getAttrYesNoValue("bold", false);
        final boolean strike = getAttrYesNoValue("strike", false);
        final boolean underline = getAttrYesNoValue("underline", false);
        final String color = getAttrValue("color");
        if(!Strings.isEmpty(face))
        {
            // style bits: 1 bold, 2 italic, 4 underline, 8 strike
            int style = 0;
            if(bold)
            {
                style = style | 1;
            }
            if(italic)
            {
                style = style | 2;
            }
            if(strike)
            {
                style = style | 8;
            }
            if(underline)
            {
                style = style | 4;
            }

            // Without a color attribute the font uses the grey RGB 112,112,112. The three-argument
            // RGBAColor leaves alpha to that constructor's default.
            RGBColor rgbColor = Strings.isEmpty(color) ?
                    new RGBColor(112, 112, 112) :
                    new RGBColor(color);

            RGBAColor rgbaColor = new RGBAColor(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
            // The converted VisuColor is unwrapped to its VisuRGBA content, which VisuFont takes
            // as its colour argument.
            VisuRGBA fontColor = (VisuRGBA)VizTypeConverter.convert(rgbaColor).getColorContent();

            VisuFont font = new VisuFont(new VisuString(face), new VisuInteger(size), new VisuInteger(style), fontColor);
            setProperty(regionId, parentProperty, "font", font);
        }
    }

    /**
     * Border width is clamped to the range 0 to 3: a missing attribute or -1 gives 0, 2 stays 2,
     * and 5 gives 3. The border colour then comes from the BORDER element's COLOR or GRADIENT
     * children.
     */
    private void parseBorder(String regionId, String parentProperty)
    {
        int width = getAttrIntValue("width", 0);
        VisuInteger widthValue = null;
        if(width <= 0)
        {
            widthValue = new VisuInteger(0);
        }
        else if(width >= 3)
        {
            widthValue = new VisuInteger(3);
        }
        else
        {
            widthValue = new VisuInteger(width);
        }
        setProperty(regionId, parentProperty, "border-width", widthValue);
        parseColorComponent(regionId, parentProperty, "border-color");
    }

    /**
     * The 3D flag is written before the type switch. Both happen only when the type attribute is
     * non-empty. An unrecognised type leaves the visualization's type unchanged, but axes and
     * feeds are still parsed against its current type.
     */
    private void parseXYChart()
    {
        final String chartType = getAttrValue("type");
        if(!Strings.isEmpty(chartType))
        {
            boolean look3d = getAttrYesNoValue("look3d", false);
            setProperty("root", "General", "3drender", new VisuState(look3d ? "3d_depth" : "2d"));

            String cvomType = null;
            if(chartType.equals("verticalBar"))
            {
                cvomType = "businessgraphics/vertical_bar";
            }
            else if(chartType.equals("combinedBarLine"))
            {
                cvomType = "businessgraphics/combined_bar_line";
            }
            else if(chartType.equals("verticalStackedBar"))
            {
                cvomType = "businessgraphics/vertical_stacked_bar";
            }
            else if(chartType.equals("verticalStacked100Bar"))
            {
                cvomType = "businessgraphics/vertical_stacked_100_bar";
            }
            else if(chartType.equals("horizontalBar"))
            {
                cvomType = "businessgraphics/horizontal_bar";
            }
            else if(chartType.equals("horizontalStackedBar"))
            {
                cvomType = "businessgraphics/horizontal_stacked_bar";
            }
            else if(chartType.equals("horizontalStacked100Bar"))
            {
                cvomType = "businessgraphics/horizontal_stacked_100_bar";
            }
            else if(chartType.equals("line"))
            {
                cvomType = "businessgraphics/line";
            }
            else if(chartType.equals("surface"))
            {
                cvomType = "businessgraphics/surface";
            }
            if(cvomType != null)
            {
                // getType returns null when no supported visualization has the given id, and that
                // null is passed to turnTo as it is.
                visualizationService.turnTo(context, getType(cvomType), visualization);
            }
        }
        parseStandardChart();
    }

    /**
     * Shared body of XY, waterfall and boxplot charts: one ordinal axis mapped to root/xaxis, one
     * value axis mapped to root/yaxis, and the feeds.
     */
    private void parseStandardChart()
    {
        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("ORDINAL_AXIS"))
                {
                    parseAxis("root/xaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("VALUE_AXIS"))
                {
                    parseAxis("root/yaxis", AxisType.ValueAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    /**
     * Unlike parseXYChart, this always switches type: an empty type attribute, or one that is not
     * recognised, falls back to dual_bar. The 3D flag is read only when the type attribute is
     * present.
     */
    private void parseDualXYChart()
    {
        final String chartType = getAttrValue("type");
        if(!Strings.isEmpty(chartType))
        {
            boolean look3d = getAttrYesNoValue("look3d", false);
            setProperty("root", "General", "3drender", new VisuState(look3d ? "3d_depth" : "2d"));

            String cvomType = "businessgraphics/dual_bar";
            if(chartType.equals("dualBar"))
            {
                cvomType = "businessgraphics/dual_bar";
            }
            else if(chartType.equals("dualCombinedBarLine"))
            {
                cvomType = "businessgraphics/dual_combined_bar_line";
            }
            else if(chartType.equals("dualLine"))
            {
                cvomType = "businessgraphics/dual_line";
            }
            visualizationService.turnTo(context, getType(cvomType), visualization);
        }
        else
        {
            visualizationService.turnTo(context, getType("businessgraphics/dual_bar"), visualization);
        }

        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("ORDINAL_AXIS"))
                {
                    parseAxis("root/xaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("VALUE_AXIS1"))
                {
                    // The two value axes go to separate regions, yaxis and yaxis2; both get the
                    // value-axis scaling attributes.
                    parseAxis("root/yaxis", AxisType.ValueAxis);
                }
                else if(name.equals("VALUE_AXIS2"))
                {
                    parseAxis("root/yaxis2", AxisType.ValueAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    /**
     * The 3D bar has a third axis. COLOR_AXIS maps to root/zaxis as a category axis, which makes
     * its grid colour land in the dgridcolor property.
     */
    private void parse3dBar()
    {
        visualizationService.turnTo(context, getType("businessgraphics/3dbar"), visualization);

        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("ORDINAL_AXIS"))
                {
                    parseAxis("root/xaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("VALUE_AXIS"))
                {
                    parseAxis("root/yaxis", AxisType.ValueAxis);
                }
                else if(name.equals("COLOR_AXIS"))
                {
                    parseAxis("root/zaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    /**
     * The pie is switched to its type before the 3D flag is written, the reverse of the XY
     * handlers, and has no axes, only feeds.
     */
    private void parsePie()
    {
        visualizationService.turnTo(context, getType("businessgraphics/pie"), visualization);
        boolean look3d = getAttrYesNoValue("look3d", false);
        setProperty("root", "General", "3drender", new VisuState(look3d ? "3d_depth" : "2d"));

        parseNoAxisChart();
    }

    /**
     * Falls back to pie_with_depth both when the type attribute is empty and when it holds an
     * unknown value; only "donut" selects another type. No 3D flag is read here.
     */
    private void parsePieWithDepth()
    {
        final String chartType = getAttrValue("type");
        if(!Strings.isEmpty(chartType))
        {
            String cvomType = "businessgraphics/pie_with_depth";
            if(chartType.equals("pieWithDepth"))
            {
                cvomType = "businessgraphics/pie_with_depth";
            }
            else if(chartType.equals("donut"))
            {
                cvomType = "businessgraphics/donut";
            }
            visualizationService.turnTo(context, getType(cvomType), visualization);
        }
        else
        {
            visualizationService.turnTo(context, getType("businessgraphics/pie_with_depth"), visualization);
        }
        parseNoAxisChart();
    }

    private void parseTreemap()
    {
        visualizationService.turnTo(context, getType("businessgraphics/treemap"), visualization);
        parseNoAxisChart();
    }

    /**
     * Both heatmap axes are category axes, so neither gets scaling attributes and both grids use
     * vgridcolor.
     */
    private void parseHeatmap()
    {
        visualizationService.turnTo(context, getType("businessgraphics/heatmap"), visualization);

        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("ORDINAL_AXIS1"))
                {
                    parseAxis("root/xaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("ORDINAL_AXIS2"))
                {
                    parseAxis("root/yaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    private void parseRadar()
    {
        visualizationService.turnTo(context, getType("businessgraphics/radar"), visualization);

        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("ORDINAL_AXIS"))
                {
                    parseAxis("root/xaxis", AxisType.CategoryAxis);
                }
                else if(name.equals("VALUE_AXIS"))
                {
                    parseAxis("root/yaxis", AxisType.ValueAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    /**
     * Both axes here are value axes, so root/xaxis also reads scaling, minValue and maxValue, and
     * its grid colour goes to hgridcolor.
     */
    private void parseScatterBubble(String cvomType)
    {
        visualizationService.turnTo(context, getType(cvomType), visualization);

        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("VALUE_AXIS1"))
                {
                    parseAxis("root/xaxis", AxisType.ValueAxis);
                }
                else if(name.equals("VALUE_AXIS2"))
                {
                    parseAxis("root/yaxis", AxisType.ValueAxis);
                }
                else if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    private void parseTagcloud()
    {
        visualizationService.turnTo(context, getType("businessgraphics/tagcloud"), visualization);
        parseNoAxisChart();
    }

    /**
     * Used by charts with no axes: only FEEDS children are handled and everything else in the
     * element is skipped.
     */
    private void parseNoAxisChart()
    {
        XmlReaderState stateChartType = new XmlReaderState(getReader());
        while(stateChartType.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("FEEDS"))
                {
                    parseFeeds();
                }
            }
        }
    }

    private void parseWaterfall()
    {
        visualizationService.turnTo(context, getType("businessgraphics/waterfall"), visualization);
        parseStandardChart();
    }

    private void parseBoxplot()
    {
        visualizationService.turnTo(context, getType("businessgraphics/boxplot"), visualization);
        parseStandardChart();
    }

    /**
     * The visualization type is read once, when FEEDS starts, so it reflects the turnTo done by
     * the enclosing chart handler. Each start element met inside FEEDS is treated as a feed
     * element and resolved by its tag name.
     */
    private void parseFeeds()
    {
        XmlReaderState stateChartFeeds = new XmlReaderState(getReader());
        IVisualizationType visualizationType = visualizationService.getVisualizationType(context, visualization);
        while(stateChartFeeds.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                parseFeed(visualizationType);
            }
        }
    }

    /**
     * Maps the tag name to a feed id for the current type and takes the first feed of the
     * visualization with that id. When no feed matches, including names getFeedId does not know
     * (which return null), nothing is read or added here.
     */
    private void parseFeed(IVisualizationType visualizationType)
    {
        String feedTagName = getReader().getName();
        String feedId = getFeedId(visualizationType, feedTagName);
        List<IFeed> feeds = visualizationService.getFeeds(context, visualization);
        IFeed feed = null;
        for(IFeed f: feeds)
        {
            if(f.getID().equals(feedId))
            {
                feed = f;
                break;
            }
        }
        if(feed != null)
        {
            XmlReaderState stateChartFeeds = new XmlReaderState(getReader());
            while(stateChartFeeds.next())
            {
                if(getReader().getEventType() == XmlEventType.START_ELEMENT &&
                    getReader().getName().equals("FEED_EXPR"))
                {
                    // A feed may hold several FEED_EXPR children; each adds one more expression to
                    // the same feed.
                    parseFeedExpresssion(feed);
                }
            }
        }
    }

    /**
     * Translates a feed tag name to a feed id. COLOR, CATEGORY and VALUE depend on the chart type;
     * all other names map to fixed ids. For example, COLOR gives RectangleColor on a treemap or
     * heatmap and RegionColor elsewhere, and CATEGORY gives RadarAxes on a radar, TagName on a tag
     * cloud and AxisLabels otherwise.
     */
    private String getFeedId(IVisualizationType vizType, String elementName)
    {
        if(elementName.equals("COLOR"))
        {
            if(vizType.getID().equals("businessgraphics/treemap") ||
                vizType.getID().equals("businessgraphics/heatmap"))
            {
                return "RectangleColor";
            }
            return "RegionColor";
        }
        else if(elementName.equals("CATEGORY"))
        {
            if(vizType.getID().equals("businessgraphics/radar"))
            {
                return "RadarAxes";
            }
            else if(vizType.getID().equals("businessgraphics/tagcloud"))
            {
                return "TagName";
            }
            return "AxisLabels";
        }
        else if(elementName.equals("VALUE"))
        {
            if(vizType.getID().equals("businessgraphics/radar"))
            {
               return "RadarAxesValues";
            }
            return "PrimaryValues";
        }
        else if(elementName.equals("VALUE1"))
        {
            return "PrimaryValues";
        }
        else if(elementName.equals("VALUE2"))
        {
            return "SecondaryValues";
        }
        else if(elementName.equals("PIE_SECTOR_SIZE"))
        {
            return "PieSectorSize";
        }
        else if(elementName.equals("PIE_SECTOR_COLOR"))
        {
            return "PieSectorColor";
        }
        else if(elementName.equals("PIE_DEPTH_SIZE"))
        {
            return "PieDepthSize";
        }
        else if(elementName.equals("RECTANGLE_TITLE"))
        {
            return "RectangleTitle";
        }
        else if(elementName.equals("RECTANGLE_WEIGHT"))
        {
            return "RectangleWeight";
        }
        else if(elementName.equals("MAIN_CATEGORY"))
        {
            return "MainLabelAxis";
        }
        else if(elementName.equals("SECONDARY_CATEGORY"))
        {
            return "SecondaryLabelAxis";
        }
        else if(elementName.equals("SHAPE"))
        {
            return "RegionShape";
        }
        else if(elementName.equals("ANGULAR_VALUE"))
        {
            return "PrimaryValues";
        }
        else if(elementName.equals("RADIAL_VALUE"))
        {
            return "SecondaryValues";
        }
        else if(elementName.equals("BUBBLE_WIDTH"))
        {
            return "BubbleWidth";
        }
        else if(elementName.equals("BUBBLE_HEIGHT"))
        {
            return "BubbleHeight";
        }
        else if(elementName.equals("TAGS_FAMILY"))
        {
            return "TagFamily";
        }
        else if(elementName.equals("TAGS_WEIGHT"))
        {
            return "TagWeight";
        }
        // Unknown tag names yield null, which never equals a feed id in parseFeed.
        return null;
    }

    /**
     * Gathers the formula text from CONTENT and an optional number or date format from FORMAT,
     * then adds the formula as a new expression of the feed. If CONTENT appears more than once,
     * its last text is used.
     */
    private void parseFeedExpresssion(IFeed feed)
    {
        requireStartElement("FEED_EXPR");
        String formula = null;
        IFormatNumber format = null;

        XmlReaderState stateChartFeeds = new XmlReaderState(getReader());

        while(stateChartFeeds.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("CONTENT"))
                {
                    // The reader is stepped into CONTENT first so that getText returns the
                    // element's text.
                    readStartElement("CONTENT");
                    formula = getReader().getText();
                }
                else if(name.equals("FORMAT"))
                {
                    final String positive = getAttrValue("positive");
                    final String negative = getAttrValue("negative");
                    final String zero = getAttrValue("zero");
                    final String undefined = getAttrValue("undefined");
                    // All four format patterns are ignored unless positive is non-empty. The
                    // number format is tried first and the date format second. A successful date
                    // format replaces the number format, and a failing one leaves the number
                    // format in place; each failure is only logged at WARN.
                    if(!Strings.isEmpty(positive))
                    {
                        try
                        {
                            format = formatNumberService.createNumberFormat(context, getLocale(), positive, negative, zero, undefined);
                        }
                        catch(Exception e)
                        {
                            if(LOGGER.isEnabled(Level.WARN))
                            {
                                LOGGER.log(Level.WARN, "Cannot parse format string.");
                            }
                        }
                        try
                        {
                            format = formatNumberService.createDateFormat(context, getLocale(), positive, undefined);
                        }
                        catch(Exception e)
                        {
                            if(LOGGER.isEnabled(Level.WARN))
                            {
                                LOGGER.log(Level.WARN, "Cannot parse format string.");
                            }
                        }
                    }
                }
            }
        }
        // An empty or missing CONTENT adds nothing, and any format is dropped with it.
        if(!Strings.isEmpty(formula))
        {
            try
            {
                IFormulaExpression expression = formulaService.createFormula(context, document, formula);
                feed.getExpressions().add(expression);

                // The format is attached only when it exists and has a non-empty token. It is
                // bound through FeedHelper to this feed id and expression, which requires the
                // visualization to be an RSVisualization.
                if(format != null && !Strings.isEmpty(format.getToken()))
                {
                    FeedHelper.getInstance().setFormatNumber((RSVisualization)visualization, feed.getID(), expression, format);
                }
            }
            catch(Exception e)
            {
                if(LOGGER.isEnabled(Level.ERROR))
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Cannot add the expression: ");
                    builder.append(formula);
                    builder.append(" to the feed ");
                    builder.append(feed.getName());
                    LOGGER.log(Level.ERROR, builder.toString());
                }
            }
        }
    }

    /**
     * Decides which attributes an axis reads and which grid property it colours: value axes also
     * read scaling and min/max bounds and use hgridcolor.
     */
    private enum AxisType
    {
        CategoryAxis,
        ValueAxis
    }

    /**
     * The XmlReaderState is created before the attributes are read, while the reader still stands
     * on the axis element, so the child loop at the end starts from that element.
     */
    private void parseAxis(String regionId, AxisType axisType)
    {
        XmlReaderState stateAxis = new XmlReaderState(getReader());

        final String labelOrientation = getAttrValue("labelOrientation");
        if(!Strings.isEmpty(labelOrientation))
        {
            // Label orientation is passed through without checking, unlike the data-label
            // orientation, which goes through a whitelist.
            setProperty(regionId, null, "show-labels/orientation", new VisuState(labelOrientation));
        }

        final String labelFrequency = getAttrValue("labelFrequency");
        if(!Strings.isEmpty(labelFrequency))
        {
            if(labelFrequency.equals("auto"))
            {
                setProperty(regionId, null, "tick-density-mode", new VisuState("auto"));
            }
            else
            {
                // A numeric labelFrequency n > 0 shows labels with a fixed tick density of n - 1,
                // so "1" gives 0 and "3" gives 2. A value of 0 or less hides the labels and leaves
                // the density mode untouched. Text that is not an integer is logged at ERROR and
                // changes nothing.
                try
                {
                    int frequency = Integer.parseInt(labelFrequency);
                    if(frequency <= 0)
                    {
                        setProperty(regionId, null, "show-labels", VisuBool.valueOf(false));
                    }
                    else
                    {
                        setProperty(regionId, null, "show-labels", VisuBool.valueOf(true));
                        setProperty(regionId, null, "tick-density-mode", new VisuState("fixedvalue"));
                        setProperty(regionId, null, "tick-density-mode/tick-density", new VisuInteger(frequency - 1));
                    }
                }
                catch(NumberFormatException e)
                {
                    if(LOGGER.isEnabled(com.torvevia.sdk.core.logging.Level.ERROR))
                    {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Cannot parse ");
                        builder.append("labelFrequency");
                        builder.append(" with value: ");
                        builder.append(labelFrequency);
                        LOGGER.log(com.torvevia.sdk.core.logging.Level.ERROR, builder.toString());
                    }
                }
            }
        }

        // Category axes skip this block, so scalingMode, minValue and maxValue on an ordinal axis
        // are ignored.
        if(axisType == AxisType.ValueAxis)
        {
            final String scalingMode = getAttrValue("scalingMode");
            if(!Strings.isEmpty(scalingMode))
            {
                setProperty(regionId, null, "scalingmode", new VisuState(scalingMode));
            }

            final String minValue = getAttrValue("minValue");
            if(!Strings.isEmpty(minValue))
            {
                try
                {
                    // The bound is stored as a document formula on the area's property before
                    // axismin is switched to fixedvalue. If parsing or storing throws, the switch
                    // is never reached and the axis keeps its previous minimum mode.
                    IFormulaExpression formula = formulaService.createFormula(context, document, minValue);
                    IProperty propertyMinValue = getProperty(regionId, "scalingmode/axismin/value");
                    propertyMinValue.setValue(formula);
                    setProperty(regionId, null, "scalingmode/axismin", new VisuState("fixedvalue"));
                }
                catch(Exception e)
                {
                    if(LOGGER.isEnabled(com.torvevia.sdk.core.logging.Level.ERROR))
                    {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Cannot parse formula ");
                        builder.append(minValue);
                        builder.append(" for property ");
                        builder.append("minValue");
                        LOGGER.log(com.torvevia.sdk.core.logging.Level.ERROR, builder.toString());
                    }
                }
            }

            final String maxValue = getAttrValue("maxValue");
            if(!Strings.isEmpty(maxValue))
            {
                try
                {
                    // Same order as for the minimum: formula stored first, then axismax switched
                    // to fixedvalue, so a failing formula leaves the maximum mode unchanged.
                    IFormulaExpression formula = formulaService.createFormula(context, document, maxValue);
                    IProperty propertyMaxValue = getProperty(regionId, "scalingmode/axismax/value");
                    propertyMaxValue.setValue(formula);
                    setProperty(regionId, null, "scalingmode/axismax", new VisuState("fixedvalue"));
                }
                catch(Exception e)
                {
                    if(LOGGER.isEnabled(com.torvevia.sdk.core.logging.Level.ERROR))
                    {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Cannot parse formula ");
                        builder.append(maxValue);
                        builder.append(" for property ");
                        builder.append("maxValue");
                        LOGGER.log(com.torvevia.sdk.core.logging.Level.ERROR, builder.toString());
                    }
                }
            }
        }

        while(stateAxis.next())
        {
            if(getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                String name = getReader().getName();
                if(name.equals("TITLE"))
                {
                    // Axis titles use the axis region with a /title suffix, for example
                    // root/yaxis/title, so parseTitle stores their label under titlevalue/label.
                    parseTitle(regionId + "/title");
                }
                else if(name.equals("GRID"))
                {
                    parseGrid(regionId, axisType);
                }
                else if(name.equals("FONT"))
                {
                    // A FONT directly under the axis writes the axis region's own font, with no
                    // group prefix.
                    parseFont(regionId, null);
                }
            }
        }
    }

    private void parseGrid(String regionId, AxisType axisType)
    {
        String visible = getAttrValue("visible");
        // The property is chosen in two steps: vgridcolor by default, dgridcolor for root/zaxis,
        // then hgridcolor for every value axis, which overrides the first two. For example, the
        // value x axis of a scatter chart writes hgridcolor.
        String gridPropertyName = "bgrendermode/vgridcolor";
        if(regionId.equals("root/zaxis"))
        {
            gridPropertyName = "bgrendermode/dgridcolor";
        }

        if(axisType == AxisType.ValueAxis)
        {
            gridPropertyName = "bgrendermode/hgridcolor";
        }
        // Colours come from the children whenever the visible attribute is non-empty and not "no".
        // Without the attribute, or with "no", the grid is made transparent. Either way the colour
        // is set on root/plotarea, not on the axis region.
        if(!Strings.isEmpty(visible) && !"no".equals(visible))
        {
            parseColorComponent("root/plotarea", null, gridPropertyName);
        }
        else
        {
            setProperty("root/plotarea", null, gridPropertyName, new VisuColor(VisuRGBA.TRANSPARENT));
        }
    }

    /**
     * Linear search over the supported visualizations, returning the first whose id equals
     * typeName, or null when none does.
     */
    private IVisualizationType getType(String typeName)
    {
        List<IVisualizationType> types = visualizationService.getSupportedVisualizations(context);
        IVisualizationType vizType = null;
        for(IVisualizationType type: types)
        {
            if(type.getID().equals(typeName))
            {
                vizType = type;
                break;
            }
        }
        return vizType;
    }

    /**
     * Central writer for graphic-instance properties. A null value is skipped without a trace,
     * which is how missing colours and gradients leave earlier values alone. The id is groupId
     * plus '/' plus propertyId when a group is given, for example General/3drender; otherwise
     * propertyId alone. Failures are logged with region and propertyId and do not stop parsing.
     */
    private void setProperty(String regionId, String groupId, String propertyId, VisuObject value)
    {
        if(value != null)
        {
            try
            {
                StringBuilder finalPropertyId = new StringBuilder();
                if(groupId != null)
                {
                    finalPropertyId.append(groupId).append('/');
                }
                finalPropertyId.append(propertyId);
                // The graphic instance is fetched from the service on every write, so writes made
                // after a turnTo go to whatever instance the service returns for the visualization
                // at that time.
                getGraphicInstance().setPropertyValue(regionId, finalPropertyId.toString(), value);
            }
            catch(Exception e)
            {
                if(LOGGER.isEnabled(com.torvevia.sdk.core.logging.Level.ERROR))
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Cannot set property ");
                    builder.append(regionId).append('/').append(propertyId);
                    builder.append(" with value: ");
                    builder.append(value.toString());
                    LOGGER.log(com.torvevia.sdk.core.logging.Level.ERROR, builder.toString());
                }
            }
        }
    }

    private GraphicInstance getGraphicInstance()
    {
        return visualizationService.getGraphicInstance(context, visualization);
    }

    /**
     * Resolves a region id to an area of the visualization's tree and asks the property service
     * for the named property there. Used for formula-valued properties, which are set on areas
     * rather than on the graphic instance.
     */
    private IProperty getProperty(String areaName, String propertyName)
    {
        IArea area = getArea(areaName);
        return propertyService.getPropertyByDef(context, area, new PropertyDef(propertyName));
    }

    private IArea getArea(String areaName)
    {
        IArea rootArea = visualizationService.getRootArea(context, visualization);
        return getArea(rootArea, areaName);
    }

    /**
     * Depth-first search in pre-order: the node itself is checked before its children, and the
     * first match is returned. It returns null when no area in the subtree has the id.
     */
    private IArea getArea(IArea root, String areaID)
    {
        if(root.getID().equals(areaID))
        {
            return root;
        }
        List<IArea> areas = root.getAreas();
        for(IArea a: areas)
        {
            IArea result = getArea(a, areaID);
            if(result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Reads a yes/no attribute of the reader's current element through XmlUtilities, with
     * defaultValue passed as the fallback; it declares XmlException.
     */
    private boolean getAttrYesNoValue(String attrName, boolean defaultValue) throws XmlException
    {
        return XmlUtilities.getYesNoAttribute(getReader(), null, attrName, defaultValue);
    }
}
