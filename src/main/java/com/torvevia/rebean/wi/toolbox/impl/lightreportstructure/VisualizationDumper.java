/*
 * Writes a tag-structured description of one chart through the shared ReportStructureLightDumper.
 * The output covers the legend, the chart title, data labels, the plot-area background, the floor,
 * the color palette, and one chart-type block holding its axes and feeds. Every value is read as a
 * named property of an area in the chart's area tree, and that area is found by a depth-first
 * search from the root area on each lookup. Values are then turned into attribute strings such as
 * "yes"/"no" or renamed IDs. The constructor resolves the visualization and fetches the services
 * once, and dump() drives the output in a fixed order. Each helper opens and closes its own tags,
 * so nesting in the output follows the order of calls.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.Font;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VizTypeConverter;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.graphic.VisuRGBA;

import java.util.Iterator;
import java.util.List;

/**
 * One instance serves one visualization element. All fields are assigned in the constructor, and
 * no method here reassigns them, so dump() relies only on that setup.
 */
public class VisualizationDumper
{
    /**
     * Area IDs passed to getArea. They are compared with equals against IArea.getID(), so each
     * must match the full slash-separated ID of an area in the chart's tree.
     */
    private static final String ROOT = "root";

    private static final String LEGEND = "root/legend";

    private static final String PLOTAREA = "root/plotarea";


    private static final String XAXIS = "root/xaxis";

    /**
     * Also used as a prefix: dual-axis charts pass YAXIS + "2" ("root/yaxis2"), and dumpAxis tests
     * it with startsWith, so both value axes take the horizontal grid color.
     */
    private static final String YAXIS = "root/yaxis";

    private static final String ZAXIS = "root/zaxis";

    /**
     * Output sink shared with the caller. Every attribute is written right after the start tag it
     * belongs to and before any child start tag, which is why several methods write attributes
     * before calling nested dumpers.
     */
    private final ReportStructureLightDumper dumper;

    private final IContext context;

    private final IDocumentInstance document;

    /**
     * Resolved from xelement in the constructor and passed to every visualization, palette and
     * feed service call.
     */
    private final IRSVisualization visualization;

    private final IXElement xelement;

    private final IVisualizationService visualizationService;

    private final IFormulaService formulaService;

    private IPropertyService propertyService;

    private IColorPaletteService paletteService;

    private IFormatNumberService formatNumberService;

    public VisualizationDumper (IContext context, IDocumentInstance document, IXElement xelement, ReportStructureLightDumper dumper)
    {
        this.context = context;
        this.document = document;
        this.dumper = dumper;
        this.xelement = xelement;
        
        // The element registered for xelement must be an IRSVisualization, or this cast throws
        // ClassCastException. dumpFeedExpressions needs it to be an RSVisualization as well.
        this.visualization = (IRSVisualization) RSManager.getElement(xelement);
        
        // Services are looked up once per instance from the Core registry and reused by every dump
        // step.
        this.formulaService = Core.getService(IFormulaService.class);
        this.visualizationService = Core.getService(IVisualizationService.class);
        this.propertyService = Core.getService(IPropertyService.class);
        this.paletteService = Core.getService(IColorPaletteService.class);
        this.formatNumberService = Core.getService(IFormatNumberService.class);
    }

    /**
     * Writes the top-level sections as siblings in this order: legend, title, data labels, plot
     * area, floor, palette, chart type. Moving a call changes the order of elements in the output.
     */
    public void dump()
    {
        // The type ID is read again in dumpChartTypeAndFeeds; here it is only used to decide
        // whether a legend is written.
        String Id = visualizationService.getVisualizationType(context, this.visualization).getID();
        
        // Waterfall charts are dumped without a legend
        if(!Id.equals("businessgraphics/waterfall"))
        {
            dumpLegend();
        }
        
        // The chart-level title reads its text from the "label" property and includes the
        // alignment tags.
        dumpTitle("root/title", true);
        
        dumpDataLabels();
        
        dumpPlotArea();
        
        dumpFloor();
        
        dumpPalette();
        
        dumpChartTypeAndFeeds();
    }

    /**
     * Writes STYLE holding BORDER (width and color), FONT and BACKGROUND for one area. parent is a
     * property-name prefix: "" for the legend and titles, and "DataLabels/showdata/" for data
     * labels, which turns "border-width" into "DataLabels/showdata/border-width".
     */
    private void dumpVisuLabelStyle(String areaName, String parent)
    {
        dumper.writeStartTag("STYLE");
        dumper.writeStartTag("BORDER");

        String bw = parent + "border-width";
        IProperty propertyBorderWidth = getProperty(areaName, bw);
        // Stays 0 when the area has no border-width property, so BORDER always carries a width.
        int width = 0;
        if (propertyBorderWidth != null)
        {
            BorderSize borderSize = (BorderSize) propertyBorderWidth.getValue();
            // THIN, MEDIUM and THICK become 1, 2 and 3. Any other BorderSize constant becomes 0.
            switch (borderSize)
            {
                case THIN:
                    width = 1;
                    break;
                case MEDIUM:
                    width = 2;
                    break;
                case THICK:
                    width = 3;
                    break;
                default:
                    width = 0;
                    break;
            }
        }
        // Written before dumpColorComponent so that the width lands on BORDER and not on the COLOR
        // or GRADIENT child.
        dumper.writeAsAttribute("width", String.valueOf(width));

        String bc = parent + "border-color";
        IProperty propertyBorderColor = getProperty(areaName, bc);
        // A missing border color, or one with a null value, makes dumpColorComponent write
        // nothing, which leaves BORDER with only its width.
        dumpColorComponent(propertyBorderColor);

        dumper.writeEndTag("BORDER");

        // FONT sits between BORDER and BACKGROUND inside STYLE and uses the same property prefix.
        dumpFont(areaName, parent);

        dumper.writeStartTag("BACKGROUND");

        String bck = parent + "background-color";
        IProperty propertyBackground = getProperty(areaName, bck );
        dumpColorComponent(propertyBackground);
        
        dumper.writeEndTag("BACKGROUND");
        dumper.writeEndTag("STYLE");
    }

