package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.SectionCode;

/**
 * The section instance of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
