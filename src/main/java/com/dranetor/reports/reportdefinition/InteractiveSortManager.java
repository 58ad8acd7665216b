package com.dranetor.reports.reportdefinition;

import java.util.List;

public class InteractiveSortManager
{
    public enum SortType
    {
        groupConditionSort,
        groupSummarySort,
        recordSort;
    }


    InteractiveSortManager(ReportDefinition reportDefinition)
    {
    }

    public void addIGroupConditionSortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    public void addIGroupSummarySortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    public void addIRecordSortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    public boolean canBeInteractive(String objectName, int level, SortType type)
    {
        // TODO: behaviour
        return false;
    }

    public List<ReportObject> getISortControlObjects(FieldDefinition field, boolean flag, int index)
    {
        // TODO: behaviour
        return null;
    }

    public void removeUnsupportedISortObjects()
    {
        // TODO: behaviour
    }
}
