package com.jalrolor.reports.commands;

/**
 * A format of a grid object; the layout objects that use it are attached to it by the index of
 * their section.
 */
public class ReportFormat
{
    private final java.util.Map<Integer, BaseReportObject> attached = new java.util.HashMap<Integer, BaseReportObject>();

    public void attach(int value, BaseReportObject baseReportObject)
    {
        this.attached.put(value, baseReportObject);
    }
}
