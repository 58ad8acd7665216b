package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of a report that a reader may click to sort it: for each object, by its name, the
 * kind of sort that it controls and the group level that it sorts.
 */
public class InteractiveSortManager
{
    public enum SortType
    {
        groupConditionSort,
        groupSummarySort,
        recordSort;
    }

    /**
     * The sort that one object controls.
     */
    static final class SortControl
    {
        final SortType type;
        final int level;

        SortControl(SortType type, int level)
        {
            this.type = type;
            this.level = level;
        }
    }

    final ReportDefinition reportDefinition;
    final Map<String, SortControl> sortControls = new LinkedHashMap<String, SortControl>();

    InteractiveSortManager(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public void addIGroupConditionSortObject(String objectName, int level)
    {
        this.sortControls.put(objectName, new SortControl(SortType.groupConditionSort, level));
    }

    public void addIGroupSummarySortObject(String objectName, int level)
    {
        this.sortControls.put(objectName, new SortControl(SortType.groupSummarySort, level));
    }

    public void addIRecordSortObject(String objectName, int level)
    {
        this.sortControls.put(objectName, new SortControl(SortType.recordSort, level));
    }

    /**
     * True where the object controls the sort of this kind at this level.
     */
    public boolean canBeInteractive(String objectName, int level, SortType type)
    {
        SortControl control = this.sortControls.get(objectName);
        return control != null && control.type == type && control.level == level;
    }

    /**
     * The names of the field objects of the field that control a sort, at the level given where the flag is
     * set, at every level otherwise.
     */
    public List<String> getISortControlObjects(FieldDefinition field, boolean flag, int index)
    {
        List<String> objects = new ArrayList<String>();
        for (Map.Entry<String, SortControl> entry : this.sortControls.entrySet())
        {
            ReportObject object = this.findObject(entry.getKey());
            if (object instanceof FieldObject && ((FieldObject) object).getFieldDefinition() == field && (!flag || entry.getValue().level == index))
            {
                objects.add(entry.getKey());
            }
        }
        return objects;
    }

    /**
     * Forgets the objects that the report no longer has.
     */
    public void removeUnsupportedISortObjects()
    {
        this.sortControls.keySet().removeIf(name -> this.findObject(name) == null);
    }

    private ReportObject findObject(String name)
    {
        if (this.reportDefinition == null)
        {
            return null;
        }
        for (Section section : this.reportDefinition.getSections())
        {
            if (section.getReportObjects() != null)
            {
                for (ReportObject object : section.getReportObjects())
                {
                    if (name.equals(object.getName()))
                    {
                        return object;
                    }
                }
            }
        }
        return null;
    }
}
