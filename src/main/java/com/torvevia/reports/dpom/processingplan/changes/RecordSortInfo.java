package com.torvevia.reports.dpom.processingplan.changes;

import java.util.List;

public class RecordSortInfo
{
    public List<SortFieldInfo> getSortFieldInfos() { return null; }
}
