package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.ChangeType;

/**
 * An analysis object laid out as a grid of rows and columns.
 */
public abstract class GridObject extends AnalysisObject implements IReportObjectContainer
{
    public enum gridComponent
    {
        ;
    }

    int colLabelIndentationAmount;
    boolean colTotalsOnLeft;
    int compressedLabelHeight;
    int compressedLabelWidth;
    boolean drawLabelGrid;
    GridObjectFormattingOptions gridObjectFormattingOptions;
    boolean indentColumnLabels;
    boolean indentRowLabels;
    boolean keepColsTogetherOnPageBreak;
    int nColumns;
    int nRowGroups;
    int nRows;
    boolean repeatRowLabelsOnPageBreak;
    int rowLabelIndentationAmount;
    boolean rowTotalsOnTop;
    boolean suppressColGrandTotals;
    boolean suppressRowGrandTotals;
    private final List<GridColumn> columnList = new ArrayList<GridColumn>();
    private final List<GridRow> rowList = new ArrayList<GridRow>();

    public boolean calcSideEffects()
    {
        // TODO: behaviour
        return false;
    }

    public GridCell getCell(int rowgrouplevel, int colgrouplevel)
    {
        // TODO: behaviour
        return null;
    }

    public int getColLabelIndentationAmount()
    {
        return this.colLabelIndentationAmount;
    }

    public boolean getColTotalsOnLeft()
    {
        return this.colTotalsOnLeft;
    }

    public int getCompressedLabelHeight()
    {
        return this.compressedLabelHeight;
    }

    public int getCompressedLabelWidth()
    {
        return this.compressedLabelWidth;
    }

    public boolean getDrawLabelGrid()
    {
        return this.drawLabelGrid;
    }

    public GridObjectFormattingOptions getGridObjectFormattingOptions()
    {
        return this.gridObjectFormattingOptions;
    }

    public boolean getIndentColumnLabels()
    {
        return this.indentColumnLabels;
    }

    public boolean getIndentRowLabels()
    {
        return this.indentRowLabels;
    }

    public boolean getIsDrawLineInGridObject(LineInGridType lineInGridType)
    {
        // TODO: behaviour
        return false;
    }

    public boolean getKeepColsTogetherOnPageBreak()
    {
        return this.keepColsTogetherOnPageBreak;
    }

    public int getLineInGridObjectEffectiveWidth(LineInGridType side)
    {
        // TODO: behaviour
        return 0;
    }

    public int getNColumns()
    {
        return this.columnList.size();
    }

    public int getNRowGroups()
    {
        return this.nRowGroups;
    }

    public int getNRows()
    {
        return this.rowList.size();
    }

    public GridColumn getNthColumn(int groupheight)
    {
        return this.columnList.get(groupheight);
    }

    public GridRow getNthRow(int rowghlevel)
    {
        return this.rowList.get(rowghlevel);
    }

    public boolean getRepeatRowLabelsOnPageBreak()
    {
        return this.repeatRowLabelsOnPageBreak;
    }

    public int getRowLabelIndentationAmount()
    {
        return this.rowLabelIndentationAmount;
    }

    public boolean getRowTotalsOnTop()
    {
        return this.rowTotalsOnTop;
    }

    public boolean getSuppressColGrandTotals()
    {
        return this.suppressColGrandTotals;
    }

    public boolean getSuppressRowGrandTotals()
    {
        return this.suppressRowGrandTotals;
    }

    public boolean hasHierarchicalGroups(boolean flag)
    {
        // TODO: behaviour
        return false;
    }

    public void changed(ChangeType changeType, TextObject jrcTextObj)
    {
        // TODO: behaviour
    }

    public GridGroup getGroup(int groupLevel, boolean rowLabel)
    {
        // TODO: behaviour
        return null;
    }
}
