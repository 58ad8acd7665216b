package com.jalrolor.reports.commands;

import java.util.List;

public class CrossTabDefinition
{
    private boolean columnSummaryVisible;
    private boolean rowSummaryVisible;
    private boolean hasGrid;
    private int gridStyle;
    private int spacing;
    private boolean suppressed;
    private boolean keepTogether;
    private boolean repeated;
    private boolean visible;
    private boolean distinctColumns;
    private boolean distinctRows;
    private int rowTotalCount;
    private int columnTotalCount;

    public void setColumnSummaryVisible(boolean columnSummaryVisible)
    {
        this.columnSummaryVisible = columnSummaryVisible;
    }

    public void setRowSummaryVisible(boolean rowSummaryVisible)
    {
        this.rowSummaryVisible = rowSummaryVisible;
    }

    public void setHasGrid(boolean hasGrid)
    {
        this.hasGrid = hasGrid;
    }

    public boolean isColumnSummaryVisible()
    {
        return this.columnSummaryVisible;
    }

    public int getHeaderSpacing()
    {
        return 0;
    }

    public boolean hasGrid()
    {
        return false;
    }

    public boolean hasOption(LayoutOptions.Option option)
    {
        return false;
    }

    public boolean isRowSummaryVisible()
    {
        return this.rowSummaryVisible;
    }

    public int getGridStyle()
    {
        return this.gridStyle;
    }

    public void setGridStyle(int gridStyle)
    {
        this.gridStyle = gridStyle;
    }

    public int getSpacing()
    {
        return this.spacing;
    }

    public void setSpacing(int spacing)
    {
        this.spacing = spacing;
    }

    public boolean isSuppressed()
    {
        return this.suppressed;
    }

    public void setSuppressed(boolean suppressed)
    {
        this.suppressed = suppressed;
    }

    public boolean isKeepTogether()
    {
        return this.keepTogether;
    }

    public void setKeepTogether(boolean keepTogether)
    {
        this.keepTogether = keepTogether;
    }

    public boolean isRepeated()
    {
        return this.repeated;
    }

    public void setRepeated(boolean repeated)
    {
        this.repeated = repeated;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public LayoutOptions getLayoutOptions()
    {
        return null;
    }

    public boolean isDistinctColumns()
    {
        return this.distinctColumns;
    }

    public boolean isDistinctRows()
    {
        return this.distinctRows;
    }

    public boolean hasSummaryArrangement()
    {
        return false;
    }

    public void refresh()
    {
    }

    public void setDistinctColumns(boolean distinctColumns)
    {
        this.distinctColumns = distinctColumns;
    }

    public void setDistinctRows(boolean distinctRows)
    {
        this.distinctRows = distinctRows;
    }

    public int getRowTotalCount()
    {
        return this.rowTotalCount;
    }

    public int getColumnTotalCount()
    {
        return this.columnTotalCount;
    }

    public boolean hasRowTotals()
    {
        return false;
    }

    public void setRowTotalCount(int rowTotalCount)
    {
        this.rowTotalCount = rowTotalCount;
    }

    public void setColumnTotalCount(int columnTotalCount)
    {
        this.columnTotalCount = columnTotalCount;
    }

    public int getMetric(LayoutMetrics.Metric metric)
    {
        return 0;
    }

    public boolean isHeaderFooter()
    {
        return false;
    }

    public List getGroups()
    {
        return null;
    }
}
