/*
 * Holds a report object, its link connection settings, a child list and two integers, all fixed
 * when it is built; getStyle returns the connection settings. getOwner returns null for every item
 * and release does nothing.
 */
package com.jalrolor.reports.commands;

public class FormatItem
{
    private ReportObject2 reportObject2;
    private ObjectLink.ConnectionSettings connectionSettings;
    private ChildList childList;
    private int value;
    private int value2;

    public FormatItem(ReportObject2 reportObject2, ObjectLink.ConnectionSettings connectionSettings, ChildList childList, int value, int value2)
    {
        this.reportObject2 = reportObject2;
        this.connectionSettings = connectionSettings;
        this.childList = childList;
        this.value = value;
        this.value2 = value2;
    }

    public Object getOwner()
    {
        return null;
    }

    public void release()
    {
    }

    public ChildList getChildList()
    {
        return this.childList;
    }

    public ReportObject2 getObject()
    {
        return this.reportObject2;
    }

    public ObjectLink.ConnectionSettings getStyle()
    {
        return this.connectionSettings;
    }
}
