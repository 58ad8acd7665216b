package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.OperandField;
import com.priterio.reportformulacomponent.RFCGridObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import com.dranetor.reports.common.ChangeType;

/**
 * An analysis object laid out as a grid of rows and columns.
 */
public abstract class GridObject extends AnalysisObject implements IReportObjectContainer, RFCGridObject
{
    public enum gridComponent
    {
        CELL,
        ROW,
        COL;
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
    private final java.util.Map<Long, GridCell> cells = new java.util.HashMap<Long, GridCell>();

    /**
     * The components whose formatting has side effects: those that show a print-time formula,
     * which may change variables that later formulas read.
     */
    public EnumSet<gridComponent> calcSideEffects()
    {
        EnumSet<gridComponent> components = EnumSet.noneOf(gridComponent.class);
        for (GridRow row : this.rowList)
        {
            if (showsPrintTimeField(row.getFieldLabel()))
            {
                components.add(gridComponent.ROW);
            }
        }
        for (GridColumn column : this.columnList)
        {
            if (showsPrintTimeField(column.getFieldLabel()))
            {
                components.add(gridComponent.COL);
            }
        }
        for (int row = 0; row < this.getNRows(); row++)
        {
            for (int col = 0; col < this.getNColumns(); col++)
            {
                GridCell cell = this.getCell(row, col);
                for (int i = 0; cell != null && i < cell.getNSummaries(); i++)
                {
                    if (showsPrintTimeField(cell.getNthField(i)))
                    {
                        components.add(gridComponent.CELL);
                    }
                }
            }
        }
        return components;
    }

    /**
     * The field that the grid's row or column group of the given identifier groups on.
     */
    public OperandField getGridGroupingField(String conditionIdentifier)
    {
        GridGroup group = this.getDefinition() == null ? null : this.getDefinition().getGridGroupByName(conditionIdentifier);
        return group == null ? null : group.getConditionField();
    }

    private static boolean showsPrintTimeField(FieldObject fieldObject)
    {
        return fieldObject != null && fieldObject.getFieldDefinition() instanceof FormulaFieldDefinitionBase && fieldObject.getFieldDefinition().isPrintTimeField();
    }

    public GridCell getCell(int rowgrouplevel, int colgrouplevel)
    {
        // Every row and column of the grid meet in a cell; a cell is made the first time it is asked
        // for, and kept.
        Long key = Long.valueOf(((long) rowgrouplevel << 32) | (colgrouplevel & 0xffffffffL));
        GridCell cell = this.cells.get(key);
        if (cell == null)
        {
            cell = new GridCell();
            this.cells.put(key, cell);
        }
        return cell;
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
        return this.gridObjectFormattingOptions != null && this.gridObjectFormattingOptions.getIsDrawLineInGridObject(lineInGridType);
    }

    public boolean getKeepColsTogetherOnPageBreak()
    {
        return this.keepColsTogetherOnPageBreak;
    }

    public int getLineInGridObjectEffectiveWidth(LineInGridType side)
    {
        // A line that is not drawn takes no room.
        if (!this.getIsDrawLineInGridObject(side))
        {
            return 0;
        }
        return this.gridObjectFormattingOptions.getLineInGridObjectOptions(side).getWidth();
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

    /**
     * True where a row group (flag set) or a column group (flag clear) is grouped hierarchically.
     */
    public boolean hasHierarchicalGroups(boolean flag)
    {
        for (GridGroup group : flag ? this.rowList : this.columnList)
        {
            GridGroupCondition condition = group.getGroupCondition();
            if (condition != null && condition.hierarchicalGroup)
            {
                return true;
            }
        }
        return false;
    }

    public void changed(ChangeType changeType, TextObject jrcTextObj)
    {
        // A change of one of the grid's objects is a change of the grid, and so of its document.
        this.styleChanged(true);
    }

    /**
     * The row (rowLabel set) or column of the group level given; null past the last.
     */
    /**
     * Adds a row (row set) or a column at the end of the grid: its group level is the number of
     * rows or columns before it, level 0 being the grand total.
     */
    void addGroup(GridGroup group, boolean row)
    {
        if (row)
        {
            this.rowList.add((GridRow) group);
        }
        else
        {
            this.columnList.add((GridColumn) group);
        }
    }

    public GridGroup getGroup(int groupLevel, boolean rowLabel)
    {
        List<? extends GridGroup> groups = rowLabel ? this.rowList : this.columnList;
        return groupLevel >= 0 && groupLevel < groups.size() ? groups.get(groupLevel) : null;
    }
}
