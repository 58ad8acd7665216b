package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Rect;
import com.jalrolor.reports.core.Rectangle2;

import com.jalrolor.reports.objects.ReportChartObject;

/**
 * Makes the chart objects that are placed in a report's sections.
 */
public class ChartObjectFactory
{
    /**
     * A chart object of the section, with the given bounds, name and grid state, and its chart part,
     * whose container is the section handler of that grid state; the report's addReportPart lists it
     * in the section. The chart type given (a pie, a line) is its grid options' type; none keeps the
     * grid options' default, a bar.
     */
    public static ReportChartObject create(ReportDocument2 reportDocument2, Section2 section2, Rectangle2 rectangle2, String text, ReportFormatInfo reportFormatInfo, ObjectState objectState)
    {
        ReportChartObject chart = new ReportChartObject((AbstractSection) section2);
        ChartGroupContext part = chart;
        part.setBounds(new Rect(rectangle2.left, rectangle2.top, rectangle2.right, rectangle2.bottom));
        part.setName(text);
        part.setState(objectState);
        ChartPart chartPart = new ChartPart(reportDocument2.getReportDefinition()) {};
        chartPart.setContainer(AbstractSectionHandler.create(objectState, reportDocument2.getReportDefinition()));
        chartPart.getGridOptions().setChartType(reportFormatInfo);
        part.setChart(chartPart);
        return chart;
    }
}
