/*
 * Records which point of a report object is attached to a guideline, with its x and y offsets.
 */
package com.dranetor.reports.reportdefinition;

public class GuidelineConnection
{
    ReportObject connectedObject;
    Connection.ConnectionPoint connectedPoint;
    int xOffset;
    int yOffset;

    GuidelineConnection(Object value, Object value2, Guideline guideline, int index, int index2)
    {
    }
}
