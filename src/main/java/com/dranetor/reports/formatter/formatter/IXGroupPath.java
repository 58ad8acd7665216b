package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.common.GroupPath;
import java.util.Collection;

/**
 * The ixgroup path of the report engine.
 */
public interface IXGroupPath
{
    GroupPath getOriginalData();

    Collection getGroupNames();
}
