package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;

import java.util.List;

/**
 * Changes a chart's format: the formatting attributes (FormattingAttribute2) that the list holds,
 * set as SetObjectPropertiesCommand sets them on a report object.
 */
public class ChangeChartFormatCommand
{
    public static OptionalPhaseCommand create(ReportDocument2 reportDocument2, ChartGroupContext chartGroupContext, List list, boolean flag) throws InvalidRangeException
    {
        return SetObjectPropertiesCommand.create(reportDocument2, chartGroupContext, list, flag);
    }
}
