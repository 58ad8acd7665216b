package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a grid object.
 */
public abstract class GridObjectDefinition
{
    List allCalculatedSummaries;
    GridStyle gridStyle;
    int nSummaries;
    private final List<GridGroup> columnGroupList = new ArrayList<GridGroup>();
    private final List<GridGroup> rowGroupList = new ArrayList<GridGroup>();
    private final List<FieldDefinition> summaryFieldList = new ArrayList<FieldDefinition>();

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
        return this.summaryFieldList.get(index);
    }

    ValueGridDefinition gridDefinition;
    int iD;
    int nNonSuppressedColumns;
    int nNonSuppressedRows;
    boolean summaryLabelColumn;
    boolean summaryLabelRow;

    public void assignNewID()
    {
        // TODO: behaviour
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
