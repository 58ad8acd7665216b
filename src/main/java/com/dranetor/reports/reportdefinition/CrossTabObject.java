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
        // TODO: behaviour
        return false;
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
