package com.dranetor.reports.reportdefinition;

/**
 * A report object that summarizes data in a value grid: a cross-tab or a chart.
 */
public abstract class AnalysisObject extends ReportObject
{
    int containingGroupLevel;
    GridObjectDefinition definition;
    ValueGridDefinition gridDefinition;

    public int getContainingGroupLevel()
    {
        return this.containingGroupLevel;
    }

    public GridObjectDefinition getDefinition()
    {
        return this.definition;
    }

    public ValueGridDefinition getGridDefinition()
    {
        return this.gridDefinition;
    }

    /**
     * A grid can be made while the records are read, in the first pass, when none of the fields
     * that it groups on or summarizes is known only at print time.
     */
    static boolean canCalculateInFirstPass(ValueGridDefinition grid)
    {
        if (grid == null)
        {
            return true;
        }
        for (int i = 0; i < grid.getNConditionFields(); i++)
        {
            if (isPrintTime(grid.getNthConditionField(i)))
            {
                return false;
            }
        }
        for (int i = 0; i < grid.getNSummaryFields(); i++)
        {
            SummaryFieldDefinition summary = grid.getNthSummaryField(i);
            if (summary != null && (isPrintTime(summary.getSummarizedField()) || isPrintTime(summary.getSecondSummarizedField())))
            {
                return false;
            }
        }
        return true;
    }

    static boolean isPrintTime(FieldDefinition field)
    {
        return field != null && field.isPrintTimeField();
    }
}