    /**
     * The FONT tag is always written. Its attributes appear only when the property exists and its
     * value is a Font; otherwise FONT stays empty.
     */
    private void dumpFont(String areaName, String parent)
    {
        dumper.writeStartTag("FONT");

        String f = parent + "font";
        IProperty propertyFont = getProperty(areaName, f);

        if (propertyFont != null)
        {           
            Object ofo = propertyFont.getValue();
            if(ofo instanceof Font)
            {
                Font fo = (Font) ofo;
                dumper.writeAsAttribute("face", fo.getFace());
                dumper.writeAsAttribute("size", String.valueOf(fo.getSize()));
                
                // color
                dumper.writeAsAttribute("color", fo.getColor().toString());
                
                // Each style flag is written only when it is set, so a reader must treat a missing
                // italic, bold, strike or underline attribute as "no".
                if (fo.isItalic())
                {
                    dumper.writeAsAttribute("italic", "yes");
                }
                
                if (fo.isBold())
                {
                    dumper.writeAsAttribute("bold", "yes");
                }
                
                if (fo.isStrike())
                {
                    dumper.writeAsAttribute("strike", "yes");
                }

                if (fo.isUnderline())
                {
                    dumper.writeAsAttribute("underline", "yes");
                }
            }
        }

        dumper.writeEndTag("FONT");
    }

    /**
     * Writes LEGEND with visibility, position, style and a nested legend title that includes
     * alignment.
     */
    private void dumpLegend()
    {
        dumper.writeStartTag("LEGEND");

        IProperty propertyVisible = getProperty(LEGEND, "visible");
        dumper.writeAsAttribute("visible", isVisible(propertyVisible));
        
        IProperty propertyPosition = getProperty(LEGEND, "constraint");
        // "Right" is used only when the legend has no "constraint" property. Otherwise the choice
        // ID is written unchanged.
        String position = "Right";
        if(propertyPosition != null)
        {
            position = ((IPropertyChoice) propertyPosition.getValue()).getID();
        }
        dumper.writeAsAttribute("position", position);

        // The empty prefix reads the legend's own border-width, border-color, font and
        // background-color properties.
        dumpVisuLabelStyle(LEGEND, "");
        
        dumpTitle("root/legend/title", true);
        
        dumper.writeEndTag("LEGEND");
    }
    

    
    /**
     * Variant without alignment tags, used for axis titles.
     */
    private void dumpTitle(String regionId)
    {
        dumpTitle(regionId, false);
    }

    /**
     * Writes TITLE for the area regionId: visibility, an optional label, style, and alignment when
     * addPositionInfo is true. The chart title ("root/title") reads its text from "label". Other
     * titles read "titlevalue/label", and only when their "titlevalue" choice is not "auto". For
     * example, "root/xaxis/title" in auto mode gets no label attribute at all.
     */
    private void dumpTitle(String regionId, boolean addPositionInfo)
    {
        dumper.writeStartTag("TITLE");

        IProperty propertyVisible = getProperty(regionId, "visible");
        dumper.writeAsAttribute("visible", isVisible(propertyVisible));

        
        String labelProperty = "titlevalue/label";
        
        // the label property for the chart level title is different from titles of other area
        if(regionId.equals("root/title"))
        {
            labelProperty = "label";
        }
        
        boolean isManual = true;
        IProperty mode = null;
        
        // Only non-chart titles have a "titlevalue" mode, so the mode is read only on this path.
        if(labelProperty.equals("titlevalue/label"))
        {
            mode = getProperty(regionId, "titlevalue");
            if(((IPropertyChoice) mode.getValue()).getID().equals("auto"))
            {
                isManual = false;
            }
        }

        if(isManual == true)
        {                    
            IProperty propertyLabel = getProperty(regionId, labelProperty);
            // Stays "" when the label property is missing or its value is not a FormulaExpression,
            // so a manual title always gets a label attribute.
            String label = "";
            
            if (propertyLabel != null)
            {
                Object olabel = propertyLabel.getValue();
                if(olabel instanceof FormulaExpression)
                {
                    FormulaExpression fo = (FormulaExpression) olabel;
                    label = formulaService.getFormulaDisplayText(context, fo);
                }
            }
    
            dumper.writeAsAttribute("label", label);
        }

        dumpVisuLabelStyle(regionId, "");

        if (addPositionInfo)
        {
            // Choice IDs "left", "hcenter" and "right" become left, center and right. Any other ID
            // leaves attributeValue null, which is passed to writeAsAttribute as is.
            IProperty hAlign = getProperty(regionId, "text-align");
            if (hAlign != null)
            {
                dumper.writeStartTag("TEXTHALIGN");
                
                String hAlignValue = ((IPropertyChoice) hAlign.getValue()).getID();
                String attributeValue = null;
                if (hAlignValue.equals("left"))
                {
                    attributeValue = "left";
                }
                else if (hAlignValue.equals("hcenter"))
                {
                    attributeValue = "center";
                }
                else if (hAlignValue.equals("right"))
                {
                    attributeValue = "right";
                }
                
                dumper.writeAsAttribute("value", attributeValue);
                
                dumper.writeEndTag("TEXTHALIGN");
            }
            
            // Same mapping for vertical alignment: "top", "vcenter" and "bottom" become top,
            // center and bottom. Other IDs leave attributeValue null.
            IProperty vAlign = getProperty(regionId, "vertical-align");
            if (vAlign != null)
            {
                dumper.writeStartTag("TEXTVALIGN");
                
                String vAlignValue = ((IPropertyChoice) vAlign.getValue()).getID();
                String attributeValue = null;
                if (vAlignValue.equals("top"))
                {
                    attributeValue = "top";
                }
                else if (vAlignValue.equals("vcenter"))
                {
                    attributeValue = "center";
                }
                else if (vAlignValue.equals("bottom"))
                {
                    attributeValue = "bottom";
                }
                dumper.writeAsAttribute("value", attributeValue);
                
                dumper.writeEndTag("TEXTVALIGN");
            }
        }

        dumper.writeEndTag("TITLE");
    }

