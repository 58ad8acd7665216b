/*
 * A group section that adds a settable name; its display name and descriptor are null, and it is
 * built on a report document.
 */
package com.jalrolor.reports.commands;

public class SectionInfo extends GroupSection
{
    public String getDisplayName()
    {
        return null;
    }

    private String sectionName;

    public String getName()
    {
        return this.sectionName;
    }

    public void setName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    public Object getDescriptor()
    {
        return null;
    }

    public SectionInfo(ReportDocument4 document)
    {
        super(document);
    }
}
