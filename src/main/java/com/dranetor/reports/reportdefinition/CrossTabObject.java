package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A cross-tab.
 */
public class CrossTabObject extends GridObject
{
    CrossTabDefinition crossTabDefinition;
    short crossTabID;
    boolean drawCellGrid;
    int gridID;
    int nColumnGroups;
    int nSummaries;
    SummarizedFieldArrangement summarizedFieldArrangement;
    private final List<GridGroup> columnGroupList = new ArrayList<GridGroup>();
    private final List<IGroupOptions> columnGroupOptionsList = new ArrayList<IGroupOptions>();
    private final List<GridGroup> rowGroupList = new ArrayList<GridGroup>();
    private final List<IGroupOptions> rowGroupOptionsList = new ArrayList<IGroupOptions>();
    private final List<SummaryFieldDefinition> summaryFieldList = new ArrayList<SummaryFieldDefinition>();

    public boolean canCalculateInFirstPass()
    {
        // The cross-tab's groups and summaries, as its own lists and its grid hold them.
        for (GridGroup group : this.rowGroupList)
        {
            if (group.getGroupCondition() != null && isPrintTime(group.getGroupCondition().getConditionField()))
            {
                return false;
            }
        }
        for (GridGroup group : this.columnGroupList)
        {
            if (group.getGroupCondition() != null && isPrintTime(group.getGroupCondition().getConditionField()))
            {
                return false;
            }
        }
        for (SummaryFieldDefinition summary : this.summaryFieldList)
        {
            if (isPrintTime(summary.getSummarizedField()) || isPrintTime(summary.getSecondSummarizedField()))
            {
                return false;
            }
        }
        return AnalysisObject.canCalculateInFirstPass(this.getGridDefinition());
    }

    /**
     * Drops the row and column groups on the field and the summaries of it, in the cross-tab and
     * in its grid.
     */
    void removeField(FieldDefinition field)
    {
        for (List<GridGroup> groups : java.util.Arrays.asList(this.rowGroupList, this.columnGroupList))
        {
            for (java.util.Iterator<GridGroup> i = groups.iterator(); i.hasNext(); )
            {
                GridGroup group = i.next();
                if (group.getGroupCondition() != null && group.getGroupCondition().getConditionField() == field)
                {
                    i.remove();
                }
            }
        }
        for (java.util.Iterator<SummaryFieldDefinition> i = this.summaryFieldList.iterator(); i.hasNext(); )
        {
            SummaryFieldDefinition summary = i.next();
            if (summary.getSummarizedField() == field || summary.getSecondSummarizedField() == field)
            {
                i.remove();
            }
        }
        if (this.getGridDefinition() != null)
        {
            this.getGridDefinition().removeField(field);
        }
    }

    public CrossTabDefinition getCrossTabDefinition()
    {
        return this.crossTabDefinition;
    }

    public short getCrossTabID()
    {
        return this.crossTabID;
    }

    public boolean getDrawCellGrid()
    {
        return this.drawCellGrid;
    }

    public int getGridID()
    {
        return this.gridID;
    }

    public int getNColumnGroups()
    {
        return this.columnGroupList.size();
    }

    public int getNSummaries()
    {
        return this.nSummaries;
    }

    public GridGroup getNthColumnGroup(int index)
    {
        return this.columnGroupList.get(index);
    }

    public IGroupOptions getNthColumnGroupOptions(int groupLevel)
    {
        return this.columnGroupOptionsList.get(groupLevel);
    }

    public GridGroup getNthRowGroup(int index)
    {
        return this.rowGroupList.get(index);
    }

    public IGroupOptions getNthRowGroupOptions(int groupLevel)
    {
        return this.rowGroupOptionsList.get(groupLevel);
    }

    public SummaryFieldDefinition getNthSummaryField(int index)
    {
        return this.summaryFieldList.get(index);
    }

    public SummarizedFieldArrangement getSummarizedFieldArrangement()
    {
        return this.summarizedFieldArrangement;
    }

    /**
     * How the summarized fields of a cross-tab are arranged: vertically (0) or horizontally (1).
     */
    public enum SummarizedFieldArrangement
    {
        vertical,
        horizontal;

        public int value()
        {
            return ordinal();
        }
    }
}
