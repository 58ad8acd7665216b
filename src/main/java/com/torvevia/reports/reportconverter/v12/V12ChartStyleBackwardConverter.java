/*
 * Copies chart styling from a GraphicInstance onto a GridOptions object so the chart can be
 * written in V12 form. The public exhaleChartStyle sets the chart type, runs the title, legend,
 * gridline, number-format, axis-scale and miscellaneous helpers in that order, then picks a
 * subtype. Each helper reads typed Visu values by region path such as "root/yaxis/scale" and casts
 * them to the Visu type it expects. It then copies them straight across, or maps them onto
 * ChartEnums values through string-id chains or numeric thresholds. The class holds no state; co
 * is the only thing the steps share, and several helpers read its chart type info.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuString;
import com.dranetor.reports.reportdefinition.CVOMUtils;
import com.jalrolor.reports.chart.enums.ChartEnums;
import com.jalrolor.reports.commands.GridOptions;

/**
 * Contains code to map properties in Graphic objects to a ChartStyle object
 * so that the chart can be converted to V12 format.
 *
 */
public class  V12ChartStyleBackwardConverter
 
{


     /**
      * The chart type is set before any helper runs, because the gridline, number-format,
      * axis-scale and misc helpers all read co.getChartTypeInfo().
      */
     public static void exhaleChartStyle(GraphicInstance gi, GridOptions co)
     {

          co.setChartType(V12PFJChartDefBackwardConverter.getChartType(gi));


          exhaleTitles(gi, co);
          exhaleLegend(gi, co);
          exhaleGridlines(gi, co);
          exhaleNumberFormats(gi, co);
          exhaleAxisScales(gi, co);
          exhaleMisc(gi, co);

          // The subtype is first reset to the type's default, and that default is what
          // getSubtypeWithMarkers receives, so the marker variant never builds on a subtype co
          // held before this call.
          co.setChartSubtype(co.getChartTypeInfo().getDefaultSubtype());

          // The value is cast straight to VisuBool, so the root region must carry a markerdisplay
          // property of that type.
          boolean markerdisplay = ((VisuBool) gi.getPropertyValue("root", "markerdisplay")).booleanValue();

          co.setChartSubtype(co.getChartTypeInfo().getSubtypeWithMarkers(co.getChartSubtype(), markerdisplay));

     }