    /**
     * Writes DATA_LABELS from root-area properties under "DataLabels/showdata". visible defaults
     * to "no", datatype and labelOrientation are written only when their properties exist, and the
     * style uses the "DataLabels/showdata/" prefix.
     */
    private void dumpDataLabels()
    {
        dumper.writeStartTag("DATA_LABELS");
        
        IProperty propertyShowdata = getProperty(ROOT, "DataLabels/showdata");
        String showdata = "no";

        if (propertyShowdata != null)
        {
            // The property value is unboxed from Boolean, so it must hold a Boolean here.
            boolean isVisible = (Boolean) propertyShowdata.getValue();
            if (isVisible)
            {
                showdata = "yes";
            }
        }

        dumper.writeAsAttribute("visible", showdata);

        IProperty propertyDatatype = getProperty(ROOT, "DataLabels/showdata/datatype");
        
        String datatype = "";
        if (propertyDatatype != null)
        {
            String cvomDataType = ((IPropertyChoice) propertyDatatype.getValue()).getID();
            // "default" and any unrecognized choice ID both become "auto"; "value" and "percent"
            // pass through.
            if (cvomDataType.equals("default"))
            {
                datatype = "auto";
            }
            else if (cvomDataType.equals("value"))
            {
                datatype = "value";
            }
            else if (cvomDataType.equals("percent"))
            {
                datatype = "percent";
            }
            else
            {
                datatype = "auto";
            }
            
            dumper.writeAsAttribute("datatype", datatype);
        }
        
        IProperty propertyLabelOrientation = getProperty(ROOT, "DataLabels/showdata/label_orientation");

        if(propertyLabelOrientation != null)
        {
            String dataLabelOrientation =  ((IPropertyChoice) propertyLabelOrientation.getValue()).getID();
            // Any orientation other than "horizontal" is written as "vertical".
            if(dataLabelOrientation.equals("horizontal"))
            {
                dumper.writeAsAttribute("labelOrientation", "horizontal");
            }
            else
            {
                dumper.writeAsAttribute("labelOrientation", "vertical");
            }
        }

        dumpVisuLabelStyle(ROOT, "DataLabels/showdata/");

        dumper.writeEndTag("DATA_LABELS");
    }

    /**
     * PLOTAREA is written only when the root area's "General/background-color" is not the
     * transparent color. A transparent background omits the element entirely instead of writing an
     * empty one.
     */
    private void dumpPlotArea()
    {        
        IProperty propertyBackGround = getProperty(ROOT, "General/background-color");
        if (!isTranparent(propertyBackGround))
        {
            dumper.writeStartTag("PLOTAREA");
            dumpColorComponent(propertyBackGround);
            dumper.writeEndTag("PLOTAREA");
        }
    }
    

    /**
     * Writes PALETTE containing either STANDARD with the ID of the matching built-in palette, or
     * CUSTOM listing every color of the chart's palette in order.
     */
    private void dumpPalette()
    {    
        dumper.writeStartTag("PALETTE");
        IColorPalette palette = paletteService.getPalette(context, this.visualization);
        IColorPalette buildInPalette = getBuildInPalette(palette);

        if (buildInPalette != null)
        {
            dumper.writeStartTag("STANDARD");
            dumper.writeAsAttribute("id", getPaletteId(buildInPalette));
            dumper.writeEndTag("STANDARD");
        }
        else
        {
            dumper.writeStartTag("CUSTOM");
            // Reached only when no built-in palette has the same colors. Each color becomes one
            // COLOR element through dumpColor.
            List<RGBAColor> colors = palette.getColors();
            for(RGBAColor color: colors)
            {
                dumpColor(color);
            }
            dumper.writeEndTag("CUSTOM");
        }
        dumper.writeEndTag("PALETTE");
    }
    
    
    
    /**
     * Returns the first palette from getDefaultPalettes whose color array matches the given
     * palette's colors under Cmp.equals, or null when none matches. The match is by colors, not by
     * ID, so a palette built with the same colors as a built-in one is reported as that built-in.
     */
    private IColorPalette getBuildInPalette(IColorPalette palette)
    {
        List<IColorPalette> builtInPalettes = paletteService.getDefaultPalettes();

        for (Iterator<IColorPalette> i = builtInPalettes.iterator(); i.hasNext();)
        {
            IColorPalette pal = i.next();

            if (Cmp.equals(palette.getColors().toArray(), pal.getColors().toArray()))
            {
                return pal;
            }
        }

        return null;
    }
    
    /**
     * Renames two built-in palette IDs: the first one checked becomes "default" and "black&white"
     * becomes "blackAndWhite". Every other ID is returned unchanged.
     */
    private String getPaletteId(IColorPalette palette)
    {
        String paletteId = palette.getID();
        if (paletteId.equals("SAP Standard 2011"))
        {
            return "default";
        }
        else if (paletteId.equals("black&white"))
        {
            return "blackAndWhite";
        }

        return paletteId;
    }


    /**
     * FLOOR is always written. visible is "yes" only when the plot area has a "bgrendermode"
     * property and its background color is not transparent; the mode's value itself is not
     * inspected.
     */
    private void dumpFloor()
    {
        dumper.writeStartTag("FLOOR");
         
        IProperty propertyWall = getProperty(PLOTAREA, "bgrendermode");
        
        if(propertyWall != null)
        {
            IProperty propertyBck = getProperty(PLOTAREA, "bgrendermode/background-color");
            if(isTranparent(propertyBck))
            {
                dumper.writeAsAttribute("visible", "no");
            }
            else
            {
                dumper.writeAsAttribute("visible", "yes");
                // The visible attribute is written before the color child, as the dumper requires.
                dumpColorComponent(propertyBck);
            }
        }
        else
        {
            dumper.writeAsAttribute("visible", "no");
        }
        
        dumper.writeEndTag("FLOOR");
    }

    
    /**
     * True only when the value is an RGBAColor equal to VisuRGBA.TRANSPARENT converted by
     * VizTypeConverter. A gradient or any other value counts as not transparent.
     */
    private boolean isTranparent(IProperty colorComponentProperty)
    {
        Object backgroundValue = colorComponentProperty.getValue();
        return (backgroundValue instanceof RGBAColor) && (backgroundValue.equals(VizTypeConverter.convert(VisuRGBA.TRANSPARENT)));
    }

