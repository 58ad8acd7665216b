package com.dranetor.reports.dataengine;

import java.util.Set;

/**
 * The section values2 of the report engine.
 */
public class SectionValues2 implements ISectionValues
{
    public SectionValues2()
    {
    }

    public SectionValues2(IDataProcessor dataProcessor, Set set)
    {
    }
}
