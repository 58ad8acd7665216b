package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;

/**
 * Where a report object is placed in its container: the section that holds it, and its position
 * there.
 */
public abstract class ContainerRef
{
    Section section;
    TwipPoint position;

    ContainerRef(Section section, TwipPoint position)
    {
        this.section = section;
        this.position = position;
    }

    public Section getSection()
    {
        return this.section;
    }

    public TwipPoint getPosition()
    {
        return this.position;
    }

    /**
     * Takes the position of a reference read from an archive, which has no container of its own;
     * the container stays the one that this reference already names.
     */
    public void initialize(ContainerRef containerRef)
    {
        this.position = containerRef.position;
    }
}
