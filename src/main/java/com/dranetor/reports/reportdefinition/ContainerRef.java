package com.dranetor.reports.reportdefinition;

/**
 * Where a report object is placed in its container.
 */
public abstract class ContainerRef
{
    Section section;

    public Section getSection()
    {
        return this.section;
    }

    public void initialize(ContainerRef containerRef)
    {
        // TODO: behaviour
    }
}
