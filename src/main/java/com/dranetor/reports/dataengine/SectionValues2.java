package com.dranetor.reports.dataengine;

import java.util.Set;

/**
 * The section values2 of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
