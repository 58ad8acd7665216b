package com.torvevia.reports.dpom.processingplan;

import java.util.List;

/**
 * The data that one cross-tab or analysis object needs: the report groups it sits in, its row
 * and column grouping fields, and the fields whose aggregates the server computes.
 */
public class GridContextDefinition
{
    private final GridContextDefinitionID id;
    private final List<Field> reportGroups;
    private final List<Field> rowGroups;
    private final List<Field> columnGroups;
    private final List<Field> aggregateFields;
    private final GridContext gridContext;

    public GridContextDefinition(GridContextDefinitionID id, List<Field> reportGroups, List<Field> rowGroups, List<Field> columnGroups, List<Field> aggregateFields)
    {
        this.id = id;
        this.reportGroups = reportGroups;
        this.rowGroups = rowGroups;
        this.columnGroups = columnGroups;
        this.aggregateFields = aggregateFields;
        this.gridContext = new GridContext(this);
    }

    public GridContextDefinitionID getID()
    {
        return id;
    }

    public List<Field> getReportGroups()
    {
        return reportGroups;
    }

    public List<Field> getRowGroups()
    {
        return rowGroups;
    }

    public List<Field> getColumnGroups()
    {
        return columnGroups;
    }

    public List<Field> getAggregateFields()
    {
        return aggregateFields;
    }

    public GridContext getGridContext()
    {
        return gridContext;
    }
}