    /**
     * Copies title, subtitle, footnote, axis title and label text, autotext flags and fonts; each
     * region is read through getLabel, getAutotext and getFontInfo, which expect label, autotext
     * and font properties on it.
     */
    private static void
    exhaleTitles(GraphicInstance gi, GridOptions co)
    {
        IRegion title= gi.getRegion("root/title");

        co.setTitle(getLabel(title));
        co.setTitleAutoText(getAutotext(title));
        co.setTitleFont(getFontInfo(title));

        // The short graphic id gates the axis-title and axis-label blocks, while the z-axis test
        // below takes the whole instance.
        String ctn = CVOMUtils.getShortGraphicId(gi);

        if (CVOMUtils.hasAxisTitles(ctn))
        {
            IRegion xAxisTitleRegion = gi.getRegion("root/xaxis/title");

            // The x-axis title feeds both the XAxis and the Groups fields on co, so the two always
            // match.
            co.setXAxisTitle(getLabel(xAxisTitleRegion));
            co.setGroupsTitle(getLabel(xAxisTitleRegion));
            co.setXAxisTitleAutoText(getAutotext(xAxisTitleRegion));
            co.setGroupsTitleAutoText(getAutotext(xAxisTitleRegion));
            co.setXAxisTitleFont(getFontInfo(xAxisTitleRegion));
        }


        IRegion datatextRegion = gi.getRegion("root/datatext");
        co.setDataLabelFont(getFontInfo(datatextRegion));


        if (CVOMUtils.hasAxisTitles(ctn))
        {
            IRegion yAxisTitleRegion = gi.getRegion("root/yaxis/title");

            co.setYAxisTitle(getLabel(yAxisTitleRegion));
            // The y-axis title likewise fills both the YAxis and Data fields, and its font also
            // becomes the shared axis title font.
            co.setDataTitle(getLabel(yAxisTitleRegion));
            co.setYAxisTitleAutoText(getAutotext(yAxisTitleRegion));
            co.setDataTitleAutoText(getAutotext(yAxisTitleRegion));
            co.setYAxisTitleFont(getFontInfo(yAxisTitleRegion));
            co.setAxisTitleFont(getFontInfo(yAxisTitleRegion));

            IRegion y2AxisTitleRegion = gi.getRegion("root/yaxis2/title");

            // The secondary title comes from the second y axis here, but the z-axis block below
            // can replace it.
            co.setSecondaryTitle(getLabel(y2AxisTitleRegion));
            co.setSecondaryTitleAutoText(getAutotext(y2AxisTitleRegion));
        }


        if (CVOMUtils.hasZAxis(gi))
        {
            // This block runs after the y-axis block, so on charts with a z axis the secondary
            // title, its autotext flag and the axis title font end up holding z-axis values.
            IRegion zAxisTitleRegion = gi.getRegion("root/zaxis/title");

            co.setSecondaryTitle(getLabel(zAxisTitleRegion));
            co.setSecondaryTitleAutoText(getAutotext(zAxisTitleRegion));
            co.setAxisTitleFont(getFontInfo(zAxisTitleRegion));

            IRegion zAxisLabelsRegion =  gi.getRegion("root/zaxis/axislabels");
            co.setZAxisLabelFont(getFontInfo(zAxisLabelsRegion));
        }


        // Subtitle and footnote are read with no region check, so both regions must exist on every
        // graphic passed in.
        IRegion subtitle= gi.getRegion("root/subtitle");
        co.setSubtitle(getLabel(subtitle));
        co.setSubtitleAutoText(getAutotext(subtitle));
        co.setSubtitleFont(getFontInfo(subtitle));


        IRegion footnote= gi.getRegion("root/footnote");
        co.setFootnote(getLabel(footnote));
        co.setFootnoteAutoText(getAutotext(footnote));
        co.setFootnoteFont(getFontInfo(footnote));


        if (CVOMUtils.hasAxes(ctn))
        {
            // The y-axis label font is only read when the short id reports axes.
            IRegion yAxisLabelRegion = gi.getRegion("root/yaxis/axislabels");
            co.setYAxisLabelFont(getFontInfo(yAxisLabelRegion));
        }

    }





    /**
     * Copies legend font, visibility and position; all three come from the single root/legend
     * region.
     */
    private static void
    exhaleLegend(GraphicInstance gi, GridOptions co)
    {
        // Without a legend region the method returns early and the legend fields on co keep
        // whatever values they already had.
        if (!gi.getGraphic().hasRegion("root/legend"))
            return;

        IRegion legendRegion = gi.getRegion("root/legend");

        co.setLegendFont(getFontInfo(legendRegion));
        co.setLegendVisible(((VisuBool) legendRegion.getPropertyValue("display")).booleanValue());
        co.setLegendPosition(getLegendPosition(legendRegion));
    }



    /**
     * Sets gridline types for x, y and second y axes, and for z when present, each worked out by
     * getGridlineType.
     */
    private static void
    exhaleGridlines(GraphicInstance gi, GridOptions co)
    {
        int chartKind = co.getChartTypeInfo().chartKind;

        // For chart kinds 4, 5 and 10 nothing is written, leaving co's gridline fields as they
        // were; the number-format and axis-scale helpers use the same test.
        if ((chartKind == 4) || (chartKind == 5) || (chartKind == 10))
        {
            return;
        }

        co.setXAxisGridlines(getGridlineType(gi, "root/xaxis"));
        co.setYAxisGridlines(getGridlineType(gi, "root/yaxis"));
        // The second y axis is always queried here; if its grid regions are missing,
        // getGridlineType yields NONE instead of failing.
        co.setY2AxisGridlines(getGridlineType(gi, "root/yaxis2"));

        if (CVOMUtils.hasZAxis(gi))
        {
            co.setZAxisGridlines(getGridlineType(gi, "root/zaxis"));
        }
    }


