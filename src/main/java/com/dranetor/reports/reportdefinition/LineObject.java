package com.dranetor.reports.reportdefinition;

/**
 * A line drawn in a report.
 */
public class LineObject extends DrawingObject
{
    boolean bHorizontalLoadingFlag;

    LineObject(Section section)
    {
        this.placeIn(section);
    }
}