    /**
     * Picks the type block from the visualization type ID. The nine XY IDs share dumpXYChartType,
     * the three dual IDs share dumpDualXYChartType, and pie_with_depth and donut share
     * dumpPieDepthChartType. An ID not listed writes nothing. The same ID lists are repeated in
     * dumpFeeds and the type methods, so a new chart type must be added in all of them.
     */
    private void dumpChartTypeAndFeeds()
    {
        String Id = visualizationService.getVisualizationType(context, this.visualization).getID();
        if (Id.equals("businessgraphics/vertical_bar") || Id.equals("businessgraphics/horizontal_bar") || Id.equals("businessgraphics/line") || Id.equals("businessgraphics/surface") || Id.equals("businessgraphics/combined_bar_line") || Id.equals("businessgraphics/vertical_stacked_bar") || Id.equals("businessgraphics/vertical_stacked_100_bar") || Id.equals("businessgraphics/horizontal_stacked_bar") || Id.equals("businessgraphics/horizontal_stacked_100_bar"))
        {
            dumpXYChartType(Id);
        }
        else if (Id.equals("businessgraphics/dual_bar"))
        {
            dumpDualXYChartType(Id);
        }
        else if (Id.equals("businessgraphics/dual_line"))
        {
            dumpDualXYChartType(Id);
        }
        else if (Id.equals("businessgraphics/dual_combined_bar_line"))
        {
            dumpDualXYChartType(Id);
        }
        else if (Id.equals("businessgraphics/heatmap"))
        {
            dumpHeatmapChartType(Id);
        }
        else if (Id.equals("businessgraphics/pie"))
        {
            dumpPieChartType(Id);
        }
        else if (Id.equals("businessgraphics/pie_with_depth"))
        {
            dumpPieDepthChartType(Id);
        }
        else if (Id.equals("businessgraphics/donut"))
        {
            dumpPieDepthChartType(Id);
        }
        else if (Id.equals("businessgraphics/treemap"))
        {
            dumpTreemapChartType(Id);
        }
        else if (Id.equals("businessgraphics/radar"))
        {
            dumpRadarChartType(Id);
        }
        else if (Id.equals("businessgraphics/bubble"))
        {
            dumpBubbleChartType(Id);
        }
        else if (Id.equals("businessgraphics/polarbubble"))
        {
            dumpPolarBubbleChartType(Id);
        }
        else if (Id.equals("businessgraphics/scatter"))
        {
            dumpScatterChartType(Id);
        }
        else if (Id.equals("businessgraphics/polarscatter"))
        {
            dumpPolarScatterChartType(Id);
        }
        else if (Id.equals("businessgraphics/3dbar"))
        {
            dumpBar3DChartType(Id);
        }
        else if (Id.equals("businessgraphics/boxplot"))
        {
            dumpBoxplotChartType(Id);
        }
        else if (Id.equals("businessgraphics/waterfall"))
        {
            dumpWaterfallChartType(Id);
        }
        else if (Id.equals("businessgraphics/tagcloud"))
        {
            dumpTagcloudChartType(Id);
        }
    }


    /**
     * Writes one axis element named tagName for the area regionId. It carries label orientation,
     * label frequency, value-axis scaling for value axes, then a title, a GRID and a FONT child.
     * All attributes come before the first child tag.
     */
    private void dumpAxis(String regionId, String tagName, boolean isValueAxis)
    {
        dumper.writeStartTag(tagName);
        
        // labelOrientation
        IProperty propertyAxisLableOrientation = getProperty(regionId, "show-labels/orientation");
        if (propertyAxisLableOrientation != null)
        {
            // The orientation choice ID is written unchanged.
            dumper.writeAsAttribute("labelOrientation", ((IPropertyChoice) propertyAxisLableOrientation.getValue()).getID());
        }

        
        // labelFrequency
        // show-labels  tick-density-mode tick-density
        IProperty propertyShowAxisLabels = getProperty(regionId, "show-labels");
        if (propertyShowAxisLabels != null)
        {
            // Hidden labels give labelFrequency "0". Shown labels in "fixedvalue" mode write the
            // density plus one, so a density of 2 becomes "3". Any other mode writes "auto". With
            // no tick-density-mode property, no frequency is written.
            Boolean isVisible = (Boolean) propertyShowAxisLabels.getValue();
            if (isVisible.booleanValue())
            {
                IProperty propertyAxisTickMode = getProperty(regionId, "tick-density-mode");
                if (propertyAxisTickMode != null)
                {
                    String tickMode = ((IPropertyChoice) propertyAxisTickMode.getValue()).getID();
                    if(tickMode.equals("fixedvalue"))
                    {
                        IProperty propertyDensity = getProperty(regionId, "tick-density-mode/tick-density");
                        // The density value is unboxed from Integer, so the property must hold an
                        // Integer in fixed mode.
                        int density = (Integer)propertyDensity.getValue();
        
                        dumper.writeAsAttribute("labelFrequency",String.valueOf(density+1));
                    }
                    else
                    {
                        dumper.writeAsAttribute("labelFrequency", "auto");
                    }
                }

            }
            else
            {
                dumper.writeAsAttribute("labelFrequency","0");
            } 
        }
 
        if(isValueAxis)
        {
            // scalingMode is written only when the "scalingmode" property exists, and then its
            // choice ID is written as is.
            String scalingmode = "linear";
            IProperty propertyAxis = getProperty(regionId, "scalingmode");
            if(propertyAxis != null)
            {
                scalingmode = ((IPropertyChoice) propertyAxis.getValue()).getID();
                dumper.writeAsAttribute("scalingMode", scalingmode );
            }
          
            IProperty propertyAxisMinMode = getProperty(regionId, "scalingmode/axismin");
            if(propertyAxisMinMode != null)
            {
                String axisMinMode = ((IPropertyChoice) propertyAxisMinMode.getValue()).getID();
                
                // A minimum is written only in "fixedvalue" mode and only when its value is a
                // FormulaExpression, using the formula's display text.
                if(axisMinMode.equals("fixedvalue"))
                {
                    IProperty propertyAxisMin = getProperty(regionId, "scalingmode/axismin/value");
                    if (propertyAxisMin != null)
                    {
                        Object oaxismin = propertyAxisMin.getValue();
                        if(oaxismin instanceof FormulaExpression)
                        {
                            FormulaExpression fo = (FormulaExpression) oaxismin;
                            // for scaling related attributes, we only support formula. 
                            String axismin = formulaService.getFormulaDisplayText(context, fo);
                            dumper.writeAsAttribute("minValue", axismin );
                        }
                    }
                }
            }
        
            IProperty propertyAxisMaxMode = getProperty(regionId, "scalingmode/axismax");
            if(propertyAxisMaxMode != null)
            {
                String axisMaxMode = ((IPropertyChoice) propertyAxisMaxMode.getValue()).getID();
                
                // Same rule for the maximum: "fixedvalue" mode and a FormulaExpression value are
                // both needed before maxValue is written.
                if(axisMaxMode.equals("fixedvalue"))
                {
                    IProperty propertyAxisMax = getProperty(regionId, "scalingmode/axismax/value"); 
                    if (propertyAxisMax != null)
                    {
                        Object oaxismax = propertyAxisMax.getValue();
                        if(oaxismax instanceof FormulaExpression)
                        {
                            FormulaExpression fo = (FormulaExpression) oaxismax;
                            // for scaling related attributes, we only support formula. 
                            String axismax = formulaService.getFormulaDisplayText(context, fo);
                            dumper.writeAsAttribute("maxValue", axismax );
                        }
                    }
                }
            }
        }

        // Axis titles take no alignment tags.
        dumpTitle(regionId + "/title");

        dumper.writeStartTag("GRID");
        
        IProperty propertyAxisGridColor = null;
        // Each axis reads its grid color from the plot area: x uses vgridcolor, any ID starting
        // with root/yaxis uses hgridcolor, and z uses dgridcolor. Any other region has no grid
        // color and gets visible "no".
        if (regionId.equals(XAXIS))
        {
            propertyAxisGridColor = getProperty(PLOTAREA, "bgrendermode/vgridcolor");
        }
        else if (regionId.startsWith(YAXIS))
        {
            propertyAxisGridColor = getProperty(PLOTAREA, "bgrendermode/hgridcolor");
        }
        else if (regionId.equals(ZAXIS))
        {
            propertyAxisGridColor = getProperty(PLOTAREA, "bgrendermode/dgridcolor");
        }
        
        if (propertyAxisGridColor != null)
        {
            // A transparent grid color is reported as an invisible grid rather than as a color.
            if(isTranparent(propertyAxisGridColor))
            {
                dumper.writeAsAttribute("visible", "no");
            }
            else
            {
                dumper.writeAsAttribute("visible", "yes");
                dumpColorComponent(propertyAxisGridColor);
            }
        }
        else
        {
            dumper.writeAsAttribute("visible", "no");
        }
        
        dumper.writeEndTag("GRID");

        
        dumpFont(regionId, "");

        dumper.writeEndTag(tagName);
    }

