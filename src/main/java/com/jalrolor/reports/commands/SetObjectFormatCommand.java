package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;

import java.util.LinkedList;

/**
 * Sets an object's format: the formatting attributes (FormattingAttribute2) that the list holds,
 * set as SetObjectPropertiesCommand sets them on a report object.
 */
public class SetObjectFormatCommand
{
    public static OptionalPhaseCommand create(ReportDocument2 reportDocument2, ChartGroupContext chartGroupContext, LinkedList linkedList, boolean flag) throws InvalidRangeException
    {
        return SetObjectPropertiesCommand.create(reportDocument2, chartGroupContext, linkedList, flag);
    }
}
