/*
 * Keeps the row groups, the column groups and the summary fields of a grid, together with its
 * style, value grid definition, ID and the counts of rows and columns that are not suppressed.
 * Groups and summaries go in through addGroup and addSummary, which append, so index 0 is the
 * first one added. The group counts come from the list sizes, and addSummary keeps the summary
 * count in step on each add. A grid object can look a group up by its identifier through
 * getGridGroupByName.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCGridDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a grid object.
 */
public abstract class GridObjectDefinition implements RFCGridDefinition
{
    public int getNRowGroups()
    {
        // Taken from the list size, so valid indexes for getNthRowGroup run from 0 to this count
        // minus one.
        return this.rowGroupList.size();
    }

    public int getNColumnGroups()
    {
        return this.columnGroupList.size();
    }

    /**
     * The row or column group whose group identifier is the name given.
     */
    public GridGroup getGridGroupByName(String name)
    {
        // Row groups come first in the combined list, so where a row group and a column group
        // share an identifier, the row group is returned.
        List<GridGroup> groups = new ArrayList<GridGroup>(this.rowGroupList);
        groups.addAll(this.columnGroupList);
        for (GridGroup group : groups)
        {
            // Groups without a condition are skipped. Because equals is called on name, name must
            // not be null once any group has a condition.
            if (group.getGroupCondition() != null && name.equals(group.getGroupCondition().getGroupIdentifier()))
            {
                return group;
            }
        }
        // Null where no group matches, which includes a grid with no groups.
        return null;
    }

    /**
     * Made on the first addSummary, so getAllCalculatedSummaries can give null before any summary
     * is added.
     */
    List allCalculatedSummaries;
    GridStyle gridStyle;
    /**
     * Equals the size of the summary list after each addSummary; for example, three adds leave it
     * at 3.
     */
    int nSummaries;
    private final List<GridGroup> columnGroupList = new ArrayList<GridGroup>();
    private final List<GridGroup> rowGroupList = new ArrayList<GridGroup>();
    private final List<FieldDefinition> summaryFieldList = new ArrayList<FieldDefinition>();

    /**
     * Adds a row (row set) or column group, innermost on its axis.
     */
    void addGroup(GridGroup group, boolean row)
    {
        (row ? this.rowGroupList : this.columnGroupList).add(group);
    }

    /**
     * Adds a summary of the grid's cells, the last of them.
     */
    @SuppressWarnings("unchecked")
    void addSummary(SummaryFieldDefinition summary)
    {
        this.summaryFieldList.add(summary);
        this.nSummaries = this.summaryFieldList.size();
        // The list is created on the first add, so it exists from then on and holds every added
        // summary in order.
        if (this.allCalculatedSummaries == null)
        {
            this.allCalculatedSummaries = new ArrayList<SummaryFieldDefinition>();
        }
        this.allCalculatedSummaries.add(summary);
    }

    public List getAllCalculatedSummaries()
    {
        return this.allCalculatedSummaries;
    }

    public GridStyle getGridStyle()
    {
        return this.gridStyle;
    }

    public int getNSummaries()
    {
        return this.nSummaries;
    }

    public GridGroup getNthColumnGroup(int index)
    {
        return this.columnGroupList.get(index);
    }

    public GridGroup getNthRowGroup(int index)
    {
        return this.rowGroupList.get(index);
    }

    public FieldDefinition getNthSummaryField(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside the list of added summaries.
        return this.summaryFieldList.get(index);
    }

    ValueGridDefinition gridDefinition;
    int iD;
    int nNonSuppressedColumns;
    int nNonSuppressedRows;
    boolean summaryLabelColumn;
    boolean summaryLabelRow;

    /**
     * Reads the static counter that all analysis definitions share, then increments it. For
     * example, with the counter at 5, this ID becomes 5 and the counter becomes 6.
     */
    public void assignNewID()
    {
        // A definition whose ID another one of the report has too takes the next free one.
        this.iD = VisualizationDefinition.NextAnalysisDefinitionID++;
    }

    public ValueGridDefinition getGridDefinition()
    {
        return this.gridDefinition;
    }

    public int getID()
    {
        return this.iD;
    }

    public int getNNonSuppressedColumns()
    {
        return this.nNonSuppressedColumns;
    }

    public int getNNonSuppressedRows()
    {
        return this.nNonSuppressedRows;
    }

    public boolean hasSummaryLabelColumn()
    {
        return this.summaryLabelColumn;
    }

    public boolean hasSummaryLabelRow()
    {
        return this.summaryLabelRow;
    }
}