    /**
     * Wraps the feed list in FEEDS. The checks are separate ifs, but each tests distinct IDs, so
     * at most one feed list is written per call. An unknown ID gives an empty FEEDS element.
     */
    private void dumpFeeds(String id)
    {
        dumper.writeStartTag("FEEDS");

        if (id.equals("businessgraphics/vertical_bar") || id.equals("businessgraphics/horizontal_bar") || id.equals("businessgraphics/line") || id.equals("businessgraphics/surface") || id.equals("businessgraphics/combined_bar_line") || id.equals("businessgraphics/vertical_stacked_bar") || id.equals("businessgraphics/vertical_stacked_100_bar") || id.equals("businessgraphics/horizontal_stacked_bar") || id.equals("businessgraphics/horizontal_stacked_100_bar"))
        {
            dumpXYChartFeeds();
        }
        if (id.equals("businessgraphics/dual_bar") || id.equals("businessgraphics/dual_line") || id.equals("businessgraphics/dual_combined_bar_line"))
        {
            dumpDualXYChartFeeds();
        }
        if (id.equals("businessgraphics/heatmap"))
        {
            dumpHeatmapChartFeeds();
        }
        if (id.equals("businessgraphics/pie"))
        {
            dumpPieChartFeeds();
        }
        if (id.equals("businessgraphics/pie_with_depth") || id.equals("businessgraphics/donut"))
        {
            dumpPieDepthChartFeeds();
        }
        if (id.equals("businessgraphics/treemap"))
        {
            dumpTreemapChartFeeds();
        }
        if (id.equals("businessgraphics/radar"))
        {
            dumpRadarChartFeeds();
        }
        if (id.equals("businessgraphics/bubble"))
        {
            dumpBubbleChartFeeds();
        }
        if (id.equals("businessgraphics/polarbubble"))
        {
            dumpPolarBubbleChartFeeds();
        }
        if (id.equals("businessgraphics/scatter"))
        {
            dumpScatterChartFeeds();
        }
        if (id.equals("businessgraphics/polarscatter"))
        {
            dumpPolarScatterChartFeeds();
        }
        if (id.equals("businessgraphics/3dbar"))
        {
            dumpBar3DChartFeeds();
        }
        if (id.equals("businessgraphics/boxplot"))
        {
            dumpBoxplotChartFeeds();
        }
        if (id.equals("businessgraphics/waterfall"))
        {
            dumpWaterfallChartFeeds();
        }
        if (id.equals("businessgraphics/tagcloud"))
        {
            dumpTagcloudChartFeeds();
        }

        dumper.writeEndTag("FEEDS");
    }

    /**
     * Tag cloud feeds: words, weights and grouping, written in that order.
     */
    private void dumpTagcloudChartFeeds()
    {
        // words
        dumpFeedExpressions("CATEGORY", "TagName");
        
        // weight
        dumpFeedExpressions("TAGS_WEIGHT", "TagWeight");
        
        // group by
        dumpFeedExpressions("TAGS_FAMILY", "TagFamily");
    }

    /**
     * Waterfall feeds: category labels and primary values only.
     */
    private void dumpWaterfallChartFeeds()
    {
        dumpFeedExpressions("CATEGORY", "AxisLabels");
        dumpFeedExpressions("VALUE", "PrimaryValues");
    
    }

    /**
     * Box plot feeds: category, values and a color grouping.
     */
    private void dumpBoxplotChartFeeds()
    {
        // Category
        dumpFeedExpressions("CATEGORY", "AxisLabels");
        // Values
        dumpFeedExpressions("VALUE", "PrimaryValues");
        // Group by
        dumpFeedExpressions("COLOR", "RegionColor");
    
    }

    /**
     * 3D bar feeds mirror the XY layout: category, values, color.
     */
    private void dumpBar3DChartFeeds()
    {
        // Category value
        dumpFeedExpressions("CATEGORY", "AxisLabels");
        
        // Series value
        dumpFeedExpressions("VALUE", "PrimaryValues");

        // Color by
        dumpFeedExpressions("COLOR", "RegionColor");
    }

    /**
     * Polar scatter: angular from primary values and radial from secondary values, plus color and
     * shape groupings.
     */
    private void dumpPolarScatterChartFeeds()
    {
        // Angular
        dumpFeedExpressions("ANGULAR_VALUE", "PrimaryValues");
        // Radial
        dumpFeedExpressions("RADIAL_VALUE", "SecondaryValues");
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");
        // Shape by
        dumpFeedExpressions("SHAPE", "RegionShape");
    }


    /**
     * Scatter maps primary values to VALUE1 and secondary values to VALUE2, plus color and shape
     * groupings.
     */
    private void dumpScatterChartFeeds()
    {
        // Horizontal
        dumpFeedExpressions("VALUE1", "PrimaryValues");
        
        // Vertical
        dumpFeedExpressions("VALUE2", "SecondaryValues");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");
        
        // shape by
        dumpFeedExpressions("SHAPE", "RegionShape");
    }


