package com.jalrolor.reports.commands;

import java.util.LinkedList;

public class SetObjectFormatCommand
{
    public static OptionalPhaseCommand create(ReportDocument2 reportDocument2, ChartGroupContext chartGroupContext, LinkedList linkedList, boolean flag)
    {
        return null;
    }
}