    /**
     * Maps the predefined number formats of the y-axis labels, second y-axis labels and data
     * labels onto ChartEnums values through getNumberFormat.
     */
    private static void
    exhaleNumberFormats(GraphicInstance gi, GridOptions co)
    {
        int chartKind = co.getChartTypeInfo().chartKind;

        if ((chartKind == 4) || (chartKind == 5) || (chartKind == 10))
        {
            return;
        }

        // Passing "textformat" makes getNumberFormat read the "textformat/predefined" property of
        // the labels region.
        co.setYAxisNumberFormat(getNumberFormat(gi.getRegion("root/yaxis/axislabels"), "textformat")); // text axis label format
        co.setY2AxisNumberFormat(getNumberFormat(gi.getRegion("root/yaxis2/axislabels"), "textformat"));
        // The data label format is read from the yaxis region itself, not from its axislabels
        // child.
        co.setDataLabelNumberFormat(getNumberFormat(gi.getRegion("root/yaxis"), "datatextformat")); // datatext
    }


    /**
     * Copies range, bounds, zero handling and division settings for the primary and secondary
     * y-axis scales.
     */
    private static void
    exhaleAxisScales(GraphicInstance gi, GridOptions co)
    {
        int chartKind = co.getChartTypeInfo().chartKind;

        if ((chartKind == 4) || (chartKind == 5) || (chartKind == 10))
        {
            return;
        }

        IRegion yAxisScaleRegion = gi.getRegion("root/yaxis/scale");
        co.setYAxisAutoRange(getAutoRange(yAxisScaleRegion));
        // Min and max are copied even when the range is automatic, so co carries them either way.
        co.setYAxisMin(getScaleMin(yAxisScaleRegion));
        co.setYAxisMax(getScaleMax(yAxisScaleRegion));
        co.setYAxisAutoScale(getAutoScale(yAxisScaleRegion));
        co.setYAxisDivisionMethod(getDivisionMethod(yAxisScaleRegion));
        co.setYAxisDivisionCount(getNDivisions(yAxisScaleRegion));


        IRegion yAxis2ScaleRegion = gi.getRegion("root/yaxis2/scale");
        co.setY2AxisAutoRange(getAutoRange(yAxis2ScaleRegion));
        co.setY2AxisMin(getScaleMin(yAxis2ScaleRegion));
        co.setY2AxisMax(getScaleMax(yAxis2ScaleRegion));
        co.setY2AxisAutoScale(getAutoScale(yAxis2ScaleRegion));
        co.setY2AxisDivisionMethod(getDivisionMethod(yAxis2ScaleRegion));
        co.setY2AxisDivisionCount(getNDivisions(yAxis2ScaleRegion));
    }