    /**
     * Polar bubble adds a bubble width feed to the polar scatter layout.
     */
    private void dumpPolarBubbleChartFeeds()
    {
         // Angular
        dumpFeedExpressions("ANGULAR_VALUE", "PrimaryValues");
        
        // Radial
        dumpFeedExpressions("RADIAL_VALUE", "SecondaryValues");
        
        // Size by
        dumpFeedExpressions("BUBBLE_WIDTH", "BubbleWidth");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");
        
        // Shape by
        dumpFeedExpressions("SHAPE", "RegionShape");
    }

    /**
     * Bubble adds width and height feeds to the scatter layout.
     */
    private void dumpBubbleChartFeeds()
    {
        // Horizontal
        dumpFeedExpressions("VALUE1", "PrimaryValues");
        
        // Vertical
        dumpFeedExpressions("VALUE2", "SecondaryValues");
        
        // Size by
        dumpFeedExpressions("BUBBLE_WIDTH", "BubbleWidth");
        
        // Height by
        dumpFeedExpressions("BUBBLE_HEIGHT", "BubbleHeight");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");
        
        // Shape by
        dumpFeedExpressions("SHAPE", "RegionShape");
    }

    /**
     * Radar reads its category from RadarAxes and its values from RadarAxesValues rather than from
     * AxisLabels and PrimaryValues.
     */
    private void dumpRadarChartFeeds()
    {
        // Category
        dumpFeedExpressions("CATEGORY", "RadarAxes");
        
        // Values
        dumpFeedExpressions("VALUE", "RadarAxesValues");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");
        
        // shape by
        dumpFeedExpressions("SHAPE", "RegionShape");
    }

    /**
     * Treemap feeds: title, weight and color of each rectangle.
     */
    private void dumpTreemapChartFeeds()
    {
        dumpFeedExpressions("RECTANGLE_TITLE", "RectangleTitle");

        dumpFeedExpressions("RECTANGLE_WEIGHT", "RectangleWeight");

        dumpFeedExpressions("COLOR", "RectangleColor");
    }

    /**
     * Pie-with-depth and donut feeds add a depth size between sector size and sector color.
     */
    private void dumpPieDepthChartFeeds()
    {
        dumpFeedExpressions("PIE_SECTOR_SIZE", "PieSectorSize");

        dumpFeedExpressions("PIE_DEPTH_SIZE", "PieDepthSize");

        dumpFeedExpressions("PIE_SECTOR_COLOR", "PieSectorColor");
    }

    /**
     * Plain pie feeds: sector size and sector color only.
     */
    private void dumpPieChartFeeds()
    {
        dumpFeedExpressions("PIE_SECTOR_SIZE", "PieSectorSize");

        dumpFeedExpressions("PIE_SECTOR_COLOR", "PieSectorColor");
    }

    /**
     * Heatmap writes COLOR between the main and secondary categories, so readers must not assume
     * category tags come first.
     */
    private void dumpHeatmapChartFeeds()
    {
        // Main category
        dumpFeedExpressions("MAIN_CATEGORY", "MainLabelAxis");
        // Values
        dumpFeedExpressions("COLOR", "RectangleColor");
        
        // Secondary category
        dumpFeedExpressions("SECONDARY_CATEGORY", "SecondaryLabelAxis");

    }

    /**
     * Dual XY feeds add SecondaryValues as VALUE2 next to PrimaryValues as VALUE1.
     */
    private void dumpDualXYChartFeeds()
    {
        //Category
        dumpFeedExpressions("CATEGORY", "AxisLabels");
 
        // Primary values
        dumpFeedExpressions("VALUE1", "PrimaryValues");
        
        // Secondary values
        dumpFeedExpressions("VALUE2", "SecondaryValues");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");

    }

    /**
     * XY feeds: category labels, primary values and a color grouping.
     */
    private void dumpXYChartFeeds()
    {
        //Category
        dumpFeedExpressions("CATEGORY", "AxisLabels");
 
        // Values
        dumpFeedExpressions("VALUE", "PrimaryValues");
        
        // group by
        dumpFeedExpressions("COLOR", "RegionColor");

    }



    /**
     * Writes one FEED_EXPR with the expression text as CONTENT and a FORMAT whose four attributes
     * are always present. Callers pass "" for any part with no format.
     */
    private void dumpFeedExpression(String expr, String positive, String negative, String zero, String undefined)
    {
        dumper.writeStartTag("FEED_EXPR");
        
        dumper.writeStartTag("CONTENT");
        dumper.writeAsText(expr);
        dumper.writeEndTag("CONTENT");

        dumper.writeStartTag("FORMAT");
        dumper.writeAsAttribute("positive", positive);
        dumper.writeAsAttribute("negative", negative);
        dumper.writeAsAttribute("zero", zero);
        dumper.writeAsAttribute("undefined", undefined);
        dumper.writeEndTag("FORMAT");
        
        dumper.writeEndTag("FEED_EXPR");
    }
    
    /**
     * Writes tag, then one FEED_EXPR for every expression of every feed whose ID equals feedId.
     * The tag is written even when no feed matches, leaving an empty element. Feeds are fetched
     * from the service again on each call.
     */
    private void dumpFeedExpressions(String tag, String feedId)
    {
        List<IFeed> xelementFeeds = visualizationService.getFeeds(context, this.visualization);
        // Typed as RSVisualization because FeedHelper and getDataExpressionByClientId need the
        // concrete class.
        RSVisualization viz = Check.isInstanceOf(this.visualization, RSVisualization.class, "visualization");
        
        dumper.writeStartTag(tag);

        for (IFeed feed : xelementFeeds)
        {
            String fid = feed.getID();
            if (fid.equals(feedId))
            {
                List<IFormulaExpression> exprList = feed.getExpressions();
                for(IFormulaExpression fexpr: exprList)
                {
                    String expr = formulaService.getFormulaDisplayText(context, fexpr);
                    // The data container tells whether the expression is the measure-names
                    // dimension or a data object with its own formatting properties.
                    DataContainer dc = FeedHelper.getInstance().getDataContainer(viz, feed.getID(), fexpr);
                    IFormatNumber formatNumber = null;
                    
                    // The measure-names dimension has no data expression, so it keeps a null
                    // format and gets four empty format attributes.
                    if (!dc.equals(DimensionLabels.MEASURENAMES_DIMENSION))
                    {
                        // Integer.parseInt throws NumberFormatException if "data.bid" is missing
                        // or not a decimal integer.
                        int dataID = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
                        IDataExpression dexpr = viz.getDataExpressionByClientId(dataID);
                        String tokens = (String) (dexpr.getPropertyByName("cell-formatnumber")).getValue();
                        
                        // An empty token string means no number format, which falls through to the
                        // empty-format branch below.
                        if (!Strings.isEmpty(tokens))
                        {
                            formatNumber = formatNumberService.create(context, tokens);
                        }
                    }
   
                    if (formatNumber != null)
                    {
                        // Each format part goes through Strings.emptyForNull before it is written,
                        // matching the "" used when there is no format at all.
                        dumpFeedExpression(expr, Strings.emptyForNull(formatNumber.getPositive()),
                                           Strings.emptyForNull(formatNumber.getNegative()),
                                           Strings.emptyForNull(formatNumber.getZero()),
                                           Strings.emptyForNull(formatNumber.getUndefined()));
                    }
                    else
                    {
                        dumpFeedExpression(expr, "", "", "", "");
                    }
                }
            }
        }
        dumper.writeEndTag(tag);
    }

