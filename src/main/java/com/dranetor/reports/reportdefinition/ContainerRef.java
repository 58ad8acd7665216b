package com.dranetor.reports.reportdefinition;

/**
 * Where a report object is placed in its container.
 */
public abstract class ContainerRef
{
    private Section section;

    Section getSection()
    {
        return this.section;
    }

    void initialize(ContainerRef containerRef)
    {
        // TODO: behaviour
    }
}