    /**
     * Copies assorted root-level settings; most blocks run only when their property or region
     * exists, but the background, autoarrange and depthradius reads do not check first.
     */
    private static void
    exhaleMisc(GraphicInstance gi, GridOptions co)
    {
        boolean autoarrange = ((VisuBool) gi.getPropertyValue("root", "autoarrange")).booleanValue();
        co.setAutoArrange(autoarrange);

        boolean autogenerated = co.getChartTypeInfo().autoGenerated;
        co.setAutoGenerated(autogenerated);

        // last part of the graphic id path
        String gid = gi.getGraphicId();
        // Keeps only the text after the last slash, for example "a/b/3d" gives "3d"; with no
        // slash, lastIndexOf returns -1 and the whole id is kept.
        String ctn = gid.substring(gid.lastIndexOf('/') + 1);

        if (gi.getGraphic().hasProperty("root", "riserwidth"))
        {
            int riserwidth = ((VisuInteger) gi.getPropertyValue("root", "riserwidth")).intValue();


            co.setRiserWidth(riserwidth);

            // The width is bucketed by strict upper bounds, for example 35 gives NARROWEST, 50
            // gives NARROW, 80 gives MEDIUM, 98 gives WIDE and 99 or more gives WIDEST.
            if (riserwidth < 36)
            {
                co.setBarWidth(ChartEnums.BarWidth.NARROWEST);
            }
            else if (riserwidth < 51)
            {
                co.setBarWidth(ChartEnums.BarWidth.NARROW);
            }
            else if (riserwidth < 81)
            {
                co.setBarWidth(ChartEnums.BarWidth.MEDIUM);
            }
            else if (riserwidth < 99)
            {
                co.setBarWidth(ChartEnums.BarWidth.WIDE);
            }
            else
            {
                co.setBarWidth(ChartEnums.BarWidth.WIDEST);
            }
        }


        if (gi.getGraphic().hasRegion("root/pieframe"))
        {
            IRegion frame = gi.getRegion("root/pieframe");
            // The inset stored is twice the integer average of the four insets, for example insets
            // 10, 12, 14 and 16 sum to 52, average 13, giving 26.
            int a = 2 * getAvgInset(frame);
            co.setPieInset(a);

            // Larger insets mean a smaller pie: below 16 is MAXIMUM, 16 to 31 LARGE, 32 to 47
            // AVERAGE, 48 to 63 SMALL and 64 or more MINIMUM, so the example value 26 maps to
            // LARGE.
            if (a >= 32)
            {
                if (a >= 48)
                {
                    if (a >= 64)
                    {
                        co.setPieSize(ChartEnums.PieSize.MINIMUM);
                    }
                    else
                    {
                        co.setPieSize(ChartEnums.PieSize.SMALL);
                    }
                }
                else
                {
                    co.setPieSize(ChartEnums.PieSize.AVERAGE);
                }
            }
            else
            {
                if (a >= 16)
                {
                    co.setPieSize(ChartEnums.PieSize.LARGE);
                }
                else
                {
                    co.setPieSize(ChartEnums.PieSize.MAXIMUM);
                }
            }
        }

        if (gi.getGraphic().hasProperty("root/legend", "labeltype"))
        {
            String labeltype = ((VisuState) gi.getPropertyValue("root/legend", "labeltype")).getId();

            // Only the ids percent, amount and both are recognised; any other state id becomes
            // NONE.
            if ("percent".equals(labeltype))
            {
                 co.setLegendLabelType(ChartEnums.LegendLabelType.PERCENTAGE);
            }
            else if ("amount".equals(labeltype))
            {
                 co.setLegendLabelType(ChartEnums.LegendLabelType.AMOUNT);
            }
            else if ("both".equals(labeltype))
            {
                 co.setLegendLabelType(ChartEnums.LegendLabelType.BOTH);
            }
            else
            {
                 co.setLegendLabelType(ChartEnums.LegendLabelType.NONE);
            }
        }

        if (gi.getGraphic().hasProperty("root", "slicedetachment"))
        {
            String sd = ((VisuState) gi.getPropertyValue("root", "slicedetachment")).getId();

            // Ids other than smallestslice and largestslice map to NONE.
            if ("smallestslice".equals(sd))
            {
                co.setSliceDetachment(ChartEnums.SliceDetachment.SMALLEST_SLICE);
            }
            else if ("largestslice".equals(sd))
            {
                co.setSliceDetachment(ChartEnums.SliceDetachment.LARGEST_SLICE);
            }
            else
            {
                co.setSliceDetachment(ChartEnums.SliceDetachment.NONE);
            }
        }

        if (gi.getGraphic().hasProperty("root", "markersize"))
        {
            int markersize = ((VisuInteger) gi.getPropertyValue("root", "markersize")).intValue();

            // The compound assignment scales markersize by 30 before it is stored, and the
            // thresholds below compare that scaled value, for example a raw size of 10 becomes 300
            // and maps to MEDIUM_SMALL.
            co.setMarkerSizeValue(markersize*=30);

            // Bands on the scaled value are inclusive upper bounds: up to 250 SMALL, 500
            // MEDIUM_SMALL, 750 MEDIUM, 1000 MEDIUM_LARGE, above that LARGE.
            if (markersize <= 250)
            {
                co.setMarkerSize(ChartEnums.MarkerSize.SMALL);
            }
            else if (markersize <= 500)
            {
                co.setMarkerSize(ChartEnums.MarkerSize.MEDIUM_SMALL);
            }
            else if (markersize <= 750)
            {
                co.setMarkerSize(ChartEnums.MarkerSize.MEDIUM);
            }
            else if (markersize <= 1000)
            {
                co.setMarkerSize(ChartEnums.MarkerSize.MEDIUM_LARGE);
            }
            else
            {
                co.setMarkerSize(ChartEnums.MarkerSize.LARGE);
            }

            // The marker shape is only read when markersize exists, and must then be present as a
            // VisuState; unknown ids fall to DEFAULT.
            String markershape = ((VisuState) gi.getPropertyValue("root", "markershape")).getId();
            if ("none".equals(markershape))
            {
                co.setMarkerShape(ChartEnums.MarkerShape.NONE);
            }
            else if ("rectangle".equals(markershape))
            {
                co.setMarkerShape(ChartEnums.MarkerShape.RECTANGLE);
            }
            else if ("circle".equals(markershape))
            {
                co.setMarkerShape(ChartEnums.MarkerShape.CIRCLE);
            }
            else if ("diamond".equals(markershape))
            {
                co.setMarkerShape(ChartEnums.MarkerShape.DIAMOND);
            }
            else if ("triangle".equals(markershape))
            {
                co.setMarkerShape(ChartEnums.MarkerShape.TRIANGLE);
            }
            else
            {
                co.setMarkerShape(ChartEnums.MarkerShape.DEFAULT);
            }
        }


        // The data label mode is always set to DEFAULT, independent of the graphic.
        co.setDataLabelMode(ChartEnums.DataLabelMode.DEFAULT);

        ChartEnums.DataPointType dataPointOption = decodeDataPoint(gi);
        co.setDataPointType(dataPointOption);

        // If the chart background fillcolor is transparent => enable "no background"
        VisuColor bgcolor = (VisuColor) gi.getPropertyValue("root/background", "bgcolor");
        // Both branches set the flag explicitly, so any earlier value on co is replaced.
        if (VisuColor.TRANSPARENT.equals(bgcolor))
        {
            co.setTransparentBackground(true);
        }
        else
        {
            co.setTransparentBackground(false);
        }

        // viewangle only for 3D
        if ("3d".equals(ctn))
        {
            // getViewingAngle is reached only when the last id segment is "3d".
            ChartEnums.ViewingAngle viewangle = getViewingAngle(gi);
            co.setViewingAngle(viewangle);
        }

        // A pie tilt takes precedence: any nonzero tilt turns depth on.
        if (gi.getGraphic().hasProperty("root", "pietilt"))
        {
            int pieTilt = ((VisuInteger) gi.getPropertyValue("root", "pietilt")).intValue();

            co.setDepthEffect(pieTilt != 0);
        }
        else
        {
            // When there is no pietilt and the id ends in "3d", the depth effect is left
            // untouched; otherwise depthradius must exist and depth is on when it is above zero.
            if (!"3d".equals(ctn))
            {
                int depthRadius = ((VisuInteger) gi.getPropertyValue("root", "depthradius")).intValue();

                co.setDepthEffect(depthRadius > 0);
            }
        }
    }