    /**
     * Writes XY_CHART with a type name, a look3d flag, an ordinal x-axis, a value y-axis and the
     * feeds. The type uses separate ifs over distinct IDs; an ID outside the nine gives type "".
     */
    private void dumpXYChartType(String id)
    {
        dumper.writeStartTag("XY_CHART");
        
        String type = "";
        if (id.equals("businessgraphics/vertical_bar"))
        {
            type = "verticalBar";
        }
        if (id.equals("businessgraphics/horizontal_bar"))
        {
            type = "horizontalBar";
        }
        if (id.equals("businessgraphics/line"))
        {
            type = "line";
        }
        if (id.equals("businessgraphics/surface"))
        {
            type = "surface";
        }
        if (id.equals("businessgraphics/combined_bar_line"))
        {
            type = "combinedBarLine";
        }
        if (id.equals("businessgraphics/vertical_stacked_bar"))
        {
            type = "verticalStackedBar";
        }
        if (id.equals("businessgraphics/vertical_stacked_100_bar"))
        {
            type = "verticalStacked100Bar";
        }
        if (id.equals("businessgraphics/horizontal_stacked_bar"))
        {
            type = "horizontalStackedBar";
        }
        if (id.equals("businessgraphics/horizontal_stacked_100_bar"))
        {
            type = "horizontalStacked100Bar";
        }
        
        dumper.writeAsAttribute("type", type);

        IProperty property3drender = getProperty(ROOT, "General/3drender");

        // With no "General/3drender" property the chart counts as "2d". Only the choice "3d_depth"
        // gives look3d "yes".
        String look3d = "2d";
        if (property3drender != null)
        {
            look3d = ((IPropertyChoice) property3drender.getValue()).getID();
        }

        String l3d = look3d.equals("3d_depth") ? "yes" : "no";
        dumper.writeAsAttribute("look3d", l3d);
        
        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS", true);
        dumpFeeds(id);
        dumper.writeEndTag("XY_CHART");
    }


    /**
     * Same as the XY block but with two value axes, read from root/yaxis and root/yaxis2 and
     * written as VALUE_AXIS1 and VALUE_AXIS2.
     */
    private void dumpDualXYChartType(String id)
    {
        dumper.writeStartTag("DUAL_XY_CHART");
        
        String type = "";
        if (id.equals("businessgraphics/dual_bar"))
        {
            type = "dualBar";
        }
        if (id.equals("businessgraphics/dual_line"))
        {
            type = "dualLine";
        }
        if (id.equals("businessgraphics/dual_combined_bar_line"))
        {
            type = "dualCombinedBarLine";
        }
        dumper.writeAsAttribute("type", type);
        
        IProperty property3dRender = getProperty(ROOT, "General/3drender");

        String Look3d = "2d";
        if (property3dRender != null)
        {
            Look3d = ((IPropertyChoice) property3dRender.getValue()).getID();
        }

        String l3d = Look3d.equals("3d_depth") ? "yes" : "no";
        dumper.writeAsAttribute("look3d", l3d);

        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS1", true);
        dumpAxis(YAXIS+"2", "VALUE_AXIS2", true);
        dumpFeeds(id);
        dumper.writeEndTag("DUAL_XY_CHART");
    }


    /**
     * The x and z axes are both written as ORDINAL_AXIS, so the two are told apart only by their
     * order under BAR_3D.
     */
    private void dumpBar3DChartType(String id)
    {
        dumper.writeStartTag("BAR_3D");
        
        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS", true);
        dumpAxis(ZAXIS, "ORDINAL_AXIS", false);
        dumpFeeds(id);
        dumper.writeEndTag("BAR_3D");
    }


    /**
     * Pie charts write only the look3d flag and feeds, with no axes.
     */
    private void dumpPieChartType(String id)
    {
        dumper.writeStartTag("PIE");

        IProperty property3drender = getProperty(ROOT, "General/3drender");
        
        String look3d = "2d";
        if (property3drender != null)
        {
            look3d = ((IPropertyChoice) property3drender.getValue()).getID();
        }
        
        String l3d = look3d.equals("3d_depth") ? "yes" : "no";
        dumper.writeAsAttribute("look3d", l3d);

        dumpFeeds(id);
        
        dumper.writeEndTag("PIE");
    }


    /**
     * type is "donut" when the "General/donut" value's toString is "true", else "pieWithDepth". It
     * is taken from that property and not from the chart type ID.
     */
    private void dumpPieDepthChartType(String id)
    {
        dumper.writeStartTag("PIE_DEPTH");
        
        IProperty propertyDonut = getProperty(ROOT, "General/donut");
        String pietype = "pieWithDepth";
        if (propertyDonut != null && propertyDonut.getValue().toString().equals("true"))
        {
            pietype = "donut";
        }
        dumper.writeAsAttribute("type", pietype);

        dumpFeeds(id);
        dumper.writeEndTag("PIE_DEPTH");
    }
    

    /**
     * Treemaps have no axes or attributes, only feeds.
     */
    private void dumpTreemapChartType(String id)
    {
        dumper.writeStartTag("TREEMAP");
        dumpFeeds(id);
        dumper.writeEndTag("TREEMAP");
        
    }


