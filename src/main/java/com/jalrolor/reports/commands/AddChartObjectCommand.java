package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.Rectangle2;

/**
 * Inserts a chart into a section: the chart object ChartObjectFactory makes for the section, in
 * the bounds and under the name given. Undo takes it out of the section and redo puts it back.
 */
public class AddChartObjectCommand extends BaseCommand2
{
    private final Rectangle2 bounds;
    private final String chartName;
    private final ReportFormatInfo chartType;
    private final ObjectState gridState;

    public static Command create(ReportDocument2 reportDocument2, AbstractSection abstractSection, Rectangle2 rectangle2, String text, ReportFormatInfo reportFormatInfo, ObjectState objectState)
    {
        return new AddChartObjectCommand(reportDocument2, abstractSection, rectangle2, text, reportFormatInfo, objectState);
    }

    private AddChartObjectCommand(ReportDocument2 reportDocument2, AbstractSection abstractSection, Rectangle2 rectangle2, String text, ReportFormatInfo reportFormatInfo, ObjectState objectState)
    {
        super(reportDocument2, "AddChartObjectCommand", abstractSection, rectangle2, text);
        this.bounds = rectangle2;
        this.chartName = text;
        this.chartType = reportFormatInfo;
        this.gridState = objectState;
    }

    /**
     * The chart the command inserts, made for its section.
     */
    @Override
    protected ReportObject2 createField()
    {
        return (ReportObject2) ChartObjectFactory.create(getTargetDocument(), (Section2) this.targetSection, this.bounds, this.chartName, this.chartType, this.gridState);
    }
}