    /**
     * Maps the root viewangle state id onto a ViewingAngle; each id is compared in turn and any
     * unmatched id returns OTHER.
     */
    private static ChartEnums.ViewingAngle
    getViewingAngle(GraphicInstance gi)
    {
        String viewangle = ((VisuState) gi.getPropertyValue("root", "viewangle")).getId();

        if ("standard".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.STANDARD;
        }
        else if ("tall".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.TALL;
        }
        else if ("top".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.TOP;
        }
        else if ("distorted".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.DISTORTED;
        }
        else if ("short".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.SHORT;
        }
        else if ("groupeyeview".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.GROUP_EYE_VIEW;
        }
        else if ("groupemphasis".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.GROUP_EMPHASIS;
        }
        else if ("fewseries".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.FEW_SERIES;
        }
        else if ("fewgroups".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.FEW_GROUPS;
        }
        else if ("distortedstandard".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.DISTORTED_STANDARD;
        }
        else if ("thickgroups".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.THICK_GROUPS;
        }
        else if ("shorter".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.SHORTER;
        }
        else if ("thickseries".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.THICK_SERIES;
        }
        else if ("thickstandard".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.THICK_STANDARD;
        }
        else if ("birdseyeview".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.BIRDS_EYE_VIEW;
        }
        else if ("max".equals(viewangle))
        {
            return ChartEnums.ViewingAngle.MAX;
        }

        // any other view angle
        return ChartEnums.ViewingAngle.OTHER;
    }


