package com.jalrolor.reports.commands;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The interactive sorts of a document's report objects, by object name: the sort (group or record
 * sort index) and the group summary sort each object has. The logged sort commands add and remove
 * them.
 */
public class CommandSource
{
    private final Map<Object, Integer> sorts = new LinkedHashMap<Object, Integer>();
    private final Map<Object, Integer> groupSummarySorts = new LinkedHashMap<Object, Integer>();

    public void addSort(Object reportObject, int index)
    {
        this.sorts.put(reportObject, Integer.valueOf(index));
    }

    public void removeSort(Object reportObject)
    {
        this.sorts.remove(reportObject);
    }

    public void addGroupSummarySort(Object reportObject, int index)
    {
        this.groupSummarySorts.put(reportObject, Integer.valueOf(index));
    }

    public void removeGroupSummarySort(Object reportObject)
    {
        this.groupSummarySorts.remove(reportObject);
    }

    /**
     * The sort index of the object, or -1 when it has no interactive sort.
     */
    public int getSort(Object reportObject)
    {
        Integer index = this.sorts.get(reportObject);
        return index == null ? -1 : index.intValue();
    }

    public int getGroupSummarySort(Object reportObject)
    {
        Integer index = this.groupSummarySorts.get(reportObject);
        return index == null ? -1 : index.intValue();
    }
}
