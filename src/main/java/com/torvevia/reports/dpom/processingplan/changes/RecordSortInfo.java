package com.torvevia.reports.dpom.processingplan.changes;

import java.util.ArrayList;
import java.util.List;

/**
 * How the records of a context are sorted: its sort fields, outermost first.
 */
public class RecordSortInfo
{
    private final List<SortFieldInfo> sortFieldInfos = new ArrayList<SortFieldInfo>();

    public List<SortFieldInfo> getSortFieldInfos()
    {
        return sortFieldInfos;
    }
}
