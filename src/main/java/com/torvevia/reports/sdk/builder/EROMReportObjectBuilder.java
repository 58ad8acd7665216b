package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.reports.reportdefinition.GraphicObject;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;

public class EROMReportObjectBuilder
{
    public IReportObject build(ReportObject reportObject) { return null; }
    public static EROMReportObjectBuilder newBuilder(ReportDocument reportDocument) { return null; }
    public void setFetchReportInfoContext(Object fetchReportInfoContext) { this.fetchReportInfoContext = fetchReportInfoContext; }
    private Object fetchReportInfoContext;
    public static IFontColor buildFontColor(FontColourProperties fontColourProperties) { return null; }
    public static void buildReportObject(VisualizationObject visualizationObject, ChartObject chartObject) { }
    public static void buildReportObject(GraphicObject graphicObject, IGraphicObject iGraphicObject) { }
    public static void buildReportObject(SubreportObject subreportObject, ISubreportObject iSubreportObject) { }
    public static void buildReportObject(TextObject textObject, IFieldHeadingObject iFieldHeadingObject) { }
    public static void buildReportObject(TextObject textObject, ITextObject iTextObject) { }
}
