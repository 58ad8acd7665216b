package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.SectionCode;

/**
 * The section instance of the report engine.
 */
public class SectionInstance
{
    public SectionInstance()
    {
    }

    public SectionInstance(Object objectValue, SectionCode sectionCode, int value)
    {
    }

    public int compareTo(SectionInstance sectionInstance)
    {
        return 0;
    }
}
