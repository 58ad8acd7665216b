package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.SectionCode;

/**
 * The data position of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataPosition
{
    public DataPosition()
    {
    }

    public SectionCode getSectionCode() throws DataEngineException
    {
        return null;
    }

    public int getPageNumber()
    {
        return 0;
    }

    public static final DataPosition INITIAL_DATA_POSITION = null;

    public boolean isPageArea()
    {
        return false;
    }

    public SectionInstance getSectionInstance()
    {
        return null;
    }

    public boolean isGroupFooter()
    {
        return false;
    }

    public boolean isReportFooter()
    {
        return false;
    }

    public boolean isPageFooter()
    {
        return false;
    }

    public boolean isGroupHeader()
    {
        return false;
    }

    public boolean isSameArea(DataPosition dataPosition)
    {
        return false;
    }

    public boolean isDetailArea()
    {
        return false;
    }

    public DataPosition(SectionInstance sectionInstance, int value)
    {
    }

    public boolean isReportArea()
    {
        return false;
    }
}
