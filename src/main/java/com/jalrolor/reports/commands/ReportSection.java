package com.jalrolor.reports.commands;

/**
 * A section of the report as the object commands and grids see it; every concrete section is one
 * through AbstractSection.
 */
public abstract class ReportSection extends Section2
{
    ReportSection()
    {
        super();
    }

    ReportSection(SectionCode2 code, ReportArea parent)
    {
        super(code, parent);
    }

    public SectionKey getSectionType()
    {
        return null;
    }
}
