package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;

/**
 * The rfreport area of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RFReportArea
{
    private DataPosition nextAreaFirstSectionDataPosition;

    public static RFReportArea BuildFromCurrentDataPosition(RecordFormatter recordFormatter)
    {
        return null;
    }

    public boolean isDetails()
    {
        return false;
    }

    public DataPosition getNextAreaFirstSectionDataPosition()
    {
        return nextAreaFirstSectionDataPosition;
    }

    public void setNextAreaFirstSectionDataPosition(DataPosition dataPosition)
    {
        this.nextAreaFirstSectionDataPosition = dataPosition;
    }

    public boolean isGroupHeader()
    {
        return false;
    }

    public boolean isPageHeader()
    {
        return false;
    }

    public boolean isReportHeader()
    {
        return false;
    }

    public GroupPath getGroupPath()
    {
        return null;
    }

    public int getGroupN()
    {
        return 0;
    }

    public int getHierarchyLevel()
    {
        return 0;
    }
}
