package com.dranetor.reports.formatter.formatter.lightmodel;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formatter.formatter.IXGroupPath;
import java.util.Collection;
import java.util.List;

/**
 * The xgroup path of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class XGroupPath implements IXGroupPath
{
    public XGroupPath()
    {
    }

    public XGroupPath(List list, GroupPath groupPath)
    {
    }

    public XGroupPath(List<String> list)
    {
    }

    public GroupPath getOriginalData()
    {
        return null;
    }

    public Collection getGroupNames()
    {
        return null;
    }
}
