package com.dranetor.reports.reportdefinition;

import java.util.List;

public class InteractiveSortManager
{
    public enum SortType
    {
        ;
    }


    InteractiveSortManager(ReportDefinition reportDefinition)
    {
    }

    void addIGroupConditionSortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    void addIGroupSummarySortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    void addIRecordSortObject(String objectName, int level)
    {
        // TODO: behaviour
    }

    boolean canBeInteractive(String objectName, int level, SortType type)
    {
        // TODO: behaviour
        return false;
    }

    public List<ReportObject> getISortControlObjects(FieldDefinition field, boolean flag, int index)
    {
        // TODO: behaviour
        return null;
    }

    void removeUnsupportedISortObjects()
    {
        // TODO: behaviour
    }
}
