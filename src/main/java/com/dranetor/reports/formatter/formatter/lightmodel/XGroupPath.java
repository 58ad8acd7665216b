package com.dranetor.reports.formatter.formatter.lightmodel;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formatter.formatter.IXGroupPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group path kept as its group names, with the data engine path it was generated from, if any.
 * Two paths are equal when their names are.
 */
public class XGroupPath implements IXGroupPath
{
    private final List<String> groupNames;

    private final GroupPath originalData;

    public XGroupPath(List<String> groupNames)
    {
        this(groupNames, null);
    }

    public XGroupPath(List<String> groupNames, GroupPath originalData)
    {
        this.groupNames = Collections.unmodifiableList(new ArrayList<String>(groupNames));
        this.originalData = originalData;
    }

    public GroupPath getOriginalData()
    {
        return originalData;
    }

    public List<String> getGroupNames()
    {
        return groupNames;
    }

    public boolean equals(Object other)
    {
        return other instanceof IXGroupPath && groupNames.equals(((IXGroupPath) other).getGroupNames());
    }

    public int hashCode()
    {
        return groupNames.hashCode();
    }
}
