/*
 * Report element whose marker type is always 0 and whose field is always null.
 */
package com.jalrolor.reports.commands;

public class FieldMarker extends ReportElement2
{
    public int getMarkerType()
    {
        return 0;
    }

    public Object getField()
    {
        return null;
    }
}