    /**
     * Derives the data point type from tags in the datatext template, checking the chart-specific
     * tags first and the generic [DATA], [SERIES] and [CATEGORY] tags last.
     */
    private static ChartEnums.DataPointType
    decodeDataPoint(GraphicInstance gi)
    {
        String gid = gi.getGraphicId();
        String publicId = gi.getPublicGraphicId();

        String template = null;

        VisuObject visuObject = gi.getPropertyValue("root/datatext", "template");
        // A missing template property leaves template null, which skips every test and returns
        // NONE.
        VisuString vs = visuObject == null ? null : (VisuString) visuObject;

        if (vs != null)
        {
            template = vs.getXmlValue();
        }

        if (template != null)
        {
            // The "stock" test guards [OPEN], [HIGH], [LOW] and [CLOSE]. The "bubble" test guards
            // [X], [Y] and [SIZE], and the "scatter" test guards [X] and [Y]. Stock and gantt
            // compare the full graphic id, while bubble, scatter and histogram compare the
            // public id.
            if (("stock".equals(gid)) && ((template.contains("[OPEN]"))  ||
                 (template.contains("[HIGH]")) ||
                 (template.contains("[LOW]")) ||
                 (template.contains("[CLOSE]"))))
            {
                // Because the chart-specific tests come first, a stock template holding both
                // [OPEN] and [DATA] returns SHOW_VALUE here and never reaches the generic tests.
                return ChartEnums.DataPointType.SHOW_VALUE;
            }
            else if (("bubble".equals(publicId)) && ((template.contains("[X]")) ||
                      (template.contains("[Y]")) ||
                      (template.contains("[SIZE]"))))
            {
                return ChartEnums.DataPointType.SHOW_VALUE;
            }
            else if (("scatter".equals(publicId)) && ((template.contains("[X]")) ||
                      (template.contains("[Y]"))))
            {
                // Scatter is the only chart-specific case that yields SHOW_LABEL, even though its
                // tags are coordinates.
                return ChartEnums.DataPointType.SHOW_LABEL;
            }
            else if (("gantt".equals(gid)) && (template.contains("[TIME]")))
            {
                return ChartEnums.DataPointType.SHOW_VALUE;
            }
            else if (("histogram".equals(publicId)) && (template.contains("[INTERVAL]")))
            {
                return ChartEnums.DataPointType.SHOW_VALUE;
            }
            else if (template.contains("[DATA]") &&
                    (template.contains("[SERIES]") || template.contains("[CATEGORY]")))
            {
                // A value tag together with a series or category tag gives label and value, for
                // example "[SERIES]: [DATA]" returns SHOW_LABEL_AND_VALUE.
                return ChartEnums.DataPointType.SHOW_LABEL_AND_VALUE;
            }
            else if (template.contains("[DATA]"))
            {
                return ChartEnums.DataPointType.SHOW_VALUE;
            }
            else if ((template.contains("[SERIES]") || template.contains("[CATEGORY]")))
            {
                // A name tag without [DATA], such as "[CATEGORY]", shows only the label.
                return ChartEnums.DataPointType.SHOW_LABEL;
            }
        }

        // Reached when the template is absent or holds none of the tags tested above.
        return ChartEnums.DataPointType.NONE;
    }



