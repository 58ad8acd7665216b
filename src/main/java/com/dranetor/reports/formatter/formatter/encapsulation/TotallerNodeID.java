package com.dranetor.reports.formatter.formatter.encapsulation;

import com.dranetor.reports.common.GroupPath;

/**
 * The totaller node id of the report engine.
 */
public class TotallerNodeID
{
    public TotallerNodeID()
    {
    }

    public TotallerNodeID(GroupPath groupPath)
    {
    }
}
