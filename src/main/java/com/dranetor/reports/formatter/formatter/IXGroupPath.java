package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.common.GroupPath;
import java.util.Collection;

/**
 * The ixgroup path of the report engine.
 */
public interface IXGroupPath
{
    default GroupPath getOriginalData()
    {
        return null;
    }

    default Collection getGroupNames()
    {
        return null;
    }
}