    /**
     * Averages the four inset properties of a region; all four must be present as VisuInteger
     * values.
     */
    private static int
    getAvgInset(IRegion region)
    {
        int a = ((VisuInteger) region.getPropertyValue("leftinset")).intValue();
        int b = ((VisuInteger) region.getPropertyValue("rightinset")).intValue();
        int c = ((VisuInteger) region.getPropertyValue("topinset")).intValue();
        int d = ((VisuInteger) region.getPropertyValue("bottominset")).intValue();

        // Integer division truncates, so insets summing to 15 give 3, not 3.75.
        return((a + b + c + d) / 4);
    }


    /**
     * The range counts as automatic only when both the minimum and the maximum are automatic; one
     * manual bound makes it false.
     */
    private static boolean
    getAutoRange(IRegion region)
    {
        return (((VisuBool) region.getPropertyValue("scaleminauto")).booleanValue()
                            && ((VisuBool) region.getPropertyValue("scalemaxauto")).booleanValue());
    }


    private static double
    getScaleMin(IRegion region)
    {
        return ((VisuDouble) region.getPropertyValue("scalemin")).doubleValue();
    }


    private static double
    getScaleMax(IRegion region)
    {
        return ((VisuDouble) region.getPropertyValue("scalemax")).doubleValue();
    }


    /**
     * Auto scale is the inverse of alwaysincludezero, so forcing zero into the scale reports
     * false.
     */
    private static boolean
    getAutoScale(IRegion region) //including "zero"
    {
        return(!((VisuBool) region.getPropertyValue("alwaysincludezero")).booleanValue());
    }


    /**
     * The gridstepauto flag alone decides AUTOMATIC versus MANUAL.
     */
    private static ChartEnums.DivisionMethod
    getDivisionMethod(IRegion region)
    {
        boolean autoGridautomatic = ((VisuBool) region.getPropertyValue("gridstepauto")).booleanValue();

        return(autoGridautomatic ? ChartEnums.DivisionMethod.AUTOMATIC : ChartEnums.DivisionMethod.MANUAL);
    }


    private static int
    getNDivisions(IRegion region)
    {
        return ((VisuInteger) region.getPropertyValue("gridstep")).intValue();
    }


    /**
     * Maps the state id found under the given format property's "predefined" child onto a
     * NumberFormat.
     */
    private static ChartEnums.NumberFormat
    getNumberFormat(IRegion region, String numberFormatRegion)
    {
        String fmt = ((VisuState) region.getPropertyValue(numberFormatRegion + "/predefined")).getId();

        if ("custom".equals(fmt))
        {
            return ChartEnums.NumberFormat.CUSTOM;
        }
        else if ("nodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.NO_DECIMAL;
        }
        else if ("onedecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.ONE_DECIMAL;
        }
        else if ("twodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.TWO_DECIMAL;
        }
        else if ("currencynodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.CURRENCY_NO_DECIMAL;
        }
        else if ("currencytwodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.CURRENCY_TWO_DECIMAL;
        }
        else if ("percentnodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.PERCENT_NO_DECIMAL;
        }
        else if ("percentonedecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.PERCENT_ONE_DECIMAL;
        }
        else if ("percenttwodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.PERCENT_TWO_DECIMAL;
        }
        else if ("thousandsnodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.THOUSANDS_NO_DECIMAL;
        }
        else if ("millionsnodecimal".equals(fmt))
        {
            return ChartEnums.NumberFormat.MILLIONS_NO_DECIMAL;
        }
        else if ("currencythousands".equals(fmt))
        {
            return ChartEnums.NumberFormat.CURRENCY_THOUSANDS;
        }
        else if ("currencymillions".equals(fmt))
        {
            return ChartEnums.NumberFormat.CURRENCY_MILLIONS;
        }

        // no predefined format
        assert false : "unknown predefined ChartStyle number format";
        // An unrecognised id trips the assert only when assertions are enabled at run time;
        // otherwise CUSTOM is returned.
        return ChartEnums.NumberFormat.CUSTOM;
    }


