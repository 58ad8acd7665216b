/*
 * A drawn box that places itself into the given section when built, with a flag for closing it at
 * top and bottom.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A box drawn in a report.
 */
public class BoxObject extends DrawingObject
{
    boolean closeAtTopBottom;

    public BoxObject(Section section)
    {
        this.placeIn(section);
    }

    public void setCloseAtTopBottom(boolean closeAtTopBottom)
    {
        this.closeAtTopBottom = closeAtTopBottom;
    }
}
