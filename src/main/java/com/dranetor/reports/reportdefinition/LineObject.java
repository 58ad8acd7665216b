package com.dranetor.reports.reportdefinition;

/**
 * A line drawn in a report.
 */
public class LineObject extends DrawingObject
{
    LineObject(Section section)
    {
    }
}