    /**
     * Reports which of an axis's major and minor grids are displayed; a missing grid region counts
     * as not displayed.
     */
    private static ChartEnums.GridlineType
    getGridlineType(GraphicInstance gi, String regionPath)
    {
        boolean majorGrid;
        boolean minorGrid;

        // The region is looked up twice, once for the null test and once to read display, so
        // getRegion must return the same region both times.
        majorGrid = gi.getRegion(regionPath + "/majorgrid") == null ? false : ((VisuBool) gi.getRegion(regionPath + "/majorgrid").getPropertyValue("display")).booleanValue();
        minorGrid = gi.getRegion(regionPath + "/minorgrid") == null ? false : ((VisuBool) gi.getRegion(regionPath + "/minorgrid").getPropertyValue("display")).booleanValue();

        // Both grids shown gives MAJOR_AND_MINOR; neither gives NONE.
        if (majorGrid && minorGrid)
            return ChartEnums.GridlineType.MAJOR_AND_MINOR;
        else if (majorGrid)
            return ChartEnums.GridlineType.MAJOR;
        else if (minorGrid)
            return ChartEnums.GridlineType.MINOR;
        else
            return ChartEnums.GridlineType.NONE;
    }


    private static ChartEnums.LegendPosition
    getLegendPosition(IRegion legendRegion)
    {
        // Only left, right and bottom are mapped; any other id, top included, becomes DEFAULT.
        String p = ((VisuState) legendRegion.getPropertyValue("position")).getId();

        if ("left".equals(p))
        {
            return ChartEnums.LegendPosition.LEFT;
        }
        else if ("right".equals(p))
        {
            return ChartEnums.LegendPosition.RIGHT;
        }
        else if ("bottom".equals(p))
        {
            return ChartEnums.LegendPosition.BOTTOM;
        }
        else
            return ChartEnums.LegendPosition.DEFAULT;    // default case
    }


    private static String
    getLabel(IRegion region)
    {
        return ((VisuString) region.getPropertyValue("label")).getXmlValue();
    }


    private static boolean
    getAutotext(IRegion region)
    {
        return ((VisuBool) region.getPropertyValue("autotext")).booleanValue();
    }


    /**
     * Builds a FontInfo from the region's font property, splitting its style bits into weight and
     * flags.
     */
    private static GridOptions.FontInfo
    getFontInfo(IRegion region)
    {
        VisuFont vs = (VisuFont) region.getPropertyValue("font");

        GridOptions.FontInfo info = new GridOptions.FontInfo();
        info.faceName = vs.getName().getXmlValue();

        int style = vs.getStyle().intValue();

        // Style is a bit set: 1 bold, 2 italic, 4 strikeout, 8 underline, for example style 9
        // gives weight 700 with underline and no italic or strikeout.
        info.weight = ((style & 1) == 1) ? 700 : 400;           // bold
        info.italic = ((style & 2) == 2) ? 1 : 0;               // italic
        info.underline = ((style & 8) == 8) ? 1 : 0;            // underline
        info.strikeout = ((style & 4) == 4) ? 1 : 0;            // strikethrough
        // The font height is narrowed from double to float for the size field.
        info.size = (float) vs.getHeight().doubleValue();       // fontsize

        return info;
    }


}
