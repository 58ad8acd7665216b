/*
 * Holds the top-N settings and default sort direction of a group; each is replaced only through
 * its own setter.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;

public class GroupOptionsDescription
{
    ITopNGroupInfo topNInfo;
    SortDirection defaultDirection;

    public void setDefaultDirection(SortDirection direction)
    {
        this.defaultDirection = direction;
    }

    public void setTopNInfo(ITopNGroupInfo topN)
    {
        this.topNInfo = topN;
    }
}
