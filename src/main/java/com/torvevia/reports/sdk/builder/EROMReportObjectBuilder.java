package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.GraphicObject;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;

/**
 * Builds the EROM report object for a JRC report object: text objects and field headings,
 * graphic objects, charts and subreports each through their own builder. The common properties
 * of report objects are copied by buildReportObject.
 */
public class EROMReportObjectBuilder extends EROMBuilderBase
{
    public static EROMReportObjectBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMReportObjectBuilder(reportDocument);
    }

    private EROMReportObjectBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * The EROM object for the report object; null for kinds of object that are not built here.
     */
    public IReportObject build(ReportObject reportObject)
    {
        if (reportObject instanceof TextObject)
        {
            return EROMTextObjectBuilder.build((TextObject) reportObject);
        }
        if (reportObject instanceof GraphicObject)
        {
            return EROMGraphicObjectBuilder.newBuilder(jrcReportDocument).build((GraphicObject) reportObject);
        }
        if (reportObject instanceof VisualizationObject)
        {
            EROMChartObjectBuilder chartBuilder = EROMChartObjectBuilder.newBuilder(jrcReportDocument);
            chartBuilder.setFetchReportInfoContext(fetchReportInfoContext);
            return chartBuilder.build((VisualizationObject) reportObject);
        }
        if (reportObject instanceof SubreportObject)
        {
            return EROMSubreportObjectBuilder.newBuilder(jrcReportDocument).build((SubreportObject) reportObject);
        }
        return null;
    }

    /**
     * Plain stand-in: the EROM font and colour type takes no values here, so none are copied.
     */
    public static IFontColor buildFontColor(FontColourProperties fontColourProperties)
    {
        return new com.dranetor.sdk.occa.report.definition.FontColor();
    }

    /**
     * Plain stand-in: the common properties of EROM report objects cannot be set here, so none
     * are copied.
     */
    public static void buildReportObject(VisualizationObject visualizationObject, ChartObject chartObject)
    {
    }

    public static void buildReportObject(GraphicObject graphicObject, IGraphicObject iGraphicObject)
    {
    }

    public static void buildReportObject(SubreportObject subreportObject, ISubreportObject iSubreportObject)
    {
    }

    public static void buildReportObject(TextObject textObject, IFieldHeadingObject iFieldHeadingObject)
    {
    }

    public static void buildReportObject(TextObject textObject, ITextObject iTextObject)
    {
    }
}
