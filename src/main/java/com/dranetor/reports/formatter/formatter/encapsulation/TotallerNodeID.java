package com.dranetor.reports.formatter.formatter.encapsulation;

import com.dranetor.reports.common.GroupPath;

/**
 * The totaller node id of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
