package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.common.GroupPath;
import java.util.List;

/**
 * A group path given by the names of its groups, root level first, as a viewer keeps it across a
 * refresh: GroupPathUtil resolves the names back to a data engine GroupPath.
 */
public interface IXGroupPath
{
    /** The data engine path this path was built from, or null when it was built from names alone. */
    GroupPath getOriginalData();

    /** The group names, one a level, root level first. */
    List<String> getGroupNames();
}
