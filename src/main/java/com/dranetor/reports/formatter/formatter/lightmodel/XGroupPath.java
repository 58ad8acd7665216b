package com.dranetor.reports.formatter.formatter.lightmodel;

import com.dranetor.reports.common.GroupPath;
import java.util.List;

/**
 * The xgroup path of the report engine.
 */
public class XGroupPath
{
    public XGroupPath()
    {
    }

    public XGroupPath(List list, GroupPath groupPath)
    {
    }

    public XGroupPath(List list)
    {
    }
}