    /**
     * Both heatmap axes are ordinal, so neither gets scaling attributes.
     */
    private void dumpHeatmapChartType(String id)
    {
        dumper.writeStartTag("HEATMAP");

        dumpAxis(XAXIS, "ORDINAL_AXIS1", false);
        dumpAxis(YAXIS, "ORDINAL_AXIS2", false);
        dumpFeeds(id);
        dumper.writeEndTag("HEATMAP");
        
    }


    /**
     * Radar uses the XY axis layout: ordinal x, value y.
     */
    private void dumpRadarChartType(String id)
    {
        dumper.writeStartTag("RADAR");
        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS", true);
        dumpFeeds(id);
        
        dumper.writeEndTag("RADAR");
    }


    /**
     * Both scatter axes are value axes, so each may carry scalingMode, minValue and maxValue.
     */
    private void dumpScatterChartType(String id)
    {
        dumper.writeStartTag("SCATTER");
        dumpAxis(XAXIS, "VALUE_AXIS1", true);
        dumpAxis(YAXIS, "VALUE_AXIS2", true);
        dumpFeeds(id);
        dumper.writeEndTag("SCATTER");
    }

    /**
     * Polar scatter writes the same axis layout as scatter under its own tag.
     */
    private void dumpPolarScatterChartType(String id)
    {
        dumper.writeStartTag("POLAR_SCATTER");
        dumpAxis(XAXIS, "VALUE_AXIS1", true);
        dumpAxis(YAXIS, "VALUE_AXIS2", true);
        dumpFeeds(id);
        dumper.writeEndTag("POLAR_SCATTER");
    }

    /**
     * Bubble charts use two value axes like scatter.
     */
    private void dumpBubbleChartType(String id)
    {
        dumper.writeStartTag("BUBBLE");
        dumpAxis(XAXIS, "VALUE_AXIS1", true);
        dumpAxis(YAXIS, "VALUE_AXIS2", true);
        dumpFeeds(id);
        dumper.writeEndTag("BUBBLE");
    }

    /**
     * Polar bubble uses two value axes under its own tag.
     */
    private void dumpPolarBubbleChartType(String id)
    {
        dumper.writeStartTag("POLAR_BUBBLE");
        dumpAxis(XAXIS, "VALUE_AXIS1", true);
        dumpAxis(YAXIS, "VALUE_AXIS2", true);
        dumpFeeds(id);
        dumper.writeEndTag("POLAR_BUBBLE");
    }


    /**
     * Tag clouds have no axes, only feeds.
     */
    private void dumpTagcloudChartType(String id)
    {
        dumper.writeStartTag("TAGCLOUD");
        dumpFeeds(id);
        dumper.writeEndTag("TAGCLOUD");
    }


    /**
     * The waterfall block keeps its axes even though dump() skips the legend for this type.
     */
    private void dumpWaterfallChartType(String id)
    {
        dumper.writeStartTag("WATERFALL");
        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS", true);
        dumpFeeds(id);
        dumper.writeEndTag("WATERFALL");
    }
    

    /**
     * Box plots use an ordinal x-axis and a value y-axis.
     */
    private void dumpBoxplotChartType(String id)
    {
        dumper.writeStartTag("BOXPLOT");
        dumpAxis(XAXIS, "ORDINAL_AXIS", false);
        dumpAxis(YAXIS, "VALUE_AXIS", true);
        dumpFeeds(id); 
        dumper.writeEndTag("BOXPLOT");
    }


    /**
     * Writes nothing for a null property or null value. An RGBAColor becomes one COLOR, and an
     * IGradient becomes GRADIENT with its orientation followed by the start and end COLOR
     * children. Values of any other type are ignored.
     */
    private void dumpColorComponent(IProperty colorProperty)
    {
        if(colorProperty != null && colorProperty.getValue() != null)
        {
            Object value = colorProperty.getValue();
            if(value instanceof RGBAColor)
            {
                dumpColor((RGBAColor) value);
            }
            else if(value instanceof IGradient)
            {
                IGradient gradient = (IGradient) value;
                dumper.writeStartTag("GRADIENT");
                // The orientation attribute goes before the COLOR children, as the dumper
                // requires.
                dumper.writeAsAttribute("orientation", getGradientOrientation(gradient));
                dumpColor(gradient.getStartingColor());
                dumpColor(gradient.getEndingColor());
                dumper.writeEndTag("GRADIENT");
            }
        }
    }

    /**
     * The color is written in its toString form, with alpha as a separate attribute.
     */
    private void dumpColor(RGBAColor color)
    {
        dumper.writeStartTag("COLOR");
        dumper.writeAsAttribute("color", color.toString());
        dumper.writeAsAttribute("alpha", String.valueOf(color.getAlpha()));
        dumper.writeEndTag("COLOR");
    }

    private String getGradientOrientation(IGradient gradient)
    {
        // Maps each gradient orientation to a camel-case name. Any constant not listed falls back
        // to "horizontal".
        switch (gradient.getOrientation())
        {
            case DIAGONAL_DOWN:
                return "diagonalDown";

            case DIAGONAL_DOWN_INVERSE:
                return "diagonalDownInverse";

            case DIAGONAL_UP:
                return "diagonalUp";

            case DIAGONAL_UP_INVERSE:
                return "diagonalUpInverse";

            case HORIZONTAL:
                return "horizontal";

            case HORIZONTAL_INVERSE:
                return "horizontalInverse";

            case VERTICAL:
                return "vertical";

            case VERTICAL_INVERSE:
                return "verticalInverse";

            default:
                return "horizontal";
        }
    }
    

    
    /**
     * Returns "no" when the choice value is null or its ID is "never". Any other choice ID returns
     * "yes".
     */
    private String isVisible(IProperty property)
    {
        IPropertyChoice value = (IPropertyChoice) property.getValue();
        if (value == null)
        {
            return "no";
        }

        if (value.getID().equals("never"))
        {
            return "no";
        }
        else
        {
            return "yes";
        }
    }
    
    /**
     * Finds the area by walking the tree from the root on every call, then asks the property
     * service for the named property. When no area has that ID, the null area is passed on as is.
     */
    private IProperty getProperty(String areaName, String propertyName)
    {
        IArea area = getArea(areaName);
        return propertyService.getPropertyByDef(context, area, new PropertyDef(propertyName));
    }
    
    private IArea getArea(String areaName)
    {
        IArea rootArea = visualizationService.getRootArea(context, this.visualization);
        return getArea(rootArea, areaName);
    }

    /**
     * Depth-first, pre-order search: the node itself is tested before its children, and the first
     * match wins. Returns null when no area in the subtree has the ID.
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
}
