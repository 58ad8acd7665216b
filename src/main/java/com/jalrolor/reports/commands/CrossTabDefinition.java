/*
 * Holds the settings of a cross-tab grid as plain fields with getters and setters, and the setters
 * store their value with no checks. Two answers are derived rather than stored:
 * hasSummaryArrangement follows hasGrid, and hasRowTotals follows rowTotalCount. refresh brings
 * the row totals in line with the row summary's visibility, so it must run after that visibility
 * changes. Layout metrics live in a map that answers 0 for any metric never set. The layout
 * options and the group list are handed out as the live objects, so callers change them in place.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The definition of a cross-tab's grid: which summaries and totals show, the grid's style and
 * spacing, its layout options and metrics, and the groups whose formats its cells take.
 */
public class CrossTabDefinition extends ObjectFormat2 implements CellFormat
{
    private boolean columnSummaryVisible;
    private boolean rowSummaryVisible;
    private boolean hasGrid;
    private int gridStyle;
    private int spacing;
    private int headerSpacing;
    private boolean suppressed;
    private boolean keepTogether;
    private boolean repeated;
    /**
     * Starts true, unlike every other flag here, which starts false, so a new definition shows
     * until setVisible(false) is called.
     */
    private boolean visible = true;
    private boolean distinctColumns;
    private boolean distinctRows;
    private boolean autoSize;
    private boolean headerFooter;
    /**
     * Only its sign is read, by hasRowTotals; refresh resets it to 0 when the row summary is
     * hidden.
     */
    private int rowTotalCount;
    private int columnTotalCount;
    private final LayoutOptions layoutOptions = new LayoutOptions();
    /**
     * A metric that was never set has no entry here, and getMetric turns that into 0.
     */
    private final Map<LayoutMetrics.Metric, Integer> metrics = new EnumMap<LayoutMetrics.Metric, Integer>(LayoutMetrics.Metric.class);
    /**
     * The raw list itself is returned by getGroups, so edits made by callers land here directly.
     */
    private final List groups = new ArrayList();

    public CrossTabDefinition()
    {
    }

    public void setColumnSummaryVisible(boolean columnSummaryVisible)
    {
        this.columnSummaryVisible = columnSummaryVisible;
    }

    public boolean isColumnSummaryVisible()
    {
        return this.columnSummaryVisible;
    }

    public void setRowSummaryVisible(boolean rowSummaryVisible)
    {
        // Hiding the row summary does not clear rowTotalCount on its own; only a later refresh
        // does.
        this.rowSummaryVisible = rowSummaryVisible;
    }

    public boolean isRowSummaryVisible()
    {
        return this.rowSummaryVisible;
    }

    public void setHasGrid(boolean hasGrid)
    {
        this.hasGrid = hasGrid;
    }

    public boolean hasGrid()
    {
        return this.hasGrid;
    }

    /**
     * The summaries are arranged in the grid when the grid is shown.
     */
    public boolean hasSummaryArrangement()
    {
        return this.hasGrid;
    }

    public int getHeaderSpacing()
    {
        return this.headerSpacing;
    }

    public void setHeaderSpacing(int headerSpacing)
    {
        this.headerSpacing = headerSpacing;
    }

    public boolean hasOption(LayoutOptions.Option option)
    {
        // Asks the shared options object, so a change made through getLayoutOptions shows here at
        // once.
        return this.layoutOptions.hasOption(option);
    }

    public LayoutOptions getLayoutOptions()
    {
        // Returns the live object, not a copy; the field is final, so the reference stays the same
        // for the definition's whole life.
        return this.layoutOptions;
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

    @Override
    public boolean isSuppressed()
    {
        return this.suppressed;
    }

    @Override
    public void setSuppressed(boolean suppressed)
    {
        this.suppressed = suppressed;
    }

    public boolean isKeepTogether()
    {
        return this.keepTogether;
    }

    @Override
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

    @Override
    public boolean isVisible()
    {
        return this.visible;
    }

    @Override
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isDistinctColumns()
    {
        return this.distinctColumns;
    }

    public void setDistinctColumns(boolean distinctColumns)
    {
        this.distinctColumns = distinctColumns;
    }

    public boolean isDistinctRows()
    {
        return this.distinctRows;
    }

    public void setDistinctRows(boolean distinctRows)
    {
        this.distinctRows = distinctRows;
    }

    public int getRowTotalCount()
    {
        return this.rowTotalCount;
    }

    public void setRowTotalCount(int rowTotalCount)
    {
        this.rowTotalCount = rowTotalCount;
    }

    public int getColumnTotalCount()
    {
        return this.columnTotalCount;
    }

    public void setColumnTotalCount(int columnTotalCount)
    {
        this.columnTotalCount = columnTotalCount;
    }

    public boolean hasRowTotals()
    {
        // Example: a count of 2 gives true, while 0 or -1 gives false, since the setter accepts
        // any int.
        return this.rowTotalCount > 0;
    }

    /**
     * Settles the totals against the summaries shown: a hidden row summary has no row totals.
     */
    public void refresh()
    {
        // Only the hidden case acts: a visible row summary keeps rowTotalCount as set, and
        // columnTotalCount is never touched. Showing the row summary again later does not bring
        // the old count back; it stays 0 until setRowTotalCount is called.
        if (!this.rowSummaryVisible)
        {
            this.rowTotalCount = 0;
        }
    }

    /**
     * A layout metric in twips; 0 until it is set.
     */
    public int getMetric(LayoutMetrics.Metric metric)
    {
        Integer value = this.metrics.get(metric);
        // Example: after setMetric(m, 120), getMetric(m) gives 120, and a metric that was never
        // set gives 0.
        return value == null ? 0 : value.intValue();
    }

    public void setMetric(LayoutMetrics.Metric metric, int value)
    {
        // Replaces any earlier value for the metric; the value is not range-checked.
        this.metrics.put(metric, Integer.valueOf(value));
    }

    public boolean isHeaderFooter()
    {
        return this.headerFooter;
    }

    public void setHeaderFooter(boolean headerFooter)
    {
        this.headerFooter = headerFooter;
    }

    public boolean isAutoSize()
    {
        return this.autoSize;
    }

    public void setAutoSize(boolean autoSize)
    {
        this.autoSize = autoSize;
    }

    /**
     * The report contexts of the groups, whose formats the cells take.
     */
    public List getGroups()
    {
        return this.groups;
    }
}
