package com.dranetor.reports.reportdefinition;

/**
 * A box drawn in a report.
 */
public class BoxObject extends DrawingObject
{
    private boolean closeAtTopBottom;

    BoxObject(Section section)
    {
    }

    void setCloseAtTopBottom(boolean closeAtTopBottom)
    {
        this.closeAtTopBottom = closeAtTopBottom;
    }
}
